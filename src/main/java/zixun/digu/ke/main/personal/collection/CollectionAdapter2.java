/*
 * Drives a RecyclerView list of saved videos mixed with native express ads. getItemViewType turns
 * each entry into a video type or an ad type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder either parses the entry's JSON content into a VideoInfo and fills a video row,
 * or starts an ad request for that position. Ad holders write into two position-keyed maps owned
 * by the adapter, viewCache and adViews, which releaseAds empties after destroying each rendered
 * ad. Recycling clears image loads and text so a reused row shows no old content.
 */
package zixun.digu.ke.main.personal.collection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import zixun.digu.ke.R;
import zixun.digu.ke.ad.AdConfig;
import zixun.digu.ke.ad2.AdEntity;
import zixun.digu.ke.base.BaseListAdapter;
import zixun.digu.ke.constant.AdConstants;
import zixun.digu.ke.main.home.feed.HomeBeans;
import zixun.digu.ke.utils.SystemUtil;
import zixun.digu.ke.wieght.CollapsibleViewHolder;

/**
 * 收藏播放列表Adapter
 */
public final class CollectionAdapter2 extends BaseListAdapter {
    /**
     * Receives taps on a row's share icon; while it is null, share taps do nothing.
     */
    private OnShareClickListener shareListener;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_VIDEO = 1;
    private final int TYPE_AD = 2;
    /**
     * Rendered ad views keyed by adapter position, filled in onRenderSuccess; a later render at
     * the same position replaces the earlier entry.
     */
    private final HashMap<Integer, Object> adViews = new HashMap<>();

    /**
     * Item views of ad rows keyed by position, written each time loadAd runs and emptied by
     * releaseAds.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();

    /**
     * Returns the adapter's live ad map itself, so changes made by the caller affect releaseAds.
     */
    public static final HashMap getAdViews(CollectionAdapter2 adapter) {
        return adapter.adViews;
    }

