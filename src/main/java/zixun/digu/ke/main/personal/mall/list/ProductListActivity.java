/*
 * Shows a two-column, paged grid of mall items for one category and reloads it on pull or scroll.
 * At start the presenter parses the launching intent, and the activity reads the title and
 * category from it. Pull-to-refresh asks for page 0 and load-more asks for the next page, both
 * through ProductListPresenter, whose callbacks return to loadDataSuccess or loadDataFail. The
 * shared page field decides whether results replace or append the adapter's items, and a failed
 * load-more rolls it back. Balance updates arrive as event-bus events and go to both the presenter
 * and the adapter.
 */
package zixun.digu.ke.main.personal.mall.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.mall.MallContract;
import zixun.digu.ke.main.personal.mall.MallAdapter;
import zixun.digu.ke.main.personal.mall.list.ProductListContract.ProductListPresenter;
import zixun.digu.ke.main.personal.mall.list.ProductListContract.ProductListView;
import zixun.digu.ke.wieght.EmptyRecyclerView;
import zixun.digu.ke.wieght.GridDividerDecoration;
import zixun.digu.ke.wieght.refresh.header.YMRefresh2Header;

/**
 * 描述：商品或优惠券列表
 */
public final class ProductListActivity extends TopNewActivity implements ProductListView {

    /**
     * Static holder whose start method builds the intent this activity reads.
     */
    public static final Companion Companion = new Companion();

    private RecyclerView.LayoutManager layoutManager;
    private MallAdapter adapter;
    private com.ethanhua.skeleton.a_2 skeletonScreen;


    /**
     * Zero-based index of the last requested page: refresh sets it to 0, load-more raises it
     * before the request, and a failed load-more lowers it again so a retry asks for the same
     * page.
     */
    private int page;

    /**
     * Created lazily on the first findCachedViewById call.
     */
    private HashMap<Integer, View> viewCache;


    /**
     * Both createPresenter and createProductListPresenter delegate here, so each call builds a new
     * presenter bound to this view.
     */
    protected ProductListPresenter newPresenter() {
        return new ProductListPresenter(this);
    }


    @NotNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void loadDataSuccess(@Nullable List<? extends MallContract.Product> data) {
        showProducts(data);
    }


    /**
     * The intent is parsed first because the title, the empty-view choice and the category sent
     * with every request all come from it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ((ProductListPresenter) mPresenter).loadArguments(getIntent());
        View view = getWindow().getDecorView();
        TextView title = (TextView) view.findViewById(R.id.title);
        ProductListPresenter presenter = (ProductListPresenter) mPresenter;
        // Keeps the title empty rather than failing when no presenter exists.
        title.setText(presenter != null ? presenter.getTitle() : null);

        SmartRefreshLayout refreshview = (SmartRefreshLayout) findCachedViewById(R.id.refreshview);
        // The assignment inside the argument resets page before it is passed, so a pull after
        // several load-mores requests page 0 and showProducts replaces the list.
        refreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                ((ProductListPresenter) mPresenter).loadProducts(ProductListActivity.this, page = 0);
            }
        });
        // Pre-increment: from page 0 the first load-more requests 1, the next 2, and so on.
        refreshview.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
                ((ProductListPresenter) mPresenter).loadProducts(ProductListActivity.this, ++page);
            }
        });
        Context context = this;
        refreshview.setRefreshHeader(new YMRefresh2Header(context));


        /**
         * 初始化商品列表
         */
        adapter = new MallAdapter();
        // Two products per row.
        layoutManager = new GridLayoutManager(context, 2);

        EmptyRecyclerView recyclerView = (EmptyRecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        GridDividerDecoration itemDecoration = new GridDividerDecoration(context, getResources().getDrawable(R.drawable.my_grid_divider));
        recyclerView.addItemDecoration(itemDecoration);
        // Category 3 picks the first drawable and message; any other category picks the second
        // pair.
        recyclerView.showEmptyView(((ProductListPresenter) mPresenter).getCategory() == 3 ? R.drawable.me_goods_not : R.drawable.me_coupon_not, ((ProductListPresenter) mPresenter).getCategory() == 3 ? "还没有商品可以兑换哦" : "还没有优惠券可以兑换哦");

        // Runs the refresh listener without a pull gesture, so page 0 is fetched on open.
        refreshview.autoRefresh();


        // The skeleton wraps the adapter while the first page loads. showProducts hides it once
        // any result arrives, including an empty or null list, and loadDataFail on a failure.
        skeletonScreen = com.ethanhua.skeleton.c_2.a(recyclerView)
                .a(adapter)
                .b(R.layout.item_mall_product_skeleton)
                .a(false)
                .a();

    }

