/*
 * Displays a reward-task screen: the presenter's loadConfig runs on creation and on every resume,
 * and its callback either fills the screen through showTaskData or hides the spinner and shows a
 * toast through showErrorMessage. showTaskData binds the two fixed task cards (kggJo and krwJo)
 * and, on the first successful load only, builds a two-tab pager from dailyJa and limitJa. Later
 * loads push new data into those same fragments. Each card's button may run a per-second countdown
 * held in guanggaoTimer or rewenTimer, and the running timer is cancelled before a new one starts,
 * so rebinding does not stack timers.
 */
package zixun.digu.ke.main.personal.duoduozhuan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.quadario.common.extension.actived
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.utils.ToastUtil
import com.quadario.common.utils.UIHandler

import zixun.digu.ke.R
import zixun.digu.ke.base.TopNewActivity
import zixun.digu.ke.main.personal.adapter.FragmentTabAdapter
import zixun.digu.ke.main.webview.DuoduoZhuanGunaggaoWebActivity
import zixun.digu.ke.main.webview.DuoduoZhuanRewenWebActivity
import zixun.digu.ke.utils.MyViewPager
import zixun.digu.ke.utils.SystemUtil

class DuoduoZhuanActivity : TopNewActivity<BasePresenter<*, *>>(), DuoduoView {



    /**
     * Null until the first showTaskData. After that it holds the list fragment at index 0 and the
     * grid fragment at index 1, the order the update branch relies on when it casts.
     */
    private var fragments: MutableList<Fragment>? = null
    private var guanggaoTimer: CountDownTimer? = null
    private var rewenTimer: CountDownTimer? = null
    /**
     * Titles are matched to fragments by index, so the first labels the dailyJa list and the
     * second labels the limitJa tasks.
     */
    private val tabTitles = arrayOf("每日任务", "计时任务")



    companion object {
        // Builds an explicit intent for this screen; the caller is responsible for starting it.
        fun createIntent(activity: Activity): Intent {
            val intent = Intent()
            intent.setClass(activity, DuoduoZhuanActivity::class.java)
            return intent
        }
    }


    override fun getlayoutXml(): Int {
        return R.layout.activity_duoduozhuan
    }


    /**
     * mPresenter is cast to DuoduoPresenter in initView and onResume, so this must keep returning
     * that type or those casts throw.
     */
    override fun createPresenter(): BasePresenter<*, *>? {
        return newPresenter()
    }

    override fun initView(bundle: Bundle?) {
        val decorView = window.decorView
        val tvhead = decorView.findViewById<TextView>(R.id.title)
        tvhead.setText("多多赚")

        val progress = findViewById<LinearLayout>(R.id.loading_layout)
        // The loading layout stays visible until showTaskData or showErrorMessage hides it.
        progress.visibility = View.VISIBLE
        (mPresenter as DuoduoPresenter).loadConfig(this)
    }

    protected fun newPresenter(): DuoduoPresenter {
        return DuoduoPresenter(this)
    }

