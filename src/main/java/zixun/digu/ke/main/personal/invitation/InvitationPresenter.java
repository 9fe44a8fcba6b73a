/*
 * Links InvitationView and InvitationModel for the invitation screen. Each load method sends one
 * request through the model and wraps its callback with addCallback. On success it parses the JSON
 * or forwards it to a view method; on failure it passes the message to loadDataFail. Every
 * callback checks getView() first, so nothing is delivered while getView() returns null.
 */
package zixun.digu.ke.main.personal.invitation;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.ad2.ShareInfo;
import zixun.digu.ke.main.personal.invitation.rankingList.ApprenticeRanking;

class InvitationPresenter extends BasePresenter {

    public InvitationPresenter(InvitationView view) {
        super(view);
    }

    @Override
    protected BaseModel createModel() {
        return newModel();
    }

    /**
     * BasePresenter calls createModel, and this overridable factory supplies the result; the load
     * methods cast it to InvitationModel, so a replacement must extend it.
     */
    protected InvitationModel newModel() {
        return new InvitationModel();
    }

    void loadInviteInfo(Activity activity) {
        // Without a model the request is skipped, and the view receives no callback at all.
        if (getModel() != null) {
            ((InvitationModel) getModel()).getNotice(activity, addCallback(new NetCallBack<JsonObject>() {

                @Override
                public void onfail(String msg, int code, @NonNull Throwable e) {
                    if (getView() != null) {
                        getView().loadDataFail(msg);
                    }
                }

                @Override
                public void success(@NonNull JsonObject data) {
                    if (getView() != null) {
                        // The notice JSON is parsed into InviteInfo here, so the view receives a
                        // typed object.
                        InviteInfo inviteInfo = GsonUtil.GsonToBean(data.toString(), InviteInfo.class);
                        getView().loadDataSuccess(inviteInfo);
                    }
                }
            }));
        }
    }
    void loadShareInfo(Activity activity,int channelType) {
        ((InvitationModel) getModel()).getShareConfig(activity,channelType, addCallback(new NetCallBack<JsonObject>() {

            @Override
            public void onfail(String msg, int code, @NonNull Throwable e) {
                if (getView() != null) {
                    getView().loadDataFail(msg);
                }
            }

            @Override
            public void success(@NonNull JsonObject data) {
                if (getView() != null) {
                    ShareInfo shareInfo = GsonUtil.GsonToBean(data.toString(), ShareInfo.class);
                    // The requested channel is stamped onto the parsed ShareInfo because
                    // shareContent chooses the platform from getShareType; for example, a request
                    // for channel 2 yields a ShareInfo with shareType 2.
                    shareInfo.setShareType(channelType);
                    ((InvitationView) getView()).showShareInfo(shareInfo);
                }
            }
        }));
    }

    void loadRankingList(Activity activity, int type) {
        if (getModel() != null) {
            ((InvitationModel) getModel()).getTopRanking(activity, type, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void onfail(String msg, int code, @NonNull Throwable e) {
                    if (getView() != null) {
                        getView().loadDataFail(msg);
                    }
                }

                @Override
                public void success(@NonNull JsonObject data) {
                    // The raw JSON is passed on together with the type, so the view can pick the
                    // matching ranking class.
                    if (getView() != null) {
                        ((InvitationView) getView()).showRankingList(type, data);
                        if (type != 0) {
                            ApprenticeRanking apprenticeRanking = GsonUtil.GsonToBean(data.toString(), ApprenticeRanking.class);

                        }

                    }
                }
            }));
        }
    }

    void loadRewardRule(Activity activity) {
        if (getModel() != null) {
            ((InvitationModel) getModel()).getRewardRule(activity, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void onfail(String msg, int code, @NonNull Throwable e) {
                    if (getView() != null) {
                        getView().loadDataFail(msg);
                    }
                }

                @Override
                public void success(@NonNull JsonObject data) {
                    // The parsed AwardInfo is stored by the view and used later by the award
                    // dialog.
                    if (getView() != null) {
                        ((InvitationView) getView()).setAwardInfo(GsonUtil.GsonToBean(data.toString(), AwardInfo.class));

                    }
                }
            }));
        }
    }
}
