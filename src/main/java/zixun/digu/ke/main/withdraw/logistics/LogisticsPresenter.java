/*
 * Fetches courier tracking for a number through two chained HTTP requests sent via
 * AdUtils.enqueueUrl. requestTracking first asks the service at baseUrl which carrier codes match
 * the number. If at least one comes back, dispatchRequest queries the tracking log using the first
 * code, and DelegatingCallback forwards only non-empty replies. trackNumber supplies the final
 * callback, which parses the reply into LogisticsInfo for showLogistics or reports the fixed
 * message 暂无物流信息. It touches the view only while the view is still active.
 */
package zixun.digu.ke.main.withdraw.logistics;

import android.text.TextUtils;

import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zixun.digu.ke.ad.AdUtils;

public final class LogisticsPresenter extends BasePresenter {

    /**
     * The root for both requests; each path is appended to it.
     */
    private final String baseUrl = "http://www.kuaidi100.com/";


    public LogisticsPresenter(LogisticsView view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
    }

    public static final LogisticsView getLogisticsView(LogisticsPresenter presenter) {
        return (LogisticsView) presenter.getView();
    }

    @Override
    public BaseModel createModel() {
        return createLogisticsModel();
    }

    protected LogisticsModel createLogisticsModel() {
        return new LogisticsModel();
    }


    public final void trackNumber(String logisticsNum) {
        Intrinsics.checkParameterIsNotNull(logisticsNum, "num");
        // The model is not used for the request itself, but a null model means nothing is sent and
        // the view is never called back.
        if (this.getModel() != null) {
            requestTracking(logisticsNum, new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e("AD Notice onFailure : call [" + (call != null ? call.request() : null) + "], t [" + t + ']');
                    LogisticsView view = getLogisticsView(LogisticsPresenter.this);
                    // Skips the update when the view is gone or reports itself inactive, so a
                    // closed screen is not touched.
                    if (view != null && view.isActive()) {
                        LogisticsView view2 = getLogisticsView(LogisticsPresenter.this);
                        if (view2 == null) {
                            Intrinsics.throwNpe();
                        }
                        // Every failure, whatever its cause, shows the same fixed message.
                        view2.loadDataFail("暂无物流信息");
                    }

                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    LogUtil.e("AD Notice onResponse : call [" + (call != null ? call.request() : null) + "], response [" + (response != null ? response.body() : null) + ']');
                    LogisticsView view = getLogisticsView(LogisticsPresenter.this);
                    if (view != null && view.isActive()) {

                        // Repeats DelegatingCallback's non-empty check; an empty body ends in the
                        // same failure message.
                        if (response != null && response.body() != null && !TextUtils.isEmpty(response.body())) {

                            LogisticsView view2 = getLogisticsView(LogisticsPresenter.this);
                            if (view2 == null) {
                                Intrinsics.throwNpe();
                            }
                            // GsonToBean parses the whole body into LogisticsInfo; showLogistics
                            // handles a null result or an empty data list.
                            view2.showLogistics(GsonUtil.GsonToBean(response.body().toString(), LogisticsInfo.class));
                        } else {
                            LogisticsView view2 = getLogisticsView(LogisticsPresenter.this);
                            if (view2 == null) {
                                Intrinsics.throwNpe();
                            }
                            view2.loadDataFail("暂无物流信息");
                        }
                    }
                }
            });
        }
    }


    public final void requestTracking(String trackNum, Callback<String> callBack) {
        Intrinsics.checkParameterIsNotNull(trackNum, "num");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");

        HashMap requestMap = new HashMap();
        requestMap.put("num", trackNum);
        requestMap.put("key", "YOUR_KUAIDI100_KEY");
        String url = baseUrl + "autonumber/auto?num=" + trackNum + "&key=YOUR_KUAIDI100_KEY";
        // The enqueued call is handed to addCallback. Its callback either fails through to
        // callBack or starts the second request.
        addCallback(AdUtils.enqueueUrl(url, new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LogUtil.e("AD Notice onFailure : call [" + (call != null ? call.request() : null) + "], t [" + t + ']');
                // A network failure in this first stage passes the original Throwable on, unlike
                // the empty-reply cases, which pass null.
                callBack.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LogUtil.e("AD Notice onResponse : call [" + (call != null ? call.request() : null) + "], response [" + (response != null ? response.body() : null) + ']');
                if (response != null && response.body() != null && !TextUtils.isEmpty(response.body().toString())) {
                    // The body is read as a JSON array of ComCode; a null or empty list ends in
                    // failure.
                    ArrayList result = GsonUtil.jsonToList(response.body().toString(), LogisticsInfo.ComCode.class);
                    if (result != null && !result.isEmpty()) {
                        dispatchRequest(trackNum, result, callBack);
                    } else {
                        callBack.onFailure(call, null);
                    }
                } else {
                    callBack.onFailure(call, null);
                }


            }

        }));
    }

    private void dispatchRequest(String trackNum, ArrayList<LogisticsInfo.ComCode> comCode, Callback<String> callback) {
        // Only the first carrier code is tried. A fresh Random.nextInt is appended as temp, so
        // repeated queries for the same number produce different URLs.
        String url = baseUrl + "query?type=" + comCode.get(0).getComCode() + "&postid=" + trackNum + "&temp=" + (new Random().nextInt());
        // DelegatingCallback sits between the reply and callBack, turning empty bodies into
        // failures before trackNumber's callback runs.
        addCallback(AdUtils.enqueueUrl(url, new DelegatingCallback(callback)));
    }

}
