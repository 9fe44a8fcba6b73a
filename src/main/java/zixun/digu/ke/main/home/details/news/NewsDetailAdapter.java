/*
 * Renders a news detail page as one RecyclerView holding the article body in a WebView, section
 * headings, related articles and advertising rows from several SDKs. items holds these as plain
 * Objects. getItemViewType picks a view type from each object's class and, for an AdEntity, from
 * its ad type; onCreateViewHolder turns that type into a holder and onBindViewHolder fills it. Ad
 * holders hide their row when bound, start a fresh load and show the row again from their load
 * callbacks. The GDT banner holder does this only while an activity is set. Views from the banner,
 * TM and express holders are collected in adViews for releaseAdViews to destroy, and clicks leave
 * the adapter through OnItemActionListener and the AdConfig.ConfigCallback.
 */
package zixun.digu.ke.main.home.details.news;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.db.ta.sdk.TMNaTmView;
import com.db.ta.sdk.TmListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.utils.DateUtils;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zixun.digu.ke.R;
import zixun.digu.ke.ad.AdConfig;
import zixun.digu.ke.ad.AdUtils;
import zixun.digu.ke.ad2.AdEntity;
import zixun.digu.ke.ad2.ApiAdEntity;
import zixun.digu.ke.ad2.DownloadAdInfo;
import zixun.digu.ke.ad2.FlowType;
import zixun.digu.ke.ad2.LinkType;
import zixun.digu.ke.constant.AdConstants;
import zixun.digu.ke.main.home.details.Comment;
import zixun.digu.ke.utils.DensityUtil;
import zixun.digu.ke.utils.HtmlUtil;
import zixun.digu.ke.wieght.CollapsibleViewHolder;

