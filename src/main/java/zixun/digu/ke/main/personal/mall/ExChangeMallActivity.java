/*
 * Drives the exchange-mall screen: a balance line, a rotating banner strip, shortcut entries and a
 * two-column product grid with pull-to-refresh and paging. initView wires the views and asks the
 * MallPresenter for the balance, the banners and the first product page. Results come back through
 * the MallView callbacks, and the balance can also arrive later as an event-bus event. The page
 * field is state shared between the refresh and load-more listeners and the product callbacks:
 * page 0 means the list is replaced, and any higher page means items are appended. Views are
 * looked up through findViewByIdCached, which remembers each id's view in a map after the first
 * successful lookup.
 */
package zixun.digu.ke.main.personal.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.AppUtil;
import com.quadario.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.mall.MallContract.Banner;
import zixun.digu.ke.main.personal.mall.MallContract.MallPresenter;
import zixun.digu.ke.main.personal.mall.MallContract.MallView;
import zixun.digu.ke.main.personal.mall.MallContract.Product;
import zixun.digu.ke.main.personal.mall.list.ProductListActivity;
import zixun.digu.ke.main.webview.TBwebActivity;
import zixun.digu.ke.main.withdraw.withdrawalsLog.WithdrawalsLogActivity;
import zixun.digu.ke.wieght.EmptyRecyclerView;
import zixun.digu.ke.wieght.GridDividerDecoration;
import zixun.digu.ke.wieght.refresh.header.YMRefresh2Header;

public final class ExChangeMallActivity extends TopNewActivity implements MallView {

    /**
     * Holder with no members and a private constructor, so this field is its only instance.
     */
    public static final Companion Companion = new Companion();


    /**
     * 当前页码
     */
    private int page = 0;
    /**
     * Placeholder layout bound over the refresh layout at the end of initView; both product
     * callbacks hide it and check it for null first.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Stays null until initView creates it, which is why showBalance and loadProductsSuccess check
     * it before use.
     */
    private MallAdapter adapter = null;
    private RecyclerView.LayoutManager layoutManager = null;

    @Override
    public BasePresenter createPresenter() {
        // Every cast of mPresenter in this activity expects the MallPresenter returned here.
        return newPresenter();
    }

    @Override
    public void loadDataSuccess(MallContract.Entity data) {
        // The presenter's generic success callback carries banner data here, so the cast assumes
        // only a MallContract.Entity is ever delivered through it.
        showBanners(( MallContract.Entity ) data);
    }

    protected MallPresenter newPresenter() {
        return new MallPresenter(this);
    }