    protected ProductListPresenter createProductListPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before delivering results, so an inactive activity receives no
        // callbacks.
        return ActivityExtKt.actived(this);
    }


    /**
     * Also takes a null list. A null or empty list on any page ends load-more through
     * refreshview.finishLoadMoreWithNoMoreData().
     */
    public void showProducts(@Nullable List<? extends MallContract.Product> products) {
        if (adapter != null) {
            // The balance is reapplied on every result so new items render against the latest
            // value.
            adapter.setBalance(((ProductListPresenter) mPresenter).getBalance());
        }

        // Page 0 replaces all items and clears the no-more-data flag, so load-more works again
        // after an earlier list ended.
        if (page == 0) {
            if (adapter != null) {
                adapter.replaceItems(products);
            }
            SmartRefreshLayout refreshview = (SmartRefreshLayout) findCachedViewById(R.id.refreshview);
            if (refreshview != null) {
                refreshview.finishRefresh();
                refreshview.setNoMoreData(false);
            }
        } else {
            if (adapter != null) {
                adapter.addItems(products);
            }
            SmartRefreshLayout refreshview = (SmartRefreshLayout) findCachedViewById(R.id.refreshview);
            if (refreshview != null) {
                refreshview.finishLoadMore();
            }
        }
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }

        // A null list counts as size 0; for example, an empty page 3 keeps the two earlier pages
        // and stops further load-more.
        if ((products != null ? products.size() : 0) <= 0) {
            SmartRefreshLayout refreshview = (SmartRefreshLayout) findCachedViewById(R.id.refreshview);
            if (refreshview != null) {
                refreshview.finishLoadMoreWithNoMoreData();
            }
        }

        EmptyRecyclerView recyclerView = (EmptyRecyclerView) findCachedViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }


    @Override
    public void loadDataFail(@org.jetbrains.annotations.Nullable String msg) {
        SmartRefreshLayout refreshview = (SmartRefreshLayout) findCachedViewById(R.id.refreshview);
        // On page 0 only the refresh animation ends; on a later page, e.g. page 2 failing, page
        // returns to 1 so the next load-more asks for 2 again.
        if (page == 0) {
            refreshview.finishRefresh(false);
        } else {
            refreshview.finishLoadMore(false);
            page--;
        }
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        // The base class handles the failure message after the list state is settled.
        super.loadDataFail(msg);
    }

    @Override
    protected void receiveEvent(@org.jetbrains.annotations.Nullable EventBusEvent event) {
        super.receiveEvent(event);
        Integer code = event != null ? event.getCode() : null;
        // Only event code 23 is handled; its payload is cast to Double, and a null payload becomes
        // a balance of 0.
        if (code != null && code == 23) {
            Double data = (Double) event.getData();
            double balance = data != null ? data : 0;
            ((ProductListPresenter) mPresenter).setBalance(balance);
            if (adapter != null) {
                adapter.setBalance(balance);
            }
        }
    }

    // Looks up a view by id, remembering the result for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null lookup result is stored but looked up again on the next call, because get returns
        // null for it too.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }


    @Override
    protected int getlayoutXml() {
        return R.layout.activity_refresh_load_more_recyclerview;
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    public static final class Companion {
        private Companion() {
        }

        public final void start(@NotNull Context context, @NotNull String title, int category, double balance) {
            Intent intent = new Intent(context, ProductListActivity.class);
            // These extra keys must match the ones ProductListPresenter.loadArguments reads.
            intent.putExtra("intent:title", title);
            intent.putExtra("intent:category", category);
            intent.putExtra("intent:balance", balance);
            context.startActivity(intent);
        }
    }

}
