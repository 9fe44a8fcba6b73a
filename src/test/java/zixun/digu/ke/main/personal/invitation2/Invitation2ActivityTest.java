/*
 * Tests the invite screen opened from the personal tab and its two ranking pages. The first test
 * checks the invite code label, the notice marquee, copying the code to the clipboard, the share
 * chooser, the rules and face-to-face screens, and saving the code image through the share sheet.
 * The second test makes one user the master of another by binding an invite code, then checks that
 * the profit ranking lists both nicknames and that the friend ranking lists only the friend. The
 * helpers search views recursively, lay out fragment lists tall enough that every row exists, and
 * poll for started intents. Native graphics are used, so the code image is drawn and written to a
 * file.
 */
package zixun.digu.ke.main.personal.invitation2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadario.common.utils.SPUtil;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.invitation2.a.RankingListFragment;
import zixun.digu.ke.main.personal.invitation2.b.InviteCodeDialog;
import zixun.digu.ke.main.personal.invitation2.profit.RankingPageFragment;
import zixun.digu.ke.main.personal.withdrawals.getkit.GetKitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The invite screen from the personal tab: notices, sharing, the rules, the face-to-face code, the code image; its rankings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Invitation2ActivityTest {

    /**
     * Walks the tree depth-first, root first, and gathers the text of every TextView with the
     * given id; lists reuse row ids, so a single findViewById would return only the first match.
     */
    static List<String> texts(View root, int id) {
        List<String> r = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) r.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) r.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return r;
    }

    /**
     * Follows the personal tab's welfare entry and then runs the looper for 1.5 seconds so the
     * notices, the code and the ranking pages can load before the test reads them.
     */
    private static Invitation2Activity openFromPersonalTab() throws Exception {
        PersonalFragment personal = Wallet.openPersonalTab();
        Invitation2Activity invite = (Invitation2Activity) Wallet.follow(
                personal.getView().findViewById(R.id.ll_me_welfare), Invitation2Activity.class);
        AppHost.run(1500);
        return invite;
    }

    /**
     * Returns the list of the first attached fragment of the given type; a missing fragment fails
     * the test with an AssertionError naming that type.
     */
    private static RecyclerView page(Invitation2Activity invite, Class<?> type) {
        for (android.support.v4.app.Fragment f : invite.getSupportFragmentManager().getFragments()) {
            if (!type.isInstance(f)) continue;
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            // laid out tall enough to show every row, as scrolling through it would
            Wallet.lay(list, 720, 20000);
            return list;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Polls up to 60 times at 50 ms, about three seconds, and returns the first intent started, or
     * null if there is none.
     */
    private static Intent nextAnyStarted() {
        Intent intent = null;
        for (int i = 0; i < 60 && intent == null; i++) {
            AppHost.run(50);
            intent = AppHost.nextStarted();
        }
        return intent;
    }

    @Test
    public void inviteShowsNoticesSharesTheCodeAndSavesItsImage() throws Exception {
        Wallet.logIn();
        String code = Wallet.call("ktt.KttUserHandler.smallChangeN").get("inviteCode").getAsString();
        Invitation2Activity invite = openFromPersonalTab();

        // The label is the fixed prefix, two spaces and the code that the backend reports for this
        // user.
        assertEquals("复制邀请码  " + code, ((TextView) invite.findViewById(R.id.tv_invitation_code)).getText().toString());
        MarqueeView marquee = invite.findViewById(R.id.marqueeView);
        // The marquee must hold at least three notices, and only the first one's text is compared.
        assertTrue(marquee.getChildCount() >= 3);
        assertEquals("新人首次提现1元，阅读3篇即可提现", ((TextView) marquee.getChildAt(0)).getText().toString());

        invite.findViewById(R.id.tv_invitation_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The share button starts a chooser, and the text of the wrapped send intent must hold the
        // invite link with this user's code.
        invite.findViewById(R.id.tv_wechatCliceShare).performClick();
        Intent chooser = nextAnyStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.zixun.local/invite?code=" + code));

        Activity rulesScreen = Wallet.follow(invite.findViewById(R.id.titleorimge_right), GetKitActivity.class);
        assertEquals("奖励规则", ((TextView) rulesScreen.findViewById(R.id.title)).getText().toString());

        Activity faceScreen = Wallet.follow(invite.findViewById(R.id.tv_codeinvitation), CodeInvitationActivity.class);
        assertEquals("面对面邀请", ((TextView) faceScreen.findViewById(R.id.title)).getText().toString());

        // The share sheet lists five items, and the fifth child opens InviteCodeDialog with the
        // code in it.
        invite.findViewById(R.id.image_st).performClick();
        AppHost.run(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView items = sheet.findViewById(R.id.share2_recycler);
        assertEquals(5, items.getAdapter().getItemCount());
        items.getChildAt(4).performClick();
        AppHost.run(300);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(codeDialog instanceof InviteCodeDialog);
        assertEquals("邀请码:" + code, ((TextView) codeDialog.findViewById(R.id.dialog_code_invite_num)).getText().toString());
        // The dialog's button saves the image under dskqxt/pic in the files dir as either
        // me_code_share1.png or me_code_share2.png; the check takes share1 if it exists and
        // otherwise share2, and a length above zero fails for a missing file as well as an empty
        // one.
        codeDialog.findViewById(R.id.dialog_code_btn).performClick();
        AppHost.run(500);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        File dir = new File(invite.getFilesDir(), "dskqxt/pic");
        File saved = new File(dir, "me_code_share1.png").exists() ? new File(dir, "me_code_share1.png") : new File(dir, "me_code_share2.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void theRankingsListEveryoneByGoldAndMyFriends() throws Exception {
        // The first login is the master, kept by user id and nickname; the second login is the
        // friend, who binds the master's invite code.
        String master = Wallet.logIn().get("userid").getAsString();
        JsonObject info = Wallet.call("ktt.KttUserHandler.smallChangeN");
        Wallet.logIn();
        String friendNick = Wallet.call("ktt.KttUserHandler.smallChangeN").get("nick").getAsString();
        Wallet.call("ktt.KttUserHandler.setInviteNewN", "inviteCode", info.get("inviteCode").getAsString());
        // The master's user id is stored under userid_newtop in SPUtil before the screen opens.
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", master);

        Invitation2Activity invite = openFromPersonalTab();
        RecyclerView profit = page(invite, RankingPageFragment.class);
        List<String> everyone = texts(profit, R.id.tv_userid);
        // The list's contents are the failure message, so a missing nickname shows what the profit
        // ranking did list.
        assertTrue(everyone.toString(), everyone.contains(info.get("nick").getAsString()) && everyone.contains(friendNick));

        RecyclerView friends = page(invite, RankingListFragment.class);
        // The friend ranking must hold exactly the friend's nickname and nothing else.
        assertEquals(java.util.Collections.singletonList(friendNick), texts(friends, R.id.tv_nick));
    }
}
