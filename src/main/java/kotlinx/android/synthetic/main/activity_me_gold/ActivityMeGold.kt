// Views of res/layout/activity_me_gold.xml by id, as the Kotlin Android Extensions would give them
// (there is no such plugin for Maven): one findViewById per id.
package kotlinx.android.synthetic.main.activity_me_gold

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import zixun.digu.ke.wieght.brokenline.BrokenLineTrendView
import zixun.digu.ke.R

/**
 * Every read runs findViewById again with no caching, so keep the result in a local when a view is
 * used several times.
 */
val Activity.ll_title_right: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_title_right)!!
/**
 * The !! throws NullPointerException when the id is absent from the activity's current content
 * view, as it is before setContentView.
 */
val Activity.me_gold_balance: TextView get() = findViewById<TextView>(R.id.me_gold_balance)!!
val Activity.me_gold_cash_balance: TextView get() = findViewById<TextView>(R.id.me_gold_cash_balance)!!
val Activity.me_gold_but: TextView get() = findViewById<TextView>(R.id.me_gold_but)!!
val Activity.me_gold_residue: TextView get() = findViewById<TextView>(R.id.me_gold_residue)!!
val Activity.broken_day: TextView get() = findViewById<TextView>(R.id.broken_day)!!
val Activity.broken_week: TextView get() = findViewById<TextView>(R.id.broken_week)!!
val Activity.broken_month: TextView get() = findViewById<TextView>(R.id.broken_month)!!
/**
 * The view under this id must be a BrokenLineTrendView, or the cast after findViewById throws
 * ClassCastException.
 */
val Activity.mBrokenLine: BrokenLineTrendView get() = findViewById<BrokenLineTrendView>(R.id.mBrokenLine)!!
val Activity.gold_rule1: TextView get() = findViewById<TextView>(R.id.gold_rule1)!!
val Activity.gold_rule2: TextView get() = findViewById<TextView>(R.id.gold_rule2)!!
val Activity.gold_suggest1: TextView get() = findViewById<TextView>(R.id.gold_suggest1)!!
val Activity.gold_suggest2: TextView get() = findViewById<TextView>(R.id.gold_suggest2)!!
