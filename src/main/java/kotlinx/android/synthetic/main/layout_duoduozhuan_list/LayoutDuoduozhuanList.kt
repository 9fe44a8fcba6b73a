// Views of res/layout/layout_duoduozhuan_list.xml by id, as the Kotlin Android Extensions would give them
// (there is no such plugin for Maven): one findViewById per id, on the fragment's view.
package kotlinx.android.synthetic.main.layout_duoduozhuan_list

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import zixun.digu.ke.R

val Fragment.task_rule_text: TextView get() = view!!.findViewById<TextView>(R.id.task_rule_text)!!
/**
 * Typed as plain RecyclerView, unlike same-named properties elsewhere. The cast accepts a
 * RecyclerView or any subclass the layout holds.
 */
val Fragment.mRecyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)!!
