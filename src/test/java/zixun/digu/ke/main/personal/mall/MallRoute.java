package zixun.digu.ke.main.personal.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way in to the mall and VIP screens as a user goes: a fresh signed-in user (stored as the log-in screen stores
 * it), home, the personal tab, and the entries the screens offer; and a backend call as that user.
 */
public final class MallRoute {
    private static int devices;

    private MallRoute() {
    }

    /**
     * Registers a new signed-in user (3.0 yuan welcome money) and stores it as the log-in screen does (the
     * personal page needs a signed-in user); returns the reply.
     */
    public static JsonObject newUser() {
        return signIn("mall-union-" + (++devices) + "-" + System.nanoTime());
    }

    /** Signs in (registering when new) the user of this sign-in id as the log-in screen does; returns the reply. */
    public static JsonObject signIn(String unionid) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", 1);
        param.put("deviceid", "mall-device-" + (++devices) + "-" + System.nanoTime());
        param.put("unionid", unionid);
        JsonObject reg = call("ktt.KttUserHandler.doRegistNew", param);
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", reg.get("userid").getAsString());
        SPUtil.getInstance(AppHost.app()).putInt("userid_type", reg.get("usertype").getAsInt());
        return reg;
    }

    /** One API call through the app's client; the reply's data (fails the test on a refusal). */
    public static JsonObject call(String method, Map<String, Object> param) {
        final JsonObject[] data = {null};
        final String[] fail = {null};
        zixun.digu.ke.api.ApiClient.getInstance().request(method, new BaseModel().requestMap(AppHost.app(), param),
                new NetCallBack<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject) {
                        data[0] = jsonObject;
                    }

                    @Override
                    public void onfail(String message, int code, Throwable throwable) {
                        fail[0] = code + " " + message;
                    }
                });
        for (int i = 0; i < 200 && data[0] == null && fail[0] == null; i++) AppHost.run(50);
        assertEquals(method, null, fail[0]);
        assertNotNull(method + " answered", data[0]);
        return data[0];
    }

    /** Home with the personal tab shown. */
    public static HomeActivity personalTab() throws Exception {
        HomeActivity home = (HomeActivity) AppHost.launch(new Intent(AppHost.app(), HomeActivity.class).putExtra("userType", 0));
        ((RadioGroup) home.findViewById(R.id.home_tabs)).check(R.id.home_tab_personal);
        AppHost.run(500);
        while (AppHost.nextStarted() != null) {
            // drops what the start of home asked for (none of it is on this route)
        }
        return home;
    }

    /** Clicks the view (again while nothing starts, as a user would when data is still loading) and opens what it starts. */
    public static Activity open(Activity from, int viewId) throws Exception {
        return open(from.findViewById(viewId));
    }

    public static Activity open(View view) throws Exception {
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            view.performClick();
            next = AppHost.waitForStarted(500);
        }
        assertNotNull("a screen opens", next);
        lastStarted = next;
        return AppHost.launch(next);
    }

    /** The intent of the screen open() opened last. */
    public static Intent lastStarted;

    /** Hands what the finished screen set as its result back to the screen that started it for a result. */
    public static void returnTo(Activity parent, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.run(300);
    }

    /** The visible text view showing exactly this text, or null. */
    public static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shown(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list that shows this text. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Home -> personal tab -> income -> small change (cash page) -> mall entry. */
    public static ExChangeMallActivity mall() throws Exception {
        HomeActivity home = personalTab();
        Activity money = open(home, R.id.ll_me_Income);
        Activity cash = open(money, R.id.me_money_open);
        Activity mall = open(cash, R.id.me_cash_but);
        assertTrue(mall instanceof ExChangeMallActivity);
        AppHost.run(1000);
        return (ExChangeMallActivity) mall;
    }

    /** The mall's list of one kind (product_view for goods, coupon_view for coupons), first page shown. */
    public static Activity list(int entryId) throws Exception {
        Activity list = open(mall(), entryId);
        AppHost.run(1000);
        return list;
    }

    /** The detail page of the product the list shows under this title. */
    public static Activity detail(Activity list, String title) throws Exception {
        Activity detail = open(row((RecyclerView) list.findViewById(R.id.recyclerView), title));
        AppHost.run(300);
        return detail;
    }

    /** A pull up at the end of the content, as a finger does to load more. */
    public static void pullUp(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2, bottom = layout.getHeight() - 10;
        int[] ys = {bottom, bottom - 200, bottom - 400, bottom - 600};
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        AppHost.run(1000);
    }
}
