/*
 * Turns a mixed list of news `Detail` items and `AdEntity` slots into RecyclerView rows.
 * `getItemViewType` picks a row kind from the item's fields, `onCreateViewHolder` inflates a
 * layout for that kind, and `onBindViewHolder` hands the item to the matching holder by holder
 * class. News holders fill text, flags and images and forward clicks to the base adapter's item
 * listener. Ad holders record their row in `viewCache`, start hidden, start a load, and show the
 * row only from a success callback. Rendered express ad views are kept in `adViewCache` until
 * `clearAdViews` detaches and destroys them; attach and detach toggle recyclability of ad rows
 * while they are on screen.
 */
package zixun.digu.ke.main.home.feed;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

import com.db.ta.sdk.TMNaTmView;
import com.db.ta.sdk.TmListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.utils.AppUtil2;
import com.quadario.common.utils.DateUtils;
import com.quadario.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.ad.AdConfig;
import zixun.digu.ke.ad.AdUtils;
import zixun.digu.ke.ad2.AdEntity;
import zixun.digu.ke.ad2.ApiAdEntity;
import zixun.digu.ke.ad2.DownloadAdInfo;
import zixun.digu.ke.ad2.FlowType;
import zixun.digu.ke.ad2.LinkType;
import zixun.digu.ke.entity.News.Detail;
import zixun.digu.ke.base.BaseListAdapter;
import zixun.digu.ke.constant.AdConstants;
import zixun.digu.ke.utils.SystemUtil;
import zixun.digu.ke.wieght.CollapsibleViewHolder;

public final class HomeFeedAdapter extends BaseListAdapter {
    /**
     * Maps an adapter position to the item view of the ad row last bound there. Each ad holder
     * writes its row here when it starts a load, so a rebind at the same position overwrites the
     * entry. `clearAdViews` empties it.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Receives ad click targets and download info from the ad holders. It is read at click time,
     * not at bind time, so a listener set after binding still applies. When it is null, ad clicks
     * only report their tracking URLs.
     */
    private AdConfig.ConfigCallback adListener;
    /**
     * Row kinds returned by `getItemViewType`. The values are distinct, from 1 to 11, and
     * `onCreateViewHolder` compares against them to choose a layout and holder.
     */
    private final int TYPE_SINGLE_IMAGE = 1;
    private final int TYPE_TRIPLE_IMAGE = 2;
    private final int TYPE_VIDEO = 3;
    private final int TYPE_EXPRESS_AD = 4;
    private final int TYPE_BAIDU_AD = 5;
    private final int TYPE_TUIA_AD = 6;
    /**
     * An ad slot of this kind gets a `OneImageNewsHolder` over a zero-height layout. Its item is
     * an `AdEntity`, not a `Detail`, so binding skips it and the row stays empty.
     */
    private final int TYPE_ZERO_HEIGHT = 7;
    /**
     * Has no branch of its own in `onCreateViewHolder`; it falls to the final else, which builds
     * the same zero-height row as `TYPE_ZERO_HEIGHT`.
     */
    private final int TYPE_PLACEHOLDER = 8;
    private final int TYPE_API_AD = 9;
    private final int TYPE_TEXT_ONLY = 10;
    private final int TYPE_MY_AD = 11;
    /**
     * Keyed by adapter position and holding ad SDK objects. In the code shown, `ExpressAdHolder`
     * fills it when an express view renders. `clearAdViews` tears each entry down according to its
     * runtime type.
     */
    private final HashMap<Integer, Object> adViewCache = new HashMap<>();

    /**
     * Returns the live map, so callers see and can change the adapter's own entries.
     */
    public final SparseArray<View> getViewCache() {
        return this.viewCache;
    }

    public final void setListener(AdConfig.ConfigCallback listener) {
        this.adListener = listener;
    }

    public final AdConfig.ConfigCallback getAdListener() {
        return this.adListener;
    }

    /**
     * Exposes a row kind so callers can compare it with `getItemViewType` results, for example
     * when deciding which rows hold ads.
     */
    public final int getTypeExpressAd() {
        return this.TYPE_EXPRESS_AD;
    }

    public final int getTypeBaiduAd() {
        return this.TYPE_BAIDU_AD;
    }

    public final int getTypeTuiaAd() {
        return this.TYPE_TUIA_AD;
    }

    public final int getTypePlaceholder() {
        return this.TYPE_PLACEHOLDER;
    }

    public final int getTypeApiAd() {
        return this.TYPE_API_AD;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = this.getItem(position);
        int type;
        if (item instanceof Detail) {
            if (Intrinsics.areEqual(((Detail) item).getCateName(), "myad")) {
                type = TYPE_MY_AD;
            } else {
                // A null `hasVideo` counts as "not a video", the same as 0.
                Integer hasVideo = ((Detail) item).getHasVideo();
                if (hasVideo != null && hasVideo == 1) {
                    type = TYPE_VIDEO;
                } else {
                    // The literal string "null" is treated the same as an empty or missing
                    // imageUrls value.
                    if (TextUtils.isEmpty(((Detail) item).getImageUrls()) || Intrinsics.areEqual(((Detail) item).getImageUrls(), "null")) {
                        return TYPE_TEXT_ONLY;
                    }

                    try {
                        // Throws when the text is not JSON or is not an array. The catch at the
                        // end of this block turns either case into a text-only row.
                        JsonArray jsonArray = (new JsonParser()).parse(((Detail) item).getImageUrls()).getAsJsonArray();
                        // Arrays with fewer than three entries look only at the first entry. An
                        // empty array makes `get(0)` throw, and that also lands in the catch and
                        // gives `TYPE_TEXT_ONLY`.
                        if (jsonArray.size() < 3) {
                            if (TextUtils.isEmpty(jsonArray.get(0).getAsString())) {
                                return TYPE_TEXT_ONLY;
                            }

                            type = TYPE_SINGLE_IMAGE;
                        } else {
                            type = TYPE_TRIPLE_IMAGE;
                        }
                    } catch (Exception e) {
                        return TYPE_TEXT_ONLY;
                    }

                }
            }
        } else if (item instanceof AdEntity) {
            // Maps ad codes 1, 2, 3, 7 and 8 to their row kinds. Every other code, including 0 and
            // anything added later, becomes an API ad row.
            switch (((AdEntity) item).getAdType()) {
                case 1:
                    type = TYPE_EXPRESS_AD;
                    break;
                case 2:
                    type = TYPE_BAIDU_AD;
                    break;
                case 3:
                    type = TYPE_TUIA_AD;
                    break;
                case 7:
                    type = TYPE_ZERO_HEIGHT;
                    break;
                case 8:
                    type = TYPE_PLACEHOLDER;
                    break;
                default:
                    type = TYPE_API_AD;
            }
        } else {
            // Items that are neither `Detail` nor `AdEntity` keep the view type chosen by
            // `BaseListAdapter`.
            type = super.getItemViewType(position);
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs each holder creation at error level together with the parent and the requested
        // type.
        LogUtil.e("parent:>>" + parent + ", viewType:>>" + viewType);
        // The inflater comes from the parent's context. A null parent passes a null context to
        // `LayoutInflater.from`.
        LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TEXT_ONLY) {
            holder = new TextNewsHolder(inflater.inflate(R.layout.itmes_home_content_text, parent, false));
        } else if (viewType == TYPE_MY_AD || viewType == TYPE_SINGLE_IMAGE) {
            holder = new OneImageNewsHolder(inflater.inflate(R.layout.itmes_home_content_one, parent, false));
        } else if (viewType == TYPE_TRIPLE_IMAGE) {
            holder = new ThreeImageNewsHolder(inflater.inflate(R.layout.itmes_home_content_two, parent, false));
        } else if (viewType == TYPE_VIDEO) {
            holder = new VideoNewsHolder(inflater.inflate(R.layout.items_home_content_video, parent, false));
        } else if (viewType == TYPE_BAIDU_AD) {
            // The Baidu and API ad kinds inflate the same layout, so both holders look up the same
            // view ids: `native_ad_container`, `ad_single_layout`, `ad_group_layout`, `ad_logo`
            // and so on.
            holder = new BaiduAdHolder(inflater.inflate(R.layout.item_home_ad_text_with_image, parent, false));
        } else if (viewType == TYPE_EXPRESS_AD) {
            holder = new ExpressAdHolder(inflater.inflate(R.layout.item_express_ad_text, parent, false));
        } else if (viewType == TYPE_TUIA_AD) {
            holder = new TuiaAdHolder(inflater.inflate(R.layout.item_tuia_ad_view, parent, false));
        } else if (viewType == TYPE_ZERO_HEIGHT) {
            holder = new OneImageNewsHolder(inflater.inflate(R.layout.items_home_zero_height, parent, false));
        } else if (viewType == TYPE_API_AD) {
            holder = new ApiAdHolder(inflater.inflate(R.layout.item_home_ad_text_with_image, parent, false));
        } else {
            // Reached by `TYPE_PLACEHOLDER` and by any view type from the base adapter. These
            // become empty zero-height rows.
            holder = new OneImageNewsHolder(inflater.inflate(R.layout.items_home_zero_height, parent, false));
        }

        return holder;
    }

