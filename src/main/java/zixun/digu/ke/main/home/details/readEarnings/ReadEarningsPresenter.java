/*
 * Connects ReadEarningsView to ReadEarningsModel. loadReadEarnings sends a page request. A success
 * is parsed into ReadEarningsBean and passed to showEarnings, and a failure passes its error text
 * to showError. Both paths first check that a view exists and isActive, so a reply that reaches an
 * inactive screen is dropped.
 */
package zixun.digu.ke.main.home.details.readEarnings;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ReadEarningsPresenter extends BasePresenter {
    public ReadEarningsPresenter( ReadEarningsView view) {
        super(view);
    }

    private ReadEarningsView getReadEarningsView(){
        return (ReadEarningsView) getView();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected ReadEarningsModel newModel() {
        return new ReadEarningsModel();
    }

    public final void loadReadEarnings(Activity activity,int page) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        ReadEarningsModel m = (ReadEarningsModel) this.getModel();
        // Without a model, nothing is sent and neither view callback runs.
        if(m != null) {
            // The callback goes through addCallback before the model receives it.
            m.requestDailyReward(activity, page,(NetCallBack<JsonObject>)this.addCallback(new NetCallBack<JsonObject>() {
                public void success(JsonObject t) {
                    onJsonSuccess(t);
                }

                public void onJsonSuccess(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    ReadEarningsView v =getReadEarningsView();
                    // Parsing happens only after the active check, so no JSON work is done for an
                    // inactive screen.
                    if(v!=null && v.isActive()) {
                        ReadEarningsBean bean =  GsonUtil.GsonToBean(jsonElement.toString(), ReadEarningsBean.class);
                        // After parsing, the view is fetched again and null-checked before use.
                        ReadEarningsView v2 =getReadEarningsView();
                        if(v2!= null)v2.showEarnings(bean);
                    }
                }

                public void onfail( String errorRes, int code,  Throwable throwable) {
                    Intrinsics.checkParameterIsNotNull(errorRes, "errorRes");
                    // A null throwable throws here, before the view is told of the error.
                    Intrinsics.checkParameterIsNotNull(throwable, "e");
                    ReadEarningsView v =getReadEarningsView();
                    if(v!=null && v.isActive()) {
                        ReadEarningsView v2 =getReadEarningsView();
                        if(v2!= null)v2.showError(errorRes);
                    }
                }
            }));
        }
    }
}
