/*
 * Connects ProfitView to ProfitModel. loadRanking asks the model for one page of the ranking. On
 * success, the JSON is parsed into a ProfitRanking and passed to the view. On failure, only the
 * message is passed on. createModel supplies a ProfitModel, which keeps the cast in loadRanking
 * valid.
 */
package zixun.digu.ke.main.personal.invitation2.profit;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import org.jetbrains.annotations.NotNull;

import zixun.digu.ke.main.personal.invitation.rankingList.ProfitRanking;

public final class ProfitPresenter extends BasePresenter {
    public ProfitPresenter(@NotNull ProfitView iView) {
        super(iView);
    }

    /**
     * The constructor only accepts a ProfitView, so this cast holds for whatever the base class
     * stored.
     */
    private ProfitView viewOf() {
        return (ProfitView) getView();
    }

    @Override public BaseModel createModel() {
        return newModel();

    }

    protected ProfitModel newModel() {
        return new ProfitModel();
    }

    public final void loadRanking(@NotNull Context context, int paging) {
        // If there is no model, nothing is requested and the view hears nothing.
        ProfitModel model = (ProfitModel) getModel();
        if (model != null) {
            // The callback is passed through the inherited addCallback before the model receives
            // it.
            model.fetchRanking(context, paging, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject) {
                    handleJson(jsonObject);
                }

                // The JSON object is turned back into a string and then parsed by GsonUtil into a
                // ProfitRanking for the view.
                public void handleJson(@NotNull JsonObject jsonElement) {
                    ProfitView view = viewOf();
                    // Delivery is skipped when getView returns null.
                    if (view != null) {
                        String jsonStr = jsonElement.toString();
                        view.loadDataSuccess(GsonUtil.GsonToBean(jsonStr, ProfitRanking.class));
                    }
                }

                @Override
                public void onfail(String message, int code, Throwable throwable) {
                    ProfitView view = viewOf();
                    if (view != null) {
                        view.loadDataFail(message);
                    }
                }
            }));
        }
    }
}
