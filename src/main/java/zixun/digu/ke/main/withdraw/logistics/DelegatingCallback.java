/*
 * Wraps a Retrofit String callback, logging each outcome and forwarding only non-empty bodies to
 * the delegate. A null response, null body or empty body is turned into a delegate failure.
 */
package zixun.digu.ke.main.withdraw.logistics;

import android.text.TextUtils;

import com.quadario.common.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DelegatingCallback implements Callback<String> {

    final Callback delegate;

    DelegatingCallback(Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LogUtil.e("AD Notice onFailure : call [" + (call != null ? call.request() : null) + "], t [" + t + ']');
        // The original Throwable is logged here, but the delegate receives null in its place.
        delegate.onFailure(call, null);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        LogUtil.e("AD Notice onResponse : call [" + (call != null ? call.request() : null) + "], response [" + (response != null ? response.body() : null) + ']');

        // An empty string body counts as a failure, so the delegate's onResponse only ever sees
        // non-empty text.
        if (response != null && response.body() != null && !TextUtils.isEmpty(response.body())) {
            delegate.onResponse(call, response);
        } else {
            delegate.onFailure(call, null);
        }
    }

}
