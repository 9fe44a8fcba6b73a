/*
 * Shows a paged tribute record with summary totals at the top, a list of records below and an
 * explanation dialog. The activity asks VipDetailPresenter for a page, and the presenter calls
 * VipDetailModel. The parsed VipDetailBean comes back through showVipInfo, which fills the totals
 * and then either replaces the list (page 0) or appends to it (later pages). The page field is
 * shared by the refresh listener, showVipInfo and showMessage; it must be set before each request,
 * because it decides replace versus append when the reply arrives. The adapter's own item list is
 * changed in place here and then redrawn with notifyDataSetChanged.
 */
package zixun.digu.ke.main.personal.vip.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.extension.DialogExtKt;
import zixun.digu.ke.main.personal.vip.VipInfoDialog;
import zixun.digu.ke.refresh.RefreshViewHelper;
import zixun.digu.ke.wieght.DividerItemDecoration;

/**
 * Vip详情
 */
public final class VipDetailActivity extends TopNewActivity<VipDetailPresenter> implements VipDetailView {

    private VipDetailAdapter adapter;
    /**
     * Last reply shown; vipExplain does nothing until this is set.
     */
    private VipDetailBean info;
    /**
     * Page number sent to the server as cPage. It starts at the int default of 0 and changes only
     * through setPage and the rollback in showMessage.
     */
    private int page;
    /**
     * Only one explanation dialog is kept; each new tap replaces the previous one.
     */
    private VipInfoDialog explainDialog;
    // views already looked up, keyed by id
    private HashMap<Integer, View> viewCache;

    /**
     * Listener handed to the refresh view. a resets to page 0 and reloads; b asks for the next
     * page, so page 2 becomes 3 and cPage 3 is requested.
     */
    private final XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void a(boolean pullToRefresh) {
            // The page has to change before the request, because showVipInfo reads page when the
            // reply arrives to choose between replacing and appending.
            setPage(0);
            mPresenter.loadTributeRecord(VipDetailActivity.this, getPage());
        }

