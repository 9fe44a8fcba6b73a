/*
 * Shows the user's gold balance, its cash value, conversion rules and a six-point trend chart, and
 * lets the user convert gold to cash. initView wires the clicks, asks GoldPresenter for the gold
 * info and the one-day trend, and draws a placeholder chart. Replies come back through showData,
 * keyed by tag: 1 for gold info, 2 for trend records and 3 for a conversion result. goldInfo is
 * the shared state: showGoldInfo sets it, and both the exchange dialog and updateBalance read it.
 * A successful conversion updates the balance, shows a reward popup, reloads the gold info and
 * posts event code 16.
 */
package zixun.digu.ke.main.personal.gold

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import com.google.gson.JsonObject
import com.quadario.common.ThreePkg.event.EventBusEvent
import com.quadario.common.ThreePkg.event.EventMassage
import com.quadario.common.extension.actived
import com.quadario.common.utils.GsonUtil
import com.quadario.common.utils.LogUtil
import com.quadario.common.utils.ToastUtil
import com.quadario.common.utils.UIHandler
import kotlinx.android.synthetic.main.activity_me_gold.*
import kotlinx.android.synthetic.main.activity_me_gold.view.*
import kotlinx.android.synthetic.main.dialog_gold.view.*
import kotlinx.android.synthetic.main.dialog_reward.view.*
import zixun.digu.ke.R
import zixun.digu.ke.base.TopNewActivity
import zixun.digu.ke.extension.dismissDialog
import zixun.digu.ke.main.HomeActivity
import zixun.digu.ke.main.personal.detail.MeMoneyDetailActivity
import zixun.digu.ke.utils.DensityUtil
import zixun.digu.ke.wieght.brokenline.BrokenLineTrendView
import zixun.digu.ke.wieght.brokenline.TrendData
import zixun.digu.ke.wieght.brokenline.TrendSeries

class MeGoldActivity : TopNewActivity<GoldPresenter>(), GoldView {

    override fun isActive() = actived()

    /**
     * Null until the first tag 1 reply. While it is null, updateBalance does nothing and the
     * exchange dialog's confirm button gets no listener.
     */
    var goldInfo: GoldInfo? = null
        private set

    /**
     * Used only for the placeholder chart drawn in initView. The labels go to trendData.labels,
     * which drawTrend later fills with dates. Six entries match the six slots that drawTrend pads
     * to.
     */
    private val yLabels = arrayOf("0.1", "0.2", "0.3", "0.4", "0.5", "0.6")
    private val yValues = arrayOf(0.0, 20.0, 40.0, 60.0, 80.0, 100.0)
    private var rangeType: String = ""

    override fun getlayoutXml(): Int {

        return R.layout.activity_me_gold
    }

    /**
     * Routes presenter replies by tag. Any other tag is ignored.
     */
    override fun showData(jsonElement: JsonObject, tag: Int) {
        if (tag == 1) {
            val data = jsonElement.toString()
            showGoldInfo(GsonUtil.GsonToBean(data, GoldInfo::class.java))

        } else if (tag == 2) {
            // The "ja" array is serialised back to JSON text so GsonUtil.jsonToList can parse it
            // into GoldRecord objects.
            val data = jsonElement.get("ja").toString() //根据条件获取数据

            drawTrend(GsonUtil.jsonToList(data, GoldRecord::class.java))
        } else if (tag == 3) {
            if (!TextUtils.isEmpty(jsonElement.toString()))
                updateBalance(jsonElement)
        }
    }


