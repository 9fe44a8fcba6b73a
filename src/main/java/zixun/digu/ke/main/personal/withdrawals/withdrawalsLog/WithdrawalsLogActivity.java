/*
 * Lists withdrawal records in a paged pull-to-refresh list. The refresh listener sets pageIndex
 * and asks WithdrawalsLogPresenter for that page. Results come back through loadDataSuccess to
 * showData, which replaces the adapter contents for page 0 and appends them for later pages, while
 * loadDataFail rolls the page back. pageIndex is the state shared between the listener and those
 * callbacks, so it has to be set before each request.
 */
package zixun.digu.ke.main.personal.withdrawals.withdrawalsLog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.LogUtil;

import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.main.withdraw.withdrawalsLog.WithdrawalsLog;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.wieght.DividerItemDecoration;

public class WithdrawalsLogActivity extends TopNewActivity implements WithdrawalsLogView{
    /**
     * These fields are package-private so WithdrawalsLogActivity_ViewBinding can assign them
     * directly.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.emptyview)
    ViewGroup emptyview;
    @BindView(R.id.image_null)
    ImageView image_null;
    @BindView(R.id.tv_txt_null)
    TextView tv_txt_null;

    private WithdrawalsLogAdapter adapter;
    /**
     * Page last requested; pull-down resets it to 0, each pull-up adds 1 and a failed pull-up takes
     * it back.
     */
    private int pageIndex;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void loadDataSuccess(WithdrawalsLog o) {
        showData((WithdrawalsLog) o);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * 方法描述：展示数据
     *
     */
    public void showData(WithdrawalsLog data) {
        final List<WithdrawalsLog.WithdrawalRecord> list = data.getJa();
        // The flag is true when fewer than 10 records arrive: 7 records gives true, and a full
        // page of 10 gives false.
        xrefreshview.setLoadComplete(list.size() < 10);
        // pageIndex tells which request this reply answers. At 0 the list is replaced and the
        // empty view is chosen from the size; higher pages are appended.
        if(pageIndex == 0) {
            xrefreshview.e();
            if(list.size() > 0){
                adapter.replaceItems(list);
                emptyview.setVisibility(View.GONE);
            }else{
                emptyview.setVisibility(View.VISIBLE);
                xrefreshview.setVisibility(View.GONE);
            }

        }else{
            adapter.appendItems(list);
            xrefreshview.f();
        }

    }


    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        // Only pages above 0 are rolled back, so a failed first-page load leaves pageIndex at 0. A
        // failed page 3 returns it to 2, and the next pull-up asks for 3 again.
        if (pageIndex > 0) pageIndex--;
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_mewithdrawals_log;
    }
    @OnClick({R.id.back})
    public void setOncClick(View v){
        // Called through the ViewBinding's listener on the back view; any other id is ignored.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        title.setText("兑换记录");
        tv_txt_null.setText("还没有兑换提现哦");
        image_null.setBackgroundResource(R.drawable.me_withdraw_not);
        // showData uses the adapter, so it has to exist before any reply arrives; it is attached
        // to the list further down.
        adapter = new WithdrawalsLogAdapter();

            // 设置是否可以上拉刷新
            xrefreshview.setPullLoadEnable(true);
            // 设置是否可以下拉刷新
            xrefreshview.setPullRefreshEnable(true);
            xrefreshview.setXRefreshViewListener(refreshListener);
        xrefreshview.setHideFooterWhenComplete(true);
            // 设置刷新完成以后，headerview固定的时间
            xrefreshview.setPinnedTime(1000);
            xrefreshview.setMoveForHorizontal(true);
            xrefreshview.e(true);
            xrefreshview.g(true);
            xrefreshview.f(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes don't alter its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xrefreshview.d();


    }

    /**
     * Both callbacks cast mPresenter to WithdrawalsLogPresenter, which holds because newPresenter
     * creates that type.
     */
    private XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void a(boolean isPullDown) {
            LogUtil.d("开始下拉");
            pageIndex = 0;
                ((WithdrawalsLogPresenter) mPresenter).loadRecords(WithdrawalsLogActivity.this,pageIndex);
        }
        @Override
        public void b(boolean isSilence) {

            // Incremented before the request; loadDataFail takes it back when the load fails.
            pageIndex += 1;
            LogUtil.d("开始上拉" + pageIndex);
            ((WithdrawalsLogPresenter) mPresenter).loadRecords(WithdrawalsLogActivity.this,pageIndex);
        }

    };

    /**
     * Binds the presenter to this activity as its WithdrawalsLogView.
     */
    protected WithdrawalsLogPresenter newPresenter(){
        return new WithdrawalsLogPresenter(this);
    }
}
