/*
 * Drives the task hall tab of Home against the backend. Each test registers a fresh user through
 * Calls, opens the tab with openTaskHall, and acts through the grid and daily-list buttons.
 * openTaskHall waits for the task and sign-in data and discards one pending started intent, so
 * later waitForStarted calls see the test's own starts. newUserButton lays out the grid, and
 * dailyButton finds a daily row by its label. Gold is read from the balance before an action and
 * compared after it, which proves a reward is paid once.
 */
package zixun.digu.ke.main.task;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.c.TaskFragmentBean;
import zixun.digu.ke.main.home.NewsHost;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The task hall (Home's third tab): task lists, a task's jump, the newbie red packet, claiming once, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    @Before
    public void setUp() throws Exception {
        // The backend and permissions are set up before any screen opens.
        AppHost.backend();
        AppHost.grantPermissions();
    }

    private TaskFragment openTaskHall() throws Exception {
        // Index 2 is the third tab, the one that home_tab_task selects.
        TaskFragment fragment = (TaskFragment) NewsHost.openTab(R.id.home_tab_task, 2);
        // The result of until is not asserted; a missing task bean fails on the next line, while a
        // missing sign bean only surfaces later.
        Wallet.until(() -> fragment.getTaskBean() != null && fragment.getSignBean() != null, 5000);
        assertNotNull(fragment.getTaskBean());
        // Drops the next pending started intent, so a later wait is not satisfied by one the tab
        // opened.
        AppHost.nextStarted();
        return fragment;
    }

    private static TextView newUserButton(TaskFragment fragment, int index) {
        RecyclerView grid = fragment.getView().findViewById(R.id.task_recycler);
        // An exact 720 width and an at-most-1280 height, followed by a layout at the measured
        // height, make the grid create its child views before one is read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        // index is a laid-out child position; a position past the created children gives null and
        // fails.
        return grid.getChildAt(index).findViewById(R.id.new_task_button);
    }

    @Test
    public void showsNewUserAndDailyTasksAndEachDailyTaskOpensTheScreenItNames() throws Exception {
        Calls.newUser();
        TaskFragment fragment = openTaskHall();

        RecyclerView grid = fragment.getView().findViewById(R.id.task_recycler);
        // The grid holds four new-user tasks.
        assertEquals(4, grid.getAdapter().getItemCount());
        // Called only for its layout side effect, so that child 3 exists below.
        newUserButton(fragment, 3);
        assertEquals("+0.3元", ((TextView) grid.getChildAt(3).findViewById(R.id.new_task_reward)).getText().toString());
        LinearLayout daily = fragment.getView().findViewById(R.id.task_bottom_day_list);
        // The daily list shows thirteen rows.
        assertEquals(13, daily.getChildCount());
        int screens = 0;
        for (TaskFragmentBean.DailyJa task : fragment.getTaskBean().getDailyJa()) {
            // Only tasks whose jump address contains a dot, that is a class name, are clicked; the
            // others are skipped.
            if (!task.getJumpAddr().contains(".")) continue;
            View row = null;
            // Scans every row and keeps the last one whose name equals the task name; no match
            // leaves row null.
            for (int i = 0; i < daily.getChildCount(); i++) {
                TextView name = daily.getChildAt(i).findViewById(R.id.task_bottom_name);
                if (name.getText().toString().equals(task.getTaskName())) row = daily.getChildAt(i);
            }
            TextView go = row.findViewById(R.id.task_bottom_affirm);
            assertEquals("去完成", go.getText().toString());

            go.performClick();
            Intent next = AppHost.waitForStarted(2000);

            // The started component must equal the jump address exactly, so each such address is a
            // full activity class name.
            assertEquals(task.getJumpAddr(), next.getComponent().getClassName());
            screens++;
        }
        // Eight daily tasks open screens.
        assertEquals(8, screens);
    }

    @Test
    public void newbiePacketBindsTheInviteCodeAndPaysItsTaskOnce() throws Exception {
        // The first user only supplies the invite code; the second newUser makes the binder the
        // stored user.
        String masterCode = Calls.newUser().get("inviteCode").getAsString();
        Calls.newUser();
        final TaskFragment fragment = openTaskHall();
        int gold = Calls.balance().get("gold").getAsInt();

        newUserButton(fragment, 0).performClick();
        Dialog packet = ShadowDialog.getLatestDialog();
        ((EditText) packet.findViewById(R.id.et_invitation_code)).setText(masterCode);
        packet.findViewById(R.id.tv_confirm).performClick();
        // Binding is done once new-user task 0 reaches status 2, which the button then shows as
        // completed.
        assertTrue(Wallet.until(() -> fragment.getTaskBean().getTiroJa().get(0).getStatus() == 2, 5000));

        assertEquals("邀请码绑定成功，金币+200", ShadowToast.getTextOfLatestToast());
        // Binding pays 200 gold on top of the balance read before the click.
        assertEquals(gold + 200, Calls.balance().get("gold").getAsInt());
        assertEquals("已完成", newUserButton(fragment, 0).getText().toString());

        // A second tap after completion must not pay again; the 500 run lets any request finish
        // before the balance is read.
        newUserButton(fragment, 0).performClick();
        AppHost.run(500);
        assertEquals(gold + 200, Calls.balance().get("gold").getAsInt());
    }

    private static TextView dailyButton(TaskFragment fragment, String name) {
        // Returns the affirm button of the first row whose label matches, or null if none does, in
        // which case callers fail with a NullPointerException.
        LinearLayout daily = fragment.getView().findViewById(R.id.task_bottom_day_list);
        for (int i = 0; i < daily.getChildCount(); i++) {
            TextView label = daily.getChildAt(i).findViewById(R.id.task_bottom_name);
            if (label.getText().toString().equals(name)) return daily.getChildAt(i).findViewById(R.id.task_bottom_affirm);
        }
        return null;
    }

    @Test
    public void aTaskThatNamesATabShowsThatTabOfHome() throws Exception {
        Calls.newUser();
        TaskFragment fragment = openTaskHall();

        // A daily task that names a tab switches Home to the video tab and hides this fragment
        // instead of starting an activity.
        dailyButton(fragment, "观看3个视频").performClick();
        AppHost.run(300);

        assertTrue(fragment.isHidden());
        assertEquals(R.id.home_tab_video, ((android.widget.RadioGroup) fragment.getActivity().findViewById(R.id.home_tabs)).getCheckedRadioButtonId());
    }

    @Test
    public void aShareTaskAndAVisitTaskAreClaimableOnceDoneAndPayOnce() throws Exception {
        Calls.newUser();
        final TaskFragment fragment = openTaskHall();
        assertEquals("去完成", dailyButton(fragment, "分享给QQ好友").getText().toString());

        dailyButton(fragment, "分享给QQ好友").performClick();
        // After the share, the QQ task moves from go-do to claim, and a share toast appears.
        assertTrue(Wallet.until(() -> "领取".equals(dailyButton(fragment, "分享给QQ好友").getText().toString()), 5000));
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
        // Gold is read after the share, so the later difference counts only the claims.
        int gold = Calls.balance().get("gold").getAsInt();
        dailyButton(fragment, "分享给QQ好友").performClick();
        assertTrue(Wallet.until(() -> "已完成".equals(dailyButton(fragment, "分享给QQ好友").getText().toString()), 5000));
        // Claiming moves the task to completed and adds 30 gold.
        assertEquals(gold + 30, Calls.balance().get("gold").getAsInt());

        // The visit task starts a screen; launching it and letting it run counts as the visit.
        dailyButton(fragment, "联系师傅").performClick();
        AppHost.launch(AppHost.waitForStarted(2000));
        AppHost.run(500);
        // The hall is reopened so the visit task's new state is loaded; it now offers a claim.
        final TaskFragment again = openTaskHall();
        assertEquals("领取", dailyButton(again, "联系师傅").getText().toString());
        dailyButton(again, "联系师傅").performClick();
        assertTrue(Wallet.until(() -> "已完成".equals(dailyButton(again, "联系师傅").getText().toString()), 5000));
        dailyButton(again, "联系师傅").performClick();
        AppHost.run(500);
        // Plus 40 is 30 from the share claim and 10 from the visit, paid once despite the second
        // tap.
        assertEquals(gold + 40, Calls.balance().get("gold").getAsInt());
    }

    @Test
    public void signsInOnOpeningAndASecondSignInTheSameDayPaysNothing() throws Exception {
        Calls.newUser();
        int gold = Calls.balance().get("gold").getAsInt();
        // Opening the hall signs in by itself; the 300 run lets the sign-in reply and its dialog
        // arrive.
        TaskFragment fragment = openTaskHall();
        AppHost.run(300);

        // First sign-in: day count 1, 10 gold, a signed-in mark, and a dialog showing +10.
        assertEquals(1, fragment.getSignBean().getDays());
        assertEquals(gold + 10, Calls.balance().get("gold").getAsInt());
        TextView mark = fragment.getView().findViewById(R.id.task_sign_mark);
        assertTrue(mark.getText().toString().startsWith("已签到"));
        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.tv_glod);
        assertEquals("金币+10", reward.getText().toString());

        // Tapping sign-in again on the same day leaves gold at +10.
        fragment.getView().findViewById(R.id.task_sign_click).performClick();
        AppHost.run(500);

        assertEquals(gold + 10, Calls.balance().get("gold").getAsInt());
    }
}