    /**
     * The balance is requested before the adapter exists, so showBalance has to tolerate a null
     * adapter if it is answered straight away.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ((MallPresenter) mPresenter).loadBalance(getIntent());
        ((TextView)getWindow().getDecorView().findViewById(R.id.title)).setText("兑换商城");
        ((BGABanner)findViewByIdCached(R.id.mall_banner)).setAdapter((BGABanner.Adapter<ImageView, Banner>) ((bannerView, itemView, banner, position) ->
        {
            // A null banner passes a null URL, so the item shows the ic_banner_image_null
            // placeholder drawable.
            GlideMassage.loadImageViewLoading(ExChangeMallActivity.this, banner != null ? banner.getImageUrl() : null, itemView, R.drawable.ic_banner_image_null);
            // Only banners whose open flag is exactly 1 get a click handler; a null banner or any
            // other flag value leaves the image inert (the banner reuses its item views for other
            // banners, so a handler left from one is cleared).
            Integer open = banner != null ? banner.isOpen() : null;
            if ( open != null && open.intValue() == 1 ) {
                if ( null != itemView ) {
                    itemView.setOnClickListener(( View.OnClickListener ) (view ->
                    {
                        // A banner with an empty or null URL keeps its click handler, but tapping
                        // it opens nothing.
                        if ( !TextUtils.isEmpty(banner.getUrl()) ) {
                            TBwebActivity.openUrl(ExChangeMallActivity.this, banner.getUrl());
                        }
                    }));
                }
            } else if ( null != itemView ) {
                itemView.setOnClickListener(null);
            }
        }));


        //绑定点击监听器
        bindClickListeners();

        ((SmartRefreshLayout)findViewByIdCached(R.id.refreshview)).setOnRefreshListener((OnRefreshListener) ((refreshLayout) ->
        {
            // A refresh always restarts from page 0, so loadProductsSuccess replaces the grid and
            // turns load-more back on even if an earlier empty page switched it off.
            page = 0;
            ((MallPresenter) mPresenter).loadProducts(ExChangeMallActivity.this, page);
        }));


        ((SmartRefreshLayout)findViewByIdCached(R.id.refreshview)).setOnLoadMoreListener((OnLoadMoreListener) (( refreshLayout) ->
        {
            // The page is advanced before the request; loadProductFail steps it back, so the
            // next attempt after a failed load-more requests the same page again.
            ++page;
            ((MallPresenter) mPresenter).loadProducts(ExChangeMallActivity.this, page);
        }));


        // The same context is used for the refresh header, the grid layout manager, the divider
        // and the initial loads.
        final Context context = ExChangeMallActivity.this;
        ((SmartRefreshLayout)findViewByIdCached(R.id.refreshview)).setRefreshHeader((RefreshHeader) (new YMRefresh2Header(context)));


        adapter = (MallAdapter) (new MallAdapter());
        // Two columns: products fill the grid left to right, two per row.
        layoutManager = ( RecyclerView.LayoutManager ) ((new GridLayoutManager(context, 2)));
        if ( null != layoutManager ) {
            // Auto-measure lets the grid size itself to its content instead of to a fixed height.
            layoutManager.setAutoMeasureEnabled(true);
        }

        EmptyRecyclerView mRecylerView = (EmptyRecyclerView)findViewByIdCached(R.id.recyclerView);
        mRecylerView.setAdapter(adapter);
        ((EmptyRecyclerView) findViewByIdCached(R.id.recyclerView)).setHasFixedSize(false);
        mRecylerView.setLayoutManager(layoutManager);
        mRecylerView.setNestedScrollingEnabled(false);
        mRecylerView.setFocusable(false);
        // Dividers come from the my_grid_divider drawable, drawn by GridDividerDecoration between
        // the grid cells.
        mRecylerView.addItemDecoration(( RecyclerView.ItemDecoration ) (new GridDividerDecoration(context, getResources().getDrawable(R.drawable.my_grid_divider))));
        ((EmptyRecyclerView)findViewByIdCached(R.id.recyclerView)).showEmptyView(R.drawable.me_goods_not, "还没有商品可以兑换哦");


        ((MallPresenter) mPresenter).loadBanners(context);
        ((MallPresenter) mPresenter).loadProducts(context, this.page);

        // The skeleton is shown after the load requests have been issued; loadProductsSuccess
        // and loadProductFail both hide it.
        skeletonScreen = ( SkeletonScreen ) ((Skeleton.bind((SmartRefreshLayout)findViewByIdCached(R.id.refreshview))
                .load(R.layout.activity_exchange_mall_skeleton)
                .shimmer(false)
                .show()));

    }


    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        ((TextView)findViewByIdCached(R.id.product_view)).setOnClickListener(( View.OnClickListener ) (view ->
                ( ProductListActivity.Companion ).start(ExChangeMallActivity.this, "商品", 3, ((MallPresenter) mPresenter).getBalance())));
        ((TextView)findViewByIdCached(R.id.coupon_view)).setOnClickListener((view) ->
        {
            // This uses the same launcher as the goods entry above (kind 3), but with the coupon
            // title and kind 4. The balance is read from the presenter at click time, so it
            // reflects the latest showBalance.
            ProductListActivity.Companion.start(ExChangeMallActivity.this, "优惠券", 4, ((MallPresenter) mPresenter).getBalance());
        });
        ((ConstraintLayout)findViewByIdCached(R.id.record_layout)).setOnClickListener((view) ->
        {
            // The record row opens the withdrawal log screen with no extras.
            startActivity(new Intent(ExChangeMallActivity.this, WithdrawalsLogActivity.class));
        });
        ((TextView)findViewByIdCached(R.id.aliPay_view)).setOnClickListener(( View.OnClickListener ) (AliPayClickListener.INSTANCE));


        ((TextView)findViewByIdCached(R.id.telephone_charge_view)).setOnClickListener(( View.OnClickListener ) (TelephoneChargeClickListener.INSTANCE));


    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    @Override
    protected void onResume() {
        // Banner auto-play runs only while the activity is in the foreground; onPause stops it
        // again.
        BGABanner banner = (( BGABanner ) findViewByIdCached(R.id.mall_banner));
        if ( null != banner ) {
            banner.startAutoPlay();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        BGABanner banner = (( BGABanner ) findViewByIdCached(R.id.mall_banner));
        if ( null != banner ) {
            banner.stopAutoPlay();
        }
        super.onPause();
    }

    /**
     * The balance is stored in three places: in the presenter for the shortcut entries, in the
     * adapter for product-detail launches, and in the balance text. Both the presenter callback
     * and event code 23 in receiveEvent lead here.
     */
    @Override
    public void showBalance(double balance) {
        ((MallPresenter) mPresenter).setBalance(balance);
        if ( null != adapter ) {
            adapter.setBalance(balance);
        }
        // AppUtil.moneyFormat formats the number, and the result is inserted into
        // format_balance_yuan; that string is parsed as HTML, so markup in the resource is
        // rendered.
        Spanned balanceStr = Html.fromHtml(getResources().getString(R.string.format_balance_yuan, String.valueOf(AppUtil.moneyFormat(Double.valueOf(balance)))));
        ((TextView)findViewByIdCached(R.id.balance_text)).setText(balanceStr);
    }

    /**
     * A null entity or a null banner list leaves the banner strip as it was. With one banner,
     * auto-play is disabled, so it stays still; with two or more, it rotates. The second list
     * passed to setData is null.
     */
    public void showBanners(MallContract.Entity entity) {
        if ( null != (entity != null ? entity.getBanners() : null) ) {
            List<Banner> banners = entity.getBanners();


            ((BGABanner)findViewByIdCached(R.id.mall_banner)).setAutoPlayAble(banners.size() > 1);
            ((BGABanner)findViewByIdCached(R.id.mall_banner)).setData(banners, (List) null);
            ((BGABanner)findViewByIdCached(R.id.mall_banner)).startAutoPlay();
        }
    }

