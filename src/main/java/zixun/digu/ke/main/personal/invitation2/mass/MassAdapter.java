/*
 * Lists a fixed set of four share texts, each with a copy button that puts its text on the
 * clipboard and shows a short toast. The copy handler records the tapped row as selected, asks for
 * every row to be rebound, then calls the optional CopyListener. The selected position is shared
 * between the click handler and binding. Once it is set, the chosen row reads as copied and its
 * button is disabled, while every other row reads as copyable. Before any copy it is -1, and the
 * button keeps the label and state from its layout.
 */
package zixun.digu.ke.main.personal.invitation2.mass;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadario.common.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import zixun.digu.ke.R;
import com.quadario.common.utils.AppUtil;

public final class MassAdapter extends RecyclerView.Adapter<MassAdapter.MassHolder> {

    /**
     * getItemCount returns this array's length, so the list always has exactly four rows, and
     * positions 0 to 3 index it directly.
     */
    private final String[] contents = new String[]   {
            "这么豪气的APP还是第一次看到，来了就送最高30元现金！我已经赶紧提现到微信了，大家也赶快去领吧！",
            "氪资讯又在发钱了！只要来了就送最高30元现金，我已经领好了，是真的！不知道活动什么时候结束，大家赶紧趁早去领吧！",
            "只要来了就发钱，最高30元！氪资讯真是有钱任性！领完钱之后继续在里面看新闻还能赚钱，我已经看了好多天了，真的会有钱！",
            "什么都不用做，来了就送钱，最高有30元！氪资讯真的是APP里的战斗机！我刚刚已经领好了，大家趁着还有效快去领吧！"
    };

    /**
     * -1 means no row has been copied yet; bind only touches the button's label and selected state
     * once this is 0 or more.
     */
    private int selectedPosition = -1;
    @Nullable private MassAdapter.CopyListener copyListener;

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Setting this does not refresh any rows by itself, so a caller must notify the adapter
     * afterwards, as the copy handler does.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final void setCopyListener(@Nullable MassAdapter.CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    @Nullable
    public final MassAdapter.CopyListener getCopyListener() {
        return this.copyListener;
    }

    @Override
    public void onBindViewHolder(MassHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public MassHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * The row is inflated without being attached to the parent, leaving that to RecyclerView.
     */
    public MassHolder createHolder(@Nullable ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup == null ? null : viewGroup.getContext()).inflate(R.layout.item_mass_adapter, viewGroup, false);
        return new MassHolder(view);
    }

    @Override
    public int getItemCount() {
        return contents.length;
    }

    /**
     * The position must lie within the contents array; a null holder is ignored.
     */
    public void bindHolder(@Nullable MassHolder holder, int position) {
        if (holder != null) {
            holder.bind(contents[position], position);
        }
    }

    public final class MassHolder extends RecyclerView.ViewHolder  {


        public MassHolder(@NotNull View itemView) { super(itemView); }

        /**
         * A fresh click listener is set on every bind, capturing this row's text and position,
         * before the selected check may clear it again.
         */
        public final void bind(@NotNull final String content, final int position) {
            ((TextView) itemView.findViewById(R.id.item_mass_content)).setText(content);
            ((TextView) itemView.findViewById(R.id.item_mass_copy)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The position is stored before the rebind is requested, so the rebinding pass
                    // sees the new selection.
                    setSelectedPosition(position);
                    AppUtil.copyToClipboard(itemView.getContext(), content);
                    ToastUtil.showShort(itemView.getContext(), "已复制到粘贴板");
                    // Rebinding every row lets the previously copied row return to the copy label
                    // and get its listener back.
                    notifyDataSetChanged();
                    CopyListener cl = getCopyListener();
                    if (cl != null) {
                        cl.onCopied();
                    }
                }
            });

            // Example: after tapping row 2, the position is 2, so row 2 shows the copied label, is
            // selected and loses its listener, making further taps do nothing. Rows 0, 1 and 3
            // show the copy label and are not selected.
            if (getSelectedPosition() >= 0) {
                if (position == getSelectedPosition()) {
                    ((TextView) itemView.findViewById(R.id.item_mass_copy)).setText("已复制");
                    ((TextView) itemView.findViewById(R.id.item_mass_copy)).setSelected(true);
                    ((TextView) itemView.findViewById(R.id.item_mass_copy)).setOnClickListener(null);
                } else {
                    ((TextView) itemView.findViewById(R.id.item_mass_copy)).setText("复制");
                    ((TextView) itemView.findViewById(R.id.item_mass_copy)).setSelected(false);
                }
            }
        }
    }

    /**
     * Callback run after a row's text has been copied and the list refresh has been requested.
     */
    public interface CopyListener {
        void onCopied();
    }
}
