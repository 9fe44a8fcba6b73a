/*
 * Loads the cash screen's notices: loadNotice asks CashModel for them. On success the callback
 * parses the JSON reply into an InviteInfo and passes it to CashView.showNotices, and on failure
 * it passes the error text to loadDataFail. Both paths deliver only when a view is attached and
 * reports isActive, so an inactive screen receives nothing.
 */
package zixun.digu.ke.main.personal.cash;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.main.personal.invitation.InviteInfo;

public final class CashPresenter extends BasePresenter {

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    public CashPresenter(CashView cashView) {
        super(cashView);
    }

    protected CashModel newModel() {
        return new CashModel();
    }

    public final void loadNotice(Activity activity) {
        CashModel cashModel = (CashModel) getModel();
        // With no model the request is never sent and the view is never called.
        if (cashModel != null) {
            cashModel.fetchNotice(activity, addCallback(new NetCallBack() {
                @Override
                public void success(Object obj){
                    handleNotices((JsonObject) obj);
                }
                public void handleNotices(JsonObject jsonElement) {
                    // The view is read again after the isActive check, and both reads go through
                    // presenterView, which casts getView.
                    CashView presenterView = CashPresenter.presenterView(CashPresenter.this);
                    if (presenterView != null && presenterView.isActive()) {
                        CashView presenterView2 = CashPresenter.presenterView(CashPresenter.this);
                        if (presenterView2 != null) {
                            String jsonElement2 = jsonElement.toString();
                            // GsonUtil maps the JSON text onto InviteInfo, and showNotices reads
                            // the resulting notice list through getNa.
                            presenterView2.showNotices((InviteInfo) GsonUtil.GsonToBean(jsonElement2, InviteInfo.class));
                        }
                    }
                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    CashView presenterView = CashPresenter.presenterView(CashPresenter.this);
                    if (presenterView != null && presenterView.isActive()) {
                        CashView presenterView2 = CashPresenter.presenterView(CashPresenter.this);
                        if (presenterView2 != null) {
                            presenterView2.loadDataFail(errorRes);
                        }
                    }
                }
            }));
        }
    }

    /**
     * Static helper that returns the attached view as a CashView, or null when getView returns
     * null.
     */
    public static final CashView presenterView(CashPresenter cashPresenter) {
        return (CashView) cashPresenter.getView();
    }
}
