/*
 * Shows reading earnings. The layout depends on login state, and when logged in the screen builds
 * a paged list inside an XRefreshView and asks ReadEarningsPresenter for the page held in page.
 * The presenter answers through showEarnings or showError. Those methods read the same page field
 * that the refresh listener sets, so page 0 replaces the rows and a higher page appends to them.
 * When logged out, tapping the login text opens Login2Activity. Looked-up views are kept in
 * viewCache by id.
 */
package zixun.digu.ke.main.home.details.readEarnings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import kotlin.NotImplementedError;
import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.login2.Login2Activity;
import zixun.digu.ke.refresh.RefreshViewHelper;

public final class ReadEarningsActivity extends TopNewActivity implements ReadEarningsView{
    private ReadEarningsAdapter adapter;
    /**
     * Zero-based page number sent with each request. The listener sets it before each load, and
     * showEarnings reads it to choose between replacing and appending rows.
     */
    private int page;
    private HashMap<Integer, View> viewCache;

    private final ReadEarningsPresenter getPresenter(){
        return (ReadEarningsPresenter)mPresenter;
    }

    @Override public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPage() {
        return page;
    }

    @Override
    public void loadDataSuccess(Object o) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    protected ReadEarningsPresenter createPresenter() {
        return new ReadEarningsPresenter(this);
    }


    @Override protected int getlayoutXml() {
        // initView branches on the same login check to decide which ids to look up, so both calls
        // need to see the same login state.
        if(isLoggedIn()) return R.layout.activity_read_earnings;
        else return R.layout.activity_read_earnings_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setText("阅读收益");
        getWindow().getDecorView().findViewById(R.id.back).setOnClickListener(
                view->onBackPressed()
        );
        if(isLoggedIn()) {
            // adapter is only created in this branch, and showEarnings uses it without a null
            // check.
            adapter = new ReadEarningsAdapter();
            // The adapter is created first because the refresh view setup and the recycler both
            // receive this same instance.
            RefreshViewHelper.setupRefreshView(this, (XRefreshView) findCachedViewById(R.id.xrefreshview_read), refreshListener, adapter);
            ((XRefreshView) findCachedViewById(R.id.xrefreshview_read)).setPullRefreshEnable(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            ((RecyclerView) findCachedViewById(R.id.read_earnings_recycler)).setLayoutManager(linearLayoutManager);
            ((RecyclerView) findCachedViewById(R.id.read_earnings_recycler)).setHasFixedSize(true);
            ((RecyclerView) findCachedViewById(R.id.read_earnings_recycler)).setAdapter(adapter);
            // Requests the first page, which is 0 unless setPage was called before initView.
            getPresenter().loadReadEarnings(this, page);
            if(adapter != null)adapter.notifyDataSetChanged();
        }else{
            ((TextView) findCachedViewById(R.id.tv_txt_login)).setOnClickListener(
                    view->{
                        Intent intent = new Intent(this, Login2Activity.class);
                        startActivity(intent);
                    }
            );
        }
    }

    @Override
    public void showEarnings(ReadEarningsBean readEarningsBean) {
        if(readEarningsBean == null) return;
        ((TextView) findCachedViewById(R.id.read_earnings_money)).setText(readEarningsBean.getGold()+"金币");
        List<ReadEarningsBean.Ja> list = readEarningsBean.getJa();
        // A null list only calls e() on the refresh view and leaves the adapter rows as they are.
        if(list != null) {
            // An empty page 0 leaves the previous rows in place instead of clearing them.
            if (page == 0) {
                ((XRefreshView) findCachedViewById(R.id.xrefreshview_read)).e();
                if (list.size() > 0) {
                    adapter.getItems().clear();
                    adapter.getItems().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // On a later page an empty list calls setLoadComplete(true). For example, if page
                // 3 returns nothing, loading is marked complete and the rows from pages 0 to 2
                // stay.
                if (list.size() > 0) {
                    adapter.getItems().addAll(list);
                    adapter.notifyDataSetChanged();
                    ((XRefreshView) findCachedViewById(R.id.xrefreshview_read)).f();
                } else {
                    ((XRefreshView) findCachedViewById(R.id.xrefreshview_read)).setLoadComplete(true);
                }
            }
        }else{
            ((XRefreshView) findCachedViewById(R.id.xrefreshview_read)).e();
        }
    }

    @Override
    public void showError(String err) {
        // A failed load-more rolls page back, so the next load-more asks for it again.
        if (page > 0) page--;
        // The error text from the presenter is shown as a short toast.
        ToastUtil.showShort(this,err);
    }

    @Override
    protected void receiveEvent(EventBusEvent event) {
        super.receiveEvent(event);
        // After the base class has handled the event, a null event or a null code is ignored.
        Integer code = event != null ? event.getCode() : null;
        // Code 17 returns with no action, and code 33 closes the screen.
        if(code != null && code == 17) {
            return;
        }else if(code != null && code == 33) {
            finish();
            return;
        }
    }

    /**
     * The activity owns this listener. a resets page to 0 and reloads, and b advances page and
     * loads the next one.
     */
    private final XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {
        public void a(boolean isPullDown) {
            // Resetting page here is what makes showEarnings replace rows instead of appending.
            page=0;
            getPresenter().loadReadEarnings(ReadEarningsActivity.this, page);
        }

        public void b(boolean isSilence) {
            // The page is incremented before the request; showError rolls it back on failure.
            page++;
            getPresenter().loadReadEarnings(ReadEarningsActivity.this, page);
        }
    };

    // Caches looked-up views by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null from findViewById is stored as well, so a missing id is looked up again on every
        // call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override protected boolean isRegisterEventBus() {
        return true;
    }
}
