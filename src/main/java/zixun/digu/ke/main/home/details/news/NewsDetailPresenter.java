/*
 * Drives the news-detail screen: each package-private method calls one NewsDetailModel request
 * and, in its callback, hands the result or error message to NewsDetailView. Every method first
 * checks that the model exists and every callback checks that getView() is non-null, so nothing
 * reaches a view that is gone. Errors mostly go to loadDataFail; only the read reward has its own
 * failure callback carrying the error code. The model is cast to NewsDetailModel everywhere, so
 * createModel must keep returning that type.
 */
package zixun.digu.ke.main.home.details.news;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;

import zixun.digu.ke.ad2.ShareInfo;

public class NewsDetailPresenter extends BasePresenter<NewsDetailView, BaseModel> {
    private boolean loading = false;

    /**
     * Returns newModel(), so a subclass changes the model by overriding newModel rather than this
     * method.
     */
    @Override
    protected BaseModel createModel() {
        return newModel();
    }

    public NewsDetailPresenter(NewsDetailView view) {
        super(view);
    }

    /**
     * Overridable factory that createModel delegates to; an override must still return a
     * NewsDetailModel or every cast below fails with ClassCastException.
     */
    protected NewsDetailModel newModel() {
        return new NewsDetailModel();
    }

    /**
     * Results go to loadDataSuccess with the parsed NewsDetailData, failures to loadDataFail with
     * the server message.
     */
    void loadNewsDetail(Activity context, String newsId, String cateName) {
        if (getModel() != null) {
            ((NewsDetailModel) getModel()).getNewsDetail(context, newsId, cateName, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void onfail(String msg, int errCode, @NonNull Throwable e) {
                    if (getView() != null) {
                        getView().loadDataFail(msg);
                    }
                }

                @Override
                public void success(@NonNull JsonObject data) {
                    handleNewsDetail(data);
                }

                // When parsing yields null nothing is reported, so the view sees neither success
                // nor failure for that load.
                public void handleNewsDetail(@NonNull JsonObject response) {
                    if (getModel() != null) {
                        NewsDetailData data = ((NewsDetailModel) getModel()).parseNewsDetail(response);
                        if (data != null) {
                            if (getView() != null) {
                                getView().loadDataSuccess(data);
                            }
                        }
                    }
                }

            }));
        }
    }

    void submitComment(Activity context, String newsId, String content, String shortName) {
        if (getModel() != null) {
            ((NewsDetailModel) getModel()).setComment(context, newsId, content, shortName, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void onfail(String msg, int errCode, @NonNull Throwable e) {
                    if (getView() != null) {
                        getView().loadDataFail(msg);
                    }
                }

                @Override
                public void success(@NonNull JsonObject data) {
                    handleCommentSubmitted(data);
                }

                // The response body is ignored; reaching success is all the view is told.
                public void handleCommentSubmitted(@NonNull JsonObject response) {
                    if (getView() != null) {
                        getView().onCommentSuccess();
                    }
                }

            }));
        }
    }


    void readReward(Activity context, String newsId, String shortName) {
        if (getModel() != null) {
            ((NewsDetailModel) getModel()).readReward(context, newsId, shortName, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void onfail(String msg, int errCode, @NonNull Throwable e) {
                    if (getView() != null) {
                        getView().onReadRewardFail(msg, errCode);
                    }
                }

                @Override
                public void success(@NonNull JsonObject data) {
                    handleReadReward(data);
                }


                public void handleReadReward(@NonNull JsonObject response) {
                    if (getView() != null) {
                        // Throws if the response lacks a readreward key or its value is not
                        // numeric; the exception is raised inside the success callback, after the
                        // view check.
                        getView().onReadRewardSuccess(response.get("readreward").getAsInt());
                    }
                }

            }));
        }
    }

    void collectNews(Activity context, String newsId, int type, NewsDetailData content) {
        if (getModel() != null) {
            ((NewsDetailModel) getModel()).setCollection(context, newsId, type, content, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void onfail(String msg, int errCode, @NonNull Throwable e) {
                    if (getView() != null) {
                        getView().loadDataFail(msg);
                    }
                }

                @Override
                public void success(@NonNull JsonObject data) {
                    handleCollect(data);
                }

                public void handleCollect(@NonNull JsonObject response) {
                    if (getView() != null) {
                        // Reports through onShareSuccess with the type passed to collectNews, not
                        // any value from the response.
                        getView().onShareSuccess(type);
                    }
                }

            }));
        }
    }

    void loadShareConfig(Activity context, int type) {
        if (getModel() != null) {
            ((NewsDetailModel) getModel()).getShareConfig(context, type, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void onfail(String msg, int errCode, @NonNull Throwable e) {
                    if (getView() != null) {
                        getView().loadDataFail(msg);
                    }
                }

                @Override
                public void success(@NonNull JsonObject data) {
                    handleShareConfig(data);
                }

                public void handleShareConfig(@NonNull JsonObject response) {
                    if (getView() != null) {
                        // The whole response is parsed as ShareInfo, and type is echoed back so
                        // the view can tell which share request this answers.
                        ShareInfo config = GsonUtil.GsonToBean(response.toString(), ShareInfo.class);
                        getView().showShareConfig(type, config);
                    }
                }

            }));
        }
    }

    /**
     * position is not sent with the request; it is only carried through to onRewardSuccess
     * alongside the reward.
     */
    void shareReward(Activity context, int type, int position) {
        if (getModel() != null) {
            ((NewsDetailModel) getModel()).shareNews(context, type, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void onfail(String msg, int errCode, @NonNull Throwable e) {
                    if (getView() != null) {
                        getView().loadDataFail(msg);
                    }
                }

                @Override
                public void success(@NonNull JsonObject data) {
                    handleShareReward(data);
                }

                public void handleShareReward(@NonNull JsonObject response) {
                    // Logs the raw response before any check, so it is logged even if the page is
                    // already finishing.
                    LogUtil.d("分享回调消息：" + response);
                    // skip when the page has already been closed
                    if (getView() != null && !context.isFinishing()) {
                        // Throws if the response lacks a numeric reward key.
                        int reward = response.get("reward").getAsInt();
                        getView().onRewardSuccess(reward, position);
                    }
                }


            }));
        }
    }

}