public final class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder. Any id not
     * listed here, such as the 0 the superclass returns for unknown items, falls through to a
     * zero-height EmptyHolder.
     */
    private final int TYPE_WEBVIEW = 1;
    private final int TYPE_TITLE = 2;
    private final int TYPE_BANNER = 3;
    private final int TYPE_RECOMMEND = 4;
    private final int TYPE_EXPRESS_AD_IMAGE = 6;
    private final int TYPE_BAIDU_NATIVE = 7;
    private final int TYPE_TM_AD = 8;
    private final int TYPE_NATIVE_AD = 9;
    private final int TYPE_BAIDU_BANNER = 10;
    private final int TYPE_EXPRESS_AD = 11;
    private final int TYPE_EXPRESS_AD_TEXT = 12;
    /**
     * SDK ad views created by the holders, kept so releaseAdViews can detach and destroy them.
     * Express ad views are added only if not already present, while the banner and TM holders add
     * theirs whenever they load.
     */
    private final ArrayList<View> adViews = new ArrayList<>();
    /**
     * Rows in display order. Each entry is an ArticleDetail, a String heading, an AdEntity, a
     * RelatedArticle or some other object, and its class decides the row type.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    /**
     * Receives native ad clicks from NativeAdHolder: onAdStatus for download ads and
     * onConfigResult for plain click URLs. When it is null those clicks reach no handler, though
     * the onResult click still reports its tracking URLs.
     */
    private AdConfig.ConfigCallback adListener;
    /**
     * Target for related-article taps and article expansion. When null, both callbacks are skipped
     * but the expand layout change still happens.
     */
    private OnItemActionListener itemListener;
    /**
     * Number of Comment objects in the last list given to setItems. TitleHolder's empty-state
     * block depends on this being zero.
     */
    private int articleCount;
    /**
     * Context for the GDT BannerView. While it is null, BannerAdHolder.bindBanner does nothing at
     * all, not even hiding the row.
     */
    private NewDetailsActivity activity;
    /**
     * Whether the article WebView is shown at full height. While false, binding the article clamps
     * it to 400dp and shows the tap-to-expand overlay; once true, binding leaves the layout as it
     * is.
     */
    private boolean webExpanded;
    // The article row's position, set and reported to the item listener when the article is expanded
    private int selectedPosition;

    public final AdConfig.ConfigCallback getAdListener() {
        return this.adListener;
    }

    public final void setAdListener(AdConfig.ConfigCallback adListener) {
        this.adListener = adListener;
    }

    public final void setItemListener(OnItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Must be set before banner rows bind. Banners created earlier keep the activity they were
     * built with.
     */
    public final void setActivity(NewDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Drops the activity reference, so BannerAdHolder rows bound afterwards skip loading.
     */
    public final void clearActivity() {
        this.activity = null;
    }

    /**
     * Takes effect at the next bind of the article row and redraws nothing itself. Setting it back
     * to false makes that bind clamp the WebView to 400dp again.
     */
    public final void setWebExpanded(boolean expanded) {
        this.webExpanded = expanded;
    }

    public final boolean isWebExpanded() {
        return webExpanded;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns the live list, not a copy, so changes made through it need a matching notify call
     * before they show.
     */
    public final ArrayList<Object> getItems() {
        return this.items;
    }

    /**
     * Index of the first item equal to a String of two spaces, or -1 when there is none. Such a
     * String renders as a TYPE_TITLE row like any other heading.
     */
    public final int findPlaceholderIndex() {
        return this.items.indexOf("  ");
    }

    /**
     * Replaces the element equal to item with item itself and redraws just that row. indexOf
     * compares with equals, so a new object equal to the stored one takes its place. A null item,
     * or one with no equal in the list, leaves everything untouched.
     */
    public final void updateItem(Object item) {
        int index = this.items.indexOf(item);
        if (item != null && index != -1 && index < this.items.size()) {
            this.items.set(index, item);
            this.notifyItemChanged(index);
        }

    }

    /**
     * Replaces the whole list and redraws every row. articleCount is rebuilt from scratch, so
     * [ArticleDetail, Comment, Comment] gives 2. addAll copies the references, so later changes to
     * the argument list do not reach items.
     */
    public final void setItems(ArrayList<Object> list) {
        this.articleCount = 0;
        if (!this.items.isEmpty()) {
            this.items.clear();
        }

        for (Object item : list) {
            if (item instanceof Comment) {
                ++this.articleCount;
            }
        }

        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by the item's runtime class, checked in this order.
        Object item = this.items.get(position);
        int type;
        if (item instanceof NewsDetailData.ArticleDetail) {
            type = TYPE_WEBVIEW;
        } else if (item instanceof String) {
            type = TYPE_TITLE;
        } else if (item instanceof AdEntity) {
            // Maps the entity's ad type to a holder kind. For example adType 17 gives
            // TYPE_EXPRESS_AD and so an ExpressAdHolder. Any value not listed, such as 4, gives
            // TYPE_NATIVE_AD, which loads through AdUtils.startAdTask.
            switch (((AdEntity) item).getAdType()) {
                case 1:
                    type = TYPE_EXPRESS_AD_IMAGE;
                    break;
                case 2:
                    type = TYPE_BAIDU_NATIVE;
                    break;
                case 3:
                    type = TYPE_TM_AD;
                    break;
                case 6:
                    type = TYPE_BANNER;
                    break;
                case 15:
                    type = TYPE_BAIDU_BANNER;
                    break;
                case 17:
                    type = TYPE_EXPRESS_AD;
                    break;
                case 18:
                    type = TYPE_EXPRESS_AD_TEXT;
                    break;
                default:
                    type = TYPE_NATIVE_AD;
                    break;
            }
        } else if (item instanceof NewsDetailData.RelatedArticle) {
            type = TYPE_RECOMMEND;
        } else {
            // Items of any other class get the superclass default of 0. That matches no TYPE_
            // constant, so they become zero-height EmptyHolder rows.
            type = super.getItemViewType(position);
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Several types share a layout: the three express kinds use item_express_ad_text, the two
        // native kinds use item_home_ad_text_with_image, and the two banner kinds use
        // item_ad_banner. The holders differ only in how they fill it.
        LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_BAIDU_NATIVE) {
            holder = new BaiduNativeHolder(inflater != null ? inflater.inflate(R.layout.item_home_ad_text_with_image, parent, false) : null);
        } else if (viewType == TYPE_WEBVIEW) {
            holder = new WebViewHolder(inflater != null ? inflater.inflate(R.layout.layout_details_webview, parent, false) : null);
        } else if (viewType == TYPE_BANNER) {
            holder = new BannerAdHolder(inflater != null ? inflater.inflate(R.layout.item_ad_banner, parent, false) : null);
        } else if (viewType == TYPE_TITLE) {
            holder = new TitleHolder(inflater != null ? inflater.inflate(R.layout.item_categroy, parent, false) : null);
        } else if (viewType == TYPE_RECOMMEND) {
            holder = new RecommendHolder(inflater != null ? inflater.inflate(R.layout.item_detail_recommend, parent, false) : null);
        } else if (viewType == TYPE_EXPRESS_AD_IMAGE) {
            holder = new ExpressAdImageHolder(inflater != null ? inflater.inflate(R.layout.item_express_ad_text, parent, false) : null);
        } else if (viewType == TYPE_EXPRESS_AD_TEXT) {
            holder = new ExpressAdTextHolder(inflater != null ? inflater.inflate(R.layout.item_express_ad_text, parent, false) : null);
        } else if (viewType == TYPE_EXPRESS_AD) {
            holder = new ExpressAdHolder(inflater != null ? inflater.inflate(R.layout.item_express_ad_text, parent, false) : null);
        } else if (viewType == TYPE_TM_AD) {
            holder = new TmAdHolder(inflater != null ? inflater.inflate(R.layout.item_tuia_ad_view, parent, false) : null);
        } else if (viewType == TYPE_NATIVE_AD) {
            holder = new NativeAdHolder(inflater != null ? inflater.inflate(R.layout.item_home_ad_text_with_image, parent, false) : null);
        } else if (viewType == TYPE_BAIDU_BANNER) {
            holder = new BaiduBannerHolder(inflater != null ? inflater.inflate(R.layout.item_ad_banner, parent, false) : null);
        } else {
            holder = new EmptyHolder(inflater != null ? inflater.inflate(R.layout.items_home_zero_height, parent, false) : null);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Content holders bind only when the item has the expected
        // class, so a mismatched item leaves the recycled row's old content in place. Ad holders,
        // except NativeAdHolder, ignore the item and start a new request each time they are bound,
        // including rebinding after a scroll.
        Object item = this.items.get(position);
        if (holder instanceof WebViewHolder) {
            if (item instanceof NewsDetailData.ArticleDetail) {
                ((WebViewHolder) holder).bindArticle((NewsDetailData.ArticleDetail) item);
            }
        } else if (holder instanceof TitleHolder) {
            if (item instanceof String) {
                ((TitleHolder) holder).bindTitle((String) item);
            }
        } else if (holder instanceof RecommendHolder) {
            if (item instanceof NewsDetailData.RelatedArticle) {
                ((RecommendHolder) holder).bindRecommend((NewsDetailData.RelatedArticle) item);
            }
        } else if (holder instanceof BannerAdHolder) {
            ((BannerAdHolder) holder).bindBanner(position);
        } else if (holder instanceof ExpressAdImageHolder) {
            ((ExpressAdImageHolder) holder).loadExpressAd(position);
        } else if (holder instanceof TmAdHolder) {
            ((TmAdHolder) holder).loadTmAd(position);
        } else if (holder instanceof NativeAdHolder) {
            if (item instanceof AdEntity) {
                ((NativeAdHolder) holder).bindItem((AdEntity) item);
            }
        } else if (holder instanceof BaiduBannerHolder) {
            ((BaiduBannerHolder) holder).loadBaiduBanner();
        } else if (holder instanceof ExpressAdHolder) {
            ((ExpressAdHolder) holder).loadExpressAd();
        } else if (holder instanceof ExpressAdTextHolder) {
            ((ExpressAdTextHolder) holder).loadExpressAd();
        } else if (holder instanceof BaiduNativeHolder) {
            ((BaiduNativeHolder) holder).loadBaiduNativeAd();
        }

    }

    /**
     * Detaches each collected SDK view from its parent, destroys it and then empties the list, so
     * a second call finds nothing to do. Rows still on screen are left with empty containers until
     * they are bound again.
     */
    public final void releaseAdViews() {
        for (View adView : this.adViews) {
            // Only the four SDK view types are destroyed. Anything else in the list is simply
            // dropped when the list is cleared.
            if (adView instanceof BannerView) {
                BannerView bannerView = (BannerView) adView;
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }

                bannerView.removeAllViews();
                bannerView.destroy();
            } else if (adView instanceof NativeExpressADView) {
                NativeExpressADView expressView = (NativeExpressADView) adView;
                ViewGroup parent = (ViewGroup) expressView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }

                expressView.removeAllViews();
                expressView.destroy();
            } else if (adView instanceof TMNaTmView) {
                TMNaTmView tmView = (TMNaTmView) adView;
                ViewGroup parent = (ViewGroup) tmView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }

                tmView.removeAllViews();
                tmView.destroy();
            } else if (adView instanceof AdView) {
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }

                ((AdView) adView).destroy();
            }
        }

        this.adViews.clear();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The parent is whatever currently contains this row. When the row is already detached it
        // is null, childCount is 0 and the loop is skipped.
        View itemView = holder != null ? holder.itemView : null;
        ViewParent parent = itemView != null ? itemView.getParent() : null;
        ViewGroup group = (ViewGroup) parent;
        int childCount = group != null ? group.getChildCount() : 0;

        // Clears every child of the recycled item's parent
        for (int i = 0; i < childCount; ++i) {
            View child = group != null ? group.getChildAt(i) : null;

            // ImageViews have their Glide load cleared, TextViews are emptied, and WebViews are
            // paused and destroyed. WebView.pauseTimers acts on every WebView in the process, not
            // only this one.
            if (child instanceof ImageView) {
                Context context = holder != null && holder.itemView != null ? holder.itemView.getContext() : null;
                GlideMassage.clear(context, child);
            }

            if (child instanceof TextView) {
                ((TextView) child).setText("");
            }

            if (child instanceof WebView) {
                WebView webView = (WebView) child;
                webView.pauseTimers();
                webView.destroy();
            }
        }

        // Drops each express holder's ad object and listener so the recycled holder no longer
        // references them. The next loadExpressAd creates both again.
        if (holder instanceof ExpressAdImageHolder) {
            ((ExpressAdImageHolder) holder).setExpressAd(null);
            ((ExpressAdImageHolder) holder).setAdListener((NativeExpressAD.NativeExpressADListener) null);
        } else if (holder instanceof ExpressAdHolder) {
            ((ExpressAdHolder) holder).setExpressAd(null);
            ((ExpressAdHolder) holder).setAdListener((NativeExpressAD.NativeExpressADListener) null);
        } else if (holder instanceof ExpressAdTextHolder) {
            ((ExpressAdTextHolder) holder).setExpressAd(null);
            ((ExpressAdTextHolder) holder).setAdListener((NativeExpressAD.NativeExpressADListener) null);
        } else if (holder instanceof BaiduNativeHolder) {
            // For the Baidu native row, calls a() on the object stored by loadBaiduNativeAd, if
            // one was created.
            com.baidu.a.a.a_2 nativeAd = ((BaiduNativeHolder) holder).getNativeAd();
            if (nativeAd != null) {
                nativeAd.a();
            }
        }

    }

    /**
     * Callbacks to the screen hosting the list, both fired from click listeners in the holders.
     * onRecommendClick receives the RelatedArticle bound to the tapped row.
     */
    public interface OnItemActionListener {
        void onRecommendClick(NewsDetailData.RelatedArticle article);

        /**
         * Receives selectedPosition, the adapter position of the article row that was expanded.
         */
        void onWebExpand(int position);
    }

    /**
     * Native ad row filled from the ApiAdEntity handed to the startAdTask callback. It records the
     * last press and release coordinates so click and tracking URLs can have their macros filled
     * with them.
     */
    public final class NativeAdHolder extends CollapsibleViewHolder {
        /**
         * -999 marks a coordinate not yet recorded. These fields are not reset between binds, so a
         * click with no new touch, such as a keyboard click, passes the previous or initial values
         * to fillUrlMacros.
         */
        private int downX = -999;
        private int downY = -999;
        private int upX = -999;
        private int upY = -999;
        private ImageView rewardMarkView;

        public NativeAdHolder(View view) {
            super(view);
            this.rewardMarkView = view != null ? (ImageView) view.findViewById(R.id.ad_reward_mark) : null;
        }

        public final int getDownX() {
            return this.downX;
        }

        public final void setDownX(int downX) {
            this.downX = downX;
        }

        public final int getDownY() {
            return this.downY;
        }

        public final void setDownY(int downY) {
            this.downY = downY;
        }

        public final int getUpX() {
            return this.upX;
        }

        public final void setUpX(int upX) {
            this.upX = upX;
        }

        public final int getUpY() {
            return this.upY;
        }

        public final void setUpY(int upY) {
            this.upY = upY;
        }

        public final ImageView getRewardMarkView() {
            return this.rewardMarkView;
        }

        /**
         * Hides the row and its reward mark, then requests an ad for the detail screen using the
         * entity's ad type and the configured detail type list, or an empty list when none is
         * configured. Everything visible is set later in the callback.
         */
        public final void bindItem(AdEntity item) {
            if (this.itemView == null) {
                return;
            }
            this.hide();
            ImageView markView = this.rewardMarkView;
            if (markView != null) {
                markView.setVisibility(View.GONE);
            }

            // Request time in milliseconds, captured once per bind and shared by both callbacks.
            // It forms the second half of the tag passed to onConfigResult: curAdType 4 with
            // requestTime 12345 gives "4_12345".
            final long requestTime = System.currentTimeMillis();

            Context context = this.itemView.getContext();
            AdUtils.ViewType viewType = AdUtils.ViewType.DETAIL;
            int adType = item.getAdType();
            ArrayList<Integer> typeList = AdConfig.getDetailTypeList();

            AdUtils.startAdTask(context, viewType, adType, typeList == null ? new ArrayList<Integer>() : typeList, new AdUtils.LoadCallback() {
                @Override
                public void onResult(final ApiAdEntity apiAdEntity, final boolean fillMacros, final int curAdType) {
                    // Shows the row. The reward mark appears only if AdConfig.initialized is true
                    // when the result arrives.
                    NativeAdHolder.this.showWrapContent();
                    if (AdConfig.initialized) {
                        ImageView markView = NativeAdHolder.this.getRewardMarkView();
                        if (markView != null) {
                            markView.setVisibility(View.VISIBLE);
                        }
                    }

                    // FLOW entities use the single layout with one image, logo, title and
                    // description; any other type switches to the group layout with three images.
                    // Both branches turn a null title or description into an empty string, so no
                    // text from the previous bind remains.
                    if (apiAdEntity.getAdType() == FlowType.FLOW) {
                        FrameLayout container = (FrameLayout) NativeAdHolder.this.itemView.findViewById(R.id.native_ad_container);
                        container.setVisibility(View.VISIBLE);
                        ConstraintLayout singleLayout = (ConstraintLayout) NativeAdHolder.this.itemView.findViewById(R.id.ad_single_layout);
                        singleLayout.setVisibility(View.VISIBLE);
                        LinearLayout groupLayout = (LinearLayout) NativeAdHolder.this.itemView.findViewById(R.id.ad_group_layout);
                        groupLayout.setVisibility(View.GONE);
                        ImageView logoView = (ImageView) NativeAdHolder.this.itemView.findViewById(R.id.ad_logo);
                        logoView.setVisibility(View.VISIBLE);
                        TextView titleView = (TextView) NativeAdHolder.this.itemView.findViewById(R.id.ad_title);
                        String adTitle = apiAdEntity.getAdTitle();
                        titleView.setText(adTitle == null ? "" : adTitle);
                        TextView descView = (TextView) NativeAdHolder.this.itemView.findViewById(R.id.ad_desc);
                        String adDesc = apiAdEntity.getAdDesc();
                        descView.setText(adDesc == null ? "" : adDesc);
                    } else {
                        FrameLayout container = (FrameLayout) NativeAdHolder.this.itemView.findViewById(R.id.native_ad_container);
                        container.setVisibility(View.VISIBLE);
                        ConstraintLayout singleLayout = (ConstraintLayout) NativeAdHolder.this.itemView.findViewById(R.id.ad_single_layout);
                        singleLayout.setVisibility(View.GONE);
                        LinearLayout groupLayout = (LinearLayout) NativeAdHolder.this.itemView.findViewById(R.id.ad_group_layout);
                        groupLayout.setVisibility(View.VISIBLE);
                        ImageView logoView = (ImageView) NativeAdHolder.this.itemView.findViewById(R.id.ad_group_logo);
                        logoView.setVisibility(View.VISIBLE);
                        TextView titleView = (TextView) NativeAdHolder.this.itemView.findViewById(R.id.ad_group_title);
                        String adTitle = apiAdEntity.getAdTitle();
                        titleView.setText(adTitle == null ? "" : adTitle);
                        TextView descView = (TextView) NativeAdHolder.this.itemView.findViewById(R.id.ad_group_desc);
                        String adDesc = apiAdEntity.getAdDesc();
                        descView.setText(adDesc == null ? "" : adDesc);
                    }

                    // The logo goes into whichever layout was just made visible. With an empty
                    // logo URL the ImageView keeps whatever it showed before.
                    if (!TextUtils.isEmpty(apiAdEntity.getAdLogo())) {
                        if (apiAdEntity.getAdType() == FlowType.FLOW) {
                            GlideMassage.loadImageView(NativeAdHolder.this.itemView.getContext(), apiAdEntity.getAdLogo(), (ImageView) NativeAdHolder.this.itemView.findViewById(R.id.ad_logo));
                        } else {
                            GlideMassage.loadImageView(NativeAdHolder.this.itemView.getContext(), apiAdEntity.getAdLogo(), (ImageView) NativeAdHolder.this.itemView.findViewById(R.id.ad_group_logo));
                        }
                    }

                    // The single layout uses only the first image, loaded only when the list is
                    // non-null and non-empty.
                    if (apiAdEntity.getAdType() == FlowType.FLOW) {
                        if (apiAdEntity.getAdImages() != null) {
                            List<String> adImages = apiAdEntity.getAdImages();
                            if (!adImages.isEmpty()) {
                                Context context = NativeAdHolder.this.itemView.getContext();
                                List<String> images = apiAdEntity.getAdImages();
                                GlideMassage.loadImageView(context, images.get(0), (ImageView) NativeAdHolder.this.itemView.findViewById(R.id.ad_image));
                            }
                        }
                    } else {
                        // The group layout fills exactly three slots. With images [a, b], slots 1
                        // and 2 load a and b, get(2) throws, and slot 3 is loaded with "".
                        List<String> adImages = apiAdEntity.getAdImages();
                        if (adImages == null) {
                            adImages = new ArrayList<>();
                        }
                        ArrayList<ImageView> imageViews = new ArrayList<>();
                        imageViews.add((ImageView) NativeAdHolder.this.itemView.findViewById(R.id.ad_group_image_1));
                        imageViews.add((ImageView) NativeAdHolder.this.itemView.findViewById(R.id.ad_group_image_2));
                        imageViews.add((ImageView) NativeAdHolder.this.itemView.findViewById(R.id.ad_group_image_3));
                        for (int i = 0; i < 3; ++i) {
                            String imageUrl = "";
                            try {
                                imageUrl = adImages.get(i);
                            } catch (Exception e) {
                                // fewer than three images: the slot gets an empty url
                            }
                            GlideMassage.loadImageView(NativeAdHolder.this.itemView.getContext(), imageUrl, imageViews.get(i));
                        }
                    }

                    // Records where a press starts (action 0, ACTION_DOWN) and ends (action 1,
                    // ACTION_UP) in row coordinates. Returning false leaves the event unconsumed,
                    // so the click listener below still fires.
                    NativeAdHolder.this.itemView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public final boolean onTouch(View view, MotionEvent event) {
                            Integer action;
                            if (event != null) {
                                action = event.getAction();
                            } else {
                                action = null;
                            }

                            if (action != null && action == 0) {
                                NativeAdHolder.this.setDownX((int) event.getX());
                                NativeAdHolder.this.setDownY((int) event.getY());
                            } else if (action != null && action == 1) {
                                NativeAdHolder.this.setUpX((int) event.getX());
                                NativeAdHolder.this.setUpY((int) event.getY());
                            }

                            return false;
                        }
                    });
                    // The outcome depends on the link type. Download ads go to onAdStatus, other
                    // ads with a click URL go to onConfigResult, and an ad that is neither still
                    // sends click tracking.
                    NativeAdHolder.this.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Each of the five tracking lists becomes an empty list when null, so
                            // DownloadAdInfo gets no null list from here. The click URL's macros
                            // are filled with the recorded touch points and the row's current
                            // width and height only when fillMacros is true and the URL is
                            // non-empty.
                            if (apiAdEntity.getAdDoType() == LinkType.DOWNLOAD) {
                                String clickUrl = apiAdEntity.getAdClickUrl();
                                List<String> downloadStartUrls = apiAdEntity.getAdDownloadStartTrackUrls();
                                if (downloadStartUrls == null) {
                                    downloadStartUrls = new ArrayList<>();
                                }
                                List<String> downloadSuccessUrls = apiAdEntity.getAdDownloadSuccessTrackUrls();
                                if (downloadSuccessUrls == null) {
                                    downloadSuccessUrls = new ArrayList<>();
                                }
                                List<String> installStartUrls = apiAdEntity.getAdInstallStartTrackUrls();
                                if (installStartUrls == null) {
                                    installStartUrls = new ArrayList<>();
                                }
                                List<String> installSuccessUrls = apiAdEntity.getAdInstallSuccessTrackUrls();
                                if (installSuccessUrls == null) {
                                    installSuccessUrls = new ArrayList<>();
                                }
                                List<String> activeUrls = apiAdEntity.getAdActiveTrackUrls();
                                if (activeUrls == null) {
                                    activeUrls = new ArrayList<>();
                                }
                                if (fillMacros && !TextUtils.isEmpty(clickUrl)) {
                                    clickUrl = AdUtils.fillUrlMacros(curAdType, clickUrl, NativeAdHolder.this.getDownX(), NativeAdHolder.this.getDownY(), NativeAdHolder.this.getUpX(), NativeAdHolder.this.getUpY(), NativeAdHolder.this.itemView.getWidth(), NativeAdHolder.this.itemView.getHeight());
                                }

                                // The callback gets curAdType from the load result, not the type
                                // that was passed to startAdTask.
                                DownloadAdInfo downloadAdInfo = new DownloadAdInfo(null, clickUrl, downloadStartUrls, downloadSuccessUrls, installStartUrls, installSuccessUrls, activeUrls, 1, null);
                                AdConfig.ConfigCallback callback = NewsDetailAdapter.this.getAdListener();
                                if (callback != null) {
                                    callback.onAdStatus(downloadAdInfo, curAdType);
                                }
                            } else if (!TextUtils.isEmpty(apiAdEntity.getAdClickUrl())) {
                                // Reached only for non-download ads with a non-empty click URL.
                                // The tag joins curAdType and requestTime with an underscore.
                                String clickUrl = apiAdEntity.getAdClickUrl();
                                if (fillMacros) {
                                    clickUrl = AdUtils.fillUrlMacros(curAdType, apiAdEntity.getAdClickUrl(), NativeAdHolder.this.getDownX(), NativeAdHolder.this.getDownY(), NativeAdHolder.this.getUpX(), NativeAdHolder.this.getUpY(), NativeAdHolder.this.itemView.getWidth(), NativeAdHolder.this.itemView.getHeight());
                                }

                                AdConfig.ConfigCallback callback = NewsDetailAdapter.this.getAdListener();
                                if (callback != null) {
                                    callback.onConfigResult(clickUrl, curAdType + "_" + requestTime);
                                }
                            }

                            // Click tracking is reported after either branch. With fillMacros,
                            // fillUrlListMacros rewrites the list using the same coordinates and
                            // size. A null list from either source is treated as empty.
                            ArrayList<String> clickTrackUrls = new ArrayList<>();
                            if (fillMacros) {
                                List<String> filledUrls = AdUtils.fillUrlListMacros(curAdType, apiAdEntity.getAdClickTrackUrls(), NativeAdHolder.this.getDownX(), NativeAdHolder.this.getDownY(), NativeAdHolder.this.getUpX(), NativeAdHolder.this.getUpY(), NativeAdHolder.this.itemView.getWidth(), NativeAdHolder.this.itemView.getHeight());
                                clickTrackUrls.addAll(filledUrls == null ? new ArrayList<String>() : filledUrls);
                            } else {
                                List<String> trackUrls = apiAdEntity.getAdClickTrackUrls();
                                clickTrackUrls.addAll(trackUrls == null ? new ArrayList<String>() : trackUrls);
                            }

                            AdUtils.reportUrls(clickTrackUrls);
                        }
                    });
                    // Impression URLs are reported as soon as the content is bound, before any
                    // click. Each rebind that loads again reports again.
                    AdUtils.reportUrls(apiAdEntity.getAdImpressionTrackUrls());
                }

                @Override
                public void onComplete() {
                    // Fallback content: the single layout with a fixed title, an empty description
                    // and the bundled default banner image. A touch listener set by an earlier
                    // onResult stays attached. The click opens AdConfig.configUrl tagged with 5
                    // and requestTime, such as "5_12345".
                    NativeAdHolder.this.showWrapContent();
                    if (AdConfig.initialized) {
                        ImageView markView = NativeAdHolder.this.getRewardMarkView();
                        if (markView != null) {
                            markView.setVisibility(View.VISIBLE);
                        }
                    }

                    FrameLayout container = (FrameLayout) NativeAdHolder.this.itemView.findViewById(R.id.native_ad_container);
                    container.setVisibility(View.VISIBLE);
                    ConstraintLayout singleLayout = (ConstraintLayout) NativeAdHolder.this.itemView.findViewById(R.id.ad_single_layout);
                    singleLayout.setVisibility(View.VISIBLE);
                    LinearLayout groupLayout = (LinearLayout) NativeAdHolder.this.itemView.findViewById(R.id.ad_group_layout);
                    groupLayout.setVisibility(View.GONE);
                    ImageView logoView = (ImageView) NativeAdHolder.this.itemView.findViewById(R.id.ad_logo);
                    logoView.setVisibility(View.VISIBLE);
                    TextView titleView = (TextView) NativeAdHolder.this.itemView.findViewById(R.id.ad_title);
                    titleView.setText("美女在家竟花1元钱拼了99双袜子，太惊人了！");
                    TextView descView = (TextView) NativeAdHolder.this.itemView.findViewById(R.id.ad_desc);
                    descView.setText("");
                    ((ImageView) NativeAdHolder.this.itemView.findViewById(R.id.ad_image)).setImageResource(R.drawable.home_default_banner);
                    NativeAdHolder.this.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            AdConfig.ConfigCallback callback = NewsDetailAdapter.this.getAdListener();
                            if (callback != null) {
                                callback.onConfigResult(AdConfig.configUrl, "5_" + requestTime);
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * Holder for rows whose type matches no other case. onBindViewHolder has no branch for it, so
     * nothing is ever filled in.
     */
    public final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

    /**
     * Native ad row backed by the Baidu SDK objects. nativeAd keeps the request object from the
     * last bind so onViewRecycled can reach it.
     */
    public final class BaiduNativeHolder extends CollapsibleViewHolder {
        private com.baidu.a.a.a_2 nativeAd;
        private ImageView rewardMarkView;

        public BaiduNativeHolder(View view) {
            super(view);
            this.rewardMarkView = view != null ? (ImageView) view.findViewById(R.id.ad_reward_mark) : null;
        }

        public final com.baidu.a.a.a_2 getNativeAd() {
            return this.nativeAd;
        }

        public final ImageView getRewardMarkView() {
            return this.rewardMarkView;
        }

        /**
         * Hides the row, replaces nativeAd with a new object for this bind and sends a request
         * built with a(1). The row stays hidden unless the success callback accepts the first
         * returned ad.
         */
        public final void loadBaiduNativeAd() {
            if (this.itemView == null) {
                return;
            }
            this.hide();
            this.nativeAd = new com.baidu.a.a.a_2(this.itemView.getContext(), "YOUR_BAIDU_NATIVE_ID", new com.baidu.a.a.a_2.a_3() {
                @Override
                public void a(List<com.baidu.a.a.e> adList) {
                    // Only the first ad is used. A null list, or a first ad for which a(context)
                    // returns false, hides the row again.
                    final com.baidu.a.a.e baiduAd = adList != null ? adList.get(0) : null;

                    if (baiduAd != null && baiduAd.a(BaiduNativeHolder.this.itemView.getContext())) {
                        BaiduNativeHolder.this.showWrapContent();
                        if (AdConfig.initialized) {
                            ImageView markView = BaiduNativeHolder.this.getRewardMarkView();
                            if (markView != null) {
                                markView.setVisibility(View.VISIBLE);
                            }
                        }

                        FrameLayout container = (FrameLayout) BaiduNativeHolder.this.itemView.findViewById(R.id.native_ad_container);
                        container.setVisibility(View.VISIBLE);
                        ConstraintLayout singleLayout = (ConstraintLayout) BaiduNativeHolder.this.itemView.findViewById(R.id.ad_single_layout);
                        singleLayout.setVisibility(View.VISIBLE);
                        LinearLayout groupLayout = (LinearLayout) BaiduNativeHolder.this.itemView.findViewById(R.id.ad_group_layout);
                        groupLayout.setVisibility(View.GONE);
                        ImageView logoView = (ImageView) BaiduNativeHolder.this.itemView.findViewById(R.id.ad_logo);
                        logoView.setVisibility(View.VISIBLE);
                        TextView titleView = (TextView) BaiduNativeHolder.this.itemView.findViewById(R.id.ad_title);
                        // Title and description come from a() and b(), with null becoming empty.
                        // The logo loads from e(), and the main image from d(), or from c() when
                        // d() is empty.
                        String title = baiduAd.a();
                        titleView.setText(title == null ? "" : title);
                        TextView descView = (TextView) BaiduNativeHolder.this.itemView.findViewById(R.id.ad_desc);
                        String desc = baiduAd.b();
                        descView.setText(desc == null ? "" : desc);
                        GlideMassage.loadImageView(BaiduNativeHolder.this.itemView.getContext(), baiduAd.e(), (ImageView) BaiduNativeHolder.this.itemView.findViewById(R.id.ad_logo));
                        GlideMassage.loadImageView(BaiduNativeHolder.this.itemView.getContext(), TextUtils.isEmpty(baiduAd.d()) ? baiduAd.c() : baiduAd.d(), (ImageView) BaiduNativeHolder.this.itemView.findViewById(R.id.ad_image));
                        // The ad receives the row view through a(itemView) before the click
                        // listener is attached. Each click then passes the clicked view to
                        // b(view).
                        baiduAd.a(BaiduNativeHolder.this.itemView);
                        BaiduNativeHolder.this.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                baiduAd.b(view);
                            }
                        });
                    } else {
                        BaiduNativeHolder.this.hide();
                    }

                }

                @Override
                public void a(com.baidu.a.a.d error) {
                    // An error callback hides the row again.
                    BaiduNativeHolder.this.hide();
                }
            });

            com.baidu.a.a.f requestParams = new com.baidu.a.a.f.a_2().a(1).a();
            com.baidu.a.a.a_2 ad = this.nativeAd;
            if (ad != null) {
                ad.a(requestParams);
            }
        }
    }

    /**
     * Banner row from the Baidu SDK, shown at a fixed 50dp height once an ad arrives.
     */
    public final class BaiduBannerHolder extends CollapsibleViewHolder {
        private AdView bannerAd;

        public BaiduBannerHolder(View view) {
            super(view);
        }

        /**
         * Each bind creates a new Baidu banner in place of the container's earlier one; each is
         * kept in adViews so releaseAdViews destroys it.
         */
        public final void loadBaiduBanner() {
            if (this.itemView == null) {
                return;
            }
            this.hide();
            // Pixel height for 50dp. It is used both for the banner's layout params and for
            // showWithHeight, so the row and the banner match.
            final int height = DensityUtil.dpToPx(this.itemView.getContext(), 50.0F);
            this.bannerAd = new AdView(this.itemView.getContext(), "YOUR_BAIDU_BANNER_ID");
            AdView adView = this.bannerAd;
            if (adView != null) {
                // Of the listener's methods, a(String) and c(JSONObject) hide the row and
                // a(JSONObject) shows it at the banner height. The rest do nothing.
                adView.setListener(new com.baidu.mobads.c_2() {
                    @Override
                    public void a(String message) {
                        BaiduBannerHolder.this.hide();
                    }

                    @Override
                    public void a(JSONObject object) {
                        BaiduBannerHolder.this.showWithHeight(height);
                    }

                    @Override
                    public void c(JSONObject object) {
                        BaiduBannerHolder.this.hide();
                    }

                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(AdView view) {
                    }

                    @Override
                    public void b(JSONObject object) {
                    }
                });
            }

            // The banner sits at the bottom of the container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout) this.itemView.findViewById(R.id.banner_relative)).removeAllViews();
            ((RelativeLayout) this.itemView.findViewById(R.id.banner_relative)).addView(this.bannerAd, params);
            adViews.add(this.bannerAd);
        }
    }

    /**
     * Row hosting the TMNaTmView declared in its layout. Unlike the other ad holders, it reuses
     * that one SDK view across binds instead of creating a new one.
     */
    public final class TmAdHolder extends CollapsibleViewHolder {
        private ImageView rewardMarkView;

        public TmAdHolder(View view) {
            super(view);
            this.rewardMarkView = view != null ? (ImageView) view.findViewById(R.id.ad_reward_mark) : null;
        }

        public final ImageView getRewardMarkView() {
            return this.rewardMarkView;
        }

        /**
         * Hides the row and mark, installs a fresh listener and starts a load. Load failure, no ad
         * and the close button hide the row. Receiving an ad shows it at content height, with the
         * reward mark only if AdConfig.initialized is true.
         */
        public final void loadTmAd(int position) {
            if (this.itemView == null) {
                return;
            }
            this.hide();
            ImageView markView = this.rewardMarkView;
            if (markView != null) {
                markView.setVisibility(View.GONE);
            }

            ((TMNaTmView) this.itemView.findViewById(R.id.TMNaView)).setAdListener(new TmListener() {
                @Override
                public void onLoadFailed() {
                    TmAdHolder.this.hide();
                }

                @Override
                public void onFailedToReceiveAd() {
                    TmAdHolder.this.hide();
                }

                @Override
                public void onCloseClick() {
                    TmAdHolder.this.hide();
                }

                @Override
                public void onReceiveAd() {
                    TmAdHolder.this.showWrapContent();
                    if (AdConfig.initialized) {
                        ImageView markView = TmAdHolder.this.getRewardMarkView();
                        if (markView != null) {
                            markView.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdExposure() {
                }
            });
            ((TMNaTmView) this.itemView.findViewById(R.id.TMNaView)).loadAd(Integer.parseInt("000000"));
            // The layout's view goes into adViews on each bind so releaseAdViews destroys it along
            // with the other SDK views.
            NewsDetailAdapter.this.adViews.add((TMNaTmView) this.itemView.findViewById(R.id.TMNaView));
        }
    }

    /**
     * GDT native express row using the plain-text position id. ExpressAdHolder and
     * ExpressAdImageHolder follow the same flow and differ in position id and in how they treat
     * the reward mark on render.
     */
    public final class ExpressAdTextHolder extends CollapsibleViewHolder {
        private NativeExpressAD expressAd;
        private NativeExpressAD.NativeExpressADListener adListener;
        private ImageView rewardMarkView;

        public ExpressAdTextHolder(View view) {
            super(view);
            this.rewardMarkView = view != null ? (ImageView) view.findViewById(R.id.ad_reward_mark) : null;
        }

        public final void setExpressAd(NativeExpressAD expressAd) {
            this.expressAd = expressAd;
        }

        public final void setAdListener(NativeExpressAD.NativeExpressADListener adListener) {
            this.adListener = adListener;
        }

        public final ImageView getRewardMarkView() {
            return this.rewardMarkView;
        }

        /**
         * Hides the row first, so an ad that never arrives or fails to render leaves it hidden;
         * onNoAD and onRenderFail do nothing. Returns false only when there is no itemView and
         * true once the request is sent. onBindViewHolder ignores the result.
         */
        public final boolean loadExpressAd() {
            if (this.itemView == null) {
                return false;
            }
            this.hide();
            ImageView markView = this.rewardMarkView;
            if (markView != null) {
                markView.setVisibility(View.GONE);
            }

            this.adListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // loadAD(1) asks for one ad, so only index 0 is read. The view is recorded in
                    // adViews once and then rendered; it is placed on screen only in
                    // onRenderSuccess.
                    if (list == null) {
                        return;
                    }
                    NativeExpressADView adView = list.get(0);
                    if (!NewsDetailAdapter.this.adViews.contains(adView)) {
                        NewsDetailAdapter.this.adViews.add(adView);
                    }

                    adView.render();
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    ExpressAdTextHolder.this.hide();
                }

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    // Shows the row, then swaps whatever the container held, such as a view from
                    // an earlier bind, for the newly rendered one.
                    ExpressAdTextHolder.this.showWrapContent();
                    if (AdConfig.initialized) {
                        ImageView markView = ExpressAdTextHolder.this.getRewardMarkView();
                        if (markView != null) {
                            markView.setVisibility(View.VISIBLE);
                        }
                    }

                    ((FrameLayout) ExpressAdTextHolder.this.itemView.findViewById(R.id.express_ad_container)).removeAllViews();
                    ((FrameLayout) ExpressAdTextHolder.this.itemView.findViewById(R.id.express_ad_container)).addView(view);
                }

                @Override
                public void onADClicked(NativeExpressADView view) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView view) {
                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                }

                @Override
                public void onADLeftApplication(NativeExpressADView view) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView view) {
                }

                @Override
                public void onNoAD(AdError error) {
                }

                @Override
                public void onRenderFail(NativeExpressADView view) {
                }
            };
            // Each bind builds a new NativeExpressAD with the listener above, replacing the one
            // this holder held before.
            this.expressAd = new NativeExpressAD(this.itemView.getContext(), new com.qq.e.ads.nativ.ADSize(-1, -2), AdConstants.Gdt.APP_ID, AdConstants.Gdt.EXPRESS_PLAIN_POS_ID, this.adListener);
            this.expressAd.loadAD(1);
            return true;
        }
    }

    /**
     * Same flow as ExpressAdTextHolder but with the general express position id. A render failure
     * is logged, and a successful render shows the row without making the reward mark visible, so
     * the mark stays gone.
     */
    public final class ExpressAdHolder extends CollapsibleViewHolder {
        private NativeExpressAD expressAd;
        private NativeExpressAD.NativeExpressADListener adListener;
        private ImageView rewardMarkView;

        public ExpressAdHolder(View view) {
            super(view);
            this.rewardMarkView = view != null ? (ImageView) view.findViewById(R.id.ad_reward_mark) : null;
        }

        public final void setExpressAd(NativeExpressAD expressAd) {
            this.expressAd = expressAd;
        }

        public final void setAdListener(NativeExpressAD.NativeExpressADListener adListener) {
            this.adListener = adListener;
        }

        public final boolean loadExpressAd() {
            if (this.itemView == null) {
                return false;
            }
            this.hide();
            ImageView markView = this.rewardMarkView;
            if (markView != null) {
                markView.setVisibility(View.GONE);
            }

            this.adListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    if (list == null) {
                        return;
                    }
                    // As in ExpressAdTextHolder: the single requested view is recorded once and
                    // then rendered.
                    NativeExpressADView adView = list.get(0);
                    if (!NewsDetailAdapter.this.adViews.contains(adView)) {
                        NewsDetailAdapter.this.adViews.add(adView);
                    }

                    adView.render();
                }

                @Override
                public void onRenderFail(NativeExpressADView view) {
                    LogUtil.e("onRenderFail");
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    ExpressAdHolder.this.hide();
                }

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    ExpressAdHolder.this.showWrapContent();
                    ((FrameLayout) ExpressAdHolder.this.itemView.findViewById(R.id.express_ad_container)).removeAllViews();
                    ((FrameLayout) ExpressAdHolder.this.itemView.findViewById(R.id.express_ad_container)).addView(view);
                }

                @Override
                public void onADClicked(NativeExpressADView view) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView view) {
                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                }

                @Override
                public void onADLeftApplication(NativeExpressADView view) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView view) {
                }

                @Override
                public void onNoAD(AdError error) {
                }
            };
            this.expressAd = new NativeExpressAD(this.itemView.getContext(), new com.qq.e.ads.nativ.ADSize(-1, -2), AdConstants.Gdt.APP_ID, AdConstants.Gdt.EXPRESS_POS_ID, this.adListener);
            this.expressAd.loadAD(1);
            return true;
        }
    }

    /**
     * Same flow as ExpressAdTextHolder using the image position id, including the reward mark on
     * render success.
     */
    public final class ExpressAdImageHolder extends CollapsibleViewHolder {
        private NativeExpressAD expressAd;
        private NativeExpressAD.NativeExpressADListener adListener;
        private ImageView rewardMarkView;

        public ExpressAdImageHolder(View view) {
            super(view);
            this.rewardMarkView = view != null ? (ImageView) view.findViewById(R.id.ad_reward_mark) : null;
        }

        public final void setExpressAd(NativeExpressAD expressAd) {
            this.expressAd = expressAd;
        }

        public final void setAdListener(NativeExpressAD.NativeExpressADListener adListener) {
            this.adListener = adListener;
        }

        public final ImageView getRewardMarkView() {
            return this.rewardMarkView;
        }

        /**
         * Returns false only when there is no itemView. Otherwise it hides the row and mark and
         * sends one request.
         */
        public final boolean loadExpressAd(int position) {
            if (this.itemView == null) {
                return false;
            }
            this.hide();
            ImageView markView = this.rewardMarkView;
            if (markView != null) {
                markView.setVisibility(View.GONE);
            }

            this.adListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    if (list == null) {
                        return;
                    }
                    NativeExpressADView adView = list.get(0);
                    if (!NewsDetailAdapter.this.adViews.contains(adView)) {
                        NewsDetailAdapter.this.adViews.add(adView);
                    }

                    adView.render();
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    ExpressAdImageHolder.this.hide();
                }

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    ExpressAdImageHolder.this.showWrapContent();
                    if (AdConfig.initialized) {
                        ImageView markView = ExpressAdImageHolder.this.getRewardMarkView();
                        if (markView != null) {
                            markView.setVisibility(View.VISIBLE);
                        }
                    }

                    ((FrameLayout) ExpressAdImageHolder.this.itemView.findViewById(R.id.express_ad_container)).removeAllViews();
                    ((FrameLayout) ExpressAdImageHolder.this.itemView.findViewById(R.id.express_ad_container)).addView(view);
                }

                @Override
                public void onADClicked(NativeExpressADView view) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView view) {
                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                }

                @Override
                public void onADLeftApplication(NativeExpressADView view) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView view) {
                }

                @Override
                public void onNoAD(AdError error) {
                }

                @Override
                public void onRenderFail(NativeExpressADView view) {
                }
            };
            this.expressAd = new NativeExpressAD(this.itemView.getContext(), new com.qq.e.ads.nativ.ADSize(-1, -2), AdConstants.Gdt.APP_ID, AdConstants.Gdt.EXPRESS_IMAGE_POS_ID, this.adListener);
            this.expressAd.loadAD(1);
            return true;
        }
    }

    /**
     * Banner row from the GDT SDK. It needs the adapter's activity as the BannerView context.
     */
    public final class BannerAdHolder extends CollapsibleViewHolder {
        private BannerView bannerView;

        public BannerAdHolder(View view) {
            super(view);
        }

        /**
         * Requires both itemView and activity. With no activity, the row keeps whatever visibility
         * and content it had. Otherwise each bind hides the row, creates a new BannerView with a
         * refresh value of 30, starts the load and swaps the banner into the container; the row
         * appears when onADReceiv fires.
         */
        public final void bindBanner(int position) {
            if (this.itemView != null && NewsDetailAdapter.this.activity != null) {
                this.hide();
                this.bannerView = new BannerView(NewsDetailAdapter.this.activity, ADSize.BANNER, AdConstants.Gdt.APP_ID, AdConstants.Gdt.BANNER_POS_ID);
                this.bannerView.setRefresh(30);
                this.bannerView.setADListener(new BannerADListener() {
                    @Override
                    public void onADClosed() {
                        BannerAdHolder.this.hide();
                    }

                    @Override
                    public void onADReceiv() {
                        BannerAdHolder.this.showWrapContent();
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADCloseOverlay() {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADOpenOverlay() {
                    }

                    @Override
                    public void onNoAD(AdError error) {
                    }
                });
                this.bannerView.loadAD();
                ((RelativeLayout) this.itemView.findViewById(R.id.banner_relative)).removeAllViews();
                ((RelativeLayout) this.itemView.findViewById(R.id.banner_relative)).addView(this.bannerView);
                // Each new banner is tracked so releaseAdViews can destroy it. The previous one is
                // only removed from the container here, not destroyed.
                NewsDetailAdapter.this.adViews.add(this.bannerView);
            }

        }
    }

    /**
     * Row for a related article. A tap on rl_recommend forwards the bound article to itemListener.
     */
    public final class RecommendHolder extends RecyclerView.ViewHolder {
        public RecommendHolder(View view) {
            super(view);
        }

        public final void bindRecommend(final NewsDetailData.RelatedArticle article) {
            if (article != null && this.itemView != null) {
                ((RelativeLayout) this.itemView.findViewById(R.id.rl_recommend)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        OnItemActionListener listener = NewsDetailAdapter.this.itemListener;
                        if (listener != null) {
                            listener.onRecommendClick(article);
                        }

                    }
                });
                TextView sourceView = (TextView) this.itemView.findViewById(R.id.tv_source);
                // String.valueOf turns a null author into the text "null".
                sourceView.setText(String.valueOf(article.getArticleAuthor()));
                TextView titleView = (TextView) this.itemView.findViewById(R.id.title);
                titleView.setText(article.getArticleTitle());
                // Read articles get color_999999 and unread ones color_333. Both cases set the
                // color, so a reused row does not keep the previous state.
                if (article.isRead()) {
                    ((TextView) this.itemView.findViewById(R.id.title)).setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_999999));
                } else {
                    ((TextView) this.itemView.findViewById(R.id.title)).setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_333));
                }

                ImageView imageView;
                // image_url holds a JSON array of URLs, and only its first entry is shown. For
                // ["a.jpg","b.jpg"] the view is made visible and loads a.jpg; an empty first entry
                // hides it.
                if (!TextUtils.isEmpty(article.getImage_url())) {
                    try {
                        imageView = (ImageView) this.itemView.findViewById(R.id.image_c);
                        // Made visible before parsing, because a reused row may have hidden it for
                        // an earlier article.
                        imageView.setVisibility(View.VISIBLE);
                        JsonElement element = new JsonParser().parse(article.getImage_url());
                        JsonArray jsonArray = element.getAsJsonArray();
                        JsonElement first = jsonArray.get(0);
                        if (TextUtils.isEmpty(first.getAsString())) {
                            imageView = (ImageView) this.itemView.findViewById(R.id.image_c);
                            imageView.setVisibility(View.GONE);
                        } else {
                            Context context = this.itemView.getContext();
                            JsonElement imageUrl = jsonArray.get(0);
                            GlideMassage.loadImageViewDiskCache(context, imageUrl.getAsString(), (ImageView) this.itemView.findViewById(R.id.image_c));
                        }
                    } catch (Exception e) {
                        // Malformed JSON, a value that is not an array, and an empty array all
                        // throw and end here, hiding the image.
                        imageView = (ImageView) this.itemView.findViewById(R.id.image_c);
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    imageView = (ImageView) this.itemView.findViewById(R.id.image_c);
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    public final class TitleHolder extends RecyclerView.ViewHolder {
        public TitleHolder(View view) {
            super(view);
        }

        /**
         * Shows the heading and hides the empty-state block by default. The block comes back only
         * for the one literal heading checked below, and only while articleCount is 0, so a list
         * holding comments does not show it.
         */
        public final void bindTitle(String title) {
            TextView titleView = (TextView) this.itemView.findViewById(R.id.ll_tilte);
            titleView.setText(String.valueOf(title));
            LinearLayout emptyLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_null);
            emptyLayout.setVisibility(View.GONE);
            // articleCount comes from the last setItems call. A null title does not match, because
            // equals is called on the literal.
            if ("最新评论".equals(title) && NewsDetailAdapter.this.articleCount == 0) {
                emptyLayout = (LinearLayout) this.itemView.findViewById(R.id.ll_null);
                emptyLayout.setVisibility(View.VISIBLE);
                TextView emptyText = (TextView) this.itemView.findViewById(R.id.tv_txt_null);
                emptyText.setText("暂无评论");
            }

        }
    }

    /**
     * Row showing the article header and its HTML body in a WebView, collapsed to a fixed height
     * until the reader expands it.
     */
    public final class WebViewHolder extends RecyclerView.ViewHolder {
        public WebViewHolder(View view) {
            super(view);
        }

        public final void bindArticle(NewsDetailData.ArticleDetail article) {
            if (article != null && this.itemView != null) {
                TextView titleView = (TextView) this.itemView.findViewById(R.id.details_title);
                titleView.setText(String.valueOf(article.getArticleTitle()));
                TextView timeView = (TextView) this.itemView.findViewById(R.id.tv_time);
                // publish_time is in seconds and is multiplied by 1000L to give milliseconds, so
                // 90 becomes 90000. The L suffix makes the product a long, so values near
                // 2,000,000,000 do not overflow int. The formatted time and the author are joined
                // by a tab.
                timeView.setText(DateUtils.formatTime(article.getPublish_time() * 1000L, "MM/dd HH:mm") + "\t" + article.getArticleAuthor());
                // The body is wrapped in a full HTML page whose style stretches images to the page
                // width with automatic height and sets 15px side and top margins and an 18px font.
                // removeAnchorTags is then applied to the whole page.
                String html = HtmlUtil.removeAnchorTags("<html><meta name=\"content-type\" content=\"text/html; charset=utf-8\"><header><style type=\"text/css\"> img {width:100%;height:auto;}body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:18px;}</style></header><body>" + article.getArticleContent() + "</body></html>");
                WebView webView;
                // The HTML is loaded with a null base URL and UTF-8 encoding. The view is hidden
                // instead when the processed HTML is empty.
                if (!TextUtils.isEmpty(html)) {
                    webView = (WebView) this.itemView.findViewById(R.id.webview);
                    webView.setVisibility(View.VISIBLE);
                    ((WebView) this.itemView.findViewById(R.id.webview)).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                } else {
                    webView = (WebView) this.itemView.findViewById(R.id.webview);
                    webView.setVisibility(View.GONE);
                }

                // In the collapsed state, the WebView gets a height of 400dp in pixels and the
                // overlay is shown to take the expand tap. When already expanded, nothing here
                // runs, so the layout params left by the earlier bind or click stay in force.
                if (!NewsDetailAdapter.this.isWebExpanded()) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.height = (int) ScreenUtils.dip2px(this.itemView.getContext(), 400.0F);
                    webView = (WebView) this.itemView.findViewById(R.id.webview);
                    webView.setLayoutParams(params);
                    FrameLayout fullLayout = (FrameLayout) this.itemView.findViewById(R.id.fl_web_full);
                    fullLayout.setVisibility(View.VISIBLE);
                    ((FrameLayout) this.itemView.findViewById(R.id.fl_web_full)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The flag is set first so later binds skip the collapse; then the
                            // position is stored and reported, and the WebView is set to wrap its
                            // content. getAdapterPosition returns -1 (NO_POSITION) if the row is
                            // no longer bound, and that value is passed on unchanged.
                            NewsDetailAdapter.this.setWebExpanded(true);
                            NewsDetailAdapter.this.selectedPosition = WebViewHolder.this.getAdapterPosition();
                            OnItemActionListener listener = NewsDetailAdapter.this.itemListener;
                            if (listener != null) {
                                listener.onWebExpand(NewsDetailAdapter.this.getSelectedPosition());
                            }

                            FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            WebView expandedView = (WebView) WebViewHolder.this.itemView.findViewById(R.id.webview);
                            // The WebView grows to its full content. The overlay hides itself.
                            expandedView.setLayoutParams(fullParams);
                            view.setVisibility(View.GONE);
                        }
                    });
                }

                webView = (WebView) this.itemView.findViewById(R.id.webview);
                // A new PauseTimersWebViewClient is set on each bind, so timers are paused after
                // each page this WebView finishes.
                webView.setWebViewClient(new PauseTimersWebViewClient());
            }

        }
    }

}
