/*
 * Helpers for API ad slots. startAdTask decides what a slot shows, answering through LoadCallback
 * on the main thread. fillUrlMacros and fillUrlListMacros write touch coordinates and slot size
 * into ad URLs. reportUrls fires tracking GETs through enqueueUrl without waiting for them.
 */
package zixun.digu.ke.ad;

import android.content.Context;
import android.text.TextUtils;

import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.UIHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import zixun.digu.ke.ad2.ApiAdEntity;
import zixun.digu.ke.api.ApiClient;

/**
 * Loading API ads into slots, filling the touch macros of their URLs, and calling their tracking
 * URLs.
 */
public class AdUtils {

    /**
     * Where a slot is: the feed or a detail page.
     */
    public enum ViewType {
        INDEX,
        DETAIL
    }

    /**
     * The outcome of loading a slot: an API ad (onResult, with whether its URLs carry touch macros
     * and the ad type that delivered it), or the house ad (onComplete).
     */
    public interface LoadCallback {
        void onComplete();

        void onResult(ApiAdEntity apiAdEntity, boolean replaceMacros, int type);
    }

    /**
     * Loads an ad for a slot, trying the ad types in order. No ad network answers this app, so a
     * slot gets the house ad, which opens AdConfig.configUrl; without that page the slot stays
     * hidden.
     */
    public static void startAdTask(Context context, ViewType viewType, int adType, ArrayList<Integer> typeList, final LoadCallback callback) {
        // With configUrl null or empty, neither callback method is ever called, so the caller must
        // not wait for one.
        if (TextUtils.isEmpty(AdConfig.configUrl)) {
            return;
        }
        // Because this always posts, even from the main thread, onComplete runs only after
        // startAdTask has returned.
        UIHandler.get().post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }

    /**
     * The URL with its touch macros filled: where the finger went down and up, and the slot's size.
     */
    public static String fillUrlMacros(int type, String url, int downX, int downY, int upX, int upY, int width, int height) {
        if (url == null) {
            return null;
        }
        // Each placeholder is replaced wherever it appears. "x=__DOWN_X__&w=__WIDTH__" with downX
        // 120 and width 640 becomes "x=120&w=640". Any other placeholders stay as they are.
        return url.replace("__DOWN_X__", String.valueOf(downX))
                .replace("__DOWN_Y__", String.valueOf(downY))
                .replace("__UP_X__", String.valueOf(upX))
                .replace("__UP_Y__", String.valueOf(upY))
                .replace("__WIDTH__", String.valueOf(width))
                .replace("__HEIGHT__", String.valueOf(height));
    }

    public static List<String> fillUrlListMacros(int type, List<String> urls, int downX, int downY, int upX, int upY, int width, int height) {
        if (urls == null) {
            return null;
        }
        // A new list in the same order. Null entries stay null, because fillUrlMacros returns null
        // for them.
        ArrayList<String> filled = new ArrayList<>();
        for (String url : urls) {
            filled.add(fillUrlMacros(type, url, downX, downY, upX, upY, width, height));
        }
        return filled;
    }

    /**
     * Calls each tracking URL once; the replies are only logged.
     */
    public static void reportUrls(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Requests are started and not awaited, and a failed one is not retried.
            enqueueUrl(url, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    LogUtil.d("ad report " + url + " : " + response.code());
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    LogUtil.e("ad report " + url + " : " + t);
                }
            });
        }
    }

    /**
     * GETs the URL; the call is returned so it can be cancelled.
     */
    public static Call<String> enqueueUrl(String url, Callback<String> callback) {
        Call<String> call = ApiClient.getInstance().getApi().fetchText(url);
        // The call is already enqueued when returned, so callers may cancel it but must not
        // execute it again.
        call.enqueue(callback);
        return call;
    }
}
