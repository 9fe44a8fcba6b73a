/*
 * Shows a list of DailyJa items, handed in through the fragment arguments, as a two-column grid,
 * and opens a web activity when an item is tapped. newInstance stores the list in a Bundle under
 * "duoduozhuan". onViewCreated reads it back, binds a MultiTypeAdapter to the shared dataList and
 * fills it through updateData.
 */
package zixun.digu.ke.main.personal.duoduozhuan

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.layout_duoduozhuan_list.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import zixun.digu.ke.R
import zixun.digu.ke.adapter.DuoduoZhuanItemBinder
import zixun.digu.ke.main.personal.duoduozhuan.DuoduoZhuanBean.DailyJa
import zixun.digu.ke.task.listener.TaskActions
import zixun.digu.ke.main.webview.DuoduoZhuanRewenWebActivity

class DuoduoZhuanListFragment : Fragment() {
    private val dataList = Items()
    private var adapter: MultiTypeAdapter? = null
    private var currentItem: DailyJa? = null
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.layout_duoduozhuan_list, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // The cast is unchecked; with no arguments or no stored list the result is null and the
        // grid stays empty.
        val duoDuoZhuanList = bundle?.getSerializable("duoduozhuan") as ArrayList<DailyJa>?
        val manager = MyGridLayoutManager(context, 2)
        manager.setScrollEnabled(false)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = manager
        adapter = MultiTypeAdapter()
        // itemClickListener is set during construction, so it is already non-null when the binder
        // receives it here.
        adapter?.register(DailyJa::class.java, DuoduoZhuanItemBinder(itemClickListener))
        // The adapter holds this same Items object, so later changes in updateData show up after
        // notifyDataSetChanged.
        adapter?.items = dataList
        mRecyclerView.adapter = adapter
        if (duoDuoZhuanList != null && duoDuoZhuanList.isNotEmpty()) {
            // The rule text comes from the last item only.
            currentItem = duoDuoZhuanList.last()
            task_rule_text.text = currentItem?.ruleDesc
            updateData(duoDuoZhuanList)
        }
    }

    private val itemClickListener = object : TaskActions.OnTaskEventListener {
        override fun onItemEvent(item: DailyJa) {
            DuoduoZhuanRewenWebActivity.start(activity, item.url, item.pcid, item.trule, item.type, item.gold)
        }
    }

    /**
     * Throws on a null list. If called before onViewCreated, adapter is null and only dataList is
     * filled.
     */
    fun updateData(list: ArrayList<DailyJa>?) {
        dataList.clear()
        dataList.addAll(list!!)
        // Pad to an even count so the two-column grid has no gap
        if (dataList.size % 2 != 0) {
            // Example: 5 items become 6, the sixth being this filler with "kong" in its tenth
            // field.
            val kong = DailyJa(0, 0, 0, "", 0, 0, "", 0,  0, "kong", 0, 0, "")
            dataList.add(kong)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
    companion object Factory{
        fun newInstance(bean: ArrayList<DailyJa>?): DuoduoZhuanListFragment {
            val fragment = DuoduoZhuanListFragment()
            val bundle = Bundle()
            // A null list is stored as-is and yields an empty grid.
            bundle.putSerializable("duoduozhuan", bean)
            fragment.arguments = bundle
            return fragment
        }
    }


}