    @SuppressLint("WrongViewCast")
    override fun initView(savedInstanceState: Bundle?) {
        ll_title_right.setOnClickListener {
            // detailType 1 is passed on to the detail screen.
            val intent = Intent(this@MeGoldActivity, MeMoneyDetailActivity::class.java)
            intent.putExtra("detailType", 1)
            startActivity(intent)
        }

        me_gold_but.setOnClickListener {
            showExchangeDialog()
        }
        window.decorView.back.setOnClickListener { finish() }
        // Gold info and trend data load asynchronously. selectTimeRange starts the trend request,
        // and drawBrokenLine shows a placeholder at once that drawTrend replaces when tag 2
        // arrives.
        mPresenter.loadGold(this)
        //默认选择一天
        selectTimeRange(broken_day, "1")
        //绘制标线
        drawBrokenLine(yValues, yLabels)

        // The price icon follows HomeActivity.defaultTab: 0 shows no icon, 1 shows the fall arrow
        // and any other value shows the up arrow.
        if (HomeActivity.defaultTab == 0) {
            window.decorView.tv_current_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else if (HomeActivity.defaultTab == 1) {
            window.decorView.tv_current_price.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_price_fall,
                    0
            )
        } else {
            window.decorView.tv_current_price.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_price_up,
                    0
            )
        }

    }

    /**
     * 绘制标线
     *
     * @param y
     * @param labels
     */
    private fun drawBrokenLine(y: Array<Double>, labels: Array<String>) {
        // Builds one series from the fixed values 0 to 100, with min and max set as the strings
        // "0.0" and "1.0".
        val trendData = TrendData()
        //数据
        val trendSeries = ArrayList<TrendSeries>()
        val trendSerie = TrendSeries()
        trendSerie.values = listOf(*y)
        trendSerie.startColor = resources.getColor(R.color.color_01_line)
        trendSerie.endColor = resources.getColor(R.color.color_01_line)
        trendSerie.pointInColor = resources.getColor(R.color.color_01_point_in)
        trendSerie.pointOutColor = resources.getColor(R.color.color_01_point_out)
        trendSeries.add(trendSerie)

        //设置X轴Label
        trendData.labels = listOf(*labels)
        //数据折线图集合
        trendData.series = trendSeries
        //图表背景
        trendData.backgroundColor = resources.getColor(android.R.color.white)

        trendData.minValue = "0.0"
        trendData.maxValue = "1.0"
        mBrokenLine.setBrokenLineTrendData(trendData)
    }

    /**
     * 绘制标线
     *
     * @param list
     */
    private fun drawTrend(list: MutableList<GoldRecord>) {

        // Pads the list with default GoldRecord objects until it has six entries. A longer list is
        // not trimmed, so every record is drawn. For example, 3 records get 3 empty ones appended.
        val trendData = TrendData()
        //数据折线
        val values = ArrayList<Double>(6)
        //X轴标签
        val labels = ArrayList<String>(6)
        //数据点
        val trends = ArrayList<Double>(6)

        //不足6条时补空记录
        val padded = ArrayList<GoldRecord>(6)
        padded.addAll(list)
        if (padded.size < 6) {
            while (padded.size != 6) {
                padded.add(GoldRecord())
            }
        }

        padded.let {
            //设置最小值、最大值
            trendData.minValue = it[0].money
            // min and max come from the first and last entries of the padded list, not from
            // scanning the values. With fewer than six records, maxValue is a padding record's
            // money.
            trendData.maxValue = it[it.size - 1].money

            it.forEach {
                labels.add(it.date_time)
                // Each record's money string is parsed to a double for both the line values and
                // the trend points, so every record needs a numeric money value.
                values.add(it.money.toDouble())
                trends.add(it.money.toDouble())
            }
            //数据折线图
            val trendSerie = TrendSeries()
            val trendSeries = ArrayList<TrendSeries>()
            trendSerie.values = values
            trendSerie.startColor = resources.getColor(R.color.color_01_line)
            trendSerie.endColor = resources.getColor(R.color.color_01_line)
            trendSerie.pointInColor = resources.getColor(R.color.color_01_point_in)
            trendSerie.pointOutColor = resources.getColor(R.color.color_01_point_out)
            trendSeries.add(trendSerie)
            //设置数据点
            trendData.seriesCount = list.size
            trendData.trendValues = trends
            //设置X轴Label
            trendData.labels = labels
            //数据折线图集合
            trendData.series = trendSeries
            //图表背景
            trendData.backgroundColor = resources.getColor(android.R.color.white)
            mBrokenLine.setBrokenLineTrendData(trendData)
        }


    }


    /**
     * Fills the balance, cash estimate, remaining conversions and current rate from the reply.
     * trule and tsuggest are each split at their first newline: the text before it goes on the
     * first line and the rest on the second.
     */
    private fun showGoldInfo(info: GoldInfo) {
        this.goldInfo = info
        me_gold_balance.text = "${info.gold}"
        me_gold_cash_balance.text = "≈${info.money}"
        me_gold_residue.text = String.format("今天剩余转换次数 %d", info.ccount)
        val loc = info.trule.indexOf("\n")
        LogUtil.e("头条：$loc")
        gold_rule1.text = info.trule.substring(0, loc)
        gold_rule2.text = info.trule.substring(loc + 1, info.trule.length)
        val loc1 = info.tsuggest.indexOf("\n")
        gold_suggest1.text = info.tsuggest.substring(0, loc1)
        gold_suggest2.text = info.tsuggest.substring(loc1 + 1, info.tsuggest.length)
        window.decorView.tv_current_price.text = info.crate

        // The convert button looks active and is clickable only while ccount, today's remaining
        // conversions, is above zero. Otherwise it turns gray and stops taking clicks.
        if (info.ccount > 0) {
            val drawable = resources.getDrawable(R.drawable.select_click_but)

            drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
            )
            me_gold_but.background = drawable
            me_gold_but.isClickable = true
        } else {
            val drawable = resources.getDrawable(R.drawable.shape_click_but_gray)

            drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
            )
            me_gold_but.background = drawable
            me_gold_but.isClickable = false
        }
    }

    fun calendarClick(view: View) {
        // Maps the three range views to trend types "1" (day), "2" (week) and "3" (month).
        when (view.id) {
            R.id.broken_day -> selectTimeRange(broken_day, "1")
            R.id.broken_week -> selectTimeRange(broken_week, "2")
            R.id.broken_month -> selectTimeRange(broken_month, "3")
        }
    }

    fun selectTimeRange(view: TextView, type: String) {
        // Clears all three selections so only the chosen range looks selected. Every call starts a
        // new trend request.
        broken_day.isSelected = false
        broken_week.isSelected = false
        broken_month.isSelected = false
        view.isSelected = true
        mPresenter.loadTrend(this, type)
    }

    override fun loadDataSuccess(`object`: Any?) {}

    //更新余额
    private fun updateBalance(json: JsonObject) {
        // gold is parsed as the new balance. cmoney is only shown in the reward popup.
        val goldStr = json.get("gold").toString()
        val cmoneyStr = json.get("cmoney").toString()
        if (goldInfo != null) {
            val gold = (goldStr).toInt()
            // Recomputes cash locally as rate times gold, rounded to four decimals through format
            // and re-parse. For example, rate "0.0012" times 500 gives "0.6000", which becomes
            // 0.6.
            goldInfo!!.money = String.format("%.4f", goldInfo!!.crate.toDouble() * gold).toDouble()
            goldInfo!!.gold = gold
            me_gold_cash_balance.text = "≈${goldInfo!!.money}"
            me_gold_balance.text = goldStr

            // loadGold refreshes goldInfo through tag 1, which also updates ccount and the button
            // state. Event code 16 is then broadcast.
            showRewardDialog(true, cmoneyStr)
            mPresenter.loadGold(this)

            val event = EventBusEvent<Any>()
            event.setCode(16)
            EventMassage.sendEvent(event)
        }
    }

    /**
     * Kept so the confirm listener can cancel it. Each click builds a new dialog and replaces this
     * reference.
     */
    var exchangeDialog: AlertDialog? = null
        private set

    private fun showExchangeDialog() {
        val builder = android.support.v7.app.AlertDialog.Builder(this)
        val dialogView =
                LayoutInflater.from(this).inflate(R.layout.dialog_gold, null)

        exchangeDialog = builder.create()
        exchangeDialog!!.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // show() runs before setLayout and setContentView, because an AlertDialog's window only
        // takes these settings once it is showing. The dialog is 280dp wide.
        exchangeDialog!!.show()
        exchangeDialog!!.window.setLayout(DensityUtil.dpToPx(this, 280F), WindowManager.LayoutParams.WRAP_CONTENT)
        exchangeDialog!!.window!!.setContentView(dialogView)

        // Both locals are captured by the seek bar listener and the confirm button, so sliding
        // updates the amount that confirm sends.
        var sumGold = 0
        //初始为0
        var number = 0

        goldInfo?.let {
            sumGold = it.gold

            dialogView.dialog_gold_btn.setOnClickListener {
                // A zero amount is rejected with a toast, and the dialog stays open.
                if (number <= 0) {
                    ToastUtil.showShort(this, "需转换的金币个数不能为0！")
                    return@setOnClickListener
                }
                // The amount is sent as a string, and the result comes back as tag 3. The dialog
                // closes at once.
                mPresenter.convertGold(this, number.toString())
                exchangeDialog!!.cancel()

            }
            dialogView.gold_max.text = String.format("最多%s", it.gold.toString())
            dialogView.dialog_gold_cost.text = String.format("当前币值：%s", it.crate)
            dialogView.dialog_gold_parities.text = highlightPortion("折合现金：", String.format("%.4f元", 0.00f))
        }
        dialogView.gold_seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, fromUser: Boolean) {
                LogUtil.d("移动点数$i")
                // Treats progress as a percentage of the balance, rounded down. With 250 gold, 33
                // gives 82. At 100 the amount is set straight to the full balance.
                number = (i / 100.0 * sumGold).toInt()
                if (i == 100) {
                    number = sumGold
                }
                dialogView.dialog_gold_num.text = "所选个数：$number"

                // With no gold info the rate falls back to "0", so the cash shown is 0.0000.
                val crate: String = goldInfo?.crate ?: "0"
                dialogView.dialog_gold_parities.text = highlightPortion("折合现金：", String.format("%.4f元", crate.toDouble() * number))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * 转换成功后的弹窗
     */
    private fun showRewardDialog(isGlod: Boolean, money: String) {
        // The popup can't be dismissed by the user and closes itself after 1500 ms. true shows the
        // money icon and a cash amount, and false shows a gold count.
        val dialog = Dialog(this, R.style.customDialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_reward, null, false)
        dialog.setContentView(inflate)
        if (isGlod) {
            inflate.image_share.setImageResource(R.drawable.details_money)
            inflate.tv_glod.text = String.format("现金+%s元", money)
        }else{
            inflate.tv_glod.text=String.format("金币+%s个",money)
        }
        dialog.show()
        // 延迟取消 Dialog
        UIHandler.get().postDelayed({ dialog.dismissDialog() }, 1500)
    }

    private fun highlightPortion(base: String, mark: String): Spanned {
        // Only the mark part is wrapped in an orange font tag, so Html.fromHtml renders the base
        // text plain and the value highlighted.
        var text = base + "<font color=#FF9933>" + mark + "</font>"
        return Html.fromHtml(text)
    }

    override fun isRegisterEventBus() = true

    override fun createPresenter() = GoldPresenter(this)
}
