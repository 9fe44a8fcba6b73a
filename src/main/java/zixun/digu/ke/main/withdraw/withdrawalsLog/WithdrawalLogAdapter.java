/*
 * Shows a list of withdrawal and redemption records in a RecyclerView, using one row layout for
 * plain records and another for mall and coupon records. The adapter owns a single record list;
 * getAdapterItemViewType reads a record's type to choose a view type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder sends the record to bind, bindMall or bindCoupon
 * depending on the holder class and the record type. Rows whose status allows an action report
 * taps through OnWithdrawalActionListener with an integer code, and the screen decides what each
 * code means. Because rows are recycled, every bind method first resets click listeners and
 * visibility that an earlier record may have left on the row.
 */
package zixun.digu.ke.main.withdraw.withdrawalsLog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.quadario.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.extension.ImageLoadKt;

/**
 * Extends the refresh library's adapter, which asks for item count and view type through
 * getAdapterItemCount and getAdapterItemViewType and passes an isItem flag to create and bind;
 * this class ignores that flag and treats every position as a record.
 */
public final class WithdrawalLogAdapter extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter<RecyclerView.ViewHolder> {


    /**
     * Can be set before or after rows are bound, because each click handler looks the listener up
     * when the tap happens rather than capturing it at bind time.
     */
    public final void setListener(OnWithdrawalActionListener listener) {
        this.listener = listener;
    }

    public final OnWithdrawalActionListener getListener() {
        return this.listener;
    }

    /**
     * These constants must stay in step with the numbers returned by getAdapterItemViewType(int).
     */
    public WithdrawalLogAdapter() {
        recordViewType = 1;
        mallViewType = 2;
    }

    /**
     * Backing list whose index is the adapter position; replaceItems and addItems are the only
     * writers, and each ends with a full data-set refresh so the view never reads a stale size.
     */
    private List<WithdrawalsLog.WithdrawalRecord> items = new ArrayList<>();

    /**
     * Left null until setListener is called; while it is null, taps on actionable rows are
     * silently ignored.
     */
    private OnWithdrawalActionListener listener;

    /**
     * The type argument is an action code chosen by the binders: 1 for a failed plain record row,
     * 2 for the status label of a failed mall or coupon record, 3 and 11 for the detail button of
     * a successful mall record (3 when the record is not flagged as physical, 11 when it is), and
     * 4 for the detail button of a successful coupon record.
     */
    public interface OnWithdrawalActionListener {
        void onAction(WithdrawalsLog.WithdrawalRecord jabean, int type);
    }


    /**
     * A null list fails the Kotlin parameter check and throws, unlike addItems, which quietly
     * ignores null.
     */
    public final void replaceItems(List<WithdrawalsLog.WithdrawalRecord> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        // the current items are cleared
        items.clear();
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter; an empty list leaves the adapter empty.
        items.addAll(list);
        // A full refresh is used because positions change arbitrarily when the whole list is
        // swapped.
        notifyDataSetChanged();
    }

