/*
 * Runs a three-screen flow for sharing a message. On the first screen the user saves a bundled
 * image to storage. On the second screen the user copies text from a list. On the third screen a
 * GIF plays and the user is handed to SystemShareUtils.getWechatApi. The three screens are
 * showStep, showCopyStep and showSendStep. They share one layout, so each one first toggles which
 * top panel and buttons are visible and then restyles and rewires the buttons. Each screen's right
 * or center button calls the next screen.
 */
package zixun.digu.ke.main.personal.invitation2.mass

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.quadario.common.utils.SystemShareUtils
import com.quadario.common.utils.ToastUtil

import java.io.IOException

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

import zixun.digu.ke.R
import zixun.digu.ke.base.TopNewActivity
import zixun.digu.ke.utils.ImageSaver
import zixun.digu.ke.utils.SystemUtil

class MassTextingActivity : TopNewActivity<MassPresenter>(), MassView {
    /**
     * Set to 1 when the copy screen opens and to 2 when the send screen opens. It stays 0 while
     * the first screen is shown.
     */
    var currentStep = 0
    /**
     * Created in showSendStep and read by the replay button's listener. It is null until that
     * screen first loads the GIF successfully.
     */
    var gifDrawable: GifDrawable? = null

    // 每次调用都会创建新的 Presenter
    override fun createPresenter(): MassPresenter {
        return MassPresenter(this)
    }

    /**
     * Returns true until finish() has been called on this activity.
     */
    override fun isActive(): Boolean {
        return !isFinishing
    }

    override fun getlayoutXml(): Int {
        return R.layout.activity_mass_texting
    }

    /**
     * Sets the title text, maps the back arrow to onBackPressed, and opens the first screen with
     * the download button highlighted.
     */
    override fun initView(savedInstanceState: Bundle?) {
        window.decorView.findViewById<TextView>(R.id.title).text = "新人领10元"
        window.decorView.findViewById<LinearLayout>(R.id.back).setOnClickListener {
            onBackPressed()
        }
        showStep(1)
    }

    override fun loadDataSuccess(`object`: Any?) {

    }

    /**
     * Always resets the shared views to the download layout and the default button texts first,
     * then styles the buttons for the given step. Only step 1 installs a left-button listener. Any
     * value other than 1 or 2 keeps the default texts without changing colors or backgrounds.
     */
    fun showStep(step: Int) {
        //初始都设置显示第一页
        findViewById<LinearLayout>(R.id.mass_top1).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.mass_top2).visibility = View.GONE
        findViewById<GifImageView>(R.id.mass_gif).visibility = View.GONE

