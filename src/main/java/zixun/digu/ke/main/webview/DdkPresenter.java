/*
 * Sends the ddk gold callback and reports the outcome to a DdkView. requestDdkCallback asks the
 * WebModel built by createModel to send pcId and type. On success the callback reads the integer
 * "gold" from the JsonObject reply and passes it to onGoldReceived. On failure it passes the
 * server message and code to onError. Both callbacks first return silently when the view is null
 * or no longer active.
 */
package zixun.digu.ke.main.webview;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;

public class DdkPresenter extends BasePresenter {

    public DdkPresenter(DdkView view) {
        super(view);
    }

    protected WebModel newModel() {
        return new WebModel();
    }

    @Override
    protected BaseModel createModel() {
        return newModel();
    }

    void requestDdkCallback(Context context, long pcId, int type) {
        // Without a model no request is sent and the view never receives any callback.
        if (null == getModel()) return;
        ((WebModel) getModel()).requestDdkCallback(context, pcId, type, new NetCallBack() {
            @Override
            public void success(@NonNull Object objectResult) {
                handleResult((JsonObject) objectResult);
            }

            @Override
            public void onfail(String msg, int resCode, @NonNull Throwable call) {
                if (null == getView() || !((DdkView) getView()).isActive()) return;
                ((DdkView) getView()).onError(msg, resCode);
            }

            public void handleResult(@NonNull JsonObject object) {
                if (null == getView() || !((DdkView) getView()).isActive()) return;
                int gold = object.get("gold").getAsInt();
                ((DdkView) getView()).onGoldReceived(gold);
            }
        });
    }
}
