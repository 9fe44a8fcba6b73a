/*
 * Lists bask posts page by page in an XRefreshView, with WithdrawBaskAdapter placing a banner row
 * above them. Loading goes through WithdrawBaskPresenter.loadBasks, whose results come back
 * through showBasks or showError. The page field is shared by the refresh listener, showBasks and
 * showError: the listener sets it before each request, showBasks reads it to choose between
 * replacing and appending, and showError steps it back. The title bar's right button opens
 * BaskIssueActivity, unless the latest response has status 0.
 */
package zixun.digu.ke.main.personal.withBask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.ToastUtil;

import java.util.HashMap;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.withBask.baskIssue.BaskIssueActivity;
import zixun.digu.ke.refresh.RefreshViewHelper;

public final class WithdrawBaskActivity extends TopNewActivity implements WithdrawBaskView {
    @Override
    public void loadDataSuccess(Object any) {
    }


    /**
     * Created in initView and used by every later showBasks call, so showBasks must not run before
     * initView.
     */
    private WithdrawBaskAdapter adapter;
    /**
     * Zero-based page index sent to the presenter. It is 0 for the first page and is raised by one
     * for each further page.
     */
    private int page = 0;
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_withdraw_bask;
    }

    /**
     * Last non-null response. Before any response arrives it stays null, and the title button then
     * opens BaskIssueActivity with a null title extra.
     */
    private WithBaskBean info;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    protected WithdrawBaskPresenter newPresenter() {
        return new WithdrawBaskPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setText("提现晒单");
        ((LinearLayout) getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findCachedViewById(R.id.titleorimge_right).setVisibility(View.VISIBLE);
        ((TextView) findCachedViewById(R.id.titleorimge_right)).setText("我要晒单");
        findCachedViewById(R.id.titleorimge_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The issue screen opens when there is no response yet or the status is anything
                // but 0. Status 0 only shows a short toast.
                if (info == null || info.getStatus() != 0) {
                    Intent intent = new Intent(WithdrawBaskActivity.this, BaskIssueActivity.class);
                    intent.putExtra("title", info != null ? info.getTitle() : null);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort(WithdrawBaskActivity.this, "请提现审核成功后再试!");
                }

            }
        });
        // The screen starts with the list hidden and the empty view shown. showBasks swaps them
        // once a non-empty first page arrives.
        XRefreshView refreshView = (XRefreshView) findCachedViewById(R.id.xrefreshview);
        refreshView.setBackgroundResource(R.color.color_white);
        refreshView.setVisibility(View.GONE);
        findCachedViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the image keeps its space in the empty view's layout.
        findCachedViewById(R.id.image_null).setVisibility(View.INVISIBLE);
        ((TextView) findCachedViewById(R.id.tv_txt_null)).setText("还没有晒单哦！");
        adapter = new WithdrawBaskAdapter();
        RefreshViewHelper.setupRefreshView(this, refreshView, refreshListener, adapter);
        // Set after setupRefreshView, so pull-to-refresh stays off whatever the helper configured.
        refreshView.setPullRefreshEnable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        refreshView.d();
        ((WithdrawBaskPresenter) mPresenter).loadBasks(this, page);
        // With the adapter still empty, this inserts the banner placeholder at position 0, so the
        // header row exists before any data. If items are already present, the call leaves them
        // untouched.
        adapter.setData(null, true);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showBasks(WithBaskBean list) {
        // A null bean changes nothing: info and the visible views keep their previous state.
        if (list == null) {
            return;
        }
        this.info = list;
        XRefreshView refreshView = (XRefreshView) findCachedViewById(R.id.xrefreshview);
        View emptyView = findCachedViewById(R.id.emptyview);
        if (list.getJa() != null) {
            // First page: its items replace the list. An empty first page shows the empty view
            // instead of the list.
            if (page == 0) {
                refreshView.e();
                if (!list.getJa().isEmpty()) {
                    adapter.setData(list.getJa(), page == 0);
                    emptyView.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                }
            } else {
                // Later pages are appended. An empty later page adds nothing and only marks
                // loading as complete on the refresh view.
                if (list.getJa().size() > 0) {
                    adapter.setData(list.getJa(), page == 0);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    refreshView.f();
                } else {
                    refreshView.setLoadComplete(true);
                }
            }
        } else {
            // A missing item list is handled like an empty first page, whatever the current page
            // is.
            refreshView.e();
            emptyView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorRes) {
        ToastUtil.showShort(this, errorRes);
        // Undoes the increment made before a load-more request, so the next attempt asks for the
        // same page again. Page 0 is never decremented below zero.
        if (page > 0) {
            page--;
        }
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedViewById(int id) {
        // The map is created on first use. A null lookup result is stored, but it reads back as
        // null, so that id is searched again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Built during construction, so it already exists when initView passes it to
     * RefreshViewHelper. Each callback updates page before calling loadBasks, which keeps
     * showBasks and showError working from the page that was requested.
     */
    private final XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void a(boolean isRefresh) {
            page = 0;
            ((WithdrawBaskPresenter) mPresenter).loadBasks(WithdrawBaskActivity.this, page);
        }

        @Override
        public void b(boolean isLoadMore) {
            page++;
            ((WithdrawBaskPresenter) mPresenter).loadBasks(WithdrawBaskActivity.this, page);
        }
    };
}