    override fun loadDataSuccess(data: Any?) {

    }


    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        // The reload below runs on each return to the screen, for example from a task page opened
        // by bindViews, so counts and countdowns are refreshed from fresh data.
        super.onResume()
        (mPresenter as DuoduoPresenter).loadConfig(this)
    }

    /**
     * The countdown callbacks check this before touching views, so ticks that arrive once the
     * screen is no longer active are ignored.
     */
    override fun isActive(): Boolean {
        return this.actived()
    }

    override fun showTaskData(duoduozhuan: DuoduoZhuanBean) {
        val progress = findViewById<LinearLayout>(R.id.loading_layout)
        progress.visibility = View.GONE
        bindViews(duoduozhuan)

        // Fragments and the adapter are created only once; every later load takes the else branch
        // and only refreshes the data of the existing fragments.
        if (fragments == null) {
            fragments = ArrayList()
            fragments?.add(DuoduoZhuanListFragment.newInstance(duoduozhuan.dailyJa))
            fragments?.add((DuoduoZhuanFragment.Companion as DuoduoZhuanFragment.Companion).newInstance(duoduozhuan.limitJa))


            val adapter = FragmentTabAdapter(supportFragmentManager, fragments, tabTitles)
            val viewPager: MyViewPager? = findViewById<MyViewPager>(R.id.duoViewPager)
            viewPager?.setAdapter(adapter)

            findViewById<TabLayout>(R.id.duo_tb_title).setupWithViewPager(
                    findViewById<MyViewPager>(R.id.duoViewPager)
            )

            // Selects the first tab, the daily list, after the TabLayout is linked to the pager.
            findViewById<TabLayout>(R.id.duo_tb_title).getTabAt(0)!!.select()

        } else {

            // Casts by position, matching the order in which the fragments were added above.
            val listFragment = (fragments!![0] as DuoduoZhuanListFragment)
            val gridFragment = (fragments!![1] as DuoduoZhuanFragment)

            listFragment.updateData(duoduozhuan.dailyJa)
            gridFragment.updateTasks(duoduozhuan.limitJa)
        }




    }

    fun bindViews(duoduozhuan: DuoduoZhuanBean){
        //看广告
        findViewById<TextView>(R.id.title_kanguanggao).text=duoduozhuan.kggJo.title
        findViewById<TextView>(R.id.text_kanguanggao).text=duoduozhuan.kggJo.desc
        findViewById<TextView>(R.id.rule_kanguanggao).text=duoduozhuan.kggJo.ruleDesc
        // Shows the total reward for the task. For example, gold 10 and maxNum 5 give "+50".
        findViewById<TextView>(R.id.glod_kanguanggao).text="+"+duoduozhuan.kggJo.gold*duoduozhuan.kggJo.maxNum
        //阅读文章
        findViewById<TextView>(R.id.title_kanrewen).text=duoduozhuan.krwJo.title
        findViewById<TextView>(R.id.text_kanrewen).text=duoduozhuan.krwJo.desc
        findViewById<TextView>(R.id.rule_kanrewen).text=duoduozhuan.krwJo.ruleDesc
        findViewById<TextView>(R.id.glod_kanrewen).text="+"+duoduozhuan.krwJo.gold*duoduozhuan.krwJo.maxNum
        //进度条
        findViewById<ProgressBar>(R.id.progressBar_kanguanggao).max=duoduozhuan.kggJo.maxNum
        findViewById<ProgressBar>(R.id.progressBar_kanguanggao).progress=duoduozhuan.kggJo.currNum
        findViewById<ProgressBar>(R.id.progressBar_kanrewen).max=duoduozhuan.krwJo.maxNum
        findViewById<ProgressBar>(R.id.progressBar_kanrewen).progress=duoduozhuan.krwJo.currNum
        //进度文字
        findViewById<TextView>(R.id.progressText_kanguanggao).text="奖励${duoduozhuan.kggJo.currNum}/${duoduozhuan.kggJo.maxNum}"
        findViewById<TextView>(R.id.progressText_kanrewen).text="完成${duoduozhuan.krwJo.currNum}/${duoduozhuan.krwJo.maxNum}"

        //倒计时

        guanggaoTimeLeft =  duoduozhuan.kggJo.time.toLong()
        // Times are in milliseconds. They are seeded here and then overwritten by each countdown
        // tick.
        rewenTimeLeft=duoduozhuan.krwJo.time.toLong()

        // A completed task wins: its button is disabled and marked done even if time remains.
        // Otherwise a time above 1000 ms disables the button and starts the countdown, and a time
        // of 1000 ms or less starts none.
        if(duoduozhuan.krwJo.currNum==duoduozhuan.krwJo.maxNum){
            findViewById<Button>(R.id.button_kanrewen).isEnabled=false
            findViewById<Button>(R.id.button_kanrewen).text="已完成"
        }else if(duoduozhuan.krwJo.time>1000){
            findViewById<Button>(R.id.button_kanrewen).isEnabled=false
            startRewenCountdown(rewenTimeLeft!!)
        }


        // The ad card follows the same rules as the article card above.
        if(duoduozhuan.kggJo.currNum==duoduozhuan.kggJo.maxNum){
            findViewById<Button>(R.id.button_kanguanggao).isEnabled=false
            findViewById<Button>(R.id.button_kanguanggao).text="已完成"
        }else if(duoduozhuan.kggJo.time>1000){
            findViewById<Button>(R.id.button_kanguanggao).isEnabled=false
            startGuanggaoCountdown(guanggaoTimeLeft!!)
        }


        //点击事件
        findViewById<Button>(R.id.button_kanguanggao).setOnClickListener{
            // The button is disabled for 800 ms so that a quick double tap does not open the web
            // page twice.
            it.isEnabled = false
            UIHandler.get().postDelayed({
                it.isEnabled = true
            }, 800)
            DuoduoZhuanGunaggaoWebActivity.start(this@DuoduoZhuanActivity,
                    duoduozhuan.kggJo.url,
                    duoduozhuan.kggJo.pcid,
                    duoduozhuan.kggJo.trule,
                    duoduozhuan.kggJo.type,
                    duoduozhuan.kggJo.gold)
        }
        //点击事件
        findViewById<Button>(R.id.button_kanrewen).setOnClickListener{
            it.isEnabled = false
            UIHandler.get().postDelayed({
                it.isEnabled = true
            }, 800)
            DuoduoZhuanRewenWebActivity.start(this@DuoduoZhuanActivity,
                    duoduozhuan.krwJo.url,
                    duoduozhuan.krwJo.pcid,
                    duoduozhuan.krwJo.trule,
                    duoduozhuan.krwJo.type,
                    duoduozhuan.krwJo.gold)
        }
    }


    /**
     * Remaining milliseconds for each countdown. bindViews and every tick write these values, and
     * they are reset to 0 on finish.
     */
    private var guanggaoTimeLeft: Long? = 0
    private var rewenTimeLeft: Long?=0


    /**
     * Cancels any running ad timer first, so repeated binds replace the timer instead of stacking
     * one. Below one second nothing new starts, which lets a call with 0 act as a plain cancel.
     * For example, 5500 ms counts down in one-second ticks, with each tick writing the formatted
     * remaining time onto the button.
     */
    private fun startGuanggaoCountdown(milliseconds: Long) {
        if (!isActive()) return
        if (guanggaoTimer != null) guanggaoTimer?.cancel()
        if (milliseconds < 1000) return
        guanggaoTimer = object : CountDownTimer(milliseconds, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isActive()) return
                guanggaoTimeLeft = millisUntilFinished
                if(findViewById<Button>(R.id.button_kanguanggao)!=null){
                    findViewById<Button>(R.id.button_kanguanggao).setText(
                        SystemUtil.formatDurationMs(millisUntilFinished))
                }

            }

            // Passing 0 cancels this finished timer and starts no new one; the button is then
            // re-enabled with the start label.
            override fun onFinish() {
                if (!isActive()) return
                guanggaoTimeLeft=0
                startGuanggaoCountdown(guanggaoTimeLeft!!)
                findViewById<Button>(R.id.button_kanguanggao).isEnabled=true
                findViewById<Button>(R.id.button_kanguanggao).setText("开始")

            }
        }
        guanggaoTimer?.start()

    }


    /**
     * Works like startGuanggaoCountdown but for the article card, using its own timer, button and
     * remaining-time field.
     */
    private fun startRewenCountdown(milliseconds: Long) {
        if (!isActive()) return
        if (rewenTimer != null) rewenTimer?.cancel()
        if (milliseconds < 1000) return
        rewenTimer = object : CountDownTimer(milliseconds, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isActive()) return
                rewenTimeLeft = millisUntilFinished
                if(findViewById<Button>(R.id.button_kanrewen)!=null){
                    findViewById<Button>(R.id.button_kanrewen).setText(
                            SystemUtil.formatDurationMs(millisUntilFinished))
                }

            }

            override fun onFinish() {
                if (!isActive()) return
                rewenTimeLeft=0
                startRewenCountdown(rewenTimeLeft!!)
                findViewById<Button>(R.id.button_kanrewen).isEnabled=true
                findViewById<Button>(R.id.button_kanrewen).setText("开始")

            }
        }
        rewenTimer?.start()

    }

    /**
     * Hides the spinner so the screen is usable and shows the message as a short toast; cards and
     * tabs from an earlier load stay as they were.
     */
    override fun showErrorMessage(error: String) {
        findViewById<LinearLayout>(R.id.loading_layout).visibility = View.GONE
        ToastUtil.showShort(this, error)
    }

}
