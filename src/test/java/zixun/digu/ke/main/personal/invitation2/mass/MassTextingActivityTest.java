/*
 * Checks the mass-texting screen, launched directly, for the two steps that run on the host JVM:
 * saving the picture and copying one of the ready-made texts. Saving shows a toast and relabels
 * the left button. The right button shows the text list, and copying its first row must put that
 * row's content on the clipboard and move the center button on to the next step.
 */
package zixun.digu.ke.main.personal.invitation2.mass;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;

/**
 * Mass texting: save the picture, copy a text; the sending step is left out (its gif needs a native library). Only the share sheet's item 4 starts
 * this screen, and the sheet offers items 1, 2, 3, 5 and 7, so the app never reaches it from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class MassTextingActivityTest {

    /**
     * Reads a TextView's text by id from the screen.
     */
    private static String text(MassTextingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savesThePictureAndCopiesAText() throws Exception {
        Wallet.logIn();
        // The screen is launched by class because no path through the app reaches it.
        MassTextingActivity screen = (MassTextingActivity) AppHost.launch(new Intent(AppHost.app(), MassTextingActivity.class));

        // Saving is checked twice: the toast confirms it, and the left button's label changes to
        // the downloaded state.
        screen.findViewById(R.id.mass_left).performClick();
        AppHost.run(200);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals("已下载", text(screen, R.id.mass_left));

        screen.findViewById(R.id.mass_right).performClick();
        AppHost.run(200);
        RecyclerView texts = screen.findViewById(R.id.mass_top2_recycler);
        // The first row is read after the right button is pressed and the looper has run, since
        // the list shows only after that step.
        View first = texts.getChildAt(0);
        first.findViewById(R.id.item_mass_copy).performClick();
        AppHost.run(200);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the very text displayed in the copied row, so the content and
        // the copy action are checked to match.
        assertEquals(((TextView) first.findViewById(R.id.item_mass_content)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功 下一步", text(screen, R.id.mass_center));
        // The next step plays a gif through android-gif-drawable's native library, which the host JVM lacks.
    }
}
