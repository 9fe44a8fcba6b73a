/*
 * Shows the face-to-face invitation screen with a fixed title and a back button. It connects to a
 * GetKitPresenter, whose successful load is passed to showInvitationData. isActive lets the
 * presenter check that the screen is still open before it reports back through the GetKitView
 * callbacks.
 */
package zixun.digu.ke.main.personal.invitation2;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadario.common.mvpBase.BaseActivity;
import com.quadario.common.mvpBase.BasePresenter;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.withdrawals.getkit.GetKitData;
import zixun.digu.ke.main.personal.withdrawals.getkit.GetKitPresenter;
import zixun.digu.ke.main.personal.withdrawals.getkit.GetKitView;

/**
 * 邀请码
 */
public final class CodeInvitationActivity extends BaseActivity implements GetKitView {
    /**
     * Fixed header text, written into the title view in initView.
     */
    private String title = "面对面邀请";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void loadDataSuccess(GetKitData result) {
        showInvitationData(result);
    }

    @Override
    public void loadDataFail(String msg) {

    }

    @Override
    public boolean isActive() {
        // Becomes false as soon as finish has been called, so results that arrive while the screen
        // is closing can be told apart.
        return !isFinishing();
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_code_invitation;
    }

    protected GetKitPresenter newPresenter() {
        return new GetKitPresenter(this);
    }

    /**
     * The title and back views are found through the window's decor view, so
     * activity_code_invitation must contain both ids. The back row does the same as the system
     * back key.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setText(title);
        ((LinearLayout) getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener((v) -> {
            onBackPressed();
        });
    }

    public void showInvitationData(GetKitData bean) {
    }

}