        @Override
        public void b(boolean silence) {
            setPage(getPage() + 1);
            mPresenter.loadTributeRecord(VipDetailActivity.this, getPage());
        }
    };

    protected VipDetailPresenter buildPresenter() {
        return new VipDetailPresenter(this);
    }


    @Override
    protected int getlayoutXml() {
        return R.layout.activity_vip_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBar(ContextCompat.getColor(this, R.color.color_333));
        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setText("进贡明细");
        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.color_white));
        ((ImageView) getWindow().getDecorView().findViewById(R.id.back_fan)).setImageDrawable(getResources().getDrawable(R.drawable.icon_home_back_white));
        ((RelativeLayout) getWindow().getDecorView().findViewById(R.id.base_title_bg)).setBackgroundColor(getResources().getColor(R.color.color_333));
        findCachedViewById(R.id.base_title_linear).setVisibility(View.GONE);

        // The adapter has to exist before setupRefreshView receives it; pull refresh is then
        // disabled on the same view.
        adapter = new VipDetailAdapter();

        //设置下拉刷新
        RefreshViewHelper.setupRefreshView(this, (XRefreshView) findCachedViewById(R.id.vip_detail_xrefreshview), refreshListener, adapter);
        ((XRefreshView) findCachedViewById(R.id.vip_detail_xrefreshview)).setPullRefreshEnable(false);

        DividerItemDecoration dividerItem = new DividerItemDecoration(this, 1);

        ((RecyclerView) findCachedViewById(R.id.vip_detail_mRecyclerView)).addItemDecoration(dividerItem);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((RecyclerView) findCachedViewById(R.id.vip_detail_mRecyclerView)).setLayoutManager(layoutManager);

        ((RecyclerView) findCachedViewById(R.id.vip_detail_mRecyclerView)).setHasFixedSize(true);

        ((RecyclerView) findCachedViewById(R.id.vip_detail_mRecyclerView)).setAdapter(adapter);

        ((TextView) findCachedViewById(R.id.vip_detail_explain)).setText(Html.fromHtml(getString(R.string.format_vip_info)));
        findCachedViewById(R.id.vip_detail_explain).setOnClickListener(view -> vipExplain());

        // The first request uses page's default of 0, so its reply takes the replace branch of
        // showVipInfo.
        mPresenter.loadTributeRecord(this, page);
    }


    @Override
    public void loadDataSuccess(Object daily) {
        // A reply of any other type is silently ignored.
        if (daily instanceof VipDetailBean)
            showVipInfo((VipDetailBean) daily);
    }

    @Override
    public void showVipInfo(VipDetailBean pro) {
        if (pro == null)
            return;

        // Kept so that vipExplain can later read the description from this reply.
        info = pro;
        ((TextView) findCachedViewById(R.id.vip_detail_today)).setText(info.getDailyGold());
        ((TextView) findCachedViewById(R.id.vip_detail_month)).setText(info.getMonthGold());
        ((TextView) findCachedViewById(R.id.vip_detail_grand_tribute)).setText(info.getTGold());
        ((TextView) findCachedViewById(R.id.vip_detail_grand_accept)).setText(info.getDiscipleNum());

        List<VipDetailBean.Ja> items = info.getJa();
        // Page 0 replaces the list, while any later page appends to it. An empty page 0 shows the
        // empty view and hides the list, but leaves the old items in the adapter.
        if (page == 0) {
            XRefreshView mRefreshView = (XRefreshView) findCachedViewById(R.id.vip_detail_xrefreshview);
            if (mRefreshView != null)
                mRefreshView.e();

            // Clearing and then calling addAll keeps the adapter's own list instance, which it
            // reads for both the item count and binding.
            if (!items.isEmpty()) {
                if (adapter != null) {
                    ArrayList<VipDetailBean.Ja> list = adapter.getItems();
                    if (list != null)
                        list.clear();
                }
                if (adapter != null) {
                    ArrayList<VipDetailBean.Ja> list = adapter.getItems();
                    if (list != null)
                        list.addAll(items);
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();

                findCachedViewById(R.id.vip_detail_emptyview).setVisibility(View.GONE);
                findCachedViewById(R.id.vip_detail_list).setVisibility(View.VISIBLE);
            } else {
                findCachedViewById(R.id.vip_detail_emptyview).setVisibility(View.VISIBLE);
                findCachedViewById(R.id.vip_detail_list).setVisibility(View.GONE);
            }
        } else {
            // A later page with no items marks loading as complete instead of appending anything.
            if (!items.isEmpty()) {
                if (adapter != null) {
                    ArrayList<VipDetailBean.Ja> list = adapter.getItems();
                    if (list != null)
                        list.addAll(items);
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                XRefreshView mRefreshView = (XRefreshView) findCachedViewById(R.id.vip_detail_xrefreshview);
                if (mRefreshView != null)
                    mRefreshView.f();
            } else {
                XRefreshView mRefreshView = (XRefreshView) findCachedViewById(R.id.vip_detail_xrefreshview);
                if (mRefreshView != null)
                    mRefreshView.setLoadComplete(true);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        // Only a failed tribute-record load reports here; a failed load-more rolls page back.
        if (page > 0) page--;
        ToastUtil.showShort(this, msg);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before each callback into the screen.
        return ActivityExtKt.actived(this);
    }

    @Override
    public VipDetailPresenter createPresenter() {
        return buildPresenter();
    }


    public final int getPage() {
        return page;
    }

    /**
     * Called by the refresh listener before each request, so the request and the later reply see
     * the same page.
     */
    public final void setPage(int i) {
        page = i;
    }

    /**
     * Opens the explanation dialog with the description from the last reply; before any reply has
     * arrived, a tap does nothing.
     */
    private void vipExplain() {
        if (info == null)
            return;

        // The old dialog is passed to dismissDialog before the field is overwritten.
        if (explainDialog != null)
            DialogExtKt.dismissDialog(explainDialog);

        explainDialog = new VipInfoDialog(this);
        if (explainDialog != null) {
            explainDialog.showInfo("进贡说明", info.getDesc(), 1);
        }
    }

    /**
     * Looks up each id once and then reuses the view; the map is created on first use. A null
     * lookup is stored as null, so the next get also returns null and the lookup is repeated.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null)
            viewCache = new HashMap<>();

        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