    public final SparseArray<View> getViewCache() {
        return viewCache;
    }
    public final void setShareListener(OnShareClickListener shareListener) {
        this.shareListener = shareListener;
    }
    public final OnShareClickListener getShareListener() {
        return this.shareListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The base adapter's type is kept for any entry that matches neither branch below.
        int type = super.getItemViewType(position);
        Object entity = getItems().get(position);
        if (entity instanceof CollectionResponse.CollectionItem)
            type = TYPE_VIDEO;
        else if (entity instanceof AdEntity) {
            AdEntity adEntity = (AdEntity)entity;
            // Only ad type 1 maps to TYPE_AD; an AdEntity whose type is 2, for example, keeps the
            // base type.
            switch (adEntity.getAdType()) {
                case 1:
                    type = TYPE_AD;
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    /**
     * Detaches and destroys every rendered ad, then forgets all cached views; call it when the
     * list is torn down, since the ad views are otherwise never destroyed by this class.
     */
    public final void releaseAds() {
        Map ads = adViews;
        Collection results = new ArrayList(adViews.size());

        Iterator iterator = ads.entrySet().iterator();

        while (true) {
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                Object value = entry.getValue();

                if (value instanceof NativeExpressADView) {
                    // The ad is removed from its container before destroy, so the container no
                    // longer holds a destroyed view.
                    ViewGroup parent = (ViewGroup) ((NativeExpressADView) value).getParent();
                    if (parent != null) {
                        parent.removeView((NativeExpressADView) value);
                    }

                    ((NativeExpressADView) value).removeAllViews();
                    ((NativeExpressADView) value).destroy();

                }
                results.add(Unit.INSTANCE);
            }
            // Both maps are cleared after the loop, so no position keeps pointing at a destroyed
            // view.
            adViews.clear();
            viewCache.clear();
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_VIDEO) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            holder = new VideoViewHolder(LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.items_home_content_video, parent, false));
        } else if (viewType == TYPE_AD) {
            holder = new AdViewHolder(LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.item_express_ad_text, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            Object obj = getItems().get(position);
            if (obj instanceof CollectionResponse.CollectionItem) {
                // Each saved item stores its video as a JSON string, and the check throws if that
                // string is null.
                String content = ((CollectionResponse.CollectionItem) obj).getContent();
                Intrinsics.checkExpressionValueIsNotNull((Object) content, "data.getContent()");
                // The parsed info is captured by both click handlers below, so each tap reports
                // the video bound at that moment.
                HomeBeans.VideoInfo info = GsonUtil.GsonToBean(content, HomeBeans.VideoInfo.class);
                ((VideoViewHolder) holder).bindVideo(info);
                if (holder.itemView != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            // Row taps go to the selection listener provided by the base adapter.
                            CollectionAdapter2.ItemSelectListener listener = getListener();
                            if (listener != null)
                                listener.onItemSelected(info);
                        }
                    });
                }
                if (holder.itemView != null) {
                    ImageView shareView = null;
                    View itemView = holder.itemView;
                    if (itemView != null)
                        shareView = (ImageView) itemView.findViewById(R.id.image_video_share);
                    if (shareView != null)
                        shareView.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View it) {
                                OnShareClickListener listener = getShareListener();
                                if (listener != null)
                                    listener.onShareClick(info);
                            }
                        });
                }
            }
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).loadAd(position);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // An attached ad row is kept from being recycled so its rendered ad is not rebound to
        // another position; detaching makes it recyclable again.
        if (holder instanceof AdViewHolder)
            holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof AdViewHolder)
            holder.setIsRecyclable(true);
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        View view;
        // Walks the direct children of the row's parent view, not of the row itself, and resets
        // each by kind.
        ViewGroup viewGroup = (ViewGroup) ((holder == null || (view = holder.itemView) == null) ? null : view.getParent());
        int count = viewGroup != null ? viewGroup.getChildCount() : 0;
        for (int index = 0; index < count; index++) {
            View childView = viewGroup != null ? viewGroup.getChildAt(index) : null;
            // Image children have their pending image load cleared.
            if (childView != null && childView instanceof ImageView)
                GlideMassage.clear((holder == null || (view = holder.itemView) == null) ? null : view.getContext(), childView);
            if (childView != null && childView instanceof TextView)
                ((TextView) childView).setText("");
            // Web views are paused and destroyed, so they cannot be reused afterwards.
            if (childView != null && childView instanceof WebView) {
                ((WebView) childView).pauseTimers();
                ((WebView) childView).destroy();
            }
        }
        // Ad rows drop their ad request and listener so the recycled holder holds no reference to
        // them.
        if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).setAdView(null);
            ((AdViewHolder) holder).setAdListener(null);
        } else if (holder instanceof VideoViewHolder) {
            Intrinsics.checkExpressionValueIsNotNull((Object) holder.itemView, "holder.itemView");
            Context context = holder.itemView.getContext();
            View itemView = holder.itemView;
            // Clears the thumbnail load so a late image cannot land on the reused row.
            GlideMassage.clear(context, itemView != null ? (ImageView)itemView.findViewById(R.id.video_thumb) : null);
        }
    }


    public interface OnShareClickListener {
        void onShareClick(HomeBeans.VideoInfo info);
    }

    /**
     * Not static, because loading writes into the adapter's viewCache and adViews maps.
     */
    public final class AdViewHolder extends CollapsibleViewHolder {
        private ImageView rewardMark;
        private NativeExpressAD adView;
        private NativeExpressADListener adListener;

        public AdViewHolder(View itemView) {
            super(itemView);
            // Null when the item view is null.
            rewardMark = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
        }

        public final void setAdView(NativeExpressAD adView) {
            this.adView = adView;
        }

        public final void setAdListener(NativeExpressADListener adListener) {
            this.adListener = adListener;
        }

        public final ImageView getRewardMark() {
            return rewardMark;
        }

        /**
         * Returns false only when there is no item view; otherwise it sends one request and
         * returns true before any result arrives.
         */
        public final boolean loadAd(final int position) {
            if (itemView == null)
                return false;
            viewCache.put(position, itemView);
            // The row stays hidden until an ad renders; showWrapContent runs only on render
            // success, and a close hides it again.
            hide();
            adListener = new NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    if (list == null)
                        return;
                    // The first returned ad is rendered, and the outcome arrives in
                    // onRenderSuccess or onRenderFail.
                    list.get(0).render();
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    // The reward mark is shown only when AdConfig.initialized is set; otherwise it
                    // keeps whatever visibility the layout gave it.
                    if (AdConfig.initialized) {
                        ImageView image = getRewardMark();
                        if (image != null)
                            image.setVisibility(View.VISIBLE);
                    }
                    showWrapContent();
                    ((FrameLayout) itemView.findViewById(R.id.express_ad_container)).removeAllViews();
                    ((FrameLayout) itemView.findViewById(R.id.express_ad_container)).addView(nativeExpressADView);
                    // Recorded so releaseAds can later detach and destroy this view.
                    adViews.put(position, nativeExpressADView);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                }


                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    // Closing the ad hides the row again, but its entry stays in adViews.
                    hide();
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView p0) {
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView p0) {
                }

                @Override
                public void onNoAD(AdError adError) {
                }
            };
            // The ad spans the full width at a height of 290.
            adView = new NativeExpressAD(itemView.getContext(), new ADSize(ADSize.FULL_WIDTH, 290),
                    AdConstants.Gdt.APP_ID, AdConstants.Gdt.NATIVE_EXPRESS_POS_ID, adListener);
            NativeExpressAD ad = this.adView;
            if (ad == null) {
                Intrinsics.throwNpe();
            }
            // Asks for exactly one ad, which matches rendering only the first list entry above.
            ad.loadAD(1);
            return true;

        }

    }

    /**
     * Static, because binding uses only the holder's own item view.
     */
    public static final class VideoViewHolder extends CollapsibleViewHolder {

        public VideoViewHolder(View itemView)  {
            super(itemView);
        }
        public final void bindVideo(HomeBeans.VideoInfo info) {
            // Throws if info is null, for example when the saved content did not parse.
            Intrinsics.checkParameterIsNotNull(info, "info");
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.in_video_layout);
            Intrinsics.checkExpressionValueIsNotNull((Object) relativeLayout, "itemView.in_video_layout");
            // The video block is made visible and the plain title is hidden, so the title shows
            // only in video_title.
            relativeLayout.setVisibility(View.VISIBLE);
            TextView videoTitleView = (TextView) itemView.findViewById(R.id.video_title);
            Intrinsics.checkExpressionValueIsNotNull((Object) videoTitleView, "itemView.video_title");
            videoTitleView.setText(info.getArticleTitle());
            Context context = itemView.getContext();
            String image_url = info.getImage_url();
            ImageView imageView = (ImageView) itemView.findViewById(R.id.video_thumb);
            GlideMassage.loadImageView(context, image_url, imageView);
            TextView titleView = (TextView) itemView.findViewById(R.id.title);
            Intrinsics.checkExpressionValueIsNotNull((Object) titleView, "itemView.title");
            //标题
            titleView.setVisibility(View.GONE);
            TextView playTextView = (TextView) itemView.findViewById(R.id.tv_play_count);
            Intrinsics.checkExpressionValueIsNotNull((Object) playTextView, "itemView.tv_play_count");
            //播放次数
            playTextView.setText(itemView.getResources().getString(R.string.format_view_count, info.getViewCount()));
            TextView sourceView = (TextView) itemView.findViewById(R.id.tv_video_source);
            Intrinsics.checkExpressionValueIsNotNull((Object) sourceView, "itemView.tv_video_source");
            //作者
            sourceView.setText(info.getArticleAuthor());
            TextView durationTextView = (TextView) itemView.findViewById(R.id.video_duration);
            Intrinsics.checkExpressionValueIsNotNull((Object) durationTextView, "itemView.video_duration");
            //时长
            durationTextView.setVisibility(View.VISIBLE);
            TextView durationView = (TextView) itemView.findViewById(R.id.video_duration);
            Intrinsics.checkExpressionValueIsNotNull((Object) durationView, "itemView.video_duration");

            // The duration is in seconds and converted to milliseconds; the cast to long comes
            // before the multiply, so 95 becomes 95000 without int overflow.
            durationView.setText(SystemUtil.formatDurationMs(Long.valueOf((long) info.getVideoDuration() * 1000)));
        }

    }
}
