/*
 * Shared steps for the personal and money tests. logIn and signIn register a user through call,
 * then write the user id and type to SPUtil under the keys the app reads for the logged-in user.
 * call sends one backend request through ApiClient and runs the main looper until the callback
 * fires. openPersonalTab, follow, until and lay drive the UI: they switch Home's tab, follow a
 * click to the next activity, poll with looper time and force a layout. All of them assume
 * AppHost.backend() has run; logIn does this itself, but signIn does not.
 */
package zixun.digu.ke.main.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.main.home.NewsHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The personal-money tests' common steps: a logged-in user (registered through the app's ApiClient with a
 * sign-in type and stored as the log-in screen stores it), Home opened on its personal tab, a backend call.
 */
public final class Wallet {
    private Wallet() {
    }

    /** Registers a new signed-in user (100 gold, 3 yuan) and stores it as logged in; returns the register reply. */
    public static JsonObject logIn() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
        // nanoTime makes the sign-in id unique, so each call registers a fresh user instead of
        // reusing one.
        return signIn("u-" + System.nanoTime());
    }

    /**
     * Signs in (registering when new) the user of this sign-in id, with what else the log-in screen sends (e.g.
     * "type", 2, "gender", 1), and stores it as the log-in screen does; returns the reply.
     */
    public static JsonObject signIn(String unionid, Object... more) {
        // The defaults come first and more is appended after them; call puts the pairs into a
        // HashMap in order, so a key repeated in more, such as type, replaces the default.
        Object[] pairs = {"type", 1, "deviceid", "dev-" + System.nanoTime(), "unionid", unionid};
        JsonObject reg = call("ktt.KttUserHandler.doRegistNew", java.util.stream.Stream.concat(
                java.util.Arrays.stream(pairs), java.util.Arrays.stream(more)).toArray());
        // The reply's userid and usertype are stored so that later screens and calls act as this
        // user.
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", reg.get("userid").getAsString());
        SPUtil.getInstance(AppHost.app()).putInt("userid_type", reg.get("usertype").getAsInt());
        return reg;
    }

    /** Home, switched to its fourth tab; returns the personal fragment once the user info has arrived. */
    public static PersonalFragment openPersonalTab() throws Exception {
        // Index 3 selects the fourth tab; the 1500 ms of looper time lets the user-info request
        // answer before the fragment is handed back.
        Fragment fragment = NewsHost.openTab(R.id.home_tab_personal, 3);
        assertNotNull(fragment);
        AppHost.run(1500);
        return (PersonalFragment) fragment;
    }

    /** Clicks the entry view and opens the screen the app starts from it (checking which one). */
    public static android.app.Activity follow(android.view.View entry, Class<?> expected) throws Exception {
        entry.performClick();
        Intent next = AppHost.waitForStarted(3000);
        // The message tells a start that never happened apart from a start of the wrong screen.
        assertNotNull("nothing started from the entry", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the activity is created from it here.
        return AppHost.launch(next);
    }

    /** Runs the main looper until the condition holds, up to the given time; returns whether it held. */
    public static boolean until(java.util.function.BooleanSupplier condition, long millis) {
        // The deadline is in wall-clock time. Each pass runs 50 ms of looper time so callbacks and
        // delayed messages make progress. The condition is checked once more at the end so a
        // condition that turns true on the last pass still returns true.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) AppHost.run(50);
        return condition.getAsBoolean();
    }

    /** Measures and lays the view out at the given size, as its window would. */
    public static void lay(android.view.View view, int width, int height) {
        // EXACTLY specs force this size whatever the layout params say; laying out afterwards lets
        // lists bind as many rows as fit in the height.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** One call to the backend replacement as the logged-in user; the reply's data (fails the test on a refusal). */
    public static JsonObject call(String method, Object... pairs) {
        Map<String, Object> param = new HashMap<>();
        // pairs alternate key and value, so ("type", 2, "gender", 1) becomes {type=2, gender=1}.
        // An odd count throws ArrayIndexOutOfBoundsException, a non-String key throws
        // ClassCastException, and a repeated key keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) param.put((String) pairs[i], pairs[i + 1]);
        // One-element arrays let the anonymous callback hand results back, since the locals it
        // captures must be effectively final.
        final JsonObject[] data = {null};
        final String[] fail = {null};
        ApiClient.getInstance().request(method, new BaseModel().requestMap(AppHost.app(), param), new NetCallBack<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                data[0] = jsonObject;
            }

            @Override
            public void onfail(String message, int code, Throwable throwable) {
                fail[0] = code + " " + message;
            }
        });
        // Up to 10 seconds of looper time for either callback; on a timeout both stay null and the
        // assertion below fails with "null" as the reason.
        until(() -> data[0] != null || fail[0] != null, 10000);
        assertTrue(method + ": " + fail[0], data[0] != null);
        return data[0];
    }
}
