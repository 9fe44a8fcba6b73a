/*
 * Links the invitation-code screen to its model. submitInviteCode passes the code to the model,
 * and the callback forwards reply JSON to the view's loadDataSuccess or the failure message to
 * loadDataFail, each only while a view is attached. The model is supplied by createModel through
 * newModel.
 */
package zixun.digu.ke.main.personal.invitation.code;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;

class InvitationCodePresenter extends BasePresenter{


    public InvitationCodePresenter(InvitationCodeView view){
        super(view);
    }
    void submitInviteCode(Activity context,String inviteCode) {
        // With no model nothing is sent and the view gets no callback.
        if (getModel() != null) {
            ((InvitationCodeModel) getModel()).requestInviteCode(context,inviteCode,addCallback(new NetCallBack() {
                @Override
                public void success(@NonNull Object o) {
                    JsonObject jsonObject= (JsonObject) o;

                    handleResult(jsonObject);
                }

                public void handleResult(@NonNull JsonObject jsonObject) {
                    if (getView() != null)
                        ((InvitationCodeView) getView()).loadDataSuccess(jsonObject);
                }

                @Override
                public void onfail(String message, int code, @NonNull Throwable e) {
                    // Only the message reaches the view; the code and exception are dropped.
                    if (getView() != null)
                        ((InvitationCodeView) getView()).loadDataFail(message);
                }
            }));
        }
    }

    @Override
    protected BaseModel createModel() {
        return newModel();
    }

    protected InvitationCodeModel newModel() {
        return new InvitationCodeModel();
    }
}