    /**
     * Dispatches on the holder's class, not on the view type. Several view types share
     * `OneImageNewsHolder`, so each news branch also checks that the item really is a `Detail`
     * before binding. Ad branches start a fresh load on every bind, so scrolling a row back into a
     * new holder requests the ad again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TextNewsHolder) {
            final Object item = this.getItem(position);
            if (item instanceof Detail) {
                ((TextNewsHolder) holder).bindTextNews((Detail) item);
                // The listener is replaced on every bind and captures this bind's item, so a
                // reused row reports its current item. It reads the base adapter's listener at
                // click time and does nothing if none is set.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BaseListAdapter.ItemSelectListener listener = HomeFeedAdapter.this.getListener();
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }

                    }
                });
            }
        } else if (holder instanceof OneImageNewsHolder) {
            final Object item = this.getItem(position);
            if (item instanceof Detail) {
                ((OneImageNewsHolder) holder).bindOneImageNews((Detail) item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BaseListAdapter.ItemSelectListener listener = HomeFeedAdapter.this.getListener();
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }

                    }
                });
            }
        } else if (holder instanceof ThreeImageNewsHolder) {
            final Object item = this.getItem(position);
            if (item instanceof Detail) {
                ((ThreeImageNewsHolder) holder).bindThreeImageNews((Detail) item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BaseListAdapter.ItemSelectListener listener = HomeFeedAdapter.this.getListener();
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }

                    }
                });
            }
        } else if (holder instanceof VideoNewsHolder) {
            final Object item = this.getItem(position);
            if (item instanceof Detail) {
                ((VideoNewsHolder) holder).bindVideoNews((Detail) item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BaseListAdapter.ItemSelectListener listener = HomeFeedAdapter.this.getListener();
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }

                    }
                });
            }
        } else if (holder instanceof ExpressAdHolder) {
            ((ExpressAdHolder) holder).loadExpressAd(position);
        } else if (holder instanceof TuiaAdHolder) {
            ((TuiaAdHolder) holder).loadTuiaAd(position);
        } else {
            // Only API ad holders need the item itself, because the ad type inside it drives the
            // request. The Baidu branch needs only the position.
            if (holder instanceof ApiAdHolder) {
                Object item = this.getItem(position);
                if (item instanceof AdEntity) {
                    ((ApiAdHolder) holder).bindApiAd(position, (AdEntity) item);
                }
            } else if (holder instanceof BaiduAdHolder) {
                ((BaiduAdHolder) holder).loadBaiduAd(position);
            }

        }
    }

    /**
     * Parses a JSON array of image URLs; falls back to splitting on quotes when the
     * text is not valid JSON. The result is padded with empty strings to at least three entries.
     */
    private ArrayList<String> parseImageUrls(String url) {
        // Every path below leaves at least three entries in the list. Callers index 0 to 2 without
        // checking the size.
        ArrayList<String> urlList = new ArrayList<>();
        List imgList;
        int missing;
        try {
            JsonArray array = (new JsonParser()).parse(url).getAsJsonArray();
            // An empty JSON array yields exactly three empty strings.
            if (array.size() == 0) {
                urlList.add("");
                urlList.add("");
                urlList.add("");
            } else {
                int size = array.size();

                for (int i = 0; i < size; ++i) {
                    if (AppUtil2.isHttpUrl(array.get(i).getAsString())) {
                        urlList.add(array.get(i).getAsString());
                    }
                }
            }

            if (urlList.size() < 3) {
                // Pads the list up to three with empty strings; for example, one kept URL needs
                // two more.
                missing = 3 - urlList.size();

                for (int i = 0; i < missing; ++i) {
                    urlList.add("");
                }
            }
        } catch (Exception e) {
            // Fallback for text that is not a JSON array: the text is split on double quotes, and
            // only the pieces that pass the http check survive. A null url has no pieces and gets
            // three empty strings.
            if (url != null) {
                imgList = StringsKt.split(url, new String[]{"\""}, false, 0);
            } else {
                imgList = null;
            }

            // Splitting a non-null string always returns at least one piece, so the else branch
            // runs only for a null url.
            if (imgList != null && !imgList.isEmpty()) {

                for (String part : (List<String>) imgList) {
                    if (AppUtil2.isHttpUrl(part)) {
                        urlList.add(part);
                    }
                }
            } else {
                urlList.add("");
                urlList.add("");
                urlList.add("");
            }

            // Same padding as the JSON path, so entries that were added before a mid-loop parse
            // failure still end up padded to three.
            if (urlList.size() < 3) {
                missing = 3 - urlList.size();

                for (int i = 0; i < missing; ++i) {
                    urlList.add("");
                }
            }
        }

        return urlList;
    }

    /**
     * Tears down every cached ad object by its type, then empties both caches. View-based ads are
     * removed from their parent before their children are removed and the view is destroyed.
     * Workers are recycled, and an exception from recycling is printed instead of stopping the
     * loop, so the remaining entries are still cleaned and both caches are still cleared.
     */
    public final void clearAdViews() {
        Map<Integer, Object> adViews = this.adViewCache;
        Collection<Object> results = new ArrayList<>(adViews.size());

        for (Map.Entry<Integer, Object> entry : adViews.entrySet()) {
            Object it = entry.getValue();
            if (it instanceof BannerView) {
                BannerView bannerView = (BannerView) it;
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null) {
                    parent.removeView((View) it);
                }

                // The view has already been taken out of its parent; its own children are cleared
                // before destroy.
                bannerView.removeAllViews();
                bannerView.destroy();
            } else if (it instanceof NativeExpressADView) {
                NativeExpressADView adView = (NativeExpressADView) it;
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView((View) it);
                }

                adView.removeAllViews();
                adView.destroy();
            } else if (it instanceof TMNaTmView) {
                TMNaTmView tmView = (TMNaTmView) it;
                ViewGroup parent = (ViewGroup) tmView.getParent();
                if (parent != null) {
                    parent.removeView((View) it);
                }

                tmView.removeAllViews();
                tmView.destroy();
            } else if (it instanceof IAdWorker) {
                // Recycling runs inside try/catch so that one failing worker does not skip the
                // rest of the loop or the clearing below.
                try {
                    ((IAdWorker) it).recycle();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            results.add(Unit.INSTANCE);
        }
        // Cleared after the loop so that iteration over the entry set is never interrupted by a
        // change to the map.
        this.adViewCache.clear();
        this.viewCache.clear();
    }

