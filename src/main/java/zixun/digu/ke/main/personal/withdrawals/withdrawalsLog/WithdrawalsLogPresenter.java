/*
 * Loads a page of withdrawal records through WithdrawalsLogModel and passes the outcome to the
 * bound WithdrawalsLogView. loadRecords builds a callback that either parses a successful
 * JsonObject into WithdrawalsLog or forwards the failure message. It wraps that callback with
 * addCallback and hands it to the model.
 */
package zixun.digu.ke.main.personal.withdrawals.withdrawalsLog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import zixun.digu.ke.main.withdraw.withdrawalsLog.WithdrawalsLog;

public class WithdrawalsLogPresenter extends BasePresenter {


    @Override
    protected BaseModel createModel() {
        return newModel();
    }

    protected WithdrawalsLogModel newModel(){
        return new WithdrawalsLogModel();
    }

    public void loadRecords(Activity activity, int pageIndex) {
        // With no model nothing is requested and neither view callback fires, so the activity's
        // pageIndex stays where the listener set it.
        if(getModel() != null){
            ((WithdrawalsLogModel) getModel()).fetchRecords(activity,  pageIndex,addCallback(new NetCallBack<JsonObject>() {

                @Override
                public void success(@NonNull JsonObject data) {
                    // If the view is gone when the reply arrives, the result is dropped. Otherwise
                    // the JSON is turned back into text and parsed by GsonUtil into
                    // WithdrawalsLog.
                    if(getView() != null){
                        ((WithdrawalsLogView)getView()).loadDataSuccess(GsonUtil.GsonToBean(data.toString(), WithdrawalsLog.class));
                    }
                }

                @Override
                public void onfail(String message, int code, @NonNull Throwable e) {
                    // Only the message reaches the view; the code and the exception are not used.
                    if(getView() != null){
                        ((WithdrawalsLogView)getView()).loadDataFail(message);
                    }
                }
            }));

        }
    }

    public WithdrawalsLogPresenter(WithdrawalsLogView view) {
        super(view);
    }
}
