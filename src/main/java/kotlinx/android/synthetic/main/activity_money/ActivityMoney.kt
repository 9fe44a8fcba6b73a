// Views of res/layout/activity_money.xml by id, as the Kotlin Android Extensions would give them
// (there is no such plugin for Maven): one findViewById per id.
package kotlinx.android.synthetic.main.activity_money

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import zixun.digu.ke.R

/**
 * Each read looks the view up again, and the !! throws NullPointerException when the current
 * content view lacks the id.
 */
val Activity.cl_main: LinearLayout get() = findViewById<LinearLayout>(R.id.cl_main)!!
val Activity.user_blance: TextView get() = findViewById<TextView>(R.id.user_blance)!!
val Activity.t_t: TextView get() = findViewById<TextView>(R.id.t_t)!!
val Activity.rl_top_show: LinearLayout get() = findViewById<LinearLayout>(R.id.rl_top_show)!!
val Activity.tv_invitation: TextView get() = findViewById<TextView>(R.id.tv_invitation)!!
val Activity.tv_time: TextView get() = findViewById<TextView>(R.id.tv_time)!!
val Activity.image_redOpen: ImageView get() = findViewById<ImageView>(R.id.image_redOpen)!!
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.ad_layout: FrameLayout get() = findViewById<FrameLayout>(R.id.ad_layout)!!
val Activity.ad_container: FrameLayout get() = findViewById<FrameLayout>(R.id.ad_container)!!
/**
 * The declared classes must match the views in the layout, or the cast after findViewById throws
 * ClassCastException.
 */
val Activity.ad_close_view: ImageView get() = findViewById<ImageView>(R.id.ad_close_view)!!
val Activity.ad_skip_view: TextView get() = findViewById<TextView>(R.id.ad_skip_view)!!