        findViewById<TextView>(R.id.mass_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mass_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mass_center).visibility = View.GONE
        //设置两个按钮的文字
        findViewById<TextView>(R.id.mass_left).text = "下载图片"
        findViewById<TextView>(R.id.mass_right).text = "下一步"
        // Tapping the left button calls showStep(2) first, which relabels it "已下载" and greys it,
        // and then starts the save.
        if (step == 1) {
            //当前步骤使左边按钮处于高亮状态
            //设置字体颜色
            findViewById<TextView>(R.id.mass_left).setTextColor(ContextCompat.getColor(this, R.color.color_white))
            findViewById<TextView>(R.id.mass_right).setTextColor(ContextCompat.getColor(this, R.color.color_333))
            //设置背景
            findViewById<TextView>(R.id.mass_left).background = ContextCompat.getDrawable(this, R.drawable.selector_mass_bg2_0b7)
            findViewById<TextView>(R.id.mass_right).background = ContextCompat.getDrawable(this, R.drawable.selector_mass_bg_white)
            findViewById<TextView>(R.id.mass_left)
                .setOnClickListener {
                    //切换到已下载状态并保存图片
                    showStep(2)
                    saveQrImage()
                }
        } else if (step == 2) {//当前步骤使左边按钮处于不高亮状态
            findViewById<TextView>(R.id.mass_left).text = "已下载"

            findViewById<TextView>(R.id.mass_left).setTextColor(ContextCompat.getColor(this, R.color.color_AAAAAA))
            findViewById<TextView>(R.id.mass_right).setTextColor(ContextCompat.getColor(this, R.color.color_white))
            //设置背景
            findViewById<TextView>(R.id.mass_left).background = ContextCompat.getDrawable(this, R.drawable.shape_mass_bg_gray)
            findViewById<TextView>(R.id.mass_right).background = ContextCompat.getDrawable(this, R.drawable.selector_mass_bg2_0b7)
        }
        // Installed for every step, so "下一步" moves to the copy screen whether or not the image was
        // saved.
        findViewById<TextView>(R.id.mass_right).setOnClickListener {
            currentStep = 1
            showCopyStep(currentStep)
        }
    }

    /**
     * Builds a fresh MassAdapter on every call and attaches it to the list. The center button
     * stays greyed until the adapter reports a copy.
     */
    fun showCopyStep(step: Int) {
        //初始都设置显示"复制信息"布局
        findViewById<LinearLayout>(R.id.mass_top1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.mass_top2).visibility = View.VISIBLE
        findViewById<GifImageView>(R.id.mass_gif).visibility = View.GONE

        findViewById<TextView>(R.id.mass_left).visibility = View.GONE
        findViewById<TextView>(R.id.mass_right).visibility = View.GONE
        findViewById<TextView>(R.id.mass_center).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mass_center).setTextColor(ContextCompat.getColor(this, R.color.color_AAAAAA))
        findViewById<TextView>(R.id.mass_center).background = ContextCompat.getDrawable(this, R.drawable.shape_mass_bg_gray)
        // With no listener, taps on the center button do nothing until onCopied installs one.
        findViewById<TextView>(R.id.mass_center).setOnClickListener(null)
        //初始化适配器
        val massAdapter = MassAdapter()
        //设置布局
        findViewById<RecyclerView>(R.id.mass_top2_recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mass_top2_recycler).adapter = massAdapter
        //设置复制监听
        massAdapter.setCopyListener(object : MassAdapter.CopyListener {
            override fun onCopied() {
                //复制成功后，设置主按钮可点击
                findViewById<TextView>(R.id.mass_center).setTextColor(ContextCompat.getColor(this@MassTextingActivity, R.color.color_white))
                findViewById<TextView>(R.id.mass_center).background = ContextCompat.getDrawable(this@MassTextingActivity, R.drawable.selector_mass_bg2_0b7)
                findViewById<TextView>(R.id.mass_center).text = "复制成功 下一步"
                findViewById<TextView>(R.id.mass_center).setOnClickListener {
                    //当复制成功之后点击"复制成功"按钮
                    //切换到第三步
                    currentStep = 2
                    showSendStep(currentStep)

                }
            }

        })
    }

    /**
     * Hides both top panels, shows the GIF view, and relabels the two buttons for replay and mass
     * sending. The group_send GIF is loaded again on every call.
     */
    fun showSendStep(step: Int) {
        //隐藏两个"上"布局
        findViewById<LinearLayout>(R.id.mass_top1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.mass_top2).visibility = View.GONE
        findViewById<GifImageView>(R.id.mass_gif).visibility = View.VISIBLE

        findViewById<TextView>(R.id.mass_left).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mass_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mass_center).visibility = View.GONE

        findViewById<TextView>(R.id.mass_left).setTextColor(ContextCompat.getColor(this, R.color.color_CCC))
        findViewById<TextView>(R.id.mass_left).background = ContextCompat.getDrawable(this, R.drawable.selector_mass_bg_white)
        findViewById<TextView>(R.id.mass_left).text = "重新播放"
        findViewById<TextView>(R.id.mass_right).setTextColor(ContextCompat.getColor(this, R.color.color_white))
        findViewById<TextView>(R.id.mass_right).background = ContextCompat.getDrawable(this, R.drawable.selector_mass_bg2_0b7)
        findViewById<TextView>(R.id.mass_right).text = "立即群发"

        // If the resource cannot be read, the stack trace is printed and gifDrawable keeps its
        // previous value, which is null on the first visit.
        try {
            gifDrawable = GifDrawable(
                resources, R.drawable
                    .group_send
            )
            findViewById<GifImageView>(R.id.mass_gif).setImageDrawable(gifDrawable)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Calls start() while the GIF reports running; otherwise calls reset().
        findViewById<TextView>(R.id.mass_left).setOnClickListener(View.OnClickListener {
            if (gifDrawable!!.isRunning) {
                gifDrawable?.start()
            } else {
                gifDrawable?.reset()
            }
        })
        // Passes this activity to SystemShareUtils.getWechatApi.
        findViewById<TextView>(R.id.mass_right).setOnClickListener(View.OnClickListener {

            SystemShareUtils.getWechatApi(this)
        })
    }

    /**
     * Reads money_group_img as a BitmapDrawable and saves its bitmap under SystemUtil.SDCARD_PATH.
     * The file name is the current millisecond count, so saves made in different milliseconds get
     * distinct names. The result arrives through SaveCallback.
     */
    private fun saveQrImage() {
        val bitmapDrawable = ContextCompat.getDrawable(this@MassTextingActivity, R.drawable.money_group_img) as BitmapDrawable
        val fileName = System.currentTimeMillis().toString()
        ImageSaver.saveBitmap(
            this@MassTextingActivity, bitmapDrawable.bitmap, SystemUtil.SDCARD_PATH.toString(), fileName,
            object : SaveCallback {

                // Shows "已保存" on success and "保存失败" otherwise.
                override fun onSaveResult(success: Boolean) {
                    if (success) {
                        ToastUtil.showShort(this@MassTextingActivity, "已保存")
                    } else {
                        ToastUtil.showShort(this@MassTextingActivity, "保存失败")
                    }
                }
            })
    }

    /**
     * A single-method hook that ImageSaver.saveBitmap calls to report whether the save succeeded.
     */
    interface SaveCallback {

        fun onSaveResult(success: Boolean)
    }


}
