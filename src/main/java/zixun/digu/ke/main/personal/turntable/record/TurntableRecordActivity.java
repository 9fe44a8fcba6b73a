/*
 * Screen listing the user's lottery records with load-more paging. initView sets the title and the
 * empty-view text, builds the RecordAdapter, wires the XRefreshView through RefreshViewHelper with
 * refreshListener, sets up the RecyclerView and requests page 0. page is state shared by the
 * listener, showRecords and showError. The listener sets or increments it before each request,
 * showRecords uses it to choose between replacing and appending, and showError steps it back after
 * a failed later page. Views are looked up through getCachedView, which keeps each found view in a
 * map.
 */
package zixun.digu.ke.main.personal.turntable.record;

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
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.ToastUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.refresh.RefreshViewHelper;
import zixun.digu.ke.wieght.DividerItemDecoration;

public final class TurntableRecordActivity extends TopNewActivity implements TurntableRecordView{



    private  RecordAdapter adapter;
    /**
     * Index of the most recently requested page, starting at 0; page 0 replaces the list and later
     * pages append to it.
     */
    private  int page;
    /**
     * 刷新控件监听
     */
    private final XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void a(boolean success) {
            // Restarts from page 0, so the reply replaces the current rows.
            page = 0;
            presenterOf(TurntableRecordActivity.this).loadRecords(TurntableRecordActivity.this, page);
        }

        @Override
        public void b(boolean success) {
            // Incremented before the request, so showRecords sees a page above 0 and appends.
            // After pages 0 and 1 this requests page 2.
            ++page;
            presenterOf(TurntableRecordActivity.this).loadRecords(TurntableRecordActivity.this, page);
        }
    };

    /**
     * The cast holds because createPresenter returns a RecordPresenter.
     */
    public static final RecordPresenter presenterOf(TurntableRecordActivity activity) {
        return (RecordPresenter) activity.mPresenter;
    }

    protected RecordPresenter newPresenter() {
        return new RecordPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Window window=getWindow();
        View decorView=window.getDecorView();
        // The title view is found through the window's decor view rather than the cache.
        TextView  textView = (TextView) decorView.findViewById(R.id.title);
        textView.setText("抽奖记录");
        ((ImageView) this.getCachedView(R.id.image_null)).setBackgroundResource(R.drawable.icon_me_dial_not);
        TextView emptyText = (TextView) this.getCachedView(R.id.tv_txt_null);
        emptyText.setText("什么都没有");
        adapter = new RecordAdapter();
        Context context=this;
        RefreshViewHelper.setupRefreshView(context, (XRefreshView) getCachedView(R.id.xrefreshview),refreshListener,adapter);
        XRefreshView xrefreshview = (XRefreshView) this.getCachedView(R.id.xrefreshview);
        // Runs after setupRefreshView, so this setting wins over any pull-refresh setting the
        // helper made.
        xrefreshview.setPullRefreshEnable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        DividerItemDecoration decoration=new DividerItemDecoration(context, 1);

        ((RecyclerView) this.getCachedView(R.id.mRecyclerView)).addItemDecoration(decoration);
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.mRecyclerView);
        recyclerView.setLayoutManager(layoutManager);
        ((RecyclerView) this.getCachedView(R.id.mRecyclerView)).setHasFixedSize(true);
        recyclerView = (RecyclerView) this.getCachedView(R.id.mRecyclerView);
        recyclerView.setAdapter(adapter);
        ((XRefreshView) this.getCachedView(R.id.xrefreshview)).d();
        // Reset before the first request, so its reply takes the replace branch in showRecords.
        page=0;
        ((RecordPresenter)this.mPresenter).loadRecords(this,page);


    }

    @Override
    public void showRecords(TurntableRecord any) {

        // any must be non-null. A null ja list goes to the last branch and shows the empty view.
        List<TurntableRecord.Ja> recordItems=any.getJa();
        if (recordItems!=null){
            if (this.page == 0) {
                ((XRefreshView) this.getCachedView(R.id.xrefreshview)).e();
                // An empty first page hides the list and shows the empty view instead of clearing
                // the rows.
                if (recordItems.size() > 0){
                    adapter.getRecords().clear();
                    adapter.getRecords().addAll((Collection)recordItems);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    View emptyView = this.getCachedView(R.id.emptyview);
                    emptyView.setVisibility(View.GONE);
                    XRefreshView refreshView = (XRefreshView) this.getCachedView(R.id.xrefreshview);
                    refreshView.setVisibility(View.VISIBLE);
                } else {
                    View emptyView = this.getCachedView(R.id.emptyview);
                    emptyView.setVisibility(View.VISIBLE);
                    XRefreshView refreshView = (XRefreshView) this.getCachedView(R.id.xrefreshview);
                    refreshView.setVisibility(View.GONE);
                }
            } else if (recordItems.size() > 0) {
                adapter.getRecords().addAll((Collection)recordItems);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                ((XRefreshView) this.getCachedView(R.id.xrefreshview)).f();
            } else {
                ((XRefreshView) this.getCachedView(R.id.xrefreshview)).setLoadComplete(true);
            }
        }else{
            ((XRefreshView) this.getCachedView(R.id.xrefreshview)).e();
            View emptyView = this.getCachedView(R.id.emptyview);
            emptyView.setVisibility(View.VISIBLE);
            XRefreshView refreshView = (XRefreshView) this.getCachedView(R.id.xrefreshview);
            refreshView.setVisibility(View.GONE);
        }


    }

    @Override
    public boolean isActive() {
        // Returns false once the activity is finishing.
        return !this.isFinishing();
    }

    @Override
    public void showError(String err) {
        // Shows the error text as a short toast before rolling back paging state.
        ToastUtil.showShort(this,err);
       if (this.page == 0) {
           ((XRefreshView) this.getCachedView(R.id.xrefreshview)).e();
       } else {
           // Rolls back the failed page: if page 3 fails it returns to 2, and the next b call asks
           // for page 3 again.
           --page;
           ((XRefreshView) this.getCachedView(R.id.xrefreshview)).f();
       }

    }


    /**
     * Map from view id to found view, created on first use.
     */
    private HashMap _$_findViewCache;


    public View getCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A stored null is read back as null, so the view is looked up again on the next call.
        View view = (View)this._$_findViewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_turntable_record;
    }

    /**
     * Empty; records arrive through showRecords instead.
     */
    @Override
    public void loadDataSuccess(Object obj) {

    }

    /**
     * newPresenter builds a RecordPresenter with this activity as its view, which is what
     * presenterOf expects.
     */
    @Override
    public BasePresenter createPresenter() {
        return this.newPresenter();
    }
}
