/*
 * Shows a list of withdrawal amounts in a RecyclerView and tracks which one the user picked.
 * Binding selects the first item when no amount is chosen yet. Each row then compares its own
 * amount with the selected amount to choose its style. A click moves the selection and redraws
 * only the old and new rows. Callers read the choice afterwards through getMoneyText and
 * getStatus.
 */
package zixun.digu.ke.main.withdraw

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import zixun.digu.ke.R
import zixun.digu.ke.main.personal.withdrawals.MeWithDrawalsBean.ExchangeItem

/**
 * Items must all be ExchangeItem despite the Any type; binding casts each one and throws otherwise.
 */
class WithdrawAdapter(var list: ArrayList<Any> = ArrayList()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Zero also means "nothing selected", so while the chosen amount is 0, every bind resets the
     * choice to the first item.
     */
    private var money = 0
    private var selected: ExchangeItem? = null
    private var status: Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindViewHolder(holder as WithdrawViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    fun inflateViewHolder(group: ViewGroup?, i: Int): WithdrawViewHolder {
        return LayoutInflater.from(group?.context)
            .inflate(R.layout.item_withdraw, group, false).let {
                WithdrawViewHolder(it)
            }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun bindViewHolder(holder: WithdrawViewHolder?, position: Int) {
        // The first item is selected until the user picks another one
        if (money == 0) {
            selected = list[0] as ExchangeItem
            money = selected?.money!!
            status = selected?.status!!
        }
        val item = list[position] as ExchangeItem
        holder?.updateSelection(item.money!!, money)
        holder?.itemView?.setOnClickListener {
            // The index is read before selected changes, so the row that was highlighted before
            // the click can be redrawn in its plain style.
            val indexOf = list.indexOf(selected!!)
            selected = list[position] as ExchangeItem
            money = selected!!.money!!
            status = selected!!.status!!
            this.notifyItemChanged(indexOf)
            this.notifyItemChanged(position)
        }
    }

    /**
     * Returns the bare number without the 元 suffix the rows show; for example, 10 gives "10".
     */
    fun getMoneyText(): String {
        return "$money"
    }

    fun getStatus(): Int {
        return status
    }

    class WithdrawViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row is set to the plain style first because a recycled view keeps the style of the
         * item it showed before.
         */
        fun updateSelection(money: Int, selectedMoney: Int) {
            itemView.findViewById<ImageView>(R.id.tv_money_new).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_money)
                .setBackgroundResource(R.drawable.shape_withdrawals_new_edit_b)
            itemView.findViewById<TextView>(R.id.tv_money)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
            // Rows are matched by amount, not by identity, so two items with the same money both
            // show as selected.
            if (money == selectedMoney) {
                itemView.findViewById<TextView>(R.id.tv_money)
                    .setBackgroundResource(R.drawable.me_money_select)
                itemView.findViewById<TextView>(R.id.tv_money)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_FF9933))
            }
            itemView.findViewById<TextView>(R.id.tv_money).text = "${money}元"
        }
    }
}
