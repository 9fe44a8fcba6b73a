/*
 * Loads invite information and share configuration through InvitationModel and pushes the parsed
 * results to an InvitationView. Each load method gets the model from the base presenter and does
 * nothing when it is null. Otherwise it hands the model a NetCallBack wrapped by addCallback. On
 * success the callback turns the JsonObject back into a string, parses it with GsonUtil into a
 * bean and gives it to the view. On failure it forwards only the message. Every view call is
 * guarded, because viewOf may return null when no view is attached.
 */
package zixun.digu.ke.main.personal.invitation2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.ad2.ShareInfo;
import zixun.digu.ke.main.personal.invitation.InviteInfo;

public final class InvitationPresenter extends BasePresenter {

    public InvitationPresenter(InvitationView invitationView) {
        super(invitationView);
    }

    /**
     * Static accessor that the anonymous callbacks use to reach the view; it casts the base
     * presenter's view and can return null.
     */
    public static final InvitationView viewOf(InvitationPresenter presenter) {
        return (InvitationView) presenter.getView();
    }

    /**
     * The base presenter's model factory; it delegates to createRankingModel, so the model is an
     * InvitationModel, which the casts in both load methods rely on.
     */
    public BaseModel createModel() {
        return createRankingModel();
    }

    protected InvitationModel createRankingModel() {
        return new InvitationModel();
    }

    public final void loadInviteInfo(Context context) {
        BaseModel baseModel = getModel();
        if (baseModel != null) {
            ((InvitationModel) baseModel).getNotice(context, addCallback(new NetCallBack() {
                // The response arrives as Object and is cast to JsonObject; any other type throws
                // ClassCastException here.
                public void success(Object jsonObject) {
                    handleSuccess((JsonObject) jsonObject);
                }

                // Only the message reaches the view; code and e are not passed on.
                public void onfail(String message, int code, Throwable e) {

                    InvitationView view = viewOf(InvitationPresenter.this);
                    if (view != null) {
                        view.loadDataFail(message);
                    }
                }

                public void handleSuccess(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    InvitationView view = viewOf(InvitationPresenter.this);
                    if (view != null) {
                        String json = jsonElement.toString();
                        Intrinsics.checkExpressionValueIsNotNull((Object) json, "jsonElement.toString()");
                        view.loadDataSuccess(GsonUtil.GsonToBean(json, InviteInfo.class));
                    }
                }
            }));
        }
    }

    public final void loadShareInfo(Context context, final int shareType) {
        BaseModel baseModel = getModel();
        if (baseModel != null) {
            ((InvitationModel) baseModel).getShareConfig(context, shareType, addCallback(new NetCallBack() {
                public void success(Object jsonObject) {
                    handleSuccess((JsonObject) jsonObject);
                }

                // Unlike loadInviteInfo, a failed share load is shown as a toast rather than
                // through loadDataFail.
                public void onfail(String message, int code, Throwable e) {
                    InvitationView view = viewOf(InvitationPresenter.this);
                    if (view != null) {
                        view.showToast(message);
                    }
                }

                public void handleSuccess(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    String json = jsonElement.toString();
                    Intrinsics.checkExpressionValueIsNotNull((Object) json, "jsonElement.toString()");
                    // Here parsing runs before the view check. shareType is the final parameter
                    // captured from loadShareInfo and is written onto the parsed bean, so
                    // loadShareInfo(ctx, 2) yields a ShareInfo whose share type is 2.
                    ShareInfo shareInfo = GsonUtil.GsonToBean(json, ShareInfo.class);
                    shareInfo.setShareType(shareType);
                    InvitationView view = viewOf(InvitationPresenter.this);
                    if (view != null) {
                        view.showShareInfo(shareInfo);
                    }
                }
            }));
        }
    }
}
