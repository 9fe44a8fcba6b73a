/*
 * Shows a paged list of kit records from the server, with an empty placeholder when there are
 * none. initView sets up the views and asks KitRecordPresenter for page 0. The refresh listener
 * either reloads page 0 or asks for the next page. The presenter answers through showRecords or
 * showError, which use the page field to decide whether a reply replaces the list or extends it.
 * That field must still hold the requested page when the reply arrives.
 */
package zixun.digu.ke.main.personal.kit.record;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.ToastUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.record.adapter.RecordAdapter;
import zixun.digu.ke.refresh.RefreshViewHelper;
import zixun.digu.ke.wieght.DividerItemDecoration;

/**
 * 幸运锦囊记录
 */
public final class KitRecordActivity extends TopNewActivity implements KitRecordView {

    /**
     * Lazily created map from view id to view, filled by getCachedView.
     */
    private HashMap viewCache;
    /**
     * Created in initView; showRecords dereferences it, so replies must only arrive after initView
     * has run.
     */
    private RecordAdapter adapter;
    /**
     * Zero-based page last requested; a reply for page 0 replaces the list, any higher page
     * appends to it.
     */
    private int page;

    /**
     * Lets the anonymous refresh listener reach the presenter as its concrete type.
     */
    public static final KitRecordPresenter getPresenter(KitRecordActivity activity) {
        return (KitRecordPresenter)activity.mPresenter;
    }

    @Override
    public BasePresenter createPresenter() {
        return createKitRecordPresenter();
    }

    @Override
    public boolean isActive() {
        // The presenter only delivers results while this returns true.
        return ActivityExtKt.actived(this);
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPage() {
        return this.page;
    }

    protected KitRecordPresenter createKitRecordPresenter() {
        return new KitRecordPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        // The title is found through the window's decor view, not through the view cache.
        TextView textView = (TextView)decorView.findViewById(R.id.title);
        textView.setText("幸运锦囊");
        ((ImageView)this.getCachedView(R.id.image_null)).setBackgroundResource(R.drawable.me_pack_not);
        textView = (TextView)this.getCachedView(R.id.tv_txt_null);
        textView.setText("还没有幸运锦囊");
        this.adapter = new RecordAdapter();
        Context context = this;
        // The refresh view is wired to refreshListener and the adapter first; pull refresh is
        // switched off right after.
        RefreshViewHelper.setupRefreshView(context, (XRefreshView)this.getCachedView(R.id.xrefreshview), this.refreshListener,
                adapter);
        XRefreshView refreshView = (XRefreshView)this.getCachedView(R.id.xrefreshview);
        refreshView.setPullRefreshEnable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
        ((RecyclerView)this.getCachedView(R.id.mRecyclerView)).addItemDecoration(decoration);
        RecyclerView mRecyclerView = (RecyclerView)this.getCachedView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(layoutManager);
        ((RecyclerView)this.getCachedView(R.id.mRecyclerView)).setHasFixedSize(true);
        mRecyclerView = (RecyclerView)this.getCachedView(R.id.mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        ((XRefreshView)this.getCachedView(R.id.xrefreshview)).d();
        // Starting at 0 makes the first reply replace whatever the adapter holds.
        this.page = 0;
        ((KitRecordPresenter)this.mPresenter).loadTips(this, this.page);
    }

    private final com.andview.refreshview.XRefreshView.SimpleXRefreshListener refreshListener
            = (new com.andview.refreshview.XRefreshView.SimpleXRefreshListener() {

        // Resetting page to 0 makes showRecords clear and replace the list instead of appending to
        // it.
        @Override
        public void a(boolean isPullDown) {
            KitRecordActivity.this.setPage(0);
            KitRecordActivity.getPresenter(KitRecordActivity.this).loadTips(KitRecordActivity.this, KitRecordActivity.this.getPage());
        }

        @Override
        public void b(boolean isSilence) {
            // The page is incremented before the request. For example, after pages 0 and 1 have
            // loaded, this asks for page 2. A failed request undoes the increment in showError.
            KitRecordActivity.this.setPage(KitRecordActivity.this.getPage() + 1);
            KitRecordActivity.getPresenter(KitRecordActivity.this).loadTips(KitRecordActivity.this, KitRecordActivity.this.getPage());
        }
    });

    /**
     * On page 0, a non-empty list replaces the adapter data and reveals the list, and an empty one
     * shows the empty view. On a later page, a non-empty list is appended and an empty one calls
     * setLoadComplete(true). For example, if page 0 gave 10 records and page 1 gives 5, the
     * adapter holds 15.
     */
    @Override
    public void showRecords(RecordList any) {
        List records = any.getJa();
        if (records != null) {
            if(page == 0) {
                ((XRefreshView)this.getCachedView(R.id.xrefreshview)).e();
                if(records.size() > 0) {
                    // Clearing before addAll keeps a page-0 reload from duplicating the records
                    // already shown.
                    adapter.getDataList().clear();

                    adapter.getDataList().addAll((Collection)records);
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    View emptyView = this.getCachedView(R.id.emptyview);
                    // With data, the list is shown and the empty placeholder is hidden.
                    emptyView.setVisibility(View.GONE);
                    XRefreshView refreshView = (XRefreshView)this.getCachedView(R.id.xrefreshview);
                    refreshView.setVisibility(View.VISIBLE);
                } else {
                    View emptyView = this.getCachedView(R.id.emptyview);
                    emptyView.setVisibility(View.VISIBLE);
                    XRefreshView refreshView = (XRefreshView)this.getCachedView(R.id.xrefreshview);
                    refreshView.setVisibility(View.GONE);
                }
            } else if(records.size() > 0) {
                // Records from later pages are appended after those already shown.
                adapter.getDataList().addAll((Collection)records);
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                ((XRefreshView)this.getCachedView(R.id.xrefreshview)).f();
            } else {
                ((XRefreshView)this.getCachedView(R.id.xrefreshview)).setLoadComplete(true);
            }
        } else {
            ((XRefreshView)this.getCachedView(R.id.xrefreshview)).e();
            // A reply with no record list is shown like an empty first page, whatever page was
            // asked for, and page is left unchanged.
            View emptyView = this.getCachedView(R.id.emptyview);
            emptyView.setVisibility(View.VISIBLE);
            XRefreshView refreshView = (XRefreshView)this.getCachedView(R.id.xrefreshview);
            refreshView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showError(String err) {
        // The message is shown as-is and a later page is rolled back, so the next load request
        // asks for the failed page again.
        ToastUtil.showShort(this, err);

        // For example, if page 3 fails, page drops back to 2, and the next load-more raises it to
        // 3 again.
        if(page == 0) {
            ((XRefreshView)this.getCachedView(R.id.xrefreshview)).e();
        } else {
            page--;
            ((XRefreshView)this.getCachedView(R.id.xrefreshview)).f();
        }

    }

    /**
     * Calls findViewById only on a cache miss. A null result is stored too, but it reads as a
     * miss, so the lookup repeats next time.
     */
    public View getCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Left empty; this screen gets its results through showRecords and showError.
     */
    @Override
    public void loadDataSuccess(Object data) {

    }

    @Override
    protected int getlayoutXml() {
        // The layout must provide xrefreshview, mRecyclerView, emptyview, image_null and
        // tv_txt_null.
        return R.layout.activity_turntable_record;
    }

}
