// Views of res/layout/activity_me_gold.xml by id, as the Kotlin Android Extensions would give them
// (there is no such plugin for Maven): one findViewById per id, on a view that holds the layout.
package kotlinx.android.synthetic.main.activity_me_gold.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import zixun.digu.ke.R

/**
 * Searches only below the receiving view, so call it on the inflated layout. The !! throws when
 * the id is not found there.
 */
val View.back: LinearLayout get() = findViewById<LinearLayout>(R.id.back)!!
val View.tv_current_price: TextView get() = findViewById<TextView>(R.id.tv_current_price)!!
