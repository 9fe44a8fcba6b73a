/*
 * Presenter for the gold screen that runs three GoldModel requests. Each reply goes to
 * GoldView.showData with a code naming the request: 1 for currency info, 2 for the trend
 * statistics, 3 for a conversion. Every callback follows the same steps: stop if the view exists
 * but is not active, log, fetch the view again, then call showData, or loadDataFail on failure.
 * Requests are dropped if getModel returns null.
 */
package zixun.digu.ke.main.personal.gold;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.LogUtil;

public final class GoldPresenter extends BasePresenter {

    public GoldPresenter(GoldView view) {
        super(view);
    }

    /**
     * Casts the base view to GoldView; the result can be null, and every caller checks for that.
     */
    public static final GoldView viewOf(GoldPresenter presenter) {
        return (GoldView) presenter.getView();
    }

    @Override
    public BaseModel createModel() {
        // Delegates to createGoldModel so subclasses can override it; the load methods cast
        // getModel back to GoldModel.
        return (BaseModel) this.createGoldModel();

    }
    public final void loadGold(final MeGoldActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        GoldModel model = (GoldModel) this.getModel();
        if (model != null) {
            // The callback is wrapped by the inherited addCallback before the model receives it.
            model.requestCurrency(activity, addCallback((NetCallBack) (new NetCallBack<JsonObject>() {

                @Override
                public void success(JsonObject jsonElement) {
                    // A null reply throws here, before the view is touched.
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    GoldView view = viewOf(GoldPresenter.this);
                    // An inactive view gets nothing. A null view passes this check and is skipped
                    // by the later null check instead.
                    if (view != null && !view.isActive()) {
                        return;
                    }
                    LogUtil.d("头条数据2：" + jsonElement);
                    view = viewOf(GoldPresenter.this);
                    if (view != null) {
                        // Code 1 tells showData that this is the currency info reply.
                        view.showData((JsonObject) jsonElement, 1);
                    }

                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(errorRes, "errorRes");
                    // The Throwable must also be non-null; a failure reported without one throws
                    // here and never reaches loadDataFail.
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    GoldView view = viewOf(GoldPresenter.this);
                    if (view != null && !view.isActive()) {
                        return;
                    }
                    LogUtil.d("头条数据：");
                    view = viewOf(GoldPresenter.this);
                    if (view != null) {
                        view.loadDataFail(errorRes);
                    }
                }

            })));
        }

    }
    public final void loadTrend(final MeGoldActivity activity, String type) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(type, "type");
        GoldModel model = (GoldModel) this.getModel();
        if (model != null) {
            model.requestCurrencyStatistics(activity, type, addCallback((NetCallBack) (new NetCallBack<JsonObject>() {
                @Override
                public void success(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    GoldView view = viewOf(GoldPresenter.this);
                    if (view != null && !view.isActive()) {
                        return;
                    }
                    LogUtil.d("走势图：" + jsonElement);
                    view = viewOf(GoldPresenter.this);
                    if (view != null) {
                        // Code 2 marks the statistics reply for the requested type.
                        view.showData((JsonObject) jsonElement, 2);
                    }
                    }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(errorRes, "errorRes");
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    GoldView view = viewOf(GoldPresenter.this);
                    if (view != null && !view.isActive()) {
                        return;
                    }
                    LogUtil.d("头条数据：");
                    view = viewOf(GoldPresenter.this);
                    if (view != null) {
                        view.loadDataFail(errorRes);
                    }

                }

            })));
        }

    }
    public final void convertGold(final MeGoldActivity activity, String gold) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(gold, "gold");
        GoldModel model = (GoldModel) this.getModel();
        if (model != null) {
            model.convertGold(activity, gold, addCallback((NetCallBack) (new NetCallBack<JsonObject>() {

                 @Override
                 public void success(JsonObject jsonElement) {
                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    GoldView view = viewOf(GoldPresenter.this);
                    if (view != null && !view.isActive()) {
                        return;
                    }
                    LogUtil.d("走势图：" + jsonElement);
                    view = viewOf(GoldPresenter.this);
                    if (view != null) {
                        // Code 3 marks the conversion result.
                        view.showData((JsonObject) jsonElement, 3);
                    }
                }

                @Override
                public void onfail(String errorRes, int code, Throwable e) {
                    Intrinsics.checkParameterIsNotNull(errorRes, "errorRes");
                    Intrinsics.checkParameterIsNotNull(e, "e");
                    GoldView view = viewOf(GoldPresenter.this);
                    if (view != null && !view.isActive()) {
                        return;
                    }
                    LogUtil.d("头条数据：");
                    view = viewOf(GoldPresenter.this);
                    if (view != null) {
                        // All three requests share loadDataFail on failure, and only the error
                        // text is passed; no type code is forwarded.
                        view.loadDataFail(errorRes);
                    }
                }

            })));
        }

    }
    /**
     * Overridable factory that createModel uses.
     */
    protected GoldModel createGoldModel() {
        return new GoldModel();
    }
}
