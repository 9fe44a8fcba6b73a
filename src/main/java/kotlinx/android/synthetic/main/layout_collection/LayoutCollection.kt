// Views of res/layout/layout_collection.xml by id, as the Kotlin Android Extensions would give them
// (there is no such plugin for Maven): one findViewById per id, on the fragment's view.
package kotlinx.android.synthetic.main.layout_collection

import android.support.v4.app.Fragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import zixun.digu.ke.wieght.EmptyRecyclerView
import zixun.digu.ke.R

/**
 * Same names, types and ids as the fragment_home_content properties. Only the import decides which
 * one a call uses.
 */
val Fragment.xrefreshview: SmartRefreshLayout get() = view!!.findViewById<SmartRefreshLayout>(R.id.xrefreshview)!!
val Fragment.mRecyclerView: EmptyRecyclerView get() = view!!.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)!!
