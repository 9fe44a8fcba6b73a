/*
 * A RecyclerView adapter for the shipping address list. Items that are Address instances get the
 * address row layout, and any other item gets a zero-height placeholder row. Each address row
 * shows name and phone, then location and street. Its edit button opens the edit screen, and
 * tapping the row passes the address to the base adapter's listener. One selected address is
 * shared by all rows: binding a default address (status 1) while nothing is selected makes it the
 * selection, and every other row shows the marker only if its pcid matches. The edit button works
 * only between setActivity and clearActivity.
 */
package zixun.digu.ke.main.personal.mall.address;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadario.common.extension.ActivityExtKt;

import zixun.digu.ke.R;
import zixun.digu.ke.base.BaseListAdapter;
import zixun.digu.ke.main.personal.mall.address.edit.AddressEditActivity;

public final class AddressAdapter extends BaseListAdapter {

    /**
     * Activity used to launch the edit screen; while null, taps on the edit button do nothing.
     */
    private Activity activity;
    /**
     * Selection shared by all rows; rows are matched against it by pcid, not by object identity.
     */
    private AddressContract.Address selectedAddress;
    /**
     * View type for address rows, fixed at 1.
     */
    private final int addressViewType;

    public AddressAdapter() {
        addressViewType = 1;
    }

    public final void setSelectedAddress(AddressContract.Address selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public final AddressContract.Address getSelectedAddress() {
        return selectedAddress;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void clearActivity() {
        this.activity = null;
    }

    public final void updateSelectedAddress(AddressContract.Address address) {
        this.selectedAddress = address;
    }

    @Override
    public int getItemViewType(int position) {
        // Non-address items take the base view type, which onCreateViewHolder turns into a
        // zero-height row, so they take up no space in the list.
        return getItems().get(position) instanceof AddressContract.Address ? addressViewType : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);
        return viewType == addressViewType
                ? (RecyclerView.ViewHolder) new AddressViewHolder(inflater.inflate(R.layout.item_address_manager, parent, false))
                : (RecyclerView.ViewHolder) new BaseListAdapter.ItemViewHolder(inflater.inflate(R.layout.items_home_zero_height, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Placeholder rows have nothing to bind.
        if (viewHolder instanceof AddressViewHolder) {
            Object target = getItems().get(position);
            if (target instanceof AddressContract.Address) {
                ((AddressViewHolder) viewHolder).bind((AddressContract.Address) target, position);
            }
        }
    }

    public final class AddressViewHolder extends RecyclerView.ViewHolder {
        public AddressViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(final AddressContract.Address address, int position) {
            if (itemView != null && address != null) {
                ((TextView) itemView.findViewById(R.id.address_main_info))
                        .setText(address.getName() + "\t" + address.getPhone());
                ((TextView) itemView.findViewById(R.id.address_sub_info))
                        .setText(address.getLocation() + "\t" + address.getStreet());
                ((ImageButton) itemView.findViewById(R.id.address_edit)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (activity != null) {
                            Activity current = activity;
                            if (current != null && ActivityExtKt.actived(current)) {
                                // The index is looked up from the address object when the click
                                // happens, not taken from the position passed to bind.
                                AddressEditActivity.Companion.start(activity, address, indexOfItem((Object) address));
                            }
                        }
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The listener is read at click time, so one set after binding still
                        // receives taps.
                        BaseListAdapter.ItemSelectListener listener = getListener();
                        if (listener != null) {
                            listener.onItemSelected(address);
                        }
                    }
                });
                // The marker is hidden first because a recycled row may still be showing the
                // previous item's marker.
                itemView.findViewById(R.id.select_state_view).setVisibility(View.GONE);
                // the default address becomes the selection when nothing is selected yet
                if (address.getStatus() == 1 && getSelectedAddress() == null) {
                    itemView.findViewById(R.id.select_state_view).setVisibility(View.VISIBLE);
                    // Binding changes the selection here, so rows bound later compare their pcid
                    // against this default address.
                    setSelectedAddress(address);
                } else {
                    AddressContract.Address selected = getSelectedAddress();
                    // For example, if the selected address has pcid 42, only rows with pcid 42
                    // show the marker; with no selection, the row's pcid is compared with -1.
                    if (address.getPcid() == (selected != null ? selected.getPcid() : -1L)) {
                        itemView.findViewById(R.id.select_state_view).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


}
