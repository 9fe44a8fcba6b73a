/*
 * Builds the request for each video-detail action and sends it to the backend. Every method
 * follows the same path: it puts the action's arguments into a HashMap and turns that map into a
 * request string with requestMap from BaseModel, together with the activity. It then passes that
 * string, a fixed handler name and the caller's callback to ApiClient.getInstance().request. No
 * state is kept between calls, so the methods can be called in any order, and results come back
 * only through the supplied callback.
 */
package zixun.digu.ke.main.home.details.video;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.main.home.feed.HomeBeans;

public final class VideoModel extends BaseModel {
    /**
     * newsId and shortName are not null-checked, so a null value goes into the map as is and
     * reaches requestMap.
     */
    public final void postComment(final Activity activity, String newsId, String content, String shortName, final NetCallBack<JsonObject> callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        HashMap params = new HashMap();
        params.put("newsId", newsId);
        params.put("content", content);
        params.put("shortName", shortName);
        final String requestData = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.setComment", requestData, callback);
    }

    public final void loadRecommend(final Activity activity, final VideoDetailInfoBean videoInfo, NetCallBack<JsonObject> callback) {
        String requestData;
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        HashMap params = new HashMap();
        // A null videoInfo does not fail here: newsId and cateName are then both sent as null.
        params.put("newsId", videoInfo != null ? videoInfo.getNewsId() : null);
        params.put("cateName", videoInfo != null ? videoInfo.getCateName() : null);
        requestData = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.videoRmNewBD", requestData, callback);
    }

    public final void readReward(final Activity activity, String newId, NetCallBack<JsonObject> callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        HashMap params = new HashMap();
        params.put("newsId", newId);
        // hasvideo is fixed at the integer 1 for every call of this method.
        params.put("hasvideo", 1);
        final String requestData = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.readRewardNew", requestData, callback);
    }

    public final void collectVideo(final Activity activity, int type, String videoInfo, final NetCallBack<JsonObject> callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(videoInfo, "videoInfo");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        HashMap params = new HashMap();
        // The caller's JSON string is parsed into a HomeBeans.VideoInfo; if parsing yields null,
        // newsId below is sent as null.
        final HomeBeans.VideoInfo videoInfo2 = (HomeBeans.VideoInfo) GsonUtil.GsonToBean(videoInfo, HomeBeans.VideoInfo.class);
        params.put("type", "1");
        params.put("newsId", videoInfo2 != null ? videoInfo2.getNewsId() : null);
        // content carries the parsed bean serialized again by GsonString, not the caller's
        // original string, so only what the bean holds is sent.
        params.put("content", GsonUtil.GsonString(videoInfo2));
        // As with newsId, a null parse result sends a null source value in the
        // request.
        params.put("source", videoInfo2 != null ? videoInfo2.getSource() : null);
        final String requestData = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.setCollectionBD", requestData, callback);
    }

    /**
     * This differs from shareNews below only in the handler: the same single type parameter goes
     * to KttUserHandler.shareConfigNew instead of KttNewsHandler.shareNews.
     */
    public final void shareConfig(Activity activity, int type, NetCallBack<JsonObject> callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        HashMap params = new HashMap();
        params.put("type", Integer.valueOf(type));
        String requestData = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttUserHandler.shareConfigNew", requestData, callback);
    }

    public final void shareNews(Activity activity, int type, NetCallBack<JsonObject> callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        HashMap params = new HashMap();
        params.put("type", Integer.valueOf(type));
        String requestData = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.shareNews", requestData, callback);
    }

    public final void setLaud(Activity activity, String newsId, int pcid, boolean laud, int position, NetCallBack<JsonObject> callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(newsId, "newsId");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        HashMap params = new HashMap();
        params.put("newsId", newsId);
        params.put("pcid", Integer.valueOf(pcid));
        // lstatus inverts laud: a comment not yet liked (laud false) sends 1, and one already
        // liked (laud true) sends 0.
        params.put("lstatus", Integer.valueOf(!laud ? 1 : 0));
        String requestData = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.setLaud", requestData, callback);
    }
}
