/*
 * Connects ComplaintActivity and ComplaintModel: it starts each request through the model and
 * routes the reply back to the view. Every callback checks that the view exists before using it.
 * Success handlers also require the view to report itself active, so replies that arrive after the
 * screen closes are dropped. Callbacks go through the base presenter's addCallback.
 */
package zixun.digu.ke.main.home.complaint;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;

class ComplaintPresenter extends BasePresenter {
    public ComplaintPresenter(ComplaintView view) {
        super(view);
    }

    @Override
    protected BaseModel createModel() {
        return newModel();
    }

    protected ComplaintModel newModel() {
        return new ComplaintModel();
    }

    /**
     * Does nothing when the base presenter has no model.
     */
    void loadReasons(Activity activity) {
        if (getModel() != null)
            ((ComplaintModel) getModel()).loadConfig(activity, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(@NonNull JsonObject o) {
                    handleSuccess(o);
                }

                @Override
                public void onfail(String mReData, int code, @NonNull Throwable e) {
                    // Unlike the submit path, this failure path checks only that the view exists,
                    // not that it is active.
                    if (getView() != null)
                        ((ComplaintView) getView()).loadDataFail(mReData);
                }

                // The checks run before parsing, so a reply for a closed screen is never parsed.
                public void handleSuccess(@NonNull JsonObject t) {
                    if (getView() == null || getModel() == null || !((ComplaintView) getView()).isActive())
                        return;
                    ((ComplaintView) getView()).loadDataSuccess(((ComplaintModel) getModel()).parseReasons(t));
                }
            }));
    }

    void submitComplaint(Activity activity, int reasonId,String group_id,String content) {
        if (getModel() != null)
            ((ComplaintModel) getModel()).submitComplaint(activity, reasonId,group_id,content,addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(@NonNull JsonObject o) {
                    handleSuccess(o);
                }

                @Override
                public void onfail(String mReData, int code, @NonNull Throwable e) {
                    if (getView() != null && ((ComplaintView) getView()).isActive())
                        ((ComplaintView) getView()).loadDataFail(mReData);
                }

                // Only the arrival of a success reply matters here; its body is not read.
                public void handleSuccess(@NonNull JsonObject t) {
                    if (getView() == null || !((ComplaintView) getView()).isActive())
                        return;
                    ((ComplaintView) getView()).onSubmitted();
                }
            }));
    }
}