    /**
     * While an ad row is on screen it is marked non-recyclable, so RecyclerView will not hand the
     * holder, with its loaded ad, to another position. The detach override below reverses this.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ExpressAdHolder
                || holder instanceof TuiaAdHolder
                || holder instanceof ApiAdHolder
                || holder instanceof BaiduAdHolder) {
            // RecyclerView counts these calls, so each false here must be matched by the true in
            // `onViewDetachedFromWindow` or the holder stays non-recyclable.
            holder.setIsRecyclable(false);
        }

        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ExpressAdHolder
                || holder instanceof TuiaAdHolder
                || holder instanceof ApiAdHolder
                || holder instanceof BaiduAdHolder) {
            // Matches the false set on attach for the same four holder classes; the two class
            // lists must stay identical.
            holder.setIsRecyclable(true);
        }

        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Cleans views as a holder goes back to the pool, then releases the per-holder ad state. The
     * loop walks the children of the item view's parent, that is the views beside the item view
     * under the same parent. It touches only those that are themselves an `ImageView`, `TextView`
     * or `WebView`.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ViewParent parent;
        if (holder != null && holder.itemView != null) {
            parent = holder.itemView.getParent();
        } else {
            parent = null;
        }

        ViewGroup group = (ViewGroup) parent;
        // With no holder, no item view or no parent, the count is 0 and the loop below does
        // nothing.
        int childCount = group != null ? group.getChildCount() : 0;

        for (int i = 0; i < childCount; ++i) {
            View childAt;
            if (group != null) {
                childAt = group.getChildAt(i);
            } else {
                childAt = null;
            }

            if (childAt != null && childAt instanceof ImageView) {
                Context context;
                if (holder != null && holder.itemView != null) {
                    context = holder.itemView.getContext();
                } else {
                    context = null;
                }

                // Cancels or clears any image load bound to that view through the app's image
                // helper.
                GlideMassage.clear(context, childAt);
            }

            if (childAt != null && childAt instanceof TextView) {
                ((TextView) childAt).setText("");
            }

            // A `WebView` found here is paused and destroyed, so it cannot be reused afterwards.
            if (childAt != null && childAt instanceof WebView) {
                ((WebView) childAt).pauseTimers();
                ((WebView) childAt).destroy();
            }
        }

        // Dropping the ad and listener references stops a pooled holder from keeping the last
        // loaded express ad and its callbacks alive.
        if (holder instanceof ExpressAdHolder) {
            ((ExpressAdHolder) holder).setExpressAd((NativeExpressAD) null);
            ((ExpressAdHolder) holder).setExpressListener((NativeExpressAD.NativeExpressADListener) null);
        } else if (holder instanceof VideoNewsHolder) {
            // Video rows clear their thumbnail, which sits inside the row and is not reached by
            // the loop over the parent's children.
            View itemView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            Context context = itemView.getContext();
            View thumb;
            if (itemView != null) {
                thumb = itemView.findViewById(R.id.video_thumb);
            } else {
                thumb = null;
            }

            GlideMassage.clear(context, thumb);
        } else if (holder instanceof BaiduAdHolder) {
            // The Baidu holder's stored ad object, if any, gets its no-argument call before the
            // holder is reused.
            com.baidu.a.a.a_2 baiduAd = ((BaiduAdHolder) holder).getBaiduAd();
            if (baiduAd != null) {
                baiduAd.a();
            }
        }
    }

    /**
     * Binds a `Detail` whose `hasVideo` is 1 into the video layout: a flag icon, duration, source
     * line, title and thumbnail.
     */
    public final class VideoNewsHolder extends CollapsibleViewHolder {
        public VideoNewsHolder(View view) {
            super(view);
        }

        /**
         * The flag is hidden first and then shown for a top item or, only when not top, for a hot
         * item, so top wins. An isTop of null counts as 0, and a value other than 0 or 1 shows no
         * flag at all.
         */
        public final void bindVideoNews(Detail newsDetail) {
            if (this.itemView == null) {
                return;
            }

            ImageView flag = (ImageView) this.itemView.findViewById(R.id.image_video_flag);
            Intrinsics.checkExpressionValueIsNotNull(flag, "itemView.image_video_flag");
            flag.setVisibility(View.GONE);

            Integer top = newsDetail != null ? newsDetail.isTop() : null;
            int isTop = top != null ? top : 0;
            if (isTop == 1) {
                flag = (ImageView) this.itemView.findViewById(R.id.image_video_flag);
                Intrinsics.checkExpressionValueIsNotNull(flag, "itemView.image_video_flag");
                flag.setVisibility(View.VISIBLE);
                ((ImageView) this.itemView.findViewById(R.id.image_video_flag)).setImageResource(R.drawable.ic_home_top);
            }

            top = newsDetail != null ? newsDetail.isTop() : null;
            isTop = top != null ? top : 0;
            if (isTop == 0) {
                Object articleHot = newsDetail != null ? newsDetail.getArticleHot() : null;
                if (articleHot == null) {
                    articleHot = 0;
                }

                // The comparison is an equals against the boxed `Integer` 1, so only an `Integer`
                // value of 1 marks the item hot.
                if (Intrinsics.areEqual(articleHot, Integer.valueOf(1))) {
                    flag = (ImageView) this.itemView.findViewById(R.id.image_video_flag);
                    Intrinsics.checkExpressionValueIsNotNull(flag, "itemView.image_video_flag");
                    flag.setVisibility(View.VISIBLE);
                    ((ImageView) this.itemView.findViewById(R.id.image_video_flag)).setImageResource(R.drawable.ic_home_hot);
                }
            }

            // The plain title view is hidden in video rows; the text goes to `video_title` further
            // down.
            TextView title = (TextView) this.itemView.findViewById(R.id.title);
            if (title != null) {
                title.setVisibility(View.GONE);
            }

            TextView duration = (TextView) this.itemView.findViewById(R.id.video_duration);
            Intrinsics.checkExpressionValueIsNotNull(duration, "itemView.video_duration");
            duration.setVisibility(View.VISIBLE);
            duration = (TextView) this.itemView.findViewById(R.id.video_duration);
            Intrinsics.checkExpressionValueIsNotNull(duration, "itemView.video_duration");
            // A video row requires a non-null duration; a null value throws here and the rest of
            // the row is not filled.
            Integer videoDuration = newsDetail != null ? newsDetail.getVideoDuration() : null;
            if (videoDuration == null) {
                Intrinsics.throwNpe();
            }

            // The duration is in seconds and is scaled to milliseconds in long arithmetic.
            // Example: 95 seconds becomes 95000 ms before formatting.
            long durationSeconds = videoDuration.intValue();
            long millisPerSecond = 1000L;
            duration.setText(SystemUtil.formatDurationMs(Long.valueOf(durationSeconds * millisPerSecond)));
            Long publishTime = newsDetail != null ? newsDetail.getPublishTime() : null;
            // A missing publish time becomes 0 seconds and is formatted like any other value.
            // Multiplying it by 1000 gives milliseconds.
            long publishSeconds = publishTime != null ? publishTime : 0L;

            String publishText = DateUtils.LongFormatTime(publishSeconds * millisPerSecond);
            TextView source = (TextView) this.itemView.findViewById(R.id.tv_video_source);
            if (source != null) {
                // Author and formatted time are passed as the two format arguments of the string
                // resource.
                source.setText(this.itemView.getContext().getString(R.string.format_search_item_source_comment_time,
                        newsDetail != null ? newsDetail.getArticleAuthor() : null, publishText));
            }

            TextView videoTitle = (TextView) this.itemView.findViewById(R.id.video_title);
            Intrinsics.checkExpressionValueIsNotNull(videoTitle, "itemView.video_title");
            videoTitle.setText(newsDetail != null ? newsDetail.getArticleTitle() : null);
            // The whole imageUrls value is passed as the thumbnail source without parsing, unlike
            // the image rows, which use `parseImageUrls`.
            GlideMassage.loadImageView(this.itemView.getContext(), newsDetail != null ? newsDetail.getImageUrls() : null,
                    (ImageView) this.itemView.findViewById(R.id.video_thumb));
        }
    }

    /**
     * Binds a `Detail` that has no usable image into the text-only layout: title, read-state
     * colour, flag, time and source.
     */
    public final class TextNewsHolder extends CollapsibleViewHolder {
        public TextNewsHolder(View view) {
            super(view);
        }

