// Views of res/layout/dialog_gold.xml by id, as the Kotlin Android Extensions would give them
// (there is no such plugin for Maven): one findViewById per id, on a view that holds the layout.
package kotlinx.android.synthetic.main.dialog_gold.view

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import zixun.digu.ke.R

/**
 * These search below the receiver, so call them on the dialog's inflated content view. A missing
 * id throws NullPointerException through the !!.
 */
val View.dialog_gold_cost: TextView get() = findViewById<TextView>(R.id.dialog_gold_cost)!!
val View.dialog_gold_num: TextView get() = findViewById<TextView>(R.id.dialog_gold_num)!!
/**
 * Each read finds the SeekBar again, so repeated reads return the same view object without holding
 * it.
 */
val View.gold_seekbar: SeekBar get() = findViewById<SeekBar>(R.id.gold_seekbar)!!
val View.gold_max: TextView get() = findViewById<TextView>(R.id.gold_max)!!
val View.dialog_gold_parities: TextView get() = findViewById<TextView>(R.id.dialog_gold_parities)!!
val View.dialog_gold_btn: TextView get() = findViewById<TextView>(R.id.dialog_gold_btn)!!
