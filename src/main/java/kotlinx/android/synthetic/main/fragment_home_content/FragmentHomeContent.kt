// Views of res/layout/fragment_home_content.xml by id, as the Kotlin Android Extensions would give them
// (there is no such plugin for Maven): one findViewById per id, on the fragment's view.
package kotlinx.android.synthetic.main.fragment_home_content

import android.support.v4.app.Fragment
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import zixun.digu.ke.wieght.EmptyRecyclerView
import zixun.digu.ke.R

/**
 * view!! throws before onCreateView has returned a view and after onDestroyView, so these work
 * only while the fragment's view exists.
 */
val Fragment.loading_layout: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.loading_layout)!!
val Fragment.xrefreshview: SmartRefreshLayout get() = view!!.findViewById<SmartRefreshLayout>(R.id.xrefreshview)!!
/**
 * Shares its name with the mRecyclerView properties of two other packages. Import only one of them
 * per file.
 */
val Fragment.mRecyclerView: EmptyRecyclerView get() = view!!.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)!!