        public final void bindTextNews(Detail newsDetail) {
            if (this.itemView == null) {
                return;
            }

            // The title colour below depends on the read state and is set on every bind, so a
            // reused row never keeps the previous item's colour.
            TextView textView = (TextView) this.itemView.findViewById(R.id.title);
            if (textView != null) {
                textView.setText(newsDetail != null ? newsDetail.getArticleTitle() : null);
            }

            // `tv_source` is written twice in this method. The later write, through
            // `String.valueOf`, wins and shows a null author as the text "null".
            textView = (TextView) this.itemView.findViewById(R.id.tv_source);
            if (textView != null) {
                textView.setText(newsDetail != null ? newsDetail.getArticleAuthor() : null);
            }

            if (newsDetail != null && newsDetail.isRead()) {
                textView = (TextView) this.itemView.findViewById(R.id.title);
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_999999));
                }
            } else {
                textView = (TextView) this.itemView.findViewById(R.id.title);
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_333));
                }
            }

            ((ImageView) this.itemView.findViewById(R.id.image_flag)).setVisibility(View.GONE);
            Integer top = newsDetail != null ? newsDetail.isTop() : null;
            int isTop = top != null ? top : 0;
            // A missing isTop counts as 0. The flag is hidden first, so a reused row does not
            // keep the previous item's icon.
            if (isTop == 1) {
                ImageView flag = (ImageView) this.itemView.findViewById(R.id.image_flag);
                Intrinsics.checkExpressionValueIsNotNull(flag, "itemView.image_flag");
                flag.setVisibility(View.VISIBLE);
                ((ImageView) this.itemView.findViewById(R.id.image_flag)).setImageResource(R.drawable.ic_home_top);
            }

            top = newsDetail != null ? newsDetail.isTop() : null;
            isTop = top != null ? top : 0;
            if (isTop == 0) {
                Object articleHot = newsDetail != null ? newsDetail.getArticleHot() : null;
                if (articleHot == null) {
                    articleHot = 0;
                }

                if (Intrinsics.areEqual(articleHot, Integer.valueOf(1))) {
                    ImageView flag = (ImageView) this.itemView.findViewById(R.id.image_flag);
                    Intrinsics.checkExpressionValueIsNotNull(flag, "itemView.image_flag");
                    flag.setVisibility(View.VISIBLE);
                    ((ImageView) this.itemView.findViewById(R.id.image_flag)).setImageResource(R.drawable.ic_home_hot);
                }
            }

            // publishTime is in seconds; because publishSeconds is a long, multiplying by the int
            // 1000 is done in long and cannot overflow int.
            TextView tv = (TextView) this.itemView.findViewById(R.id.tv_time);
            Intrinsics.checkExpressionValueIsNotNull(tv, "itemView.tv_time");
            Long publishTime = newsDetail != null ? newsDetail.getPublishTime() : null;
            long publishSeconds = publishTime != null ? publishTime : 0L;

            tv.setText(DateUtils.LongFormatTime(publishSeconds * 1000));
            tv = (TextView) this.itemView.findViewById(R.id.tv_source);
            Intrinsics.checkExpressionValueIsNotNull(tv, "itemView.tv_source");
            tv.setText(String.valueOf(newsDetail != null ? newsDetail.getArticleAuthor() : null));
            ImageView close = (ImageView) this.itemView.findViewById(R.id.image_close);
            Intrinsics.checkExpressionValueIsNotNull(close, "itemView.image_close");
            // The close button is hidden on every bind of this row type.
            close.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a `Detail` with three or more images: a title, three thumbnails from `parseImageUrls`,
     * read colour, flag, time and source.
     */
    public final class ThreeImageNewsHolder extends CollapsibleViewHolder {
        public ThreeImageNewsHolder(View view) {
            super(view);
        }

        public final void bindThreeImageNews(Detail newsDetail) {
            if (this.itemView == null) {
                return;
            }

            TextView textView = (TextView) this.itemView.findViewById(R.id.title);
            if (textView != null) {
                textView.setText(newsDetail != null ? newsDetail.getArticleTitle() : null);
            }

            ArrayList<String> urls = HomeFeedAdapter.this.parseImageUrls(newsDetail != null ? newsDetail.getImageUrls() : null);
            if (!urls.isEmpty()) {
                GlideMassage.loadImageViewLoading(this.itemView.getContext(), urls.get(0),
                        (ImageView) this.itemView.findViewById(R.id.image_c_1), R.drawable.ic_banner_image_null);
                GlideMassage.loadImageViewLoading(this.itemView.getContext(), urls.get(1),
                        (ImageView) this.itemView.findViewById(R.id.image_c_2), R.drawable.ic_banner_image_null);
                GlideMassage.loadImageViewLoading(this.itemView.getContext(), urls.get(2),
                        (ImageView) this.itemView.findViewById(R.id.image_c_3), R.drawable.ic_banner_image_null);
            }

            // Read items get the lighter grey title colour, and unread items the darker one. Both
            // branches set a colour so that a reused row is reset.
            if (newsDetail != null && newsDetail.isRead()) {
                textView = (TextView) this.itemView.findViewById(R.id.title);
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_999999));
                }
            } else {
                textView = (TextView) this.itemView.findViewById(R.id.title);
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_333));
                }
            }

            textView = (TextView) this.itemView.findViewById(R.id.tv_source);
            if (textView != null) {
                textView.setText(newsDetail != null ? newsDetail.getArticleAuthor() : null);
            }

            // The flag logic matches the other news holders: hidden first, then top, then hot only
            // when not top.
            ImageView flag = (ImageView) this.itemView.findViewById(R.id.image_flag);
            Intrinsics.checkExpressionValueIsNotNull(flag, "itemView.image_flag");
            flag.setVisibility(View.GONE);
            Integer top = newsDetail != null ? newsDetail.isTop() : null;
            int isTop = top != null ? top : 0;
            if (isTop == 1) {
                flag = (ImageView) this.itemView.findViewById(R.id.image_flag);
                Intrinsics.checkExpressionValueIsNotNull(flag, "itemView.image_flag");
                flag.setVisibility(View.VISIBLE);
                ((ImageView) this.itemView.findViewById(R.id.image_flag)).setImageResource(R.drawable.ic_home_top);
            }

            top = newsDetail != null ? newsDetail.isTop() : null;
            isTop = top != null ? top : 0;
            if (isTop == 0) {
                Object articleHot = newsDetail != null ? newsDetail.getArticleHot() : null;
                if (articleHot == null) {
                    articleHot = 0;
                }

                if (Intrinsics.areEqual(articleHot, Integer.valueOf(1))) {
                    flag = (ImageView) this.itemView.findViewById(R.id.image_flag);
                    Intrinsics.checkExpressionValueIsNotNull(flag, "itemView.image_flag");
                    flag.setVisibility(View.VISIBLE);
                    ((ImageView) this.itemView.findViewById(R.id.image_flag)).setImageResource(R.drawable.ic_home_hot);
                }
            }

            TextView tv = (TextView) this.itemView.findViewById(R.id.tv_time);
            Intrinsics.checkExpressionValueIsNotNull(tv, "itemView.tv_time");
            Long publishTime = newsDetail != null ? newsDetail.getPublishTime() : null;
            long publishSeconds = publishTime != null ? publishTime : 0L;

            // Seconds to milliseconds; a missing time becomes 0 before formatting.
            tv.setText(DateUtils.LongFormatTime(publishSeconds * 1000));
            tv = (TextView) this.itemView.findViewById(R.id.tv_source);
            Intrinsics.checkExpressionValueIsNotNull(tv, "itemView.tv_source");
            // Overwrites the source text set earlier with the `String.valueOf` form of the author.
            tv.setText(String.valueOf(newsDetail != null ? newsDetail.getArticleAuthor() : null));
            ImageView close = (ImageView) this.itemView.findViewById(R.id.image_close);
            Intrinsics.checkExpressionValueIsNotNull(close, "itemView.image_close");
            close.setVisibility(View.GONE);
        }
    }

    /**
     * Binds single-image news, "myad" rows, and the zero-height and placeholder rows. For those
     * last two, `onBindViewHolder` never calls this method because their items are not `Detail`.
     */
    public final class OneImageNewsHolder extends CollapsibleViewHolder {
        public OneImageNewsHolder(View view) {
            super(view);
        }

        public final void bindOneImageNews(Detail newsDetail) {
            if (this.itemView == null) {
                return;
            }

            TextView textView = (TextView) this.itemView.findViewById(R.id.title);
            if (textView != null) {
                textView.setText(newsDetail != null ? newsDetail.getArticleTitle() : null);
            }

            // Only the first entry of the at-least-three list is used. It is an empty string when
            // no http URL was found, and the view then gets the fallback drawable.
            ArrayList<String> urls = HomeFeedAdapter.this.parseImageUrls(newsDetail != null ? newsDetail.getImageUrls() : null);
            if (!urls.isEmpty()) {
                GlideMassage.loadImageViewLoading(this.itemView.getContext(), urls.get(0),
                        (ImageView) this.itemView.findViewById(R.id.image_c), R.drawable.ic_banner_image_null);
            }

            if (newsDetail != null && newsDetail.isRead()) {
                textView = (TextView) this.itemView.findViewById(R.id.title);
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_999999));
                }
            } else {
                textView = (TextView) this.itemView.findViewById(R.id.title);
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_333));
                }
            }

            textView = (TextView) this.itemView.findViewById(R.id.tv_source);
            if (textView != null) {
                textView.setText(newsDetail != null ? newsDetail.getArticleAuthor() : null);
            }

            ((ImageView) this.itemView.findViewById(R.id.image_flag)).setVisibility(View.GONE);
            Integer top = newsDetail != null ? newsDetail.isTop() : null;
            int isTop = top != null ? top : 0;
            if (isTop == 1) {
                ImageView flag = (ImageView) this.itemView.findViewById(R.id.image_flag);
                Intrinsics.checkExpressionValueIsNotNull(flag, "itemView.image_flag");
                flag.setVisibility(View.VISIBLE);
                ((ImageView) this.itemView.findViewById(R.id.image_flag)).setImageResource(R.drawable.ic_home_top);
            }

            top = newsDetail != null ? newsDetail.isTop() : null;
            isTop = top != null ? top : 0;
            if (isTop == 0) {
                Object articleHot = newsDetail != null ? newsDetail.getArticleHot() : null;
                if (articleHot == null) {
                    articleHot = 0;
                }

                if (Intrinsics.areEqual(articleHot, Integer.valueOf(1))) {
                    ImageView flag = (ImageView) this.itemView.findViewById(R.id.image_flag);
                    Intrinsics.checkExpressionValueIsNotNull(flag, "itemView.image_flag");
                    flag.setVisibility(View.VISIBLE);
                    ((ImageView) this.itemView.findViewById(R.id.image_flag)).setImageResource(R.drawable.ic_home_hot);
                }
            }

            // Rows whose cateName is "myad" hide the time, and all others show it. The time text
            // is still written below in both cases.
            textView = (TextView) this.itemView.findViewById(R.id.tv_time);
            if (textView != null) {
                String cateName;
                if (newsDetail != null) {
                    cateName = newsDetail.getCateName();
                } else {
                    cateName = null;
                }

                textView.setVisibility(Intrinsics.areEqual(cateName, "myad") ? View.GONE : View.VISIBLE);
            }

            TextView tv = (TextView) this.itemView.findViewById(R.id.tv_time);
            Intrinsics.checkExpressionValueIsNotNull(tv, "itemView.tv_time");
            Long publishTime = newsDetail != null ? newsDetail.getPublishTime() : null;
            long publishSeconds = publishTime != null ? publishTime : 0L;

            // Seconds to milliseconds in long arithmetic; a null publishTime is formatted as 0.
            tv.setText(DateUtils.LongFormatTime(publishSeconds * 1000));
            tv = (TextView) this.itemView.findViewById(R.id.tv_source);
            Intrinsics.checkExpressionValueIsNotNull(tv, "itemView.tv_source");
            tv.setText(String.valueOf(newsDetail != null ? newsDetail.getArticleAuthor() : null));
            ImageView close = (ImageView) this.itemView.findViewById(R.id.image_close);
            Intrinsics.checkExpressionValueIsNotNull(close, "itemView.image_close");
            close.setVisibility(View.GONE);
        }
    }

    /**
     * Loads an ad through `AdUtils` for an `AdEntity` slot and fills the shared ad layout in
     * single or group form. It records touch coordinates so that click and impression URLs can
     * have their macros filled.
     */
    public final class ApiAdHolder extends CollapsibleViewHolder {
        /**
         * -999 marks "no touch recorded yet". These values go into the macro filling until a real
         * down or up event replaces them. A reused holder keeps the last coordinates it recorded.
         */
        private int downX = -999;
        private int downY = -999;
        private int upX = -999;
        private int upY = -999;
        private ImageView rewardMark;

        public ApiAdHolder(View itemView) {
            super(itemView);
            // The reward mark is looked up once here; the load callbacks only ever make it
            // visible.
            this.rewardMark = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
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

        public final ImageView getRewardMark() {
            return this.rewardMark;
        }

        /**
         * Caches the row, hides it, records the request time and starts the ad task with the
         * slot's adType and the configured type list. A null type list is replaced by an empty
         * one. The row is shown again only from `onComplete` or `onResult`, and both later tag
         * their callbacks with requestTime.
         */
        public final void bindApiAd(final int position, final AdEntity item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            if (this.itemView == null) {
                return;
            }

            // The entry is keyed by adapter position, so a later bind at the same position
            // replaces it.
            HomeFeedAdapter.this.getViewCache().put(position, this.itemView);
            this.hide();
            // Captured once per bind and reused in every click tag from this load. Example: type 3
            // and requestTime 12345 produce the tag "3_12345".
            final long requestTime = System.currentTimeMillis();
            Context context = this.itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
            ArrayList<Integer> adTypeList = AdConfig.getAdTypeList();
            AdUtils.startAdTask(context, AdUtils.ViewType.INDEX, item.getAdType(), adTypeList == null ? new ArrayList<Integer>() : adTypeList, new AdUtils.LoadCallback() {
                @Override
                public void onComplete() {
                    ApiAdHolder.this.showWrapContent();
                    if (AdConfig.initialized) {
                        ImageView mark = ApiAdHolder.this.getRewardMark();
                        if (mark != null) {
                            mark.setVisibility(View.VISIBLE);
                        }
                    }

                    FrameLayout container = (FrameLayout) ApiAdHolder.this.itemView.findViewById(R.id.native_ad_container);
                    Intrinsics.checkExpressionValueIsNotNull(container, "itemView.native_ad_container");
                    container.setVisibility(View.VISIBLE);
                    ConstraintLayout singleLayout = (ConstraintLayout) ApiAdHolder.this.itemView.findViewById(R.id.ad_single_layout);
                    Intrinsics.checkExpressionValueIsNotNull(singleLayout, "itemView.ad_single_layout");
                    singleLayout.setVisibility(View.VISIBLE);
                    LinearLayout groupLayout = (LinearLayout) ApiAdHolder.this.itemView.findViewById(R.id.ad_group_layout);
                    Intrinsics.checkExpressionValueIsNotNull(groupLayout, "itemView.ad_group_layout");
                    groupLayout.setVisibility(View.GONE);
                    ImageView logo = (ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_logo);
                    Intrinsics.checkExpressionValueIsNotNull(logo, "itemView.ad_logo");
                    logo.setVisibility(View.VISIBLE);
                    TextView title = (TextView) ApiAdHolder.this.itemView.findViewById(R.id.ad_title);
                    Intrinsics.checkExpressionValueIsNotNull(title, "itemView.ad_title");
                    title.setText("美女在家竟花1元钱拼了99双袜子，太惊人了！");
                    TextView desc = (TextView) ApiAdHolder.this.itemView.findViewById(R.id.ad_desc);
                    Intrinsics.checkExpressionValueIsNotNull(desc, "itemView.ad_desc");
                    desc.setText("");
                    ((ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_image)).setImageResource(R.drawable.home_default_banner);
                    ApiAdHolder.this.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            AdConfig.ConfigCallback callback = HomeFeedAdapter.this.getAdListener();
                            if (callback != null) {
                                callback.onConfigResult(AdConfig.configUrl, "5_" + requestTime);
                            }

                        }
                    });
                }

                @Override
                public void onResult(final ApiAdEntity apiAdEntity, final boolean replaceMacros, final int type) {
                    Intrinsics.checkParameterIsNotNull(apiAdEntity, "apiAdEntity");
                    LogUtil.e("ApiAd load success >>> type : " + type);
                    ApiAdHolder.this.showWrapContent();
                    if (AdConfig.initialized) {
                        ImageView mark = ApiAdHolder.this.getRewardMark();
                        if (mark != null) {
                            mark.setVisibility(View.VISIBLE);
                        }
                    }

                    // Clears any logo left from an earlier load before this result decides which
                    // logo view to fill.
                    GlideMassage.clear(ApiAdHolder.this.itemView.getContext(), (ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_logo));
                    // `FLOW` results use the single layout with one image; every other ad type
                    // uses the group layout with three images.
                    if (apiAdEntity.getAdType() == FlowType.FLOW) {
                        FrameLayout container = (FrameLayout) ApiAdHolder.this.itemView.findViewById(R.id.native_ad_container);
                        Intrinsics.checkExpressionValueIsNotNull(container, "itemView.native_ad_container");
                        container.setVisibility(View.VISIBLE);
                        ConstraintLayout singleLayout = (ConstraintLayout) ApiAdHolder.this.itemView.findViewById(R.id.ad_single_layout);
                        Intrinsics.checkExpressionValueIsNotNull(singleLayout, "itemView.ad_single_layout");
                        singleLayout.setVisibility(View.VISIBLE);
                        LinearLayout groupLayout = (LinearLayout) ApiAdHolder.this.itemView.findViewById(R.id.ad_group_layout);
                        Intrinsics.checkExpressionValueIsNotNull(groupLayout, "itemView.ad_group_layout");
                        groupLayout.setVisibility(View.GONE);
                        ImageView logo = (ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_logo);
                        Intrinsics.checkExpressionValueIsNotNull(logo, "itemView.ad_logo");
                        logo.setVisibility(View.VISIBLE);
                        TextView title = (TextView) ApiAdHolder.this.itemView.findViewById(R.id.ad_title);
                        Intrinsics.checkExpressionValueIsNotNull(title, "itemView.ad_title");
                        String adTitle = apiAdEntity.getAdTitle();
                        title.setText(adTitle != null ? adTitle : "");
                        TextView desc = (TextView) ApiAdHolder.this.itemView.findViewById(R.id.ad_desc);
                        Intrinsics.checkExpressionValueIsNotNull(desc, "itemView.ad_desc");
                        String adDesc = apiAdEntity.getAdDesc();
                        desc.setText(adDesc != null ? adDesc : "");
                    } else {
                        FrameLayout container = (FrameLayout) ApiAdHolder.this.itemView.findViewById(R.id.native_ad_container);
                        Intrinsics.checkExpressionValueIsNotNull(container, "itemView.native_ad_container");
                        container.setVisibility(View.VISIBLE);
                        ConstraintLayout singleLayout = (ConstraintLayout) ApiAdHolder.this.itemView.findViewById(R.id.ad_single_layout);
                        Intrinsics.checkExpressionValueIsNotNull(singleLayout, "itemView.ad_single_layout");
                        singleLayout.setVisibility(View.GONE);
                        LinearLayout groupLayout = (LinearLayout) ApiAdHolder.this.itemView.findViewById(R.id.ad_group_layout);
                        Intrinsics.checkExpressionValueIsNotNull(groupLayout, "itemView.ad_group_layout");
                        groupLayout.setVisibility(View.VISIBLE);
                        ImageView groupLogo = (ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_group_logo);
                        Intrinsics.checkExpressionValueIsNotNull(groupLogo, "itemView.ad_group_logo");
                        groupLogo.setVisibility(View.VISIBLE);
                        TextView groupTitle = (TextView) ApiAdHolder.this.itemView.findViewById(R.id.ad_group_title);
                        Intrinsics.checkExpressionValueIsNotNull(groupTitle, "itemView.ad_group_title");
                        String adTitle = apiAdEntity.getAdTitle();
                        groupTitle.setText(adTitle != null ? adTitle : "");
                        TextView groupDesc = (TextView) ApiAdHolder.this.itemView.findViewById(R.id.ad_group_desc);
                        Intrinsics.checkExpressionValueIsNotNull(groupDesc, "itemView.ad_group_desc");
                        String adDesc = apiAdEntity.getAdDesc();
                        groupDesc.setText(adDesc != null ? adDesc : "");
                    }

                    // An empty logo URL leaves the logo view as cleared above. The logo goes into
                    // the layout chosen for this ad type.
                    if (!TextUtils.isEmpty(apiAdEntity.getAdLogo())) {
                        if (apiAdEntity.getAdType() == FlowType.FLOW) {
                            GlideMassage.loadImageView(ApiAdHolder.this.itemView.getContext(), apiAdEntity.getAdLogo(), (ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_logo));
                        } else {
                            GlideMassage.loadImageView(ApiAdHolder.this.itemView.getContext(), apiAdEntity.getAdLogo(), (ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_group_logo));
                        }
                    }

                    if (apiAdEntity.getAdType() == FlowType.FLOW) {
                        if (apiAdEntity.getAdImages() != null) {
                            List<String> adImages = apiAdEntity.getAdImages();
                            if (adImages == null) {
                                Intrinsics.throwNpe();
                            }

                            // In the single layout only the first image URL is shown; further URLs
                            // are ignored.
                            if (!adImages.isEmpty()) {
                                List<String> images = apiAdEntity.getAdImages();
                                if (images == null) {
                                    Intrinsics.throwNpe();
                                }

                                GlideMassage.loadImageView(ApiAdHolder.this.itemView.getContext(), images.get(0), (ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_image));
                            }
                        }
                    } else {
                        List<String> urls = apiAdEntity.getAdImages();
                        if (urls == null) {
                            urls = new ArrayList<>();
                        }

                        ArrayList<ImageView> imageViews = new ArrayList<>();
                        imageViews.add((ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_group_image_1));
                        imageViews.add((ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_group_image_2));
                        imageViews.add((ImageView) ApiAdHolder.this.itemView.findViewById(R.id.ad_group_image_3));

                        // Each of the three group views is filled. Missing URLs make `get` throw,
                        // the throw is swallowed, and an empty string is loaded instead. Example:
                        // one URL fills view 1, and views 2 and 3 load "".
                        for (int i = 0; i < 3; ++i) {
                            String imageUrl = "";
                            try {
                                imageUrl = urls.get(i);
                            } catch (Exception ignored) {
                            }

                            GlideMassage.loadImageView(ApiAdHolder.this.itemView.getContext(), imageUrl, imageViews.get(i));
                        }
                    }

                    // Remember touch coordinates; they fill the click-URL macros.
                    ApiAdHolder.this.itemView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public final boolean onTouch(View view, MotionEvent event) {
                            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions leave the
                            // stored coordinates unchanged.
                            Integer action = event != null ? event.getAction() : null;
                            if (action == null || action != 0) {
                                if (action != null && action == 1) {
                                    ApiAdHolder.this.setUpX((int) event.getX());
                                    ApiAdHolder.this.setUpY((int) event.getY());
                                }
                            } else {
                                ApiAdHolder.this.setDownX((int) event.getX());
                                ApiAdHolder.this.setDownY((int) event.getY());
                            }

                            // Returning false lets the event continue, so the click listener still
                            // fires after the coordinates are stored.
                            return false;
                        }
                    });
                    ApiAdHolder.this.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Download ads build a `DownloadAdInfo` from the click URL and the
                            // five tracking lists and send it through `onAdStatus`; other ads with
                            // a click URL go through `onConfigResult`. In both cases the click
                            // tracking URLs are reported afterwards.
                            if (apiAdEntity.getAdDoType() == LinkType.DOWNLOAD) {
                                String adClickUrl = apiAdEntity.getAdClickUrl();
                                List<String> downloadStartUrls = apiAdEntity.getAdDownloadStartTrackUrls();
                                // Each missing tracking list becomes an empty list, so
                                // `DownloadAdInfo` never receives a null list from here.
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
                                // Macros are filled only when the result asked for it and there is
                                // a URL to rewrite. The coordinates come from the gesture recorded
                                // by the touch listener.
                                if (replaceMacros && !TextUtils.isEmpty(adClickUrl)) {
                                    adClickUrl = AdUtils.fillUrlMacros(type, adClickUrl, ApiAdHolder.this.getDownX(), ApiAdHolder.this.getDownY(), ApiAdHolder.this.getUpX(), ApiAdHolder.this.getUpY(), ApiAdHolder.this.itemView.getWidth(), ApiAdHolder.this.itemView.getHeight());
                                }

                                DownloadAdInfo downloadAdInfo = new DownloadAdInfo(null, adClickUrl, downloadStartUrls, downloadSuccessUrls, installStartUrls, installSuccessUrls, activeUrls, 1, null);
                                AdConfig.ConfigCallback callback = HomeFeedAdapter.this.getAdListener();
                                if (callback != null) {
                                    callback.onAdStatus(downloadAdInfo, type);
                                }

                            } else if (!TextUtils.isEmpty(apiAdEntity.getAdClickUrl())) {
                                String adClickUrl = apiAdEntity.getAdClickUrl();
                                if (replaceMacros) {
                                    adClickUrl = AdUtils.fillUrlMacros(type, apiAdEntity.getAdClickUrl(), ApiAdHolder.this.getDownX(), ApiAdHolder.this.getDownY(), ApiAdHolder.this.getUpX(), ApiAdHolder.this.getUpY(), ApiAdHolder.this.itemView.getWidth(), ApiAdHolder.this.itemView.getHeight());
                                }

                                AdConfig.ConfigCallback callback = HomeFeedAdapter.this.getAdListener();
                                if (callback != null) {
                                    if (adClickUrl == null) {
                                        Intrinsics.throwNpe();
                                    }

                                    callback.onConfigResult(adClickUrl, type + "_" + requestTime);
                                }
                            }

                            ArrayList<String> clickUrls = new ArrayList<>();
                            // Click tracking URLs are reported on every click, with or without
                            // macro filling. A null list becomes an empty one before being added.
                            if (replaceMacros) {
                                List<String> filled = AdUtils.fillUrlListMacros(type, apiAdEntity.getAdClickTrackUrls(), ApiAdHolder.this.getDownX(), ApiAdHolder.this.getDownY(), ApiAdHolder.this.getUpX(), ApiAdHolder.this.getUpY(), ApiAdHolder.this.itemView.getWidth(), ApiAdHolder.this.itemView.getHeight());
                                clickUrls.addAll(filled == null ? new ArrayList<String>() : filled);
                            } else {
                                List<String> adClickTrackUrls = apiAdEntity.getAdClickTrackUrls();
                                clickUrls.addAll(adClickTrackUrls == null ? new ArrayList<String>() : adClickTrackUrls);
                            }

                            AdUtils.reportUrls(clickUrls);
                        }
                    });
                    // Impressions are reported as soon as the result is shown, before any touch,
                    // so filled macros use whatever coordinates the holder holds at that moment:
                    // -999 on a new holder.
                    ArrayList<String> impressionUrls = new ArrayList<>();
                    if (replaceMacros) {
                        List<String> filled = AdUtils.fillUrlListMacros(type, apiAdEntity.getAdImpressionTrackUrls(), ApiAdHolder.this.getDownX(), ApiAdHolder.this.getDownY(), ApiAdHolder.this.getUpX(), ApiAdHolder.this.getUpY(), ApiAdHolder.this.itemView.getWidth(), ApiAdHolder.this.itemView.getHeight());
                        impressionUrls.addAll(filled == null ? new ArrayList<String>() : filled);
                    } else {
                        List<String> adImpressionTrackUrls = apiAdEntity.getAdImpressionTrackUrls();
                        impressionUrls.addAll(adImpressionTrackUrls == null ? new ArrayList<String>() : adImpressionTrackUrls);
                    }

                    AdUtils.reportUrls(impressionUrls);
                }
            });
        }
    }

    /**
     * Requests one ad from the Baidu SDK objects and fills the shared ad layout in its single
     * form. The row stays hidden unless the first returned element exists and its call taking the
     * context returns true.
     */
    public final class BaiduAdHolder extends CollapsibleViewHolder {
        /**
         * Held so that `onViewRecycled` can make its no-argument call on it when the holder is
         * pooled.
         */
        private com.baidu.a.a.a_2 baiduAd;
        private ImageView rewardMark;

        public BaiduAdHolder(View itemView) {
            super(itemView);
            this.rewardMark = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
        }

        public final com.baidu.a.a.a_2 getBaiduAd() {
            return this.baiduAd;
        }

        public final ImageView getRewardMark() {
            return this.rewardMark;
        }

        /**
         * Caches and hides the row, creates the request object with its place id and callback,
         * then builds the request parameters and starts the request. The callback must be passed
         * in before the request starts so that results reach this holder.
         */
        public final void loadBaiduAd(final int position) {
            if (this.itemView == null) {
                return;
            }

            HomeFeedAdapter.this.getViewCache().put(position, this.itemView);
            this.hide();
            this.baiduAd = new com.baidu.a.a.a_2(this.itemView.getContext(), "YOUR_BAIDU_AD_PLACE_ID", new com.baidu.a.a.a_2.a_3() {
                @Override
                public void a(List<com.baidu.a.a.e> list) {
                    // Only the first element of the returned list is used; a null list leaves
                    // adItem null and the row hidden.
                    final com.baidu.a.a.e adItem = list != null ? list.get(0) : null;
                    if (adItem != null && adItem.a(BaiduAdHolder.this.itemView.getContext())) {
                        // Showing happens only on this branch; both the failed check and the error
                        // callback below call `hide()` again.
                        BaiduAdHolder.this.showWrapContent();
                        if (AdConfig.initialized) {
                            ImageView mark = BaiduAdHolder.this.getRewardMark();
                            if (mark != null) {
                                mark.setVisibility(View.VISIBLE);
                            }
                        }

                        FrameLayout container = (FrameLayout) BaiduAdHolder.this.itemView.findViewById(R.id.native_ad_container);
                        Intrinsics.checkExpressionValueIsNotNull(container, "itemView.native_ad_container");
                        container.setVisibility(View.VISIBLE);
                        ConstraintLayout singleLayout = (ConstraintLayout) BaiduAdHolder.this.itemView.findViewById(R.id.ad_single_layout);
                        Intrinsics.checkExpressionValueIsNotNull(singleLayout, "itemView.ad_single_layout");
                        singleLayout.setVisibility(View.VISIBLE);
                        LinearLayout groupLayout = (LinearLayout) BaiduAdHolder.this.itemView.findViewById(R.id.ad_group_layout);
                        Intrinsics.checkExpressionValueIsNotNull(groupLayout, "itemView.ad_group_layout");
                        groupLayout.setVisibility(View.GONE);
                        ImageView logo = (ImageView) BaiduAdHolder.this.itemView.findViewById(R.id.ad_logo);
                        Intrinsics.checkExpressionValueIsNotNull(logo, "itemView.ad_logo");
                        logo.setVisibility(View.VISIBLE);
                        TextView title = (TextView) BaiduAdHolder.this.itemView.findViewById(R.id.ad_title);
                        Intrinsics.checkExpressionValueIsNotNull(title, "itemView.ad_title");
                        String adTitle = adItem.a();
                        title.setText(adTitle != null ? adTitle : "");
                        TextView desc = (TextView) BaiduAdHolder.this.itemView.findViewById(R.id.ad_desc);
                        Intrinsics.checkExpressionValueIsNotNull(desc, "itemView.ad_desc");
                        String adDesc = adItem.b();
                        desc.setText(adDesc != null ? adDesc : "");
                        GlideMassage.loadImageView(BaiduAdHolder.this.itemView.getContext(), adItem.e(), (ImageView) BaiduAdHolder.this.itemView.findViewById(R.id.ad_logo));
                        // The main image comes from the `d()` value, or from `c()` when `d()` is
                        // empty.
                        GlideMassage.loadImageView(BaiduAdHolder.this.itemView.getContext(),
                                TextUtils.isEmpty(adItem.d()) ? adItem.c() : adItem.d(),
                                (ImageView) BaiduAdHolder.this.itemView.findViewById(R.id.ad_image));
                        // The row is passed to the element before the click listener is attached;
                        // the listener then passes the clicked view back to the same element.
                        adItem.a(BaiduAdHolder.this.itemView);
                        BaiduAdHolder.this.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                adItem.b(view);
                            }
                        });
                    } else {
                        BaiduAdHolder.this.hide();
                    }
                }

                @Override
                public void a(com.baidu.a.a.d error) {
                    // Any error keeps the row collapsed.
                    BaiduAdHolder.this.hide();
                }
            });
            com.baidu.a.a.f requestParams = new com.baidu.a.a.f.a_2().a(1).a();
            com.baidu.a.a.a_2 ad = this.baiduAd;
            if (ad != null) {
                ad.a(requestParams);
            }
        }
    }

    /**
     * Loads one native express ad, renders it, and puts the rendered view into
     * `express_ad_container`. The rendered view is also stored in `adViewCache` under this row's
     * position so that `clearAdViews` can destroy it later.
     */
    public final class ExpressAdHolder extends CollapsibleViewHolder {
        private NativeExpressAD expressAd;
        /**
         * Kept as a field so that `onViewRecycled` can clear it together with the ad object.
         */
        private NativeExpressAD.NativeExpressADListener expressListener;
        private ImageView rewardMark;

        public ExpressAdHolder(View itemView) {
            super(itemView);
            this.rewardMark = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
        }

        public final void setExpressAd(NativeExpressAD expressAd) {
            this.expressAd = expressAd;
        }

        public final void setExpressListener(NativeExpressAD.NativeExpressADListener expressListener) {
            this.expressListener = expressListener;
        }

        public final ImageView getRewardMark() {
            return this.rewardMark;
        }

        /**
         * Returns false only when there is no item view; otherwise it caches and hides the row,
         * builds the listener, collapses `ad_container` and starts a load, returning true. The row
         * becomes visible only in `onRenderSuccess`.
         */
        public final boolean loadExpressAd(final int position) {
            if (this.itemView == null) {
                return false;
            }
            HomeFeedAdapter.this.getViewCache().put(position, this.itemView);
            this.hide();
            this.expressListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // A null list returns without rendering, leaving the row hidden. Otherwise
                    // only the first returned view is rendered.
                    if (list == null) {
                        return;
                    }
                    list.get(0).render();
                }

                @Override
                public void onADClosed(NativeExpressADView expressADView) {
                    // Closing the ad collapses the row again; the cached view stays in
                    // `adViewCache`.
                    ExpressAdHolder.this.hide();
                }

                @Override
                public void onRenderSuccess(NativeExpressADView expressADView) {
                    // Shows the row, makes the reward mark visible when `AdConfig.initialized` is
                    // set, and swaps the rendered view in as the only child of the container.
                    ExpressAdHolder.this.showWrapContent();
                    if (AdConfig.initialized) {
                        ImageView mark = ExpressAdHolder.this.getRewardMark();
                        if (mark != null) {
                            mark.setVisibility(View.VISIBLE);
                        }
                    }

                    ((FrameLayout) ExpressAdHolder.this.itemView.findViewById(R.id.express_ad_container)).removeAllViews();
                    ((FrameLayout) ExpressAdHolder.this.itemView.findViewById(R.id.express_ad_container)).addView((View) expressADView);
                    // The cache entry for this position is replaced, and the earlier view is
                    // destroyed.
                    Object previous = HomeFeedAdapter.this.adViewCache.put(position, expressADView);
                    // The identity check keeps a re-render of the same view from destroying the
                    // view that was just added.
                    if (previous instanceof NativeExpressADView && previous != expressADView) {
                        ViewGroup previousParent = (ViewGroup) ((NativeExpressADView) previous).getParent();
                        if (previousParent != null) {
                            previousParent.removeView((View) previous);
                        }
                        ((NativeExpressADView) previous).destroy();
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView expressADView) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView expressADView) {
                }

                @Override
                public void onADExposure(NativeExpressADView expressADView) {
                }

                @Override
                public void onADLeftApplication(NativeExpressADView expressADView) {
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView expressADView) {
                }

                // No-fill and render failure do nothing, so the row stays in the hidden state set
                // before loading.
                @Override
                public void onNoAD(AdError error) {
                }

                @Override
                public void onRenderFail(NativeExpressADView expressADView) {
                }
            };
            FrameLayout adContainer = (FrameLayout) this.itemView.findViewById(R.id.ad_container);
            Intrinsics.checkExpressionValueIsNotNull(adContainer, "itemView.ad_container");
            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
            // `ad_container`'s height is set to 0 before each load; the rendered view goes into
            // `express_ad_container` instead.
            layoutParams.height = 0;
            FrameLayout container = (FrameLayout) this.itemView.findViewById(R.id.ad_container);
            Intrinsics.checkExpressionValueIsNotNull(container, "itemView.ad_container");
            container.setLayoutParams(layoutParams);
            this.expressAd = new NativeExpressAD(this.itemView.getContext(), new ADSize(-1, -2), AdConstants.Gdt.APP_ID, AdConstants.Gdt.NATIVE_EXPRESS_POS_ID, this.expressListener);
            NativeExpressAD ad = this.expressAd;
            if (ad == null) {
                Intrinsics.throwNpe();
            }

            // Asks the SDK for one ad; results arrive in the listener built above.
            ad.loadAD(1);
            return true;
        }
    }

    /**
     * Loads an ad into the `TMNaTmView` inside the row and shows the row when an ad is received.
     */
    public final class TuiaAdHolder extends CollapsibleViewHolder {
        private ImageView rewardMark;

        public TuiaAdHolder(View itemView) {
            super(itemView);
            this.rewardMark = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
        }

        public final ImageView getRewardMark() {
            return this.rewardMark;
        }

        /**
         * Caches and hides the row, then attaches the listener before calling `loadAd`, so
         * callbacks from this load reach it. Receiving an ad shows the row, and the close click
         * hides it.
         */
        public final void loadTuiaAd(int position) {
            if (this.itemView == null) {
                return;
            }

            HomeFeedAdapter.this.getViewCache().put(position, this.itemView);
            this.hide();
            ((TMNaTmView) this.itemView.findViewById(R.id.TMNaView)).setAdListener(new TmListener() {
                @Override
                public void onCloseClick() {
                    TuiaAdHolder.this.hide();
                }

                @Override
                public void onReceiveAd() {
                    TuiaAdHolder.this.showWrapContent();
                    if (AdConfig.initialized) {
                        ImageView mark = TuiaAdHolder.this.getRewardMark();
                        if (mark != null) {
                            mark.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onAdExposure() {
                }

                // Failure callbacks do nothing, so a failed load leaves the row hidden.
                @Override
                public void onFailedToReceiveAd() {
                }

                @Override
                public void onLoadFailed() {
                }
            });
            ((TMNaTmView) this.itemView.findViewById(R.id.TMNaView)).loadAd(Integer.parseInt("000000"));
        }
    }
}
