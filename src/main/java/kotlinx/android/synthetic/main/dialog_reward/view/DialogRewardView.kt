// Views of res/layout/dialog_reward.xml by id, as the Kotlin Android Extensions would give them
// (there is no such plugin for Maven): one findViewById per id, on a view that holds the layout.
package kotlinx.android.synthetic.main.dialog_reward.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import zixun.digu.ke.R

/**
 * Call on the inflated dialog_reward view. Each read searches its subtree anew, and the !! throws
 * when the id is absent.
 */
val View.image_share: ImageView get() = findViewById<ImageView>(R.id.image_share)!!
val View.tv_glod: TextView get() = findViewById<TextView>(R.id.tv_glod)!!
