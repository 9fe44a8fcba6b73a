/*
 * Builds the JSON body for requests: withCommonFields merges the fields sent on every call with
 * the caller's map, and requestMap or requestMap2 serializes the merged map. The caller's map
 * itself is left unchanged.
 */
package com.quadario.common.mvpBase;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.quadario.common.utils.AppUtil;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.SPUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the models: builds the request parameter string, the caller's map plus the fields the
 * app sends with every call (the same names the registration request uses).
 */
public class BaseModel {

    /** The stored user id, as written by registration and login. */
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_VERSION = "and_version";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_DEVICE = "deviceinfo";

    /**
     * The request parameters as a JSON object string: the common fields, then the caller's
     * entries (a caller's own value for a common key wins).
     */
    public String requestMap(Context context, Map<String, Object> map) {
        return GsonUtil.GsonString(withCommonFields(context, map));
    }

    /**
     * The same parameters as requestMap, encoded through org.json's JSONObject instead of Gson.
     */
    public String requestMap2(Activity activity, Map<String, Object> map) {
        return new JSONObject(withCommonFields(activity, map)).toString();
    }

    private Map<String, Object> withCommonFields(Context context, Map<String, Object> map) {
        Map<String, Object> params = new HashMap<>();
        // Reads the stored id under userid_newtop; when none is stored, the field is sent as an
        // empty string.
        params.put(KEY_USER_ID, SPUtil.getInstance(context).getString("userid_newtop", ""));
        // 0 when the package lookup fails.
        params.put(KEY_VERSION, AppUtil.getVersionCode(context));
        // Null when the manifest has no channel meta-data.
        params.put(KEY_CHANNEL, AppUtil.getChannel(context));
        params.put(KEY_DEVICE, Build.MODEL);
        // Added last, so on a shared key the caller's value replaces the common one: passing
        // userid 7 sends 7, not the stored id. The HashMap gives no fixed key order in the output.
        params.putAll(map);
        return params;
    }
}
