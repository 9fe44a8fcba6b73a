/*
 * Pages the exchange records through WithdrawalsLogPresenter. The refresh listener sets pageIndex
 * and asks for that page, and the presenter answers through loadDataSuccess or loadDataFail.
 * loadDataSuccess uses pageIndex to choose between replacing the list with the first page and
 * appending a later one, so pageIndex must still hold the requested page when the reply arrives.
 * Row taps come back from WithdrawalLogAdapter to onAction, which shows a dialog or opens the
 * logistics screen.
 */
package zixun.digu.ke.main.withdraw.withdrawalsLog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.quadario.common.mvpBase.BasePresenter;

import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.withdrawals.withdrawalsLog.WithdrawalsLogPresenter;
import zixun.digu.ke.main.personal.withdrawals.withdrawalsLog.WithdrawalsLogView;
import zixun.digu.ke.main.withdraw.logistics.LogisticsActivity;

/**
 * The mall's exchange record: withdrawals, mall goods and coupons in one paged list (pageIndex 0
 * is the first page), with each row's action (reason, card secret, logistics, coupon).
 */
public class WithdrawalsLogActivity extends TopNewActivity implements WithdrawalsLogView {

    private XRefreshView xrefreshview;
    private View emptyview;
    private WithdrawalLogAdapter adapter;
    /**
     * Page last requested; pull-down resets it to 0, each pull-up adds 1 and a failed pull-up takes
     * it back.
     */
    private int pageIndex;

    @Override
    protected BasePresenter createPresenter() {
        return new WithdrawalsLogPresenter(this);
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_withdrawals_log;
    }

    @Override
    public boolean isActive() {
        // False once finish() has been called, so a check against it can skip updating a closing
        // screen.
        return !isFinishing();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title)).setText("兑换记录");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_txt_null)).setText("还没有兑换记录哦");
        ((ImageView) findViewById(R.id.image_null)).setBackgroundResource(R.drawable.me_withdraw_not);
        emptyview = findViewById(R.id.emptyview);
        xrefreshview = findViewById(R.id.xrefreshview);

        adapter = new WithdrawalLogAdapter();
        // Every row action arrives at onAction with the record and an action code.
        adapter.setListener(this::onAction);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setXRefreshViewListener(refreshListener);
        xrefreshview.setHideFooterWhenComplete(true);

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        // Starts the first load through the listener's pull-down path.
        xrefreshview.d();
    }

    @Override
    public void loadDataSuccess(WithdrawalsLog data) {
        List<WithdrawalsLog.WithdrawalRecord> list = data.getJa();
        // 10 rows a page: a shorter page ends paging.
        xrefreshview.setLoadComplete(list.size() < 10);
        // For the first page, the rows are replaced, or an empty result shows the empty view and
        // hides the list. This class never makes the refresh view visible again.
        if (pageIndex == 0) {
            xrefreshview.e();
            if (list.size() > 0) {
                adapter.replaceItems(list);
                emptyview.setVisibility(View.GONE);
            } else {
                emptyview.setVisibility(View.VISIBLE);
                xrefreshview.setVisibility(View.GONE);
            }
        } else {
            // Later pages are appended even when empty; the setLoadComplete call above has already
            // stopped further paging in that case.
            adapter.addItems(list);
            xrefreshview.f();
        }
    }

    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        // Steps back only for a later page, so the next request asks for the same page again; a
        // failed first page stays at 0. For example, failing page 3 leaves pageIndex at 2, and the
        // next pull-up requests 3.
        if (pageIndex > 0) pageIndex--;
    }

    /**
     * The row actions of WithdrawalLogAdapter: 1 a failed withdrawal or recharge, 2 a failed mall
     * or coupon exchange (their reason), 3 a virtual item's card secret, 11 a good's logistics,
     * 4 a coupon.
     */
    private void onAction(WithdrawalsLog.WithdrawalRecord record, int type) {
        // Codes not listed here, such as 0, do nothing.
        switch (type) {
            case 1:
                showMessage("提现失败", record.getReason());
                break;
            case 2:
                showMessage("兑换失败", record.getReason());
                break;
            case 3:
                showMessage("卡密", record.getExpwd());
                break;
            case 4:
                showMessage("优惠券", record.getExpwd());
                break;
            case 11:
                Intent intent = new Intent(this, LogisticsActivity.class);
                // The order number is passed under the extra key "logisticsNum".
                intent.putExtra("logisticsNum", record.getOrdernum());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showMessage(String title, String message) {
        // A plain dialog with only a close button; a null message leaves the body empty.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("关闭", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Field initializers run during construction, before initView, so refreshListener already
     * exists when initView registers it.
     */
    private XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void a(boolean isPullDown) {
            // Resets to 0 before requesting, so loadDataSuccess replaces the rows instead of
            // appending.
            pageIndex = 0;
            ((WithdrawalsLogPresenter) mPresenter).loadRecords(WithdrawalsLogActivity.this, pageIndex);
        }

        @Override
        public void b(boolean isSilence) {
            // Increments before the request, so loadDataSuccess sees a page above 0 and appends.
            pageIndex += 1;
            ((WithdrawalsLogPresenter) mPresenter).loadRecords(WithdrawalsLogActivity.this, pageIndex);
        }
    };
}
