/*
 * Tests the edit-profile screen for a user signed in with type 2 and gender 1. Each step changes
 * one field through its control, then checks the screen text and a fresh getUserDetail reply read
 * through detail(). The fields are the nickname dialog, the gender buttons, the birthday and area
 * wheel popups, and the interests dialog, which needs at least three picks. The last step is an
 * album pick whose result is delivered by hand and must end as an uploaded png link. All steps
 * share one activity and run in order, so each starts from the state the previous one left.
 */
package zixun.digu.ke.main.personal.compile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile from the personal tab: the nick, the gender, the birthday and area wheels, the interests (at least three) and an album picture uploaded as the avatar, each saved. */
@RunWith(RobolectricTestRunner.class)
public class CompileActivityTest {

    private static JsonObject detail() {
        // Queries the backend each time, so checks see what was saved rather than what the screen
        // shows.
        return Wallet.call("news.ExchangeHandler.getUserDetail");
    }

    @Test
    public void nickGenderAndAvatarAreEditedAndSaved() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
        Wallet.signIn("wx-" + System.nanoTime(), "type", 2, "gender", 1); // a WeChat user who is 男
        PersonalFragment personal = Wallet.openPersonalTab();
        CompileActivity compile = (CompileActivity) Wallet.follow(personal.getView().findViewById(R.id.ll_me_compile), CompileActivity.class);
        AppHost.run(1000);
        TextView nick = compile.findViewById(R.id.compile_nick_text);
        assertEquals(detail().get("nick").getAsString(), nick.getText().toString());

        compile.findViewById(R.id.compile_nick_click).performClick();
        AppHost.run(300);
        Dialog nickDialog = ShadowDialog.getLatestDialog();
        ((EditText) nickDialog.findViewById(R.id.alter_nick_text)).setText("读报的猫");
        nickDialog.findViewById(R.id.affirm_confirm).performClick();
        // The label changes only after the rename comes back from the backend, so the test waits
        // for it.
        Wallet.until(() -> nick.getText().toString().equals("读报的猫"), 5000);
        assertEquals("读报的猫", nick.getText().toString());
        assertEquals("读报的猫", detail().get("nick").getAsString());

        assertTrue(compile.findViewById(R.id.compile_sex_man).isSelected());
        compile.findViewById(R.id.compile_sex_woman).performClick();
        Wallet.until(() -> detail().get("gender").getAsInt() == 1, 5000);
        assertTrue(compile.findViewById(R.id.compile_sex_woman).isSelected());
        assertEquals(1, detail().get("gender").getAsInt());

        TextView birthday = compile.findViewById(R.id.compile_age_text);
        compile.findViewById(R.id.compile_age_click).performClick();
        // The wheel opens as a PopupWindow, not a dialog; confirming at once accepts whatever
        // values the wheels start on.
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_button).performClick();
        Wallet.until(() -> !birthday.getText().toString().isEmpty(), 5000);
        // The birthday shows as three space-separated parts, and formatBirthday applied to the
        // stored value must give the same text.
        assertEquals(3, birthday.getText().toString().split(" ").length);
        assertEquals(birthday.getText().toString(), compile.formatBirthday(detail().get("birthday").getAsString()));

        TextView area = compile.findViewById(R.id.compile_area_text);
        compile.findViewById(R.id.compile_area_click).performClick();
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_button).performClick();
        Wallet.until(() -> !area.getText().toString().isEmpty(), 5000);
        // The area also shows as three space-separated parts, and must match formatArea applied to
        // the stored location.
        assertEquals(3, area.getText().toString().split(" ").length);
        assertEquals(area.getText().toString(), compile.formatArea(detail().get("location").getAsString()));

        TextView interest = compile.findViewById(R.id.compile_interest_text);
        compile.findViewById(R.id.compile_interest_click).performClick();
        AppHost.run(300);
        Dialog interests = ShadowDialog.getLatestDialog();
        RecyclerView grid = interests.findViewById(R.id.compile_interest_recycler);
        // On the third pass, with only two interests picked, the confirm button is pressed to
        // check the at-least-three refusal before the third pick is made.
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                interests.findViewById(R.id.compile_interest_but).performClick();
                assertEquals("请至少选择3项兴趣爱好！", ShadowToast.getTextOfLatestToast());
            }
            grid.getChildAt(i).findViewById(R.id.interest_dialog_item).performClick();
            AppHost.run(200);
        }
        interests.findViewById(R.id.compile_interest_but).performClick();
        Wallet.until(() -> !interest.getText().toString().isEmpty(), 5000);
        // Three names joined by 、; joinHobbies applied to the stored hobby value must give the
        // same text.
        assertEquals(3, interest.getText().toString().split("、").length);
        assertEquals(interest.getText().toString(), compile.joinHobbies(detail().get("hobby").getAsString()));

        // An 8-by-8 png written to the cache directory serves as the picture that the album pick
        // returns.
        File picture = new File(compile.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        compile.findViewById(R.id.compile_head_click).performClick();
        AppHost.run(500);
        Dialog photo = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.compile_head_album).performClick();
        // The album choice starts an ACTION_PICK for a result; Robolectric only records it, so the
        // file's URI is fed back as the result by hand.
        ShadowActivity.IntentForResult pick = shadowOf(compile).getNextStartedActivityForResult();
        assertNotNull(pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(compile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits until the upload has finished and the profile holds a non-empty headimg, which
        // must then be an http link to a png under an img path.
        Wallet.until(() -> !detail().get("headimg").getAsString().isEmpty(), 5000);
        assertTrue(detail().get("headimg").getAsString(), detail().get("headimg").getAsString().matches("http.*img/.*\\.png"));
    }
}
