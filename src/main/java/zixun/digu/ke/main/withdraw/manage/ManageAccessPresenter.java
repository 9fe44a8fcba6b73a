/*
 * Links the activity to ManageAccessModel. bindAccount forwards the form values to the model along
 * with a callback registered through addCallback, and that callback routes the outcome back to the
 * view. Each outcome is delivered only while a view is attached and reports itself active, so a
 * screen that has gone inactive receives neither success nor failure.
 */
package zixun.digu.ke.main.withdraw.manage;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;

public final class ManageAccessPresenter extends BasePresenter {
    protected ManageAccessModel newModel() {
        return new ManageAccessModel();
    }

    public void bindAccount(Activity activity, int type, String account, String realName) {
        ManageAccessModel model =  (ManageAccessModel) getModel();

        // With no model the request is skipped, and the view gets no callback at all.
        if (model != null) {
            model
                    .bindAccount(
                            activity,
                            type,
                            account,
                            realName,
                            addCallback((NetCallBack) new NetCallBack() {
                                @Override
                                public void success(Object data) {
                                    // The callback is a raw NetCallBack, so the payload arrives as
                                    // Object and is cast to JsonObject before it is delivered.
                                    handleSuccess((JsonObject) data);
                                }

                                public void handleSuccess(final JsonObject data) {
                                    ManageAccessView view=getAttachedView(ManageAccessPresenter.this);
                                    if (    view != null && view.isActive()) {
                                        // The view is fetched again after the isActive check and
                                        // null-checked once more before delivery.
                                        view=getAttachedView(ManageAccessPresenter.this);
                                        if (view != null) {
                                            view.loadDataSuccess(data);
                                        }
                                    }
                                }

                                @Override
                                public void onfail(String errMsg, int errCode, Throwable throwable) {
                                    ManageAccessView view=getAttachedView(ManageAccessPresenter.this);
                                    if (view != null && view.isActive()) {
                                        view=getAttachedView(ManageAccessPresenter.this);
                                        if (view != null) {
                                            // Only the message reaches the view; the error code
                                            // and throwable are dropped here.
                                            view.loadDataFail(errMsg);
                                        }
                                    }
                                }
                            }));
        }
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    public ManageAccessPresenter(ManageAccessView view) {
        super(view);
    }

    /**
     * Casts the presenter's current view to ManageAccessView; callers null-check the result.
     */
    private static final ManageAccessView getAttachedView(ManageAccessPresenter presenter) {
        return (ManageAccessView) presenter.getView();
    }
}
