/*
 * Holds the server's ad settings in static fields and uses them to lay ads into lists.
 * requestAdConfig sends an empty parameter map. On success it overwrites configUrl, adCount,
 * adCacheTime and both type lists, then sets initialized; on failure every value stays as it was.
 * insertFeedAds and insertDetailAds copy a list and add an AdEntity after every AD_INTERVAL items,
 * cycling through the matching type list. startDownload hands an ad's app download to
 * DownloadHelper and reposts each event to the main thread through UIHandler.
 */
package zixun.digu.ke.ad;

import android.app.Activity;
import android.content.Context;

import com.d.a.i;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.UIHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import zixun.digu.ke.ad2.AdEntity;
import zixun.digu.ke.ad2.DownloadAdInfo;
import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.utils.DownloadHelper;

/**
 * The ad settings the server sends (ktt.ClientHandler.getAdConfig): the house-ad page, which ad
 * types fill the feed and the detail lists, and the super-click page size and refresh time. Until
 * they arrive no ads are put into the lists.
 */
public class AdConfig {
    /**
     * Set once the server's ad settings have arrived.
     */
    public static boolean initialized;
    /**
     * The page a house ad opens.
     */
    public static String configUrl;
    /**
     * Tasks per page of the super-click list; never 0.
     */
    public static int adCount = 3;
    /**
     * Minutes the super-click list is kept before it is loaded again.
     */
    public static int adCacheTime = 5;
    /**
     * Null until the settings arrive. Set back to null whenever a reply lacks adTypeList or sends
     * it as something other than an array, and null turns feed ads off.
     */
    private static ArrayList<Integer> adTypeList;
    /**
     * Follows the same rules as adTypeList, for the detail lists.
     */
    private static ArrayList<Integer> detailTypeList;
    /**
     * An ad is put after every this many list items.
     */
    private static final int AD_INTERVAL = 5;

    /**
     * What an ad slot asks of its screen: open a page, or download an app.
     */
    public interface ConfigCallback {
        void onConfigResult(String url, String adStyle);

        void onAdStatus(DownloadAdInfo downloadAdInfo, int adType);
    }

    /**
     * Progress of an ad's app download, told on the main thread.
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(long downloaded, long total, int percent);

        void onComplete(String path);

        void onFail(int code, String message);
    }

    /**
     * Asks the server for the ad settings; a failure keeps the ones held.
     */
    public static void requestAdConfig(Context context) {
        String json = new BaseModel().requestMap(context, new HashMap<String, Object>());
        ApiClient.getInstance().request("ktt.ClientHandler.getAdConfig", json, new NetCallBack<JsonObject>() {
            @Override
            public void success(JsonObject data) {
                // getAsString would throw on a JSON null, so a null is skipped and the previous
                // page is kept.
                if (data.has("configUrl") && !data.get("configUrl").isJsonNull()) {
                    configUrl = data.get("configUrl").getAsString();
                }
                // Only a positive count replaces the held one, so the page size never becomes 0. A
                // reply of 0 or -2 leaves it at 3.
                if (data.has("adCount") && data.get("adCount").getAsInt() > 0) {
                    adCount = data.get("adCount").getAsInt();
                }
                // Taken as sent, with no range check.
                if (data.has("adCacheTime")) {
                    adCacheTime = data.get("adCacheTime").getAsInt();
                }
                // Replaced on every successful reply rather than merged with the previous lists.
                adTypeList = readTypes(data, "adTypeList");
                detailTypeList = readTypes(data, "detailTypeList");
                // Set last, after every field above has been written.
                initialized = true;
            }

            @Override
            public void onfail(String message, int code, Throwable e) {
                LogUtil.e("ad config: " + message);
            }
        });
    }

    /**
     * An empty JSON array gives an empty list, which insertAds treats like null: no ads.
     */
    private static ArrayList<Integer> readTypes(JsonObject data, String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) {
            return null;
        }
        ArrayList<Integer> types = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(key);
        for (JsonElement type : array) {
            types.add(type.getAsInt());
        }
        return types;
    }

    /**
     * The ad types that fill the feed, or null before the settings arrive.
     */
    public static ArrayList<Integer> getAdTypeList() {
        return adTypeList;
    }

    /**
     * The ad types that fill the detail pages' lists, or null before the settings arrive.
     */
    public static ArrayList<Integer> getDetailTypeList() {
        return detailTypeList;
    }

    /**
     * The feed items with an ad after every few, the ad types taken in turn from the feed's list.
     */
    public static ArrayList<Object> insertFeedAds(ArrayList<Object> items) {
        return insertAds(items, adTypeList);
    }

    /**
     * The related items with an ad after every few, the ad types taken in turn from the detail
     * list.
     */
    public static ArrayList<Object> insertDetailAds(ArrayList<Object> items) {
        return insertAds(items, detailTypeList);
    }

    /**
     * Builds a new list and leaves items unchanged. An ad follows each item whose 1-based position
     * is a multiple of AD_INTERVAL, and next cycles through types. Example: 12 items with types
     * [7, 9] give items 1 to 5, ad 7, items 6 to 10, ad 9, then items 11 and 12, 14 entries in
     * all; a third ad would take type 7 again. Fewer than 5 items, or null or empty types, give a
     * plain copy.
     */
    private static ArrayList<Object> insertAds(ArrayList<Object> items, ArrayList<Integer> types) {
        ArrayList<Object> result = new ArrayList<>();
        int next = 0;
        for (int index = 0; index < items.size(); index++) {
            result.add(items.get(index));
            if (types != null && !types.isEmpty() && (index + 1) % AD_INTERVAL == 0) {
                result.add(new AdEntity(types.get(next % types.size())));
                next++;
            }
        }
        return result;
    }

    /**
     * Downloads the ad's app; the listener is told on the main thread. task.a() cancels it.
     */
    public static void startDownload(WeakReference<Activity> activity, DownloadAdInfo info, i task, final DownloadListener listener) {
        // If the activity has been collected, the call returns without starting anything and the
        // listener is never told.
        Activity context = activity.get();
        if (context == null) {
            return;
        }
        // task goes to DownloadHelper as it is.
        DownloadHelper.downloadApk(new WeakReference<Context>(context), info.getDownloadUrl(), info.getPackageName(), task,
                new DownloadHelper.DownloadListener() {
                    @Override
                    public void onStart() {
                        // Each event is reposted to the main looper, so listener methods may touch
                        // views. Posts made from one thread run in the order they were made.
                        UIHandler.get().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStart();
                            }
                        });
                    }

                    @Override
                    public void onProgress(final long downloaded, final long total, final int percent) {
                        UIHandler.get().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(downloaded, total, percent);
                            }
                        });
                    }

                    @Override
                    public void onComplete(final String path) {
                        UIHandler.get().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete(path);
                            }
                        });
                    }

                    @Override
                    public void onFailed(final int code, final String message) {
                        UIHandler.get().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(code, message);
                            }
                        });
                    }
                });
    }
}