    @Override
    public void loadDataFail(String msg) {
        // Failures without a product context only show the message as a short toast.
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void loadProductsSuccess(List<Product> products, String alipayAccount) {
        // Page 0 comes from the first load or a refresh: items are replaced, the no-more-data flag
        // is cleared, and load-more is enabled again.
        if ( 0 == page ) {
            if ( null != adapter ) {
                adapter.replaceItems(products);
            }
            ((SmartRefreshLayout)findViewByIdCached(R.id.refreshview)).finishRefresh();
            ((SmartRefreshLayout)findViewByIdCached(R.id.refreshview)).setNoMoreData(false);
            ((SmartRefreshLayout)findViewByIdCached(R.id.refreshview)).setEnableLoadMore(true);
        } else {
            // A later page is appended to the existing items, and the load-more spinner is
            // finished.
            if ( null != adapter ) {
                adapter.addItems(products);
            }
            ((SmartRefreshLayout)findViewByIdCached(R.id.refreshview)).finishLoadMore();

            ((EmptyRecyclerView)findViewByIdCached(R.id.recyclerView)).requestLayout();

            // A null or empty page ends paging. For example, if page 3 returns nothing, load-more
            // turns off until a refresh goes back to page 0 and re-enables it.
            if ( products == null || products.isEmpty() ) {
                ((SmartRefreshLayout)findViewByIdCached(R.id.refreshview)).setEnableLoadMore(false);
            }
        }


        // 隐藏骨架屏
        if ( this.skeletonScreen != null ) {
            this.skeletonScreen.hide();
        }

        // A non-empty account is shown under the Alipay entry with all double quotes removed, so a
        // value stored as "abc" with quotes is displayed as abc. A null or empty account hides the
        // mark.
        if ( !TextUtils.isEmpty(alipayAccount) ) {
            TextView alipayAccountMark = (TextView)findViewByIdCached(R.id.aliPay_view_mark);
            if ( null != alipayAccountMark ) {
                alipayAccountMark.setVisibility(View.VISIBLE);
            }
            alipayAccountMark = (TextView)findViewByIdCached(R.id.aliPay_view_mark);
            if ( null != alipayAccountMark ) {
                alipayAccountMark.setText(alipayAccount != null ? alipayAccount.replace("\"", "") : null);
            }
        } else {
            TextView alipayAccountMark = (TextView)findViewByIdCached(R.id.aliPay_view_mark);
            if ( null != alipayAccountMark ) {
                alipayAccountMark.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void loadProductFail(Integer code, String msg) {
        // Passing false finishes the spinner as a failed refresh or load-more. The code argument
        // is not read, and the message is always shown as a toast.
        if ( 0 == this.page ) {
            ((SmartRefreshLayout)findViewByIdCached(R.id.refreshview)).finishRefresh(false);
        } else {
            ((SmartRefreshLayout)findViewByIdCached(R.id.refreshview)).finishLoadMore(false);
            --this.page;
        }
        if ( this.skeletonScreen != null ) {
            this.skeletonScreen.hide();
        }
        ToastUtil.showShort(this, msg);
    }

    @Override
    protected int getlayoutXml() {
        // Layout inflated for this activity; it must contain every id looked up through
        // findViewByIdCached.
        return R.layout.activity_exchange_mall;
    }


    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes this activity receive event-bus events through receiveEvent.
        return true;
    }

    @Override
    protected void receiveEvent(EventBusEvent event) {
        super.receiveEvent(event);
        Integer code = event != null ? event.getCode() : null;
        // Events with code 23 carry the new balance as a Double; null data is shown as 0.0, and
        // any other code is ignored here.
        if ( code != null && code.intValue() == 23 ) {
            Double data = (Double) event.getData();
            showBalance(data != null ? data.doubleValue() : 0.0);
        }

    }

    /**
     * Static accessors expose the private page counter and the cast presenter to code outside the
     * class.
     */
    public static final int getPage(ExChangeMallActivity activity) {
        return activity.page;
    }


    public static final void setPage(ExChangeMallActivity activity, int page) {
        activity.page = page;
    }

    public static final MallPresenter getPresenter(ExChangeMallActivity activity) {
        return (MallPresenter) (activity.mPresenter);
    }

    public static final class Companion {
        private Companion() {
        }

    }

    /**
     * Map from view id to view. It is created on first use by findViewByIdCached and lives as long
     * as the activity.
     */
    private HashMap viewCache;

    /**
     * A view is looked up once and then served from the map. A null result is stored, but the next
     * call sees null and looks it up again, so an id that is missing at first can still be found
     * later.
     */
    public View findViewByIdCached(int id) {
        if (null == viewCache) {
            viewCache = new HashMap<Integer, View>();
        }
        View view = (View) viewCache.get(id);
        if (null == view) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
