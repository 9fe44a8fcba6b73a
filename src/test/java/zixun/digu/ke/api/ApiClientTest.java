/*
 * Sends real requests through ApiClient to the backend replacement and waits for the NetCallBack
 * answer. call builds each body with BaseModel.requestMap, so the user id stored in SPUtil goes
 * with every request. The register test stores the id it gets back, so the balance read that
 * follows is made as that user.
 */
package zixun.digu.ke.api;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Round trips through the app's ApiClient to the backend replacement: a reply's data, and a refusal's code. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** What a call delivered: the reply's data, or the failure's code and message. */
    static final class Reply {
        JsonObject data;
        int code;
        String message;
    }

    @Before
    public void setUp() {
        AppHost.backend();
    }

    static Reply call(String method, Map<String, Object> param) {
        final Reply reply = new Reply();
        // A one-element array, since the anonymous callback can only change the contents of
        // effectively final locals; the loop below polls it.
        final boolean[] done = {false};
        ApiClient.getInstance().request(method, new BaseModel().requestMap(AppHost.app(), param), new NetCallBack<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                reply.data = jsonObject;
                done[0] = true;
            }

            @Override
            public void onfail(String message, int code, Throwable throwable) {
                reply.code = code;
                reply.message = message;
                done[0] = true;
            }
        });
        // Runs the looper in 50 ms steps, at most 200 of them or about 10 s, so a callback posted
        // to the main thread gets delivered.
        for (int i = 0; i < 200 && !done[0]; i++) AppHost.run(50);
        assertTrue(method + " answered", done[0]);
        return reply;
    }

    static Map<String, Object> param(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments are key then value: param("type", 0) gives {type=0}, and an odd count throws
        // on the missing value.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void registerThenReadThatUsersBalance() {
        Reply reg = call("ktt.KttUserHandler.doRegistNew", param("type", 0, "deviceid", "device-a"));
        String id = reg.data.get("userid").getAsString();
        // Stores the new id where requestMap reads it, so the next call is made as this user.
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", id);

        Reply info = call("ktt.KttUserHandler.smallChangeN", param());

        assertEquals(0, info.code);
        // A fresh account's balance must equal the points the registration reply reported.
        assertEquals(reg.data.get("points").getAsString(), info.data.get("gold").getAsString());
    }

    @Test
    public void anUnknownUserIsRefused() {
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", "no-such-user");
        Reply info = call("ktt.KttUserHandler.smallChangeN", param());
        // Any nonzero code counts as a refusal; the exact code is not fixed here.
        assertNotEquals(0, info.code);
    }
}
