/*
 * Carries a feedback submission from ProposeActivity to ProposeModel and brings the result back.
 * submitFeedback starts the request on the network-IO executor. Both the success callback and the
 * failure callback switch to the main-thread executor before touching the view, which then
 * receives onSubmitSuccess or loadDataFail.
 */
package zixun.digu.ke.main.personal.Propose;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;

public class ProposePresenter extends BasePresenter {
    @Override
    protected BaseModel createModel() {
        return newModel();
    }

    public ProposePresenter(ProposeView proposeView) {
        super(proposeView);
    }

    protected ProposeModel newModel() {
        return new ProposeModel();
    }


    void submitFeedback(Activity activity, String content) {
        // With no model the call does nothing, and the view never gets a callback.
        if (getModel() != null) {
            // addCallback passes the callback through the base presenter before the model receives
            // it.
            getAppExecutors().networkIO().execute(() -> ((ProposeModel) getModel()).feedback(activity, content, addCallback(new NetCallBack() {
                @Override
                public  void success(@NonNull Object o){
                    handleSuccess((JsonObject) o);
                }
                 public void handleSuccess(@NonNull JsonObject jsonElement) {
                     getAppExecutors().mainThread().execute(() -> {
                         ProposeView view = (ProposeView) getView();
                         // This skips the update when no view is attached at the time the posted
                         // task runs.
                         if (view != null) {
                             view.onSubmitSuccess();
                         }
                     });
                 }

                @Override
                public void onfail(String errorMsg, int code, @NonNull Throwable e) {
                    getAppExecutors().mainThread().execute(() -> {
                        ProposeView view = (ProposeView) getView();

                        if (view != null)
                            view.loadDataFail(errorMsg);
                    });
                }
            })));
        }
    }

}
