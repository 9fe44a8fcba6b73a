/*
 * Connects the list screen to WithdrawBaskModel. loadBasks sends a page request only when the
 * stored userid_type is non-zero. It then parses a successful JSON reply into a WithBaskBean for
 * showBasks, or forwards the failure message to showError.
 */
package zixun.digu.ke.main.personal.withBask;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.SPUtil;

public final class WithdrawBaskPresenter extends BasePresenter {
    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected WithdrawBaskModel newModel() {
        return new WithdrawBaskModel();
    }

    public WithdrawBaskPresenter(WithdrawBaskView view) {
        super(view);
    }

    /**
     * Casts the base view to WithdrawBaskView. It returns null when getView does, which every
     * caller checks for.
     */
    public static final WithdrawBaskView viewOf(WithdrawBaskPresenter presenter) {
        return (WithdrawBaskView) presenter.getView();
    }

    public final void loadBasks(Activity activity, int page) {
        Context context = activity;
        // A missing key reads as 0, and 0 means no request is sent. In that case neither showBasks
        // nor showError is called, so the screen keeps its initial empty state.
        int isuser = SPUtil.getInstance(context).getInt("userid_type", 0);
        if (getModel() != null && isuser != 0) {
            ((WithdrawBaskModel) getModel()).requestOrders(context, page,
                    addCallback(new NetCallBack() {
                        @Override
                        public void success(Object o) {
                             onSuccess((JsonObject) o);
                        }
                        public void onSuccess(JsonObject jsonElement) {
                            // Results are delivered only to a view that is still present and
                            // reports itself active. Otherwise the reply is dropped without being
                            // parsed.
                            if (viewOf(WithdrawBaskPresenter.this) != null && viewOf(WithdrawBaskPresenter.this).isActive()) {
                                WithBaskBean bean = (WithBaskBean) GsonUtil.GsonToBean(jsonElement.toString(), WithBaskBean.class);
                                if (viewOf(WithdrawBaskPresenter.this) != null) {
                                    viewOf(WithdrawBaskPresenter.this).showBasks(bean);
                                }
                            }

                        }

                        @Override
                        public void onfail(String errorRes, int errorCode, Throwable e) {
                            // Failures follow the same rule: the error text reaches showError only
                            // while the view is present and active.
                            if (viewOf(WithdrawBaskPresenter.this) != null && viewOf(WithdrawBaskPresenter.this).isActive() && viewOf(WithdrawBaskPresenter.this) != null) {
                                viewOf(WithdrawBaskPresenter.this).showError(errorRes);
                            }
                        }
                    }));
        }

    }


}
