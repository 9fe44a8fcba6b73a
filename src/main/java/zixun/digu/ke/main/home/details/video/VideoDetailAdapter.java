/*
 * Feeds a RecyclerView on a video detail screen from one mixed object list: a VideoDetailInfoBean
 * at position 0 becomes the player header, later beans become recommendation rows, strings become
 * section titles, Comment objects become comment rows, and AdEntity objects become ad slots picked
 * by ad type. getItemViewType maps each item to a type code, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it or starts an ad request. Ad rows start at zero
 * height and expand only from load callbacks. Ad views created along the way collect in adViews
 * for releaseAdViews, and clicks and likes leave through VideoItemListener and
 * AdConfig.ConfigCallback.
 */
package zixun.digu.ke.main.home.details.video;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.db.ta.sdk.TMNaTmView;
import com.db.ta.sdk.TmListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.utils.DateUtils;
import com.quadario.common.utils.LogUtil;
import zixun.digu.ke.wieght.CircleImageView;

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
import zixun.digu.ke.utils.SystemUtil;
import zixun.digu.ke.wieght.MyJZVideoPlayerStandard;

/**
 * <P>类描述：详情带视频布局适配器
 */

public final class VideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. None of them
     * is 0, which is the value the base adapter returns for item classes this adapter does not
     * recognise.
     */
    private final int TYPE_VIDEO = 1;
    private final int TYPE_TITLE = 2;
    private final int TYPE_RECOMMEND = 3;
    private final int TYPE_COMMENT = 4;
    private final int TYPE_EXPRESS_AD_REWARD = 5;
    private final int TYPE_BAIDU_NATIVE_AD = 6;
    private final int TYPE_TUIA_AD = 7;
    private final int TYPE_API_AD = 8;
    private final int TYPE_BAIDU_BANNER = 9;
    private final int TYPE_EXPRESS_AD_PLAIN = 10;
    private final int TYPE_EXPRESS_AD = 11;
    private final int TYPE_BANNER = 12;
    /**
     * Every ad view the holders create or load is appended here so releaseAdViews can detach and
     * destroy it later. The list belongs to the adapter and is not emptied when a holder is
     * recycled.
     */
    private final ArrayList<View> adViews = new ArrayList<>();

    private Activity activity;
    /**
     * Backing list for all rows. setItems copies the caller's elements into it rather than keeping
     * the caller's list, and getItems hands out this same instance.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private VideoItemListener itemListener;
    private MyJZVideoPlayerStandard.PlayStateListener videoStateListener;
    /**
     * Recomputed only by setItems. TitleHolder reads it to decide whether the comment section
     * shows its empty placeholder.
     */
    private int commentCount = 0; //评论数量
    /**
     * Receives ad click outcomes from ApiAdHolder: onAdStatus for download ads, and onConfigResult
     * for link ads and for the fallback ad. While it is null, clicks still send tracking reports
     * but open nothing.
     */
    private AdConfig.ConfigCallback adActionListener;

    /**
     * Must be set before a BannerHolder binds, since the GDT banner is built with this activity.
     * The other holders use their item view's context instead.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final AdConfig.ConfigCallback getAdActionListener() {
        return adActionListener;
    }

    public final void setAdActionListener(AdConfig.ConfigCallback adActionListener) {
        this.adActionListener = adActionListener;
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it bypass both the
     * commentCount recount and any change notification.
     */
    public final ArrayList<Object> getItems() {
        return items;
    }

    /**
     * Replaces the whole list and rebinds every row. Comments are counted during this call so
     * commentCount matches the new contents; for example, three Comment objects among ten items
     * give commentCount 3, and the empty-comments placeholder stays hidden.
     */
    public final void setItems(ArrayList<Object> items) {
        commentCount = 0;
        if (this.items.size() > 0) {
            this.items.clear();
        }

        for (Object obj : items) {
            if (obj instanceof Comment) {
                commentCount++;
            }
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Finds the item by equals, writes it back at that slot and rebinds only that row. Null items
     * and items not in the list are ignored. When several equal items exist, only the first match
     * is refreshed.
     */
    public final void updateItem(Object item) {
        int index = items.indexOf(item);
        if (item == null || index == -1 || index >= items.size()) {
            return;
        }
        items.set(index, item);
        notifyItemChanged(index);
    }

    /**
     * Detaches each tracked ad view from its parent and destroys it, dispatching on the SDK class
     * because each has its own destroy call; the Baidu AdView is destroyed without removeAllViews.
     * The list is emptied afterwards, so a second call does nothing until holders add new views.
     */
    public final void releaseAdViews() {
        for (View view : this.adViews) {
            if (view instanceof BannerView) {
                BannerView adView = (BannerView) view;
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                adView.removeAllViews();
                adView.destroy();
            } else if (view instanceof NativeExpressADView) {
                NativeExpressADView adView = (NativeExpressADView) view;
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                adView.removeAllViews();
                adView.destroy();
            } else if (view instanceof AdView) {
                AdView adView = (AdView) view;
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                adView.destroy();
            } else if (view instanceof TMNaTmView) {
                TMNaTmView adView = (TMNaTmView) view;
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                adView.removeAllViews();
                adView.destroy();
            }
        }
        this.adViews.clear();
    }

    /**
     * Bounds-checked lookup: a position at or past the end returns null instead of throwing.
     */
    public final Object getItem(int position) {
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Chooses the row type from the item's runtime class. Only position 0 turns a
     * VideoDetailInfoBean into the player; the same class at any other position becomes a
     * recommendation row. For example, [bean, "title", bean, comment] yields types 1, 2, 3, 4.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        int type;
        if (item instanceof VideoDetailInfoBean) {
            //视频类型
            if (position == 0) {
                type = TYPE_VIDEO;
            } else {
                type = TYPE_RECOMMEND;
            }
        } else if (item instanceof String) {
            //标题类型
            type = TYPE_TITLE;
        } else if (item instanceof Comment) {
            //评论类型
            type = TYPE_COMMENT;
        } else if (item instanceof AdEntity) {
            //广告
            switch (((AdEntity) item).getAdType()) {
                // AdEntity ad types map to holder types as follows: 1 to 5, 2 to 6, 3 to 7, 17 to
                // 10, 6 to 12, 15 to 9 and 18 to 11. Any other value, such as 4, lands on
                // TYPE_API_AD and is loaded through AdUtils by ApiAdHolder.
                case 1:
                    //优量汇信息流广告
                    type = TYPE_EXPRESS_AD_REWARD;
                    break;
                case 2:
                    //百度信息流广告
                    type = TYPE_BAIDU_NATIVE_AD;
                    break;
                case 3:
                    //推啊信息流
                    type = TYPE_TUIA_AD;
                    break;
                case 17:
                    //优量汇信息流广告
                    type = TYPE_EXPRESS_AD_PLAIN;
                    break;
                case 6:
                    //优量汇横幅广告
                    type = TYPE_BANNER;
                    break;
                case 15:
                    //百度横幅广告
                    type = TYPE_BAIDU_BANNER;
                    break;
                case 18:
                    //优量汇信息流广告
                    type = TYPE_EXPRESS_AD;
                    break;
                default:
                    //其余类型
                    type = TYPE_API_AD;
                    break;
            }
        } else {
            // Any other item class gets the base adapter's default type 0. onCreateViewHolder
            // turns that into an empty zero-height row.
            type = super.getItemViewType(position);
        }
        return type;
    }

    /**
     * Inflates each layout against the parent without attaching it, so the item view already
     * carries RecyclerView layout params; the ad holders rely on this when they read
     * getLayoutParams and change its height. The three express ad types share one layout, the API
     * and Baidu native ads share another, and both banner types use item_ad_banner.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);
        return viewType == TYPE_BAIDU_NATIVE_AD ? new BaiduNativeAdHolder(inflater != null ? inflater.inflate(R.layout.item_home_ad_text_with_image, parent, false) : null)
                : viewType == TYPE_VIDEO ? new VideoHolder(inflater.inflate(R.layout.layout_details_video, parent, false))
                : viewType == TYPE_BANNER ? new BannerHolder(inflater.inflate(R.layout.item_ad_banner, parent, false))
                : viewType == TYPE_TITLE ? new TitleHolder(inflater.inflate(R.layout.item_categroy, parent, false))
                : viewType == TYPE_RECOMMEND ? new RecommendHolder(inflater.inflate(R.layout.item_detail_recommend, parent, false))
                : viewType == TYPE_COMMENT ? new CommentHolder(inflater.inflate(R.layout.item_detail_comment, parent, false))
                : viewType == TYPE_EXPRESS_AD_REWARD ? new ExpressAdRewardHolder(inflater.inflate(R.layout.item_express_ad_text, parent, false))
                : viewType == TYPE_EXPRESS_AD ? new ExpressAdHolder(inflater.inflate(R.layout.item_express_ad_text, parent, false))
                : viewType == TYPE_EXPRESS_AD_PLAIN ? new ExpressAdPlainHolder(inflater.inflate(R.layout.item_express_ad_text, parent, false))
                : viewType == TYPE_BAIDU_NATIVE_AD ? new ZeroHeightHolder(inflater.inflate(R.layout.items_home_zero_height, parent, false))
                : viewType == TYPE_TUIA_AD ? new TmAdHolder(inflater.inflate(R.layout.item_tuia_ad_view, parent, false))
                : viewType == TYPE_API_AD ? new ApiAdHolder(inflater.inflate(R.layout.item_home_ad_text_with_image, parent, false))
                : viewType == TYPE_BAIDU_BANNER ? new BaiduBannerHolder(inflater.inflate(R.layout.item_ad_banner, parent, false))
                : new ZeroHeightHolder(inflater.inflate(R.layout.items_home_zero_height, parent, false));
    }

    /**
     * Dispatches on the holder class and checks the item's class again before casting, so a
     * mismatched item leaves the row as it was. Ad holders start a fresh ad load on every bind, so
     * scrolling an ad row back into view requests a new ad.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);
        if (holder instanceof VideoHolder) {
            if (item instanceof VideoDetailInfoBean) {
                ((VideoHolder) holder).bindVideo((VideoDetailInfoBean) item);
                ((MyJZVideoPlayerStandard) holder.itemView.findViewById(R.id.jcVideoPlayer)).setOnStateChangeListener(videoStateListener);
            }
        } else if (holder instanceof TitleHolder) {
            if (item instanceof String) {
                ((TitleHolder) holder).bindTitle((String) item);
            }
        } else if (holder instanceof RecommendHolder) {
            if (item instanceof VideoDetailInfoBean) {
                ((RecommendHolder) holder).bindRecommend((VideoDetailInfoBean) item);
                // A new listener is set on every bind and captures this row's bean. itemListener
                // is read at click time, so setting it after binding still takes effect.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onVideoClick((VideoDetailInfoBean) item);
                        }
                    }
                });
            }
        } else if (holder instanceof CommentHolder) {
            if (item instanceof Comment) {
                ((CommentHolder) holder).bindComment((Comment) item, position);
            }
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).loadBanner();
        } else if (holder instanceof ExpressAdRewardHolder) {
            ((ExpressAdRewardHolder) holder).loadAd();
        } else if (holder instanceof TmAdHolder) {
            ((TmAdHolder) holder).loadTmAd(position);
        } else if (holder instanceof ApiAdHolder) {
            if (item instanceof AdEntity) {
                ((ApiAdHolder) holder).bindApiAd((AdEntity) item);
            }
        } else if (holder instanceof BaiduBannerHolder) {
            ((BaiduBannerHolder) holder).loadBaiduBanner();
        } else if (holder instanceof ExpressAdPlainHolder) {
            ((ExpressAdPlainHolder) holder).loadAd();
        } else if (holder instanceof ExpressAdHolder) {
            ((ExpressAdHolder) holder).loadAd();
        } else if (holder instanceof BaiduNativeAdHolder) {
            ((BaiduNativeAdHolder) holder).loadNativeAd();
        }
    }

    /**
     * Cleans up a holder as it leaves the screen. The children of the item view's parent group are
     * scanned: image loads are cleared, text is emptied, and WebViews are paused and destroyed.
     * Express ad holders then drop their ad and listener references.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Each null check here only guards the lookup. When the holder has no parent group, the
        // count is 0 and the loop does not run.
        ViewGroup group = (ViewGroup) (holder != null && holder.itemView != null ? holder.itemView.getParent() : null);
        int count = group != null ? group.getChildCount() : 0;
        for (int i = 0; i < count; i++) {
            View child = group != null ? group.getChildAt(i) : null;
            if (child != null && child instanceof ImageView) {
                GlideMassage.clear(holder != null && holder.itemView != null ? holder.itemView.getContext() : null, child);
            }
            if (child != null && child instanceof TextView) {
                ((TextView) child).setText("");
            }
            if (child != null && child instanceof WebView) {
                WebView w = (WebView) child;
                w.pauseTimers();
                w.destroy();
            }
        }

        if (holder instanceof ExpressAdRewardHolder) {
            ((ExpressAdRewardHolder) holder).setExpressAd(null);
            ((ExpressAdRewardHolder) holder).setAdListener(null);
        } else if (holder instanceof ExpressAdPlainHolder) {
            ((ExpressAdPlainHolder) holder).setExpressAd(null);
            ((ExpressAdPlainHolder) holder).setAdListener(null);
        } else if (holder instanceof ExpressAdHolder) {
            ((ExpressAdHolder) holder).setExpressAd(null);
            ((ExpressAdHolder) holder).setAdListener(null);
        } else if (holder instanceof BaiduNativeAdHolder) {
            // Calls a() on the Baidu native ad object that loadNativeAd created for this holder,
            // if there is one.
            com.baidu.a.a.a_2 nativeAd = ((BaiduNativeAdHolder) holder).getNativeAd();
            if (nativeAd != null) {
                nativeAd.a();
            }
        }
    }

    /**
     * Read at click time by recommendation and comment rows. While it is null, those clicks are
     * silently ignored.
     */
    public final void setItemListener(VideoItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Read in every video row bind and attached to the player there. A row that is already bound
     * keeps the previous listener until it is bound again.
     */
    public final void setVideoStateListener(MyJZVideoPlayerStandard.PlayStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }
    /**
     * Header row: fills the title, the time-and-author line and the player, then loads the
     * thumbnail into the player's thumbnail image.
     */
    public final class VideoHolder extends RecyclerView.ViewHolder {

        public VideoHolder(View itemView) {
            super(itemView);
        }

        /**
         * The publish time is multiplied by 1000 before being formatted as MM/dd HH:mm, and the
         * author follows after two spaces; a value of 60 becomes 60000 before formatting. setUp
         * receives the video URL, 0, and an array holding only the title. The player is forced
         * visible at the end.
         */
        public final void bindVideo(VideoDetailInfoBean bean) {
            ((TextView) itemView.findViewById(R.id.details_title)).setText(bean.getArticleTitle());
            ((TextView) itemView.findViewById(R.id.publish_time)).setText(String.format("%s  %s", DateUtils.formatTime(bean.getPublishTime() * 1000, "MM/dd HH:mm"), bean.getArticleAuthor()));
            ((MyJZVideoPlayerStandard) itemView.findViewById(R.id.jcVideoPlayer)).setUp(bean.getVideoUrl(), 0, new Object[]{bean.getArticleTitle()});
            GlideMassage.loadImageCrop(itemView.getContext(), bean.getImage_url(), ((MyJZVideoPlayerStandard) itemView.findViewById(R.id.jcVideoPlayer)).thumbImageView);
            if (itemView != null) {
                MyJZVideoPlayerStandard videoPlayer = (MyJZVideoPlayerStandard) itemView.findViewById(R.id.jcVideoPlayer);
                if (videoPlayer != null) {
                    videoPlayer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Section header row. The empty-comments placeholder is hidden first on every bind, because
     * the holder may be reused from another title. It is shown again only for the comment-section
     * title while commentCount is 0.
     */
    public final class TitleHolder extends RecyclerView.ViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);
        }

        public final void bindTitle(String title) {
            ((TextView) itemView.findViewById(R.id.ll_tilte)).setText(String.valueOf(title));
            ((LinearLayout) itemView.findViewById(R.id.ll_null)).setVisibility(View.GONE);
            // The title must equal this exact string for the placeholder to appear. A
            // comment-section title worded any other way never shows it.
            if (title.equals("最新评论") && commentCount == 0) {
                ((LinearLayout) itemView.findViewById(R.id.ll_null)).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(R.id.tv_txt_null)).setText("暂无评论");
            }
        }
    }

    /**
     * Recommended video row. Its click listener is wired in onBindViewHolder, not here.
     */
    public final class RecommendHolder extends RecyclerView.ViewHolder {

        public RecommendHolder(View itemView) {
            super(itemView);
        }

        /**
         * Read items use color_999999 and unread items use color_333; because both branches set a
         * color, a recycled row never keeps the previous item's color. The duration is cast to
         * long before being multiplied by 1000, so the scaling is done in long arithmetic; 90
         * becomes 90000 for formatDurationMs.
         */
        public final void bindRecommend(VideoDetailInfoBean videoDetailInfoBean) {
            ((TextView) itemView.findViewById(R.id.tv_source)).setText(String.valueOf(videoDetailInfoBean.getArticleAuthor()));

            ((TextView) itemView.findViewById(R.id.title)).setText(videoDetailInfoBean.getArticleTitle());
            if (videoDetailInfoBean.isRead()) {
                ((TextView) itemView.findViewById(R.id.title)).setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
            } else {
                ((TextView) itemView.findViewById(R.id.title)).setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333));
            }

            ((TextView) itemView.findViewById(R.id.video_duration)).setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.video_duration)).setText(SystemUtil.formatDurationMs((long) videoDetailInfoBean.getVideoDuration() * 1000));

            // An empty image URL hides the thumbnail, so a reused row does not keep a stale image.
            if (!TextUtils.isEmpty(videoDetailInfoBean.getImage_url())) {
                ((ImageView) itemView.findViewById(R.id.image_c)).setVisibility(View.VISIBLE);
                // Uses the disk-cache variant of the loader, whereas the header thumbnail uses
                // loadImageCrop.
                GlideMassage.loadImageViewDiskCache(itemView.getContext(), videoDetailInfoBean.getImage_url(), (ImageView) itemView.findViewById(R.id.image_c));
            } else {
                ((ImageView) itemView.findViewById(R.id.image_c)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Comment row. The adapter position is captured at bind time and handed back with like clicks.
     */
    public final class CommentHolder extends RecyclerView.ViewHolder {

        public CommentHolder(View itemView) {
            super(itemView);
        }

        /**
         * Returns early on a null comment, so the row keeps whatever an earlier bind set. The like
         * counter is selected and shown in color_ee4444 when lstatus is non-zero, and shown in
         * color_9F when it is 0. The click reports isLike as lstatus == 1, together with pcid and
         * the bound position.
         */
        public final void bindComment(final Comment comment, final int position) {
            if (comment == null || itemView == null) {
                return;
            }
            GlideMassage.loadImageViewLoading(itemView.getContext(), comment.getHeadimg(), (CircleImageView) itemView.findViewById(R.id.comment_image_header), R.drawable.head_original);
            ((TextView) itemView.findViewById(R.id.tv_comment_count)).setText(String.valueOf(comment.getLcount()));
            ((TextView) itemView.findViewById(R.id.tv_comment)).setText(String.valueOf(comment.getContent()));
            String nick = SystemUtil.maskPhone(comment.getNick());
            ((TextView) itemView.findViewById(R.id.tv_comment_name)).setText(nick);
            ((TextView) itemView.findViewById(R.id.tv_comment_time)).setText(DateUtils.LongFormatTime(comment.getDate_time()));

            ((TextView) itemView.findViewById(R.id.tv_comment_count)).setSelected(comment.getLstatus() != 0);
            ((TextView) itemView.findViewById(R.id.tv_comment_count)).setTextColor(ContextCompat.getColor(itemView.getContext(), comment.getLstatus() == 0 ? R.color.color_9F : R.color.color_ee4444));

            //点赞
            ((TextView) itemView.findViewById(R.id.tv_comment_count)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception thrown by the listener is caught and printed inside the click
                    // handler.
                    try {
                        if (itemListener != null) {
                            itemListener.onCommentLike(v, comment.getPcid(), comment.getLstatus() == 1, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * GDT banner row: each bind creates a new BannerView and shows it inside banner_relative.
     */
    public final class BannerHolder extends RecyclerView.ViewHolder {

        private BannerView bannerView;

        public BannerHolder(View itemView) {
            super(itemView);
        }

        /**
         * Without an activity nothing loads, and the row keeps the height it already had.
         * Otherwise the row collapses to 0 and grows to 50dp on onADReceiv, and no-ad or close
         * collapses it again. The shared viewParams object is changed and re-applied with
         * setLayoutParams so each change triggers a new layout.
         */
        public final void loadBanner() {
            if (itemView == null || activity == null) {
                return;
            }
            final ViewGroup.LayoutParams viewParams = itemView.getLayoutParams();
            viewParams.height = 0;
            itemView.setLayoutParams(viewParams);
            this.bannerView = new BannerView(activity, ADSize.BANNER, AdConstants.Gdt.APP_ID, AdConstants.Gdt.BANNER_POS_ID);
            bannerView.setRefresh(30);
            bannerView.setADListener(new BannerADListener() {
                @Override
                public void onADReceiv() {
                    viewParams.height = DensityUtil.dpToPx(itemView.getContext(), 50.0F);
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void onNoAD(AdError adError) {
                    viewParams.height = 0;
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void onADClosed() {
                    viewParams.height = 0;
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpenOverlay() {
                }

                @Override
                public void onADCloseOverlay() {
                }
            });
            // The load starts before the view is attached. Older banners are removed from the
            // container, but they stay in adViews until releaseAdViews destroys them.
            this.bannerView.loadAD();
            ((RelativeLayout) itemView.findViewById(R.id.banner_relative)).removeAllViews();
            ((RelativeLayout) itemView.findViewById(R.id.banner_relative)).addView(this.bannerView);
            adViews.add(this.bannerView);
        }
    }
    /**
     * GDT native express ad row using the reward position ID. After rendering, it shows the reward
     * mark when AdConfig.initialized is true. onViewRecycled clears its ad and listener fields.
     */
    public final class ExpressAdRewardHolder extends RecyclerView.ViewHolder {

        private NativeExpressAD expressAd;
        private NativeExpressAD.NativeExpressADListener adListener;
        private ImageView rewardMarkView;

        public final void setExpressAd(NativeExpressAD expressAd) {
            this.expressAd = expressAd;
        }

        public final void setAdListener(NativeExpressAD.NativeExpressADListener adListener) {
            this.adListener = adListener;
        }

        public final ImageView getRewardMark() {
            return rewardMarkView;
        }

        public ExpressAdRewardHolder(View itemView) {
            super(itemView);
            this.rewardMarkView = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
        }

        /**
         * Returns false only when there is no item view. Otherwise it requests one ad and returns
         * true before any result arrives. The row is collapsed and the reward mark hidden first,
         * so a reused row shows nothing until the new ad renders.
         */
        public final boolean loadAd() {
            if (itemView == null) {
                return false;
            }
            final ViewGroup.LayoutParams viewParams = itemView.getLayoutParams();
            viewParams.height = 0;
            itemView.setLayoutParams(viewParams);
            if (rewardMarkView != null) {
                rewardMarkView.setVisibility(View.GONE);
            }
            // The listener is stored in a field as well as being passed to NativeExpressAD. onNoAD
            // does nothing, so the row stays collapsed.
            adListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    LogUtil.e("onADLoaded");
                    if (list == null) {
                        return;
                    }
                    // Only the first returned view is used. It is added to adViews before render,
                    // so releaseAdViews destroys it even if rendering fails. Render exceptions are
                    // printed and the row stays at height 0.
                    NativeExpressADView adView = list.get(0);
                    if (!adViews.contains(adView)) {
                        adViews.add(adView);
                    }
                    try {
                        adView.render();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    // On success the row switches to WRAP_CONTENT, and the container is emptied
                    // before the rendered view is added, so a reused row never holds two ads.
                    LogUtil.e("onRenderSuccess");
                    // The reward mark appears only if the global AdConfig.initialized flag is set
                    // at the moment rendering succeeds.
                    if (AdConfig.initialized) {
                        ImageView markView = getRewardMark();
                        if (markView != null) {
                            markView.setVisibility(View.VISIBLE);
                        }
                    }
                    viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setLayoutParams(viewParams);
                    ((FrameLayout) itemView.findViewById(R.id.express_ad_container)).removeAllViews();
                    ((FrameLayout) itemView.findViewById(R.id.express_ad_container)).addView(nativeExpressADView);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADExposure");
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADClicked");
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADClosed");
                    // Closing collapses the row. The rendered view stays in the container and in
                    // adViews.
                    viewParams.height = 0;
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADCloseOverlay");
                }
            };
            // Built with the item view's context rather than the activity, so this holder does not
            // depend on setActivity.
            this.expressAd = new NativeExpressAD(itemView.getContext(), new com.qq.e.ads.nativ.ADSize(-1, -2), AdConstants.Gdt.APP_ID, AdConstants.Gdt.EXPRESS_REWARD_POS_ID, adListener);
            this.expressAd.loadAD(1);
            return true;
        }
    }

    /**
     * Same flow as ExpressAdRewardHolder but with EXPRESS_POS_ID as the position. It also shows
     * the reward mark after rendering when AdConfig.initialized is set.
     */
    public final class ExpressAdHolder extends RecyclerView.ViewHolder {

        private NativeExpressAD expressAd;
        private NativeExpressAD.NativeExpressADListener adListener;
        private ImageView rewardMarkView;

        public final void setExpressAd(NativeExpressAD expressAd) {
            this.expressAd = expressAd;
        }

        public final void setAdListener(NativeExpressAD.NativeExpressADListener adListener) {
            this.adListener = adListener;
        }

        public final ImageView getRewardMark() {
            return rewardMarkView;
        }

        public ExpressAdHolder(View itemView) {
            super(itemView);
            this.rewardMarkView = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
        }

        /**
         * Collapses the row, hides the reward mark and requests one ad. It returns true as soon as
         * the request is issued.
         */
        public final boolean loadAd() {
            if (itemView == null) {
                return false;
            }
            final ViewGroup.LayoutParams viewParams = itemView.getLayoutParams();
            viewParams.height = 0;
            itemView.setLayoutParams(viewParams);
            if (rewardMarkView != null) {
                rewardMarkView.setVisibility(View.GONE);
            }
            adListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    LogUtil.e("onADLoaded");
                    if (list == null) {
                        return;
                    }
                    // Only the first view is used. It is tracked once in adViews and then
                    // rendered; a failure is printed and the row stays collapsed.
                    NativeExpressADView adView = list.get(0);
                    if (!adViews.contains(adView)) {
                        adViews.add(adView);
                    }
                    try {
                        adView.render();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onRenderSuccess");
                    if (AdConfig.initialized) {
                        ImageView markView = getRewardMark();
                        if (markView != null) {
                            markView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Expands the row to WRAP_CONTENT and swaps the rendered view into
                    // express_ad_container.
                    viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setLayoutParams(viewParams);
                    ((FrameLayout) itemView.findViewById(R.id.express_ad_container)).removeAllViews();
                    ((FrameLayout) itemView.findViewById(R.id.express_ad_container)).addView(nativeExpressADView);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADExposure");
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADClicked");
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADClosed");
                    viewParams.height = 0;
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADCloseOverlay");
                }
            };
            // The size arguments match the other two express holders; only the position ID
            // differs.
            this.expressAd = new NativeExpressAD(itemView.getContext(), new com.qq.e.ads.nativ.ADSize(-1, -2), AdConstants.Gdt.APP_ID, AdConstants.Gdt.EXPRESS_POS_ID, adListener);
            this.expressAd.loadAD(1);
            return true;
        }
    }

    /**
     * Express ad row using EXPRESS_PLAIN_POS_ID that never shows the reward mark: it hides the
     * mark on load, and its render callback leaves it hidden.
     */
    public final class ExpressAdPlainHolder extends RecyclerView.ViewHolder {

        private NativeExpressAD expressAd;
        private NativeExpressAD.NativeExpressADListener adListener;
        private ImageView rewardMarkView;

        public final void setExpressAd(NativeExpressAD expressAd) {
            this.expressAd = expressAd;
        }

        public final void setAdListener(NativeExpressAD.NativeExpressADListener adListener) {
            this.adListener = adListener;
        }

        public ExpressAdPlainHolder(View itemView) {
            super(itemView);
            this.rewardMarkView = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
        }

        /**
         * Returns false without an item view. Otherwise it requests one ad and returns true.
         */
        public final boolean loadAd() {
            if (itemView == null) {
                return false;
            }
            final ViewGroup.LayoutParams viewParams = itemView.getLayoutParams();
            viewParams.height = 0;
            itemView.setLayoutParams(viewParams);
            if (rewardMarkView != null) {
                rewardMarkView.setVisibility(View.GONE);
            }
            adListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    LogUtil.e("onADLoaded");
                    if (list == null) {
                        return;
                    }
                    NativeExpressADView adView = list.get(0);
                    if (!adViews.contains(adView)) {
                        adViews.add(adView);
                    }
                    try {
                        adView.render();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onRenderSuccess");
                    // Unlike the other two express holders, this callback does not check
                    // AdConfig.initialized and does not touch the mark.
                    viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setLayoutParams(viewParams);
                    ((FrameLayout) itemView.findViewById(R.id.express_ad_container)).removeAllViews();
                    ((FrameLayout) itemView.findViewById(R.id.express_ad_container)).addView(nativeExpressADView);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADExposure");
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADClicked");
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADClosed");
                    viewParams.height = 0;
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("onADCloseOverlay");
                }
            };
            this.expressAd = new NativeExpressAD(itemView.getContext(), new com.qq.e.ads.nativ.ADSize(-1, -2), AdConstants.Gdt.APP_ID, AdConstants.Gdt.EXPRESS_PLAIN_POS_ID, adListener);
            this.expressAd.loadAD(1);
            return true;
        }
    }

    /**
     * Row hosting the TMNaTmView from its inflated layout. The same view is reused across binds
     * rather than created on each one.
     */
    public final class TmAdHolder extends RecyclerView.ViewHolder {

        private ImageView rewardMarkView;

        public final ImageView getRewardMark() {
            return rewardMarkView;
        }

        public TmAdHolder(View itemView) {
            super(itemView);
            this.rewardMarkView = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
        }

        /**
         * The row collapses and the reward mark hides. The listener then expands the row to
         * WRAP_CONTENT on onReceiveAd, showing the mark when AdConfig.initialized is set, and
         * collapses it on load failure, close or failure to receive.
         */
        public final void loadTmAd(final int position) {
            if (itemView == null) {
                return;
            }
            final ViewGroup.LayoutParams viewParams = itemView.getLayoutParams();
            viewParams.height = 0;
            itemView.setLayoutParams(viewParams);
            if (rewardMarkView != null) {
                rewardMarkView.setVisibility(View.GONE);
            }
            ((TMNaTmView) itemView.findViewById(R.id.TMNaView)).setAdListener(new TmListener() {
                @Override
                public void onReceiveAd() {
                    if (AdConfig.initialized) {
                        ImageView markView = getRewardMark();
                        if (markView != null) {
                            markView.setVisibility(View.VISIBLE);
                        }
                    }
                    viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void onAdExposure() {
                }

                @Override
                public void onAdClick() {
                }

                @Override
                public void onLoadFailed() {
                    viewParams.height = 0;
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void onCloseClick() {
                    viewParams.height = 0;
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void onFailedToReceiveAd() {
                    viewParams.height = 0;
                    itemView.setLayoutParams(viewParams);
                }
            });
            ((TMNaTmView) itemView.findViewById(R.id.TMNaView)).loadAd(Integer.parseInt("000000"));
            // Added to adViews so releaseAdViews detaches and destroys it.
            adViews.add((TMNaTmView) itemView.findViewById(R.id.TMNaView));
        }
    }

    /**
     * Ad row for AdEntity types that have no dedicated SDK holder. Content comes from
     * AdUtils.startAdTask, and touch coordinates are recorded so click URLs can carry them.
     */
    public final class ApiAdHolder extends RecyclerView.ViewHolder {

        /**
         * Last touch-down and touch-up coordinates in item-view pixels. Each stays at -999 until
         * the first touch, and fillUrlMacros receives -999 if a click arrives before any touch.
         */
        private int downX = -999;
        private int downY = -999;
        private int upX = -999;
        private int upY = -999;
        private ImageView rewardMarkView;
        public final int getDownX() {
            return downX;
        }

        public final void setDownX(int downX) {
            this.downX = downX;
        }

        public final int getDownY() {
            return downY;
        }

        public final void setDownY(int downY) {
            this.downY = downY;
        }

        public final int getUpX() {
            return upX;
        }

        public final void setUpX(int upX) {
            this.upX = upX;
        }

        public final int getUpY() {
            return upY;
        }

        public final void setUpY(int upY) {
            this.upY = upY;
        }

        public final ImageView getRewardMark() {
            return rewardMarkView;
        }

        public ApiAdHolder(View itemView) {
            super(itemView);
            this.rewardMarkView = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
        }

        /**
         * Collapses the row, hides the mark, records the start time, then asks AdUtils for an ad
         * of this item's type, passing AdConfig.getDetailTypeList or an empty list when that is
         * null. onResult fills either the single-image or the three-image layout and wires touch
         * and click handling; onComplete shows a built-in default ad.
         */
        public final void bindApiAd(final AdEntity item) {
            final ViewGroup.LayoutParams viewParams;
            if (itemView == null) {
                return;
            }
            viewParams = itemView.getLayoutParams();
            viewParams.height = 0;
            itemView.setLayoutParams(viewParams);
            if (rewardMarkView != null) {
                rewardMarkView.setVisibility(View.GONE);
            }
            // startTime is appended to the tag passed to onConfigResult; for example, type 4 and
            // startTime 12345 give "4_12345".
            final long startTime = System.currentTimeMillis();
            ArrayList<Integer> typeList = AdConfig.getDetailTypeList();
            AdUtils.startAdTask(itemView.getContext(), AdUtils.ViewType.DETAIL, item.getAdType(), typeList != null ? typeList : new ArrayList<Integer>(), new AdUtils.LoadCallback() {
                @Override
                public void onResult(final ApiAdEntity apiAdEntity, final boolean fillMacros, final int type) {
                    LogUtil.e("ApiAd load success >>> type : " + type);
                    viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setLayoutParams(viewParams);
                    if (AdConfig.initialized) {
                        ImageView markView = ApiAdHolder.this.getRewardMark();
                        if (markView != null) {
                            markView.setVisibility(View.VISIBLE);
                        }
                    }
                    // FlowType.FLOW selects the single-image layout and every other type uses the
                    // group layout. The layout not chosen is hidden, so a reused row never shows
                    // both.
                    if (apiAdEntity.getAdType() == FlowType.FLOW) {
                        ((FrameLayout) itemView.findViewById(R.id.native_ad_container)).setVisibility(View.VISIBLE);
                        ((ConstraintLayout) itemView.findViewById(R.id.ad_single_layout)).setVisibility(View.VISIBLE);
                        ((LinearLayout) itemView.findViewById(R.id.ad_group_layout)).setVisibility(View.GONE);
                        ((ImageView) itemView.findViewById(R.id.ad_logo)).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.ad_title)).setText(apiAdEntity.getAdTitle() != null ? apiAdEntity.getAdTitle() : "");
                        ((TextView) itemView.findViewById(R.id.ad_desc)).setText(apiAdEntity.getAdDesc() != null ? apiAdEntity.getAdDesc() : "");
                    } else {
                        ((FrameLayout) itemView.findViewById(R.id.native_ad_container)).setVisibility(View.VISIBLE);
                        ((ConstraintLayout) itemView.findViewById(R.id.ad_single_layout)).setVisibility(View.GONE);
                        ((LinearLayout) itemView.findViewById(R.id.ad_group_layout)).setVisibility(View.VISIBLE);
                        ((ImageView) itemView.findViewById(R.id.ad_group_logo)).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.ad_group_title)).setText(apiAdEntity.getAdTitle() != null ? apiAdEntity.getAdTitle() : "");
                        ((TextView) itemView.findViewById(R.id.ad_group_desc)).setText(apiAdEntity.getAdDesc() != null ? apiAdEntity.getAdDesc() : "");
                    }

                    // The logo loads only when its URL is non-empty, into whichever layout was
                    // chosen above.
                    if (!TextUtils.isEmpty(apiAdEntity.getAdLogo())) {
                        if (apiAdEntity.getAdType() == FlowType.FLOW) {
                            GlideMassage.loadImageView(itemView.getContext(), apiAdEntity.getAdLogo(), (ImageView) itemView.findViewById(R.id.ad_logo));
                        } else {
                            GlideMassage.loadImageView(itemView.getContext(), apiAdEntity.getAdLogo(), (ImageView) itemView.findViewById(R.id.ad_group_logo));
                        }
                    }

                    if (apiAdEntity.getAdType() == FlowType.FLOW) {
                        if (apiAdEntity.getAdImages() != null && !apiAdEntity.getAdImages().isEmpty()) {
                            GlideMassage.loadImageView(itemView.getContext(), apiAdEntity.getAdImages().get(0), (ImageView) itemView.findViewById(R.id.ad_image));
                        }
                    } else {
                        // A null image list becomes empty, so every slot's get throws and is
                        // caught. With two images, only the third slot is caught.
                        List<String> imageList = apiAdEntity.getAdImages() != null ? apiAdEntity.getAdImages() : new ArrayList<String>();
                        ArrayList<ImageView> imageViewList = new ArrayList<ImageView>();
                        imageViewList.add((ImageView) itemView.findViewById(R.id.ad_group_image_1));
                        imageViewList.add((ImageView) itemView.findViewById(R.id.ad_group_image_2));
                        imageViewList.add((ImageView) itemView.findViewById(R.id.ad_group_image_3));
                        for (int i = 0; i < 3; i++) {
                            String url = "";
                            try {
                                url = imageList.get(i);
                            } catch (Exception e) {
                                // fewer than three images: leave the slot empty
                            }
                            GlideMassage.loadImageView(itemView.getContext(), url, imageViewList.get(i));
                        }
                    }

                    // Returns false so the touch is not consumed and the click listener below
                    // still fires. The click then reads the coordinates recorded here.
                    itemView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Integer action = event != null ? event.getAction() : null;
                            if (action != null && action == MotionEvent.ACTION_DOWN) {
                                //按下
                                setDownX((int) event.getX());
                                setDownY((int) event.getY());
                            } else if (action != null && action == MotionEvent.ACTION_UP) {
                                //抬起
                                setUpX((int) event.getX());
                                setUpY((int) event.getY());
                            }
                            return false;
                        }
                    });

                    // Download ads build a DownloadAdInfo from the click URL and the five tracking
                    // lists, with null lists replaced by empty ones, and pass it to onAdStatus.
                    // Other ads with a click URL call onConfigResult with that URL and the
                    // type_startTime tag. Ads with neither only report. Click tracking is sent in
                    // every case.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (apiAdEntity.getAdDoType() == LinkType.DOWNLOAD) {
                                String adClickUrl = apiAdEntity.getAdClickUrl();
                                List<String> adDownloadStartTrackUrls = apiAdEntity.getAdDownloadStartTrackUrls() != null ? apiAdEntity.getAdDownloadStartTrackUrls() : new ArrayList<String>();
                                List<String> adDownloadSuccessTrackUrls = apiAdEntity.getAdDownloadSuccessTrackUrls() != null ? apiAdEntity.getAdDownloadSuccessTrackUrls() : new ArrayList<String>();
                                List<String> adInstallStartTrackUrls = apiAdEntity.getAdInstallStartTrackUrls() != null ? apiAdEntity.getAdInstallStartTrackUrls() : new ArrayList<String>();
                                List<String> adInstallSuccessTrackUrls = apiAdEntity.getAdInstallSuccessTrackUrls() != null ? apiAdEntity.getAdInstallSuccessTrackUrls() : new ArrayList<String>();
                                List<String> adActiveTrackUrls = apiAdEntity.getAdActiveTrackUrls() != null ? apiAdEntity.getAdActiveTrackUrls() : new ArrayList<String>();
                                // For downloads, macros are filled only when the click URL is
                                // non-empty. The link branch below already checked that before it
                                // was entered.
                                if (fillMacros && !TextUtils.isEmpty(adClickUrl)) {
                                    adClickUrl = AdUtils.fillUrlMacros(type, adClickUrl, getDownX(), getDownY(), getUpX(), getUpY(), itemView.getWidth(), itemView.getHeight());
                                }

                                DownloadAdInfo downloadInfo = new DownloadAdInfo(null, adClickUrl, adDownloadStartTrackUrls, adDownloadSuccessTrackUrls, adInstallStartTrackUrls, adInstallSuccessTrackUrls, adActiveTrackUrls, 1, null);

                                AdConfig.ConfigCallback callback = getAdActionListener();
                                if (callback != null) {
                                    callback.onAdStatus(downloadInfo, type);
                                }

                            } else if (!TextUtils.isEmpty(apiAdEntity.getAdClickUrl())) {
                                //广告点击跳转
                                String adClickUrl = apiAdEntity.getAdClickUrl();
                                if (fillMacros) {
                                    // fillUrlMacros receives the recorded touch points and the
                                    // item view's current width and height in pixels.
                                    adClickUrl = AdUtils.fillUrlMacros(type, apiAdEntity.getAdClickUrl(), getDownX(), getDownY(), getUpX(), getUpY(), itemView.getWidth(), itemView.getHeight());
                                }

                                AdConfig.ConfigCallback callback = getAdActionListener();
                                if (callback != null) {
                                    callback.onConfigResult(adClickUrl, type + "_" + startTime);
                                }
                            }

                            //点击监测上报
                            ArrayList<String> report = new ArrayList<>();
                            // When fillMacros is true, click tracking URLs are filled with the
                            // same touch data. A null result or a null list adds nothing to the
                            // report.
                            if (fillMacros) {
                                List<String> result = AdUtils.fillUrlListMacros(type, apiAdEntity.getAdClickTrackUrls(), getDownX(), getDownY(), getUpX(), getUpY(), itemView.getWidth(), itemView.getHeight());
                                report.addAll(result != null ? result : new ArrayList<String>());
                            } else {
                                report.addAll(apiAdEntity.getAdClickTrackUrls() != null ? apiAdEntity.getAdClickTrackUrls() : new ArrayList<String>());
                            }
                            AdUtils.reportUrls(report);
                        }
                    });

                    //广告曝光上报
                    AdUtils.reportUrls(apiAdEntity.getAdImpressionTrackUrls());
                }

                // Expands the row and fills the single-image layout with a fixed title, an empty
                // description and a bundled banner image. Clicks send AdConfig.configUrl tagged
                // "5_" plus startTime, so the listener can tell this fallback apart from real ads.
                @Override
                public void onComplete() {
                    //没有广告数据时显示默认广告
                    viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setLayoutParams(viewParams);
                    if (AdConfig.initialized) {
                        ImageView markView = ApiAdHolder.this.getRewardMark();
                        if (markView != null) {
                            markView.setVisibility(View.VISIBLE);
                        }
                    }
                    ((FrameLayout) itemView.findViewById(R.id.native_ad_container)).setVisibility(View.VISIBLE);
                    ((ConstraintLayout) itemView.findViewById(R.id.ad_single_layout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) itemView.findViewById(R.id.ad_group_layout)).setVisibility(View.GONE);
                    ((ImageView) itemView.findViewById(R.id.ad_logo)).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.ad_title)).setText("美女在家竟花1元钱拼了99双袜子，太惊人了！");
                    ((TextView) itemView.findViewById(R.id.ad_desc)).setText("");
                    ((ImageView) itemView.findViewById(R.id.ad_image)).setImageResource(R.drawable.home_default_banner);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdConfig.ConfigCallback callback = getAdActionListener();
                            if (callback != null) {
                                callback.onConfigResult(AdConfig.configUrl, "5" + "_" + startTime);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Baidu banner row: each bind creates a new AdView that fills the width, is 50dp tall and is
     * aligned to the bottom of banner_relative.
     */
    public final class BaiduBannerHolder extends RecyclerView.ViewHolder {

        public BaiduBannerHolder(View itemView) {
            super(itemView);
        }

        public final void loadBaiduBanner() {
            if (itemView == null) {
                return;
            }
            // The row stays collapsed until the listener reports content: a(JSONObject) expands it
            // to 50dp, while c(JSONObject) and a(String) collapse it again. The other overrides do
            // nothing.
            final ViewGroup.LayoutParams viewParams = itemView.getLayoutParams();
            viewParams.height = 0;
            itemView.setLayoutParams(viewParams);
            AdView adView = new AdView(itemView.getContext(), "YOUR_BAIDU_BANNER_AD_ID");
            adView.setListener(new com.baidu.mobads.c_2() {
                @Override
                public void a() {

                }

                @Override
                public void a(JSONObject jsonObject) {
                    viewParams.height = DensityUtil.dpToPx(itemView.getContext(), 50.0F);
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void b(JSONObject jsonObject) {

                }

                @Override
                public void c(JSONObject jsonObject) {
                    viewParams.height = 0;
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void a(String s) {
                    viewParams.height = 0;
                    itemView.setLayoutParams(viewParams);
                }

                @Override
                public void a(AdView adView) {
                }
            });
            // The view's own height is also 50dp, matching the height the row expands to.
            int bannerHeight = DensityUtil.dpToPx(itemView.getContext(), 50.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout) itemView.findViewById(R.id.banner_relative)).removeAllViews();
            ((RelativeLayout) itemView.findViewById(R.id.banner_relative)).addView(adView, params);
            // Tracked so releaseAdViews can destroy it. The previous banner is only removed from
            // the container here.
            adViews.add(adView);
        }
    }

    /**
     * Baidu native ad row rendered into the shared single-image layout. onViewRecycled calls a()
     * on the object that getNativeAd returns.
     */
    public final class BaiduNativeAdHolder extends RecyclerView.ViewHolder {

        private com.baidu.a.a.a_2 nativeAd;
        private ImageView rewardMarkView;

        public final com.baidu.a.a.a_2 getNativeAd() {
            return nativeAd;
        }

        public final ImageView getRewardMark() {
            return rewardMarkView;
        }

        public BaiduNativeAdHolder(View itemView) {
            super(itemView);
            this.rewardMarkView = itemView != null ? (ImageView) itemView.findViewById(R.id.ad_reward_mark) : null;
        }

        /**
         * Collapses the row and builds a new native ad object from itemView's context with a
         * callback. The request goes out through a() with parameters built by the f builder chain.
         */
        public final void loadNativeAd() {
            if (itemView == null) {
                return;
            }
            final ViewGroup.LayoutParams viewParams = itemView.getLayoutParams();
            viewParams.height = 0;
            itemView.setLayoutParams(viewParams);
            this.nativeAd = new com.baidu.a.a.a_2(itemView.getContext(), "YOUR_BAIDU_NATIVE_AD_ID", new com.baidu.a.a.a_2.a_3() {

                @Override
                public void a(List<com.baidu.a.a.e> list) {
                    // Only the first entry is considered, and the row is shown only when
                    // adData.a(context) returns true; otherwise it stays collapsed. The title
                    // comes from a(), the description from b() and the logo from e(). The image
                    // uses d(), falling back to c() when d() is empty.
                    com.baidu.a.a.e adData = list != null ? list.get(0) : null;
                    if (adData != null && adData.a(itemView.getContext())) {
                        viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        itemView.setLayoutParams(viewParams);
                        if (AdConfig.initialized) {
                            ImageView markView = getRewardMark();
                            if (markView != null) {
                                markView.setVisibility(View.VISIBLE);
                            }
                        }
                        ((FrameLayout) itemView.findViewById(R.id.native_ad_container)).setVisibility(View.VISIBLE);
                        ((ConstraintLayout) itemView.findViewById(R.id.ad_single_layout)).setVisibility(View.VISIBLE);
                        ((LinearLayout) itemView.findViewById(R.id.ad_group_layout)).setVisibility(View.GONE);
                        ((ImageView) itemView.findViewById(R.id.ad_logo)).setVisibility(View.VISIBLE);
                        ((TextView) itemView.findViewById(R.id.ad_title)).setText(adData.a() != null ? adData.a() : "");
                        ((TextView) itemView.findViewById(R.id.ad_desc)).setText(adData.b() != null ? adData.b() : "");
                        GlideMassage.loadImageView(itemView.getContext(), adData.e(), (ImageView) itemView.findViewById(R.id.ad_logo));
                        GlideMassage.loadImageView(itemView.getContext(), !TextUtils.isEmpty(adData.d()) ? adData.d() : adData.c(), (ImageView) itemView.findViewById(R.id.ad_image));

                        // adData.a(itemView) is called with the row before the click listener is
                        // set. Clicks go through AdClickListener, which passes the clicked view to
                        // adData.b.
                        adData.a(itemView);
                        itemView.setOnClickListener(new AdClickListener(adData));
                    }

                }

                // The error callback does nothing, so the row stays at height 0.
                @Override
                public void a(com.baidu.a.a.d error) {
                }
            });

            com.baidu.a.a.f requestParameters = new com.baidu.a.a.f.a_2().a(1).a();
            if (this.nativeAd != null) {
                this.nativeAd.a(requestParameters);
            }
        }
    }

    /**
     * Holder for rows that take no space, used for type 0 and any other code without a branch of
     * its own.
     */
    public final class ZeroHeightHolder extends RecyclerView.ViewHolder {
        public ZeroHeightHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks to the adapter's owner for recommendation clicks and comment likes.
     */
    public interface VideoItemListener {
        void onVideoClick(VideoDetailInfoBean data);

        /**
         * index is the adapter position captured when the comment row was bound. isLike is true
         * when that comment's lstatus was 1 at bind time.
         */
        void onCommentLike(View view, int pcid, boolean isLike, int index);
    }
}
