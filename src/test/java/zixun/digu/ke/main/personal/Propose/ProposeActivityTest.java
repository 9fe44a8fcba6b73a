/*
 * Tests the feedback screen opened from the personal tab. Submitting with empty text must show a
 * refusal toast and keep the screen open. Submitting after text is entered must close the screen
 * and show the thanks toast.
 */
package zixun.digu.ke.main.personal.Propose;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback from the personal tab: an empty text is refused, a written one is sent and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ProposeActivityTest {

    @Test
    public void emptyFeedbackIsRefusedAndWrittenFeedbackIsSent() throws Exception {
        Wallet.logIn();
        PersonalFragment personal = Wallet.openPersonalTab();
        ProposeActivity propose = (ProposeActivity) Wallet.follow(personal.getView().findViewById(R.id.ll_me_propose), ProposeActivity.class);

        propose.findViewById(R.id.task_bottom_affirm).performClick();
        AppHost.run(500);
        assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
        // isFinishing stays false, showing that the empty submit never reached finish().
        assertFalse(propose.isFinishing());

        ((EditText) propose.findViewById(R.id.propose_details)).setText("列表加载有点慢");
        propose.findViewById(R.id.task_bottom_affirm).performClick();
        // Waits up to 3 seconds for the submit's backend call to answer; until only reports its
        // result, so the next assertion is what fails if the screen never finishes.
        Wallet.until(propose::isFinishing, 3000);
        assertTrue(propose.isFinishing());
        assertEquals("您的建议已提交给工作人员，感谢反馈！", ShadowToast.getTextOfLatestToast());
    }
}
