// Views of res/layout/fragment_refresh_list.xml by id, as the Kotlin Android Extensions would give them
// (there is no such plugin for Maven): one findViewById per id, on the fragment's view.
package kotlinx.android.synthetic.main.fragment_refresh_list

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.andview.refreshview.XRefreshView
import zixun.digu.ke.R

/**
 * Valid only between onCreateView and onDestroyView. Outside that window view!! throws, and a
 * missing id throws at the second !!.
 */
val Fragment.xRefreshView: XRefreshView get() = view!!.findViewById<XRefreshView>(R.id.xRefreshView)!!
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
