/*
 * Connects the video detail screen to VideoModel: each public method takes the model from
 * getModel, starts one request and wraps an anonymous NetCallBack with addCallback. On success the
 * callback reads what it needs from the returned JsonObject and hands it to the VideoView from
 * getView. On failure it forwards the message, and in some methods the error code, to a matching
 * error method. If getModel returns null, no request is made and the view hears nothing; if
 * getView returns null when a response arrives, the result is dropped. The only state is
 * laudInProgress, which setLaud raises before sending and both of its callbacks lower.
 */
package zixun.digu.ke.main.home.details.video;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.ad2.ShareInfo;

public final class VideoPresenter extends BasePresenter {
    /**
     * One flag is shared by every comment position, so while one like request is pending, a click
     * on any other comment is dropped too until success or onfail resets it.
     */
    private boolean laudInProgress;

    public VideoPresenter(VideoView view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }

    /**
     * Delegates to newModel so a subclass can supply a different model by overriding only that
     * protected method; every method casts getModel to VideoModel, so the model it returns must
     * still be one.
     */
    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected VideoModel newModel() {
        return new VideoModel();
    }

    public final void postComment(final Activity activity, String newsId, String content, String shortName) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(content, "content");
        VideoModel model = (VideoModel) getModel();
        if (model != null) {
            model.postComment(activity, newsId, content, shortName, addCallback(new NetCallBack<JsonObject>() {
                public void success(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    // The view is fetched again when the response arrives, and a null result skips
                    // the update.
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        view.showCommentSuccess();
                    }
                }

                public void onfail(String msg, int jsonRess, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        view.loadDataFail(msg);
                    }
                }
            }));
        }
    }

    public final void loadRecommend(Activity activity, VideoDetailInfoBean videoInfo) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        VideoModel model = (VideoModel) getModel();
        if (model != null) {
            model.loadRecommend(activity, videoInfo, addCallback(new NetCallBack<JsonObject>() {
                public void success(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        String json = jsonElement.toString();
                        Intrinsics.checkExpressionValueIsNotNull(json, "jsonElement.toString()");
                        // The whole response object is turned back into a string and parsed into
                        // VideoRecommendBean; no field is unwrapped first.
                        view.showRecommend((VideoRecommendBean) GsonUtil.GsonToBean(json, VideoRecommendBean.class));
                    }
                }

                public void onfail(String msg, int jsonRess, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        // Unlike postComment, this failure passes the error code jsonRess along
                        // with the message.
                        view.showRecommendError(jsonRess, msg);
                    }
                }
            }));
        }
    }

    public final void readReward(Activity activity, String newId) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        VideoModel model = (VideoModel) getModel();
        if (model != null) {
            model.readReward(activity, newId, addCallback(new NetCallBack<JsonObject>() {
                public void success(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        // Expects an integer readreward field in the response; for example,
                        // readreward 10 calls showReadReward(10).
                        view.showReadReward(jsonElement.get("readreward").getAsInt());
                    }
                }

                public void onfail(String msg, int jsonRess, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        view.showReadRewardError(jsonRess, msg);
                    }
                }
            }));
        }
    }

    public final void collectVideo(Activity activity, final int type, String videoInfo) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(videoInfo, "videoInfo");
        VideoModel model = (VideoModel) getModel();
        if (model != null) {
            model.collectVideo(activity, type, videoInfo, addCallback(new NetCallBack<JsonObject>() {
                public void success(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        // type is captured from the call and echoed to showCollectSuccess, since
                        // the response body is not read.
                        view.showCollectSuccess(type);
                    }
                }

                public void onfail(String msg, int jsonRess, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        view.loadDataFail(msg);
                    }
                }
            }));
        }
    }

    public final void shareNews(final Activity activity, int type, final int position) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        VideoModel model = (VideoModel) getModel();
        if (model != null) {
            model.shareNews(activity, type, addCallback(new NetCallBack<JsonObject>() {
                public void success(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    // The reward is read before the finishing check, so the response must carry an
                    // integer reward field even while the activity is closing; the view is updated
                    // only when the activity is not finishing.
                    int reward = jsonElement.get("reward").getAsInt();
                    if (activity.isFinishing()) {
                        return;
                    }
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        // position is never sent to the server; it is kept in the closure and
                        // passed back unchanged, so the view can tell which item the reward
                        // belongs to.
                        view.showReward(reward, position);
                    }
                }

                public void onfail(String msg, int jsonRess, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        view.loadDataFail(msg);
                    }
                }
            }));
        }
    }

    public final void shareConfig(Activity activity, final int type) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        VideoModel model = (VideoModel) getModel();
        if (model != null) {
            model.shareConfig(activity, type, addCallback(new NetCallBack<JsonObject>() {
                public void success(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    String json = jsonElement.toString();
                    Intrinsics.checkExpressionValueIsNotNull(json, "jsonElement.toString()");
                    // Parsing happens before the view lookup, so it runs even when getView then
                    // returns null.
                    ShareInfo shareInfo = (ShareInfo) GsonUtil.GsonToBean(json, ShareInfo.class);
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        view.showShareConfig(type, shareInfo);
                    }
                }

                // This is the only failure callback that requires a non-null message; the message
                // reaches showShareConfigError without the error code.
                public void onfail(String errorRes, int jsonRess, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(errorRes, "errorRes");
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        view.showShareConfigError(errorRes);
                    }
                }
            }));
        }
    }

    public final void setLaud(Activity activity, String newsId, int pcid, final boolean laud, final int position) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(newsId, "newsId");
        // ignore further requests while one is still pending
        if (this.laudInProgress) {
            return;
        }
        this.laudInProgress = true;
        VideoModel model = (VideoModel) getModel();
        if (model != null) {
            // position is also handed to the model, but the callbacks use their captured final
            // copy to choose the row to update.
            model.setLaud(activity, newsId, pcid, laud, position, addCallback(new NetCallBack<JsonObject>() {
                public void success(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    // The flag is cleared before the view is touched, so a new like can start even
                    // if the view update throws.
                    VideoPresenter.this.laudInProgress = false;
                    // laud is the state before the click, so a comment that was not liked is now
                    // liked.
                    if (!laud) {
                        VideoView view = (VideoView) VideoPresenter.this.getView();
                        if (view != null) {
                            view.showLaud(position);
                        }
                    } else {
                        VideoView view = (VideoView) VideoPresenter.this.getView();
                        if (view != null) {
                            view.showUnlaud(position);
                        }
                    }
                }

                public void onfail(String msg, int jsonRess, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    // The flag is cleared on failure too, so an error does not block later likes;
                    // the view is not told which position failed.
                    VideoPresenter.this.laudInProgress = false;
                    VideoView view = (VideoView) VideoPresenter.this.getView();
                    if (view != null) {
                        view.showLaudError(msg);
                    }
                }
            }));
        }
    }
}