    public final void addItems(List<WithdrawalsLog.WithdrawalRecord> list) {
        // Null is a no-op with no refresh; an empty list still triggers a refresh even though
        // nothing was added.
        if (list == null) return;
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * View type for plain record rows; must match the value getAdapterItemViewType returns for
     * types 1 and 2.
     */
    private final int recordViewType;

    /**
     * View type for mall and coupon rows; must match the value returned for types 3 and 4.
     */
    private final int mallViewType;

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        // Always builds a plain record holder, whatever the record's type at that position.
        return new RecordViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        // The position must be below items.size(), which getAdapterItemCount() reports as the item count.
        WithdrawalsLog.WithdrawalRecord item = items.get(position);
        // The holder class, not the record type, picks the binder first; a holder created for one
        // view type only ever meets records that mapped to that type.
        if (holder instanceof RecordViewHolder) {
            ((RecordViewHolder) holder).bind(item);
        } else {
            if (holder instanceof MallViewHolder) {
                // Type 3 is bound as a mall record and type 4 as a coupon record; a mall holder
                // given any other type is left unbound, which getAdapterItemViewType rules out as
                // long as only types 3 and 4 map to the mall view type.
                if (item.getType() == 3) {
                    ((MallViewHolder) holder).bindMall(item);
                } else if (item.getType() == 4) {
                    ((MallViewHolder) holder).bindCoupon(item);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        // Any view type other than the two known ones falls back to the plain record layout, so an
        // unexpected value still yields a usable row.
        if (viewType == recordViewType) {
            // Passing false for attachToRoot lets the RecyclerView attach the row itself while the
            // parent still supplies layout parameters.
            View v = LayoutInflater.from(parent == null ? null : parent.getContext()).inflate(R.layout.layout_mewithdrawals_log, parent, false);
            return new RecordViewHolder(v);
        } else if (viewType == mallViewType) {
            View v = LayoutInflater.from(parent == null ? null : parent.getContext()).inflate(R.layout.layout_mall_log, parent, false);
            return new MallViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent == null ? null : parent.getContext()).inflate(R.layout.layout_mewithdrawals_log, parent, false);
            return new RecordViewHolder(v);

        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // mall (3) and coupon (4) records use the mall layout
        switch (items.get(position).getType()) {
            // Types 1, 2 and every unlisted type share the plain record layout; for example a
            // record of type 7 gets view type 1 and is bound by bind.
            case 1:
            case 2:
            default:
                return 1;
            case 3:
            case 4:
                return 2;
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Reports only the records; any header or footer the base adapter adds is outside this
        // count.
        return items.size();
    }


    /**
     * Holds a plain record row and fills it in bind; it finds child views by id on each bind
     * instead of caching them.
     */
    public final class RecordViewHolder extends RecyclerView.ViewHolder {

        public RecordViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Sets the title, time, amount and status of a plain record, and makes the whole row
         * tappable only when the status is 2.
         */
        public final void bind(final WithdrawalsLog.WithdrawalRecord jabean) {
            Intrinsics.checkParameterIsNotNull(jabean, "jaBean");
            View containView = itemView;
            // Defensive early return; when it is taken, the row keeps whatever a previous record
            // left on it.
            if (containView == null) {
                return;
            }
            Context context = containView.getContext();
            // Only type 1 gets the first fixed title; every other type, including 2 and any
            // unknown type routed here, gets the second.
            if (jabean.getType() == 1) {
                TextView tv_logtitle = (TextView) containView.findViewById(R.id.tv_logtitle);
                Intrinsics.checkExpressionValueIsNotNull(tv_logtitle, "itemView.tv_logtitle");
                tv_logtitle.setText("支付宝提现");
            } else {
                TextView tv_logtitle = (TextView) containView.findViewById(R.id.tv_logtitle);
                Intrinsics.checkExpressionValueIsNotNull(tv_logtitle, "itemView.tv_logtitle");
                tv_logtitle.setText("话费充值");
            }
            TextView tv_logtime = (TextView) containView.findViewById(R.id.tv_logtime);
            Intrinsics.checkExpressionValueIsNotNull(tv_logtime, "itemView.tv_logtime");
            // The record's date_time value is formatted with the given year-to-second pattern by
            // the shared date utility.
            tv_logtime.setText(DateUtils.formatTime(jabean.getDate_time(), "yyyy-MM-dd HH:mm:ss"));
            TextView tv_logcontent = (TextView) containView.findViewById(R.id.tv_logcontent);
            Intrinsics.checkExpressionValueIsNotNull(tv_logcontent, "itemView.tv_logcontent");
            // The amount is the string form of getMoney() followed by a fixed unit suffix, so a
            // value whose text form is 50 shows as 50元.
            tv_logcontent.setText(String.valueOf(jabean.getMoney()) + "元");
            // Clears a listener a recycled row may still carry from an earlier failed record, so
            // only rows bound with status 2 below respond to taps.
            containView.setOnClickListener(null);

            // Statuses 0, 1 and 2 each set their own label text, text color and background
            // drawable; any other status changes none of them.
            switch (jabean.getStatus()) {
                case 0:
                    TextView tv_log_status = (TextView) containView.findViewById(R.id.tv_log_status);
                    Intrinsics.checkExpressionValueIsNotNull(tv_log_status, "itemView.tv_log_status");
                    tv_log_status.setText("提现中");
                    ((TextView) containView.findViewById(R.id.tv_log_status)).setTextColor(ContextCompat.getColor(context, R.color.color_ee4444));
                    TextView tv_log_status2 = (TextView) containView.findViewById(R.id.tv_log_status);
                    Intrinsics.checkExpressionValueIsNotNull(tv_log_status2, "itemView.tv_log_status");
                    tv_log_status2.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_drawslog_status_0));
                    break;
                case 1:
                    TextView tv_log_status3 = (TextView) containView.findViewById(R.id.tv_log_status);
                    Intrinsics.checkExpressionValueIsNotNull(tv_log_status3, "itemView.tv_log_status");
                    tv_log_status3.setText("提现成功");
                    ((TextView) containView.findViewById(R.id.tv_log_status)).setTextColor(ContextCompat.getColor(context, R.color.color_FF9933));
                    TextView tv_log_status4 = (TextView) containView.findViewById(R.id.tv_log_status);
                    Intrinsics.checkExpressionValueIsNotNull(tv_log_status4, "itemView.tv_log_status");
                    tv_log_status4.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_drawslog_status_1));
                    break;
                case 2:
                    TextView tv_log_status5 = (TextView) containView.findViewById(R.id.tv_log_status);
                    Intrinsics.checkExpressionValueIsNotNull(tv_log_status5, "itemView.tv_log_status");
                    tv_log_status5.setText("提现失败");
                    ((TextView) containView.findViewById(R.id.tv_log_status)).setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    TextView tv_log_status6 = (TextView) containView.findViewById(R.id.tv_log_status);
                    Intrinsics.checkExpressionValueIsNotNull(tv_log_status6, "itemView.tv_log_status");
                    tv_log_status6.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_drawslog_status_2));
                    // For a failed record the whole row reports action code 1 with this record.
                    containView.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            // The listener is read when the tap happens, and a null listener turns
                            // the tap into a no-op.
                            OnWithdrawalActionListener listener = WithdrawalLogAdapter.this.getListener();
                            if (listener != null) {
                                listener.onAction(jabean, 1);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds a row of the mall layout, which bindMall and bindCoupon both fill, each setting every
     * shared view so a recycled row shows no leftover values from the other kind.
     */
    public final class MallViewHolder extends RecyclerView.ViewHolder {

        public MallViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills a mall record row: header label and colors, icon, time, amount, an optional
         * recipient block, and status-driven actions.
         */
        public final void bindMall(final WithdrawalsLog.WithdrawalRecord jabean) {
            Intrinsics.checkParameterIsNotNull(jabean, "jaBean");
            View containView = itemView;
            if (containView == null) {
                return;
            }

            Context context = containView.getContext();
            TextView withdraw_mall_type_name = (TextView) containView.findViewById(R.id.withdraw_mall_type_name);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_name, "itemView.withdraw_mall_type_name");
            withdraw_mall_type_name.setText(jabean.getTitle());
            ImageView withdraw_mall_type_icon = (ImageView) containView.findViewById(R.id.withdraw_mall_type_icon);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_icon, "itemView.withdraw_mall_type_icon");
            // The record's icon is loaded into the row's icon view by the shared image extension.
            ImageLoadKt.loadLogo(withdraw_mall_type_icon, jabean.getIcon());

            TextView withdraw_mall_type_title = (TextView) containView.findViewById(R.id.withdraw_mall_type_title);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_title, "itemView.withdraw_mall_type_title");
            // The header label, its color, the header image and the top background are all set
            // here because bindCoupon sets different values on the same views.
            withdraw_mall_type_title.setText("商城");

            ((TextView)

                    containView.findViewById(R.id.withdraw_mall_type_title)).setTextColor(ContextCompat.getColor(context, R.color.color_F38D01));
            ((ImageView)

                    containView.findViewById(R.id.withdraw_mall_type_image)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.me_money_mall2));
            // The mall background replaces whatever a coupon bind may have left on a recycled row.
            ConstraintLayout withdraw_mall_type_top = (ConstraintLayout) containView.findViewById(R.id.withdraw_mall_type_top);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_top, "itemView.withdraw_mall_type_top");
            withdraw_mall_type_top.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_withdrawals_mall_bg));
            TextView withdraw_mall_type_logtime = (TextView) containView.findViewById(R.id.withdraw_mall_type_logtime);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_logtime, "itemView.withdraw_mall_type_logtime");
            withdraw_mall_type_logtime.setText(DateUtils.formatTime(jabean.getDate_time(), "yyyy-MM-dd HH:mm:ss"));
            TextView withdraw_mall_type_logcontent = (TextView) containView.findViewById(R.id.withdraw_mall_type_logcontent);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_logcontent, "itemView.withdraw_mall_type_logcontent");
            // Prefixing a char to a String is string concatenation, so a money value whose text
            // form is 12 shows as ￥12元.
            withdraw_mall_type_logcontent.setText('￥' + String.valueOf(jabean.getMoney()) + "元");
            ((TextView)

                    containView.findViewById(R.id.withdraw_mall_type_status)).setOnClickListener(null);
            // Together with the status label listener cleared just above, hiding the detail button
            // means a recycled row keeps no reachable action unless the status switch below adds
            // one again.
            TextView withdraw_mall_examine = (TextView) containView.findViewById(R.id.withdraw_mall_examine);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_examine, "itemView.withdraw_mall_examine");
            withdraw_mall_examine.setVisibility(View.GONE);
            // Intrinsics.areEqual is a null-safe equality, so only the exact string "0" shows the
            // recipient block; null or any other value hides it.
            if (Intrinsics.areEqual(jabean.getIsvirtual(), "0")) {
                LinearLayout withdraw_mall_type_info = (LinearLayout) containView.findViewById(R.id.withdraw_mall_type_info);
                Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_info, "itemView.withdraw_mall_type_info");
                withdraw_mall_type_info.setVisibility(View.VISIBLE);
                TextView withdraw_mall_type_thename = (TextView) containView.findViewById(R.id.withdraw_mall_type_thename);
                Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_thename, "itemView.withdraw_mall_type_thename");
                // Name and phone share one line separated by two spaces.
                withdraw_mall_type_thename.setText(jabean.getName() + "  " + jabean.getPhone());
                TextView withdraw_mall_type_location = (TextView) containView.findViewById(R.id.withdraw_mall_type_location);
                Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_location, "itemView.withdraw_mall_type_location");
                withdraw_mall_type_location.setText(String.valueOf(jabean.getAddr()));
            } else {
                LinearLayout withdraw_mall_type_info2 = (LinearLayout) containView.findViewById(R.id.withdraw_mall_type_info);
                Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_info2, "itemView.withdraw_mall_type_info");
                withdraw_mall_type_info2.setVisibility(View.GONE);
            }

            // Only status 1 shows the detail button and only status 2 makes the status label
            // tappable; status 0 just sets the label text and style.
            switch (jabean.getStatus()) {
                case 0:
                    TextView withdraw_mall_type_status = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status.setText("兑换中");
                    ((TextView) containView.findViewById(R.id.withdraw_mall_type_status)).setTextColor(ContextCompat.getColor(context, R.color.color_ee4444));
                    TextView withdraw_mall_type_status2 = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status2, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status2.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_drawslog_status_0));

                    break;
                case 1:
                    TextView withdraw_mall_type_status3 = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status3, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status3.setText("兑换成功");
                    ((TextView) containView.findViewById(R.id.withdraw_mall_type_status)).setTextColor(ContextCompat.getColor(context, R.color.color_FF9933));
                    TextView withdraw_mall_type_status4 = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status4, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status4.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_drawslog_status_1));
                    TextView withdraw_mall_examine2 = (TextView) containView.findViewById(R.id.withdraw_mall_examine);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_examine2, "itemView.withdraw_mall_examine");
                    // The detail button becomes visible only on success; the other statuses rely
                    // on it having been hidden earlier in this method.
                    withdraw_mall_examine2.setVisibility(View.VISIBLE);
                    // Uses the same "0" flag as the recipient block: a record flagged "0" gets the
                    // logistics label and action code 11, any other record gets the card label and
                    // code 3.
                    if (Intrinsics.areEqual(jabean.getIsvirtual(), "0")) {
                        TextView withdraw_mall_examine12 = (TextView) containView.findViewById(R.id.withdraw_mall_examine);
                        Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_examine12, "itemView.withdraw_mall_examine");
                        withdraw_mall_examine12.setText("查看物流");
                        ((TextView)

                                containView.findViewById(R.id.withdraw_mall_examine)).setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View it) {
                                OnWithdrawalActionListener listener = WithdrawalLogAdapter.this.getListener();
                                if (listener != null) {
                                    listener.onAction(jabean, 11);
                                }
                            }
                        });
                    } else {
                        TextView withdraw_mall_examine13 = (TextView) containView.findViewById(R.id.withdraw_mall_examine);
                        Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_examine13, "itemView.withdraw_mall_examine");
                        withdraw_mall_examine13.setText("查看卡密");
                        ((TextView)

                                containView.findViewById(R.id.withdraw_mall_examine)).setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View it) {
                                OnWithdrawalActionListener listener = WithdrawalLogAdapter.this.getListener();
                                if (listener != null) {
                                    listener.onAction(jabean, 3);
                                }
                            }
                        });
                    }

                    break;
                case 2:
                    TextView withdraw_mall_type_status5 = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status5, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status5.setText("兑换失败");
                    ((TextView) containView.findViewById(R.id.withdraw_mall_type_status)).setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    TextView withdraw_mall_type_status6 = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status6, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status6.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_drawslog_status_2));
                    ((TextView) containView.findViewById(R.id.withdraw_mall_type_status)).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            OnWithdrawalActionListener listener = WithdrawalLogAdapter.this.getListener();
                            if (listener != null) {
                                listener.onAction(jabean, 2);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /**
         * Fills a coupon record row in the same layout as bindMall, with coupon-specific
         * background, image, color and label, and never shows the recipient block.
         */
        public final void bindCoupon(final WithdrawalsLog.WithdrawalRecord jabean) {
            Intrinsics.checkParameterIsNotNull(jabean, "jaBean");
            View containView = itemView;
            if (containView == null) {
                return;
            }
            Context context = containView.getContext();

            TextView withdraw_mall_type_name = (TextView) containView.findViewById(R.id.withdraw_mall_type_name);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_name, "itemView.withdraw_mall_type_name");
            withdraw_mall_type_name.setText(jabean.getTitle());

            ImageView withdraw_mall_type_icon = (ImageView) containView.findViewById(R.id.withdraw_mall_type_icon);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_icon, "itemView.withdraw_mall_type_icon");
            ImageLoadKt.loadLogo(withdraw_mall_type_icon, jabean.getIcon());

            ConstraintLayout withdraw_mall_type_top = (ConstraintLayout) containView.findViewById(R.id.withdraw_mall_type_top);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_top, "itemView.withdraw_mall_type_top");
            // The coupon background overwrites the mall background a recycled row may still have.
            withdraw_mall_type_top.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_withdrawals_sale_bg));
            ((ImageView)

                    containView.findViewById(R.id.withdraw_mall_type_image)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.me_money_coupon2));
            ((TextView)

                    containView.findViewById(R.id.withdraw_mall_type_title)).setTextColor(ContextCompat.getColor(context, R.color.color_F14444));
            TextView withdraw_mall_type_logtime = (TextView) containView.findViewById(R.id.withdraw_mall_type_logtime);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_logtime, "itemView.withdraw_mall_type_logtime");
            withdraw_mall_type_logtime.setText(DateUtils.formatTime(jabean.getDate_time(), "yyyy-MM-dd HH:mm:ss"));
            TextView withdraw_mall_type_title2 = (TextView) containView.findViewById(R.id.withdraw_mall_type_title);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_title2, "itemView.withdraw_mall_type_title");
            // The header label text is set here, after its color, because both calls target the
            // same view and a recycled mall row would otherwise keep the mall label.
            withdraw_mall_type_title2.setText("优惠券");
            TextView withdraw_mall_type_logcontent = (TextView) containView.findViewById(R.id.withdraw_mall_type_logcontent);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_logcontent, "itemView.withdraw_mall_type_logcontent");
            withdraw_mall_type_logcontent.setText('￥' + String.valueOf(jabean.getMoney()) + "元");
            ((TextView)

                    containView.findViewById(R.id.withdraw_mall_type_status)).setOnClickListener(null);
            // Coupon rows always hide the recipient block, regardless of the record's virtual
            // flag.
            LinearLayout withdraw_mall_type_info = (LinearLayout) containView.findViewById(R.id.withdraw_mall_type_info);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_info, "itemView.withdraw_mall_type_info");
            withdraw_mall_type_info.setVisibility(View.GONE);

            // Hidden first so that only the success branch below shows the detail button with its
            // coupon action.
            TextView withdraw_mall_examine = (TextView) containView.findViewById(R.id.withdraw_mall_examine);
            Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_examine, "itemView.withdraw_mall_examine");
            withdraw_mall_examine.setVisibility(View.GONE);
            // Follows the same status mapping as bindMall: 0 sets the label only, 1 adds the
            // detail button, 2 makes the status label tappable.
            switch (jabean.getStatus()) {
                case 0:
                    TextView withdraw_mall_type_status = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status.setText("兑换中");
                    ((TextView) containView.findViewById(R.id.withdraw_mall_type_status)).setTextColor(ContextCompat.getColor(context, R.color.color_ee4444));
                    TextView withdraw_mall_type_status2 = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status2, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status2.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_drawslog_status_0));

                    break;
                case 1:
                    TextView withdraw_mall_type_status3 = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status3, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status3.setText("兑换成功");
                    ((TextView) containView.findViewById(R.id.withdraw_mall_type_status)).setTextColor(ContextCompat.getColor(context, R.color.color_FF9933));
                    TextView withdraw_mall_type_status4 = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status4, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status4.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_drawslog_status_1));
                    TextView withdraw_mall_examine2 = (TextView) containView.findViewById(R.id.withdraw_mall_examine);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_examine2, "itemView.withdraw_mall_examine");
                    withdraw_mall_examine2.setVisibility(View.VISIBLE);
                    TextView withdraw_mall_examine3 = (TextView) containView.findViewById(R.id.withdraw_mall_examine);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_examine3, "itemView.withdraw_mall_examine");
                    // A successful coupon always gets the coupon detail label and action code 4;
                    // there is no split on the virtual flag here.
                    withdraw_mall_examine3.setText("查看优惠券");
                    ((TextView)

                            containView.findViewById(R.id.withdraw_mall_examine)).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            OnWithdrawalActionListener listener = WithdrawalLogAdapter.this.getListener();
                            if (listener != null) {
                                listener.onAction(jabean, 4);
                            }
                        }
                    });
                    break;
                case 2:
                    TextView withdraw_mall_type_status5 = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status5, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status5.setText("兑换失败");
                    ((TextView) containView.findViewById(R.id.withdraw_mall_type_status)).setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    TextView withdraw_mall_type_status6 = (TextView) containView.findViewById(R.id.withdraw_mall_type_status);
                    Intrinsics.checkExpressionValueIsNotNull(withdraw_mall_type_status6, "itemView.withdraw_mall_type_status");
                    withdraw_mall_type_status6.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_drawslog_status_2));
                    ((TextView) containView.findViewById(R.id.withdraw_mall_type_status)).setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            OnWithdrawalActionListener listener = WithdrawalLogAdapter.this.getListener();
                            if (listener != null) {
                                listener.onAction(jabean, 2);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
