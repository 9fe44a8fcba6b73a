/*
 * Helpers that drive the app through Robolectric the way a user would. personalTab launches home,
 * switches to the personal tab and drops any screen starts that home requested. open clicks a view
 * until a start is recorded, keeps that intent in lastStarted and launches it. mall, records, list
 * and detail chain these steps into the routes the tests need. returnTo hands a finished screen's
 * result back to its parent. shown and row search view trees for text, and pullUp sends a drag
 * gesture. Every open overwrites lastStarted, so a caller must read it straight after its own
 * open. Time moves forward only through AppHost.run and the waits.
 */
package zixun.digu.ke.main.personal.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.HomeActivity;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.withdraw.withdrawalsLog.WithdrawalsLogActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way in to the mall and VIP screens as a user goes: home, the personal tab, and the entries the screens offer. */
public final class MallRoute {
    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private MallRoute() {
    }

    /** Home with the personal tab shown. */
    public static HomeActivity personalTab() throws Exception {
        // Home is launched directly with the userType extra set to 0, as every route here expects.
        HomeActivity home = (HomeActivity) AppHost.launch(new Intent(AppHost.app(), HomeActivity.class).putExtra("userType", 0));
        ((RadioGroup) home.findViewById(R.id.home_tabs)).check(R.id.home_tab_personal);
        // Gives the tab 500 ms to load before anything reads or clicks it.
        AppHost.run(500);
        // Empties the queue of recorded starts. Without this, the next open's waitForStarted would
        // return a screen that home asked for instead of the one its click started.
        while (AppHost.nextStarted() != null) {
            // drops what the start of home asked for (none of it is on this route)
        }
        return home;
    }

    /** Clicks the view (again while nothing starts, as a user would when data is still loading) and opens what it starts. */
    public static Activity open(Activity from, int viewId) throws Exception {
        return open(from.findViewById(viewId));
    }

    /**
     * Clicks at most 20 times and waits up to 500 ms after each click, so it gives up after about
     * 10 s. The first click whose start shows up ends the loop, so a screen that opens at once is
     * clicked only once.
     */
    public static Activity open(View view) throws Exception {
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            view.performClick();
            next = AppHost.waitForStarted(500);
        }
        // Fails the test when no screen opens, instead of launching null.
        assertNotNull("a screen opens", next);
        // Set before the launch, so a caller that needs this intent for returnTo finds it right
        // after open returns.
        lastStarted = next;
        return AppHost.launch(next);
    }

    /** The intent of the screen open() opened last. */
    public static Intent lastStarted;

    /** Hands what the finished screen set as its result back to the screen that started it for a result. */
    public static void returnTo(Activity parent, Intent started, Activity finished) {
        // Hands a result only from a screen that has called finish. The started intent must be the
        // one the parent used, which is lastStarted read right after the open that started this
        // screen.
        assertTrue(finished.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Gives the parent 300 ms to act on the result, for example to reload its list.
        AppHost.run(300);
    }

    /** The visible text view showing exactly this text, or null. */
    public static TextView shown(View root, String text) {
        // An invisible view ends the search of its whole subtree, so a matching text inside a
        // hidden container is never found, even if that text view is itself VISIBLE.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matches only the whole text; "+3" does not match "+30". The search is depth first and
        // returns the first match in child order.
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
        // Searches only the rows the RecyclerView has laid out as children, so a row scrolled out
        // of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        // Throws instead of returning null, so callers can chain findViewById and use the call
        // itself as an assertion.
        throw new AssertionError("no row shows " + text);
    }

    /** Home -> personal tab -> income -> small change (cash page) -> mall entry. */
    public static ExChangeMallActivity mall() throws Exception {
        // Each step below opens from the screen the step before it returned.
        HomeActivity home = personalTab();
        Activity money = open(home, R.id.ll_me_Income);
        Activity cash = open(money, R.id.me_money_open);
        Activity mall = open(cash, R.id.me_cash_but);
        // Fails early if the cash page's button leads anywhere but the mall.
        assertTrue(mall instanceof ExChangeMallActivity);
        // Gives the mall 1000 ms to load its data before callers read it.
        AppHost.run(1000);
        return (ExChangeMallActivity) mall;
    }

    /** The mall's exchange record list, once it shows rows, opened after the backend's review of an exchange made at the given time. */
    public static RecyclerView records(long ordered) throws Exception {
        Activity mall = mall();
        // the backend reviews an exchange for 5 seconds before it counts as done (and a good ships)
        AppHost.run(Math.max(0, ordered + 5500 - System.currentTimeMillis()));
        Activity log = open(mall, R.id.record_layout);
        assertTrue(log instanceof WithdrawalsLogActivity);
        RecyclerView list = log.findViewById(R.id.list);
        // Waits up to 5000 ms for the first row to appear.
        Wallet.until(() -> list.getChildCount() > 0, 5000);
        return list;
    }

    /** The mall's list of one kind (product_view for goods, coupon_view for coupons), first page shown. */
    public static Activity list(int entryId) throws Exception {
        // entryId is the mall's entry view, such as R.id.product_view.
        Activity list = open(mall(), entryId);
        // Gives the list 1000 ms to show its first page.
        AppHost.run(1000);
        return list;
    }

    /** The detail page of the product the list shows under this title. */
    public static Activity detail(Activity list, String title) throws Exception {
        // Clicks the whole row that shows the title, not a view inside it.
        Activity detail = open(row((RecyclerView) list.findViewById(R.id.recyclerView), title));
        AppHost.run(300);
        return detail;
    }

    /** A pull up at the end of the content, as a finger does to load more. */
    public static void pullUp(View layout) {
        // All events share the down time t, and each event time is later than t, as a real gesture
        // requires.
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts at the horizontal centre, 10 px above the bottom edge, so it stays
        // inside the layout.
        int x = layout.getWidth() / 2, bottom = layout.getHeight() - 10;
        // Each point is 200 px higher than the one before it, so the finger moves 600 px upward in
        // total.
        int[] ys = {bottom, bottom - 200, bottom - 400, bottom - 600};
        // Events go straight to the layout with dispatchTouchEvent, not through the window.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // The moves come 10 ms apart, at t+10, t+20 and t+30.
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        // The finger lifts at the last point, 50 ms after the down event.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        // Gives any load-more request 1000 ms to answer.
        AppHost.run(1000);
    }
}
