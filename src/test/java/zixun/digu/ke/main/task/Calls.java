package zixun.digu.ke.main.task;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.api.ApiClient;

import static org.junit.Assert.assertTrue;

/** The earn tests' calls to the backend replacement through the app's ApiClient: a fresh user, a balance. */
public final class Calls {
    private Calls() {
    }

    /** The reply's data, or null when the call was refused. */
    public static JsonObject call(String method, Object... pairs) {
        Map<String, Object> param = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) param.put((String) pairs[i], pairs[i + 1]);
        final JsonObject[] data = {null};
        final boolean[] done = {false};
        ApiClient.getInstance().request(method, new BaseModel().requestMap(AppHost.app(), param), new NetCallBack<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                data[0] = jsonObject;
                done[0] = true;
            }

            @Override
            public void onfail(String message, int code, Throwable throwable) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 200 && !done[0]; i++) AppHost.run(50);
        assertTrue(method + " answered", done[0]);
        return data[0];
    }

    /** Registers a new device user and stores its id as the start does; returns the register reply. */
    public static JsonObject newUser() {
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", "");
        JsonObject reg = call("ktt.KttUserHandler.doRegistNew", "type", 0, "deviceid", UUID.randomUUID().toString());
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", reg.get("userid").getAsString());
        SPUtil.getInstance(AppHost.app()).putString("guide", "isguide");
        return reg;
    }

    /** Registers a user through the WeChat login (type 1) and stores its id as the login does. */
    public static JsonObject newLoggedInUser() {
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", "");
        JsonObject reg = call("ktt.KttUserHandler.doRegistNew", "type", 1, "deviceid", UUID.randomUUID().toString(), "unionid", UUID.randomUUID().toString());
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", reg.get("userid").getAsString());
        SPUtil.getInstance(AppHost.app()).putInt("userid_type", 1);
        return reg;
    }

    /** The stored user's balances (smallChangeN): gold, money, tips, times. */
    public static JsonObject balance() {
        return call("ktt.KttUserHandler.smallChangeN");
    }

    /** Gives the stored user lucky kits in the backend replacement (none of the app's screens grants them for sure). */
    public static void giveTips(int tips) throws Exception {
        java.lang.reflect.Field usersField = zixun.backend.BackendServer.class.getDeclaredField("users");
        usersField.setAccessible(true);
        Object user = ((Map<?, ?>) usersField.get(AppHost.backend())).get(SPUtil.getInstance(AppHost.app()).getString("userid_newtop", ""));
        java.lang.reflect.Field tipsField = user.getClass().getDeclaredField("tips");
        tipsField.setAccessible(true);
        tipsField.setInt(user, tips);
    }
}
