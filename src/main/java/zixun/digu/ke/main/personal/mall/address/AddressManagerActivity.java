/*
 * A screen that lists the user's shipping addresses, using AddressAdapter for the rows and an
 * AddressPresenter for loading. It can be opened for a result with an optional list and a current
 * selection. A row tap or the back key ends it with RESULT_OK, returning the selected address and
 * the adapter's current items. The list is loaded through the presenter on pull-to-refresh, and on
 * opening when no list extra was passed; the presenter reports back through loadDataSuccess or
 * loadDataFail. Results from the edit screen update the list in place by appending, replacing or
 * removing one item, or trigger a full reload.
 */
package zixun.digu.ke.main.personal.mall.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.BaseListAdapter;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.mall.address.edit.AddressEditActivity;
import zixun.digu.ke.wieght.LinearDividerDecoration;
import zixun.digu.ke.wieght.refresh.header.YMRefresh2Header;

public final class AddressManagerActivity extends TopNewActivity implements AddressContract.AddressView {
    public static final Companion Companion = new Companion();
    private AddressAdapter adapter;
    /**
     * Created on first use; maps view ids to views so each id goes through findViewById once,
     * though an id that resolved to null is looked up again.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from the protected createAddressPresenter, so a subclass can supply
        // its own.
        return (BasePresenter) createAddressPresenter();
    }

    @Override
    public void loadDataSuccess(List<? extends AddressContract.Address> obj) {
        // Unchecked cast; the list is handed to the adapter as is.
        showAddressList((List<AddressContract.Address>) obj);
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Window window = getWindow();
        // The title view is found through the window's decor view rather than the view cache.
        TextView title = (TextView) window.getDecorView().findViewById(R.id.title);
        title.setText("收货地址管理");
        bindAddButton();
        adapter = new AddressAdapter();
        if (adapter != null) {
            adapter.setActivity(this);
        }
        if (adapter != null) {
            adapter.setListener(new BaseListAdapter.ItemSelectListener() {
                @Override
                public void onItemSelected(Object obj) {
                    // Tapping a row ends the screen, returning that address as the selection.
                    onAddressReturned(obj);
                }
            });
        }
        Context context = this;
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.addItemDecoration(new LinearDividerDecoration(context, 1, R.drawable.my_list_divider_10));

        // Nested scrolling is turned off for the list inside the refresh layout.
        recyclerView.setNestedScrollingEnabled(false);
        SmartRefreshLayout refreshview = (SmartRefreshLayout) findCachedViewById(R.id.refreshview);
        // Load-more is switched off, leaving only pull-to-refresh, which reloads the list through
        // the presenter.
        refreshview.setEnableLoadMore(false);
        refreshview.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                ((AddressContract.AddressPresenter) mPresenter).loadAddressList(AddressManagerActivity.this);
            }
        });
        refreshview.setRefreshHeader((RefreshHeader) new YMRefresh2Header(context));
        ((AddressContract.AddressPresenter) mPresenter).handleIntent(getIntent());
        // Without a list passed in, the list is fetched once on opening.
        if (!getIntent().hasExtra("intent:list:address")) {
            ((AddressContract.AddressPresenter) mPresenter).loadAddressList(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not cancel: the caller always gets RESULT_OK with the current selection, which
        // may be null.
        returnResult(adapter != null ? adapter.getSelectedAddress() : null);
    }

    private void returnResult(Object obj) {
        Intent data = new Intent();
        // Only an Address is attached as the selection; any other object returns no selection
        // extra.
        if (obj != null && obj instanceof AddressContract.Address) {
            data.putExtra("intent:selected:address", (Serializable) obj);
        }
        // The adapter's whole item list is sent back so the caller can reuse it without loading
        // again.
        if ((adapter != null ? adapter.getItems() : null) != null) {
            data.putExtra("intent:list:address", (Serializable) (adapter != null ? adapter.getItems() : null));
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void bindAddButton() {
        ((Button) findCachedViewById(R.id.add_address_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A new address is started with no address and the item count as its position; a
                // result with that index is later treated as an append.
                AddressEditActivity.Companion.start(AddressManagerActivity.this, null,
                        adapter != null ? adapter.getItemCount() : 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 4096 and RESULT_OK are handled; all others are ignored.
        if (requestCode == 4096 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                ((AddressContract.AddressPresenter) mPresenter).loadAddressList(this);
            } else {
                AddressContract.Address obj = (AddressContract.Address) data.getSerializableExtra("intent:address");
                // If the position extra is missing, the index is -1, which triggers a full reload.
                int targetIndex = data.getIntExtra("intent:position", -1);
                if (targetIndex == -1) {
                    // no position returned: reload the whole list
                    ((AddressContract.AddressPresenter) mPresenter).loadAddressList(this);
                } else if (obj == null) {
                    // no address returned: the item at this position was removed
                    Object mayRemoveAddress = adapter != null ? adapter.removeItem(targetIndex) : null;
                    // If the removed address had the same pcid as the presenter's selection, the
                    // adapter's selection is cleared and every row is rebound so no stale marker
                    // stays visible.
                    if (mayRemoveAddress instanceof AddressContract.Address) {
                        long addressId = ((AddressContract.Address) mayRemoveAddress).getPcid();
                        AddressContract.AddressPresenter presenter = (AddressContract.AddressPresenter) mPresenter;
                        AddressContract.Address selected;
                        long addressSelectedId;
                        if (presenter != null && (selected = presenter.getSelectedAddress()) != null) {
                            addressSelectedId = selected.getPcid();
                        } else {
                            addressSelectedId = -1L;
                        }
                        if (addressId == addressSelectedId) {
                            if (adapter != null) {
                                adapter.updateSelectedAddress(null);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // An index equal to the item count means a new address; for example, with 3
                    // items index 3 appends it at the end.
                    if (adapter != null && targetIndex == adapter.getItemCount()) {
                        if (adapter != null) {
                            adapter.addItem((Object) obj);
                        }
                    } else {
                        if (adapter != null) {
                            AddressContract.Address selected = adapter.getSelectedAddress();
                            // If the edited address is the selected one, the selection is replaced
                            // by the edited copy before the row is updated, so returnResult sends
                            // back the new fields.
                            if (selected != null && selected.getPcid() == obj.getPcid()) {
                                if (adapter != null) {
                                    adapter.setSelectedAddress(obj);
                                }
                            }
                        }
                        if (adapter != null) {
                            adapter.setItem(obj, targetIndex);
                        }
                    }
                }
            }
        }
    }

    private void onAddressReturned(Object obj) {
        returnResult(obj);
    }

    protected AddressContract.AddressPresenter createAddressPresenter() {
        return new AddressContract.AddressPresenter(this);
    }

    @Override
    public boolean isActive() {
        // Reports whether the screen is still active, using the shared activity extension.
        return ActivityExtKt.actived(this);
    }

    public void showAddressList(List<AddressContract.Address> mayAddress) {
        if (adapter != null) {
            // The selection is set before the items are replaced so the rebound rows mark the
            // right address.
            adapter.updateSelectedAddress(((AddressContract.AddressPresenter) mPresenter).getSelectedAddress());
        }
        if (adapter != null) {
            adapter.replaceItems(mayAddress);
        }
        ((SmartRefreshLayout) findCachedViewById(R.id.refreshview)).finishRefresh(true);
    }

    @Override
    public void loadDataFail(String error) {
        // The error is shown and the refresh is ended with a failure flag.
        ToastUtil.showShort(this, error);
        ((SmartRefreshLayout) findCachedViewById(R.id.refreshview)).finishRefresh(false);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // Drops the adapter's reference to this activity so row taps can no longer start the
            // edit screen after it is destroyed.
            adapter.clearActivity();
        }
        super.onDestroy();
    }

    public View findCachedViewById(int id) {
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

    public static final class Companion {
        private Companion() {}

        /**
         * Extras are added only for non-null arguments, so a missing list makes the screen load on
         * opening; the screen is started for result with request code 256.
         */
        public final void start(Activity activity, ArrayList<AddressContract.Address> addressList, AddressContract.Address selectedAddress) {
            Intent intent = new Intent(activity, AddressManagerActivity.class);
            if (addressList != null) {
                intent.putExtra("intent:list:address", (Serializable) addressList);
            }
            if (selectedAddress != null) {
                intent.putExtra("intent:selected:address", (Serializable) selectedAddress);
            }
            activity.startActivityForResult(intent, 256);
        }
    }

}
