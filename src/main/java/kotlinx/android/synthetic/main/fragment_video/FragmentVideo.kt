// Views of res/layout/fragment_video.xml by id, as the Kotlin Android Extensions would give them
// (there is no such plugin for Maven): one findViewById per id, on the fragment's view.
package kotlinx.android.synthetic.main.fragment_video

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import zixun.digu.ke.R

/**
 * Both !! can throw: the first when the fragment has no view, the second when the layout lacks the
 * id.
 */
val Fragment.ll_serach: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.ll_serach)!!
val Fragment.title_bar_right_layout: FrameLayout get() = view!!.findViewById<FrameLayout>(R.id.title_bar_right_layout)!!
val Fragment.home_title_rightGetRedImageView: ImageView get() = view!!.findViewById<ImageView>(R.id.home_title_rightGetRedImageView)!!
val Fragment.time_down: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.time_down)!!
val Fragment.time_prog: TextView get() = view!!.findViewById<TextView>(R.id.time_prog)!!
/**
 * Each read searches the view tree again, so keep TabLayout and ViewPager in locals when wiring
 * them together, for example with setupWithViewPager.
 */
val Fragment.tablayout: TabLayout get() = view!!.findViewById<TabLayout>(R.id.tablayout)!!
val Fragment.viewPager: ViewPager get() = view!!.findViewById<ViewPager>(R.id.viewPager)!!
