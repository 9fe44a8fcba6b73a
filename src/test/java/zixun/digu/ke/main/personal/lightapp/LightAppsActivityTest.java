/*
 * Checks the light apps screen, launched directly: the backend list holds two apps, the first a
 * web app and the second a mini program. Clicking the web app starts TBwebActivity with its link
 * somewhere in the extras, and clicking the mini program shows the toast asking for WeChat, since
 * the test device has none.
 */
package zixun.digu.ke.main.personal.lightapp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.webview.TBwebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Light apps: the list from the backend; a web app opens in TBwebActivity, a mini program needs WeChat. Nothing in the app starts this screen. */
@RunWith(RobolectricTestRunner.class)
public class LightAppsActivityTest {

    @Test
    public void theListFillsAndEachKindOpens() throws Exception {
        Wallet.logIn();
        LightAppsActivity screen = (LightAppsActivity) AppHost.launch(new Intent(AppHost.app(), LightAppsActivity.class));
        // One second of looper time lets the list load from the backend before its count and rows
        // are read.
        AppHost.run(1000);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("每日签到", ((TextView) list.getChildAt(0).findViewById(R.id.light_app_title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent web = AppHost.waitForStarted(2000);
        assertEquals(TBwebActivity.class.getName(), web.getComponent().getClassName());
        // The check looks for the link anywhere in the extras' string form, so it holds whatever
        // extra key the screen uses.
        assertTrue(web.getExtras().toString().contains("http://share.zixun.local/light/sign"));

        // With WeChat not installed, the mini program only shows a toast, and the test checks that
        // toast text.
        list.getChildAt(1).performClick();
        AppHost.run(200);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
