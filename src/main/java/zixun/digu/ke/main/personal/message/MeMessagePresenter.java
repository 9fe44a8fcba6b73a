/*
 * Presenter for the message center. setMessageStatus asks MeMessageModel to post a status change.
 * On success it tells the view to reload the tab for the given type and then to refresh its pager;
 * failures are ignored.
 */
package zixun.digu.ke.main.personal.message;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;

class MeMessagePresenter extends BasePresenter {

    public MeMessagePresenter(MeMessageView view) {
        super(view);
    }

    void setMessageStatus(Activity activity, int pcid, int status, final int type) {

        // Without a model, nothing is sent and the view is never told.
        if (getModel() != null) {
            ((MeMessageModel) getModel()).markMessage(activity, pcid, status, type, addCallback(new NetCallBack() {
                @Override
                public void success(@NonNull Object o) {
                    handleResponse((JsonObject) o);
                }

                @Override
                public void onfail(String msg, int statuCode, @NonNull Throwable e) {

                }


                // When getView returns null, both updates are skipped; otherwise refreshPage runs
                // before loadDataSuccess.
                public void handleResponse(@NonNull JsonObject result) {
                    if (getView() != null) {
                        ((MeMessageView) getView()).refreshPage(type);
                        ((MeMessageView) getView()).loadDataSuccess(result);
                    }
                }

            }));
        }
    }

    @Override
    protected MeMessageModel createModel() {
        return createMessageModel();
    }

    /**
     * createModel delegates here, so a subclass can supply another model by overriding this
     * method.
     */
    protected MeMessageModel createMessageModel() {
        return new MeMessageModel();
    }

}
