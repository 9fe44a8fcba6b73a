/*
 * Presenter behind TurntableView2 that runs the configuration, exchange and lottery requests. Each
 * load method gets its TurntableModel, registers an anonymous NetCallBack through addCallback and
 * starts the request. On success the callback turns the JsonObject back into a string, parses it
 * with GsonUtil and hands the result to the matching show method. On failure it passes only the
 * error text to the matching error method. If getModel returns null, no request is made and the
 * view hears nothing. createModel supplies a TurntableModel through newModel, so the casts in the
 * load methods hold.
 */
package zixun.digu.ke.main.personal.turntable;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;

public final class TurntablePresenter extends BasePresenter {
    public TurntablePresenter(TurntableView2 view) {
        super(view);
    }

    /**
     * Casts the base view. A missing view stays null through the cast, so callers check for null.
     */
    public static final TurntableView2 viewOf(TurntablePresenter presenter) {
        return (TurntableView2) presenter.getView();
    }

    @Override
    public BaseModel createModel() {
        return (BaseModel) newModel();
    }

    protected TurntableModel newModel() {
        return new TurntableModel();
    }

    public final void loadConfig(Activity activity) {
        // Null when no model has been created; the whole call is then a no-op.
        TurntableModel model = (TurntableModel)this.getModel();
        if (model != null) {
            // The model receives whatever addCallback returns, not the anonymous object itself.
            model.fetchConfig(activity,(NetCallBack)this.addCallback((NetCallBack)(new NetCallBack() {
                @Override
                public void success(Object data) {
                    // The reply must be a JsonObject, or the cast throws ClassCastException.
                    this.handleSuccess((JsonObject)data);
                }

                public void handleSuccess(JsonObject jsonElement) {
                    LogUtil.d("头条数据Turn："+jsonElement);
                    TurntableView2 view = viewOf(TurntablePresenter.this);
                    // A null view passes this gate but then fails the null check below, so a
                    // result is shown only when a view exists and isActive returns true.
                    if((view == null || view.isActive())){
                        String json=jsonElement.toString();
                        // Re-serializes the parsed JsonObject so Gson can map it onto
                        // TurntableState.
                        TurntableState taskbean=(TurntableState)GsonUtil.GsonToBean(json,TurntableState.class);
                        TurntableView2 v = viewOf(TurntablePresenter.this);
                        if (v != null) {
                            v.showConfig(taskbean);
                        }
                    }

                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    TurntableView2 view = viewOf(TurntablePresenter.this);
                    if((view == null || view.isActive())){
                        LogUtil.d("头条数据：");
                        TurntableView2 target = viewOf(TurntablePresenter.this);
                        if(target != null) {
                            // Only errorRes reaches the view; code and e are not used.
                            target.showConfigError(errorRes);
                        }
                    }
                }
            })));
        }

    }

    public final void loadExchange(Activity activity,int pcid){
        TurntableModel model = (TurntableModel)this.getModel();
        if(model!=null){
            model.exchangeTimes(activity,pcid,(NetCallBack) this.addCallback((NetCallBack) new NetCallBack() {

                @Override
                public void success(Object data) {
                    this.handleSuccess((JsonObject)data);
                }

                public void handleSuccess(JsonObject jsonElement) {
                    TurntableView2 view = viewOf(TurntablePresenter.this);
                    if((view == null || view.isActive())){
                        LogUtil.d("头条数据Turn："+jsonElement);
                        String json=jsonElement.toString();
                        // Unlike the other two requests, this reply is parsed into
                        // TurntableState.TurnTimes.
                        TurntableState.TurnTimes times=(TurntableState.TurnTimes)GsonUtil.GsonToBean(json,TurntableState.TurnTimes.class);
                        TurntableView2 v=viewOf(TurntablePresenter.this);
                        if (v != null) {
                            v.showExchangeResult(times);
                        }
                    }
                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    TurntableView2 view = viewOf(TurntablePresenter.this);
                    // Same gate as the other callbacks: an inactive view gets no error either.
                    if((view == null || view.isActive())){
                        LogUtil.d("头条数据：");
                        TurntableView2 target = viewOf(TurntablePresenter.this);
                        if(target != null) {
                            target.showExchangeError(errorRes);
                        }
                    }
                }
            }));
        }
    }

    public final void loadLottery(Activity activity,int times){
        TurntableModel model = (TurntableModel)this.getModel();
        if(model!=null){
            model.lottery(activity,times,(NetCallBack) this.addCallback((NetCallBack) new NetCallBack() {

                @Override
                public void success(Object data) {
                    this.handleSuccess((JsonObject)data);
                }

                public void handleSuccess(JsonObject jsonElement) {
                    TurntableView2 view = viewOf(TurntablePresenter.this);
                    if((view == null || view.isActive())){
                        LogUtil.d("头条数据Turn："+jsonElement);
                        String json=jsonElement.toString();
                        // The lottery reply is parsed into the same TurntableState type as the
                        // configuration, but it is delivered to showLotteryResult.
                        TurntableState taskbean=(TurntableState)GsonUtil.GsonToBean(json,TurntableState.class);
                        TurntableView2 v=viewOf(TurntablePresenter.this);
                        if (v != null) {
                            v.showLotteryResult(taskbean);
                        }
                    }
                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    TurntableView2 view = viewOf(TurntablePresenter.this);
                    if((view == null || view.isActive())){
                        LogUtil.d("头条数据：");
                        TurntableView2 target = viewOf(TurntablePresenter.this);
                        if(target != null) {
                            // The lottery failure is reported only as its error text.
                            target.showLotteryError(errorRes);
                        }
                    }
                }
            }));
        }
    }
}
