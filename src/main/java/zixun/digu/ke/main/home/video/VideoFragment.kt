/*
 * Shows video channels as tabs, each paired with a VideoContentFragment page, plus a countdown in
 * the title bar. Channels come from the presenter's local cache or from a network request, and
 * each result rebuilds every tab and page. Tab selection and page swipes update each other so both
 * stay on the same index. The countdown starts from a RedTimeBean that HomeActivity supplies on
 * attach, or that an event with code 20 delivers. It ticks once a second into time_prog and, at
 * zero, swaps the countdown view for the red-envelope icon.
 */
package zixun.digu.ke.main.home.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.jzvd.JZVideoPlayer

import com.quadario.common.ThreePkg.event.EventBusEvent
import com.quadario.common.extension.actived
import com.quadario.common.mvpBase.BasePresenter

import kotlinx.android.synthetic.main.fragment_video.*

import zixun.digu.ke.R
import zixun.digu.ke.ad2.CategoryBrief
import zixun.digu.ke.base.PresenterFragment
import zixun.digu.ke.main.HomeActivity
import zixun.digu.ke.main.home.RedTimeBean
import zixun.digu.ke.main.home.search2.Search2Activity
import zixun.digu.ke.main.home.video2.VideoContentFragment
import zixun.digu.ke.utils.SystemUtil

class VideoFragment : PresenterFragment<BasePresenter<*, *>>(), TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, VideoView {

	/**
	 * Index of the tab that updateTabStyles draws as selected; onTabSelected writes it.
	 */
	private var selectedTabIndex: Int = 0
	/**
	 * One-shot flag: while it is true, the next onTabSelected call only clears it and returns.
	 */
	private var skipTabSelect: Boolean = false
	/**
	 * Countdown state shared with the timer callbacks, which write the remaining milliseconds into
	 * it.
	 */
	private var redTimeBean : RedTimeBean? = null
	/**
	 * Each channel's position here is its tab index and its page index.
	 */
	private var channels: ArrayList<CategoryBrief> = ArrayList()
	private var pagerAdapter: ChannelPagerAdapter? = null
	private var countDownTimer: CountDownTimer? = null
	/**
	 * Rebuilt by setupTabsAt with one page per channel, in the same order as channels.
	 */
	private val fragments = ArrayList<Fragment>()

	override fun newPresenter(): BasePresenter<*, *> {
		return createPresenter3()
	}

	override fun loadDataSuccess(o: Any?) {
		// The unchecked cast passes a null result through, and updateChannels then ignores it.
		updateChannels(o as List<CategoryBrief>?)
	}

	override fun isActive(): Boolean {
		return activity.actived() && isAdded
	}

	override fun onAttach(context: Context?) {
		super.onAttach(context)
		// The host must be HomeActivity, or this cast throws.
		redTimeBean = (context as HomeActivity).getCountDownInfo()
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// Stops all JZVideoPlayer playback whenever this fragment is hidden.
		if (hidden) {
			JZVideoPlayer.releaseAllVideos()
		}
	}

	override fun initView(bundle: Bundle?) {

		viewPager.addOnPageChangeListener(this)
		tablayout.addOnTabSelectedListener(this)
		val inflater = LayoutInflater.from(activity)

		//去搜索界面
		ll_serach.setOnClickListener {
			val intent = Intent()
			intent.setClass(activity, Search2Activity::class.java)
			startActivity(intent)
		}

		title_bar_right_layout!!.setOnClickListener {
			if(checkLoginOrRedirect()){
				(activity as HomeActivity).requestInviteInfo()
			}
		}

		// forceLoad is true, so the network is always queried here; any cached channels are still
		// stored, so loadDataFail can fall back to them.
		fetchChannels(true)

		// Without a bean from HomeActivity, no countdown starts and both title views keep their
		// layout visibility.
		redTimeBean?.let {
			startTimer(it)
			updateRedTimeView(it,1)
		}

	}

	private fun fetchChannels(forceLoad:Boolean) {
		val presenter = mPresenter as VideoPresenter
		// Cached channels are kept when present; with none cached, or with forceLoad, the tabs
		// wait for the network result instead of being built from the cache.
		val localChannels = presenter.getLocalChannels(activity, true)
		if (localChannels != null) {
			channels = localChannels
		}
		if (forceLoad || localChannels == null) {
			presenter.requestChannels(activity!!)
		}else{
			setupTabs()
		}
	}

	private fun setupTabs() {
		setupTabsAt(0)
	}

	private fun setupTabsAt(selected: Int) {
		// Clears the old pages and tabs first so that a rebuild does not append duplicates.
		fragments.clear()
		val inflater = LayoutInflater.from(activity)
		tablayout.removeAllTabs()
		//加载好所有频道
		val n=channels.size

		// With no channels the range 0..-1 is empty, so no tabs and no pages are made.
		for(i in 0..n-1){
			val channel = channels[i]
			val tab = tablayout.newTab()
			// The tab shows remark, while its page is built from cateName and shortName.
			tablayout.addTab(tab.setCustomView(createTabView(inflater, channel.remark)))
			val cotegory_name = channel.cateName
			val area_code= channel.shortName
			fragments.add( VideoContentFragment.newInstance(cotegory_name,area_code) )
		}
		pagerAdapter = ChannelPagerAdapter(childFragmentManager, fragments,channels)
		viewPager.adapter = pagerAdapter
		viewPager.setCurrentItem(selected, true)
	}


	fun createTabView(inflater: LayoutInflater, title: String): View {
		val tabView = inflater.inflate(R.layout.layout_tablayout_title, null)
		val tab_item_text = tabView.findViewById<TextView>(R.id.tab_item_text)
		tab_item_text.text = title
		return tabView
	}


	private fun updateTabStyles() {
		val count = tablayout.tabCount
		for (i in 0 until count) {
			val tab = tablayout.getTabAt(i)!!
			if (tab.customView != null) {
				val tabText = tab.customView!!.findViewById<TextView>(R.id.tab_item_text)
				val isTabSelected = i == selectedTabIndex
				if (isTabSelected) {
					tab.select()
					tabText.setTextColor(activity!!.resources.getColor(R.color.tab_text_color_selected))
					val paint = tabText.paint
					paint.isFakeBoldText = true
					tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
				} else {
					tabText.setTextColor(activity!!.resources.getColor(R.color.tab_text_color))
					val paint = tabText.paint
					paint.isFakeBoldText = false
					tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
				}
			}
		}
	}


	override fun onTabReselected(tab: TabLayout.Tab?) {
	}

	override fun onTabUnselected(tab: TabLayout.Tab?) {
	}

	override fun onTabSelected(tab: TabLayout.Tab?) {

		if (skipTabSelect) {
			skipTabSelect = false
			return
		}
		// A null tab maps to index 0.
		selectedTabIndex = tab?.position ?: 0
		updateTabStyles()
		viewPager.setCurrentItem(selectedTabIndex)
	}

	override fun onPageScrollStateChanged(state: Int) {
	}

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
	}

	/**
	 * Selecting the matching tab lets onTabSelected restyle the tabs after a swipe.
	 */
	override fun onPageSelected(position: Int) {
		viewPager.setCurrentItem(position)
		val tab = tablayout.getTabAt(position)
		tab?.select()
	}

	/**
	 * Retry goes only to the page on screen, and only if it is an attached VideoContentFragment.
	 */
	override fun onRetry() {
		super.onRetry()
		if (pagerAdapter != null) {
			val fragment = pagerAdapter!!.getItem(viewPager.currentItem)
			if (fragment is VideoContentFragment && fragment.isAdded) {
				(fragment as VideoContentFragment)!!.onRetry()
			}
		}
	}

	override fun getlayoutXml(): Int {
		return R.layout.fragment_video
	}

	protected fun createPresenter3(): VideoPresenter {
		return VideoPresenter(this)
	}


	override fun isRegisterEventBus(): Boolean {
		return true
	}

	override fun updateChannels(channels: List<CategoryBrief>?) {
		// A null list keeps the current channels and tabs.
		if (channels == null) return
		this.channels.clear()
		this.channels.addAll(channels)
		setupTabs()
	}

	override fun loadDataFail(msg: String?) {
		// On failure, tabs are rebuilt from the cached channels if there are any; otherwise the
		// view is left as it was.
		if(channels.isNotEmpty()){
			setupTabs()
		}
	}

	override fun receiveEvent(event: EventBusEvent<*>?) {
		super.receiveEvent(event)

		when (event?.code) {
			20 ->{
				// The old timer is cancelled before the new bean replaces it, so two timers never
				// write the same field.
				countDownTimer?.cancel()
				redTimeBean = event.data as RedTimeBean
				redTimeBean?.let {
					startTimer(it)
					updateRedTimeView(it,1)
				}
			}
		}
	}

	private fun startTimer(redTimeBean: RedTimeBean){
		// When inactive, it returns before cancelling, so an existing timer keeps running.
		if (!isActive()) return
		countDownTimer?.cancel()
		// Zero means no countdown, and the previous timer has already been cancelled.
		if (redTimeBean.secondtime == 0L) {
			return
		}
		// It ticks every 1000 ms; for example, 65000 gives about 65 ticks before onFinish.
		countDownTimer = object: CountDownTimer(redTimeBean.secondtime, 1000){
			// Zeroes the shared bean; startTimer then returns at its zero check, and
			// updateRedTimeView shows the icon.
			override fun onFinish() {
				this@VideoFragment.redTimeBean?.let {
					if(!isActive()) return
					it.secondtime = 0
					startTimer(it)
					updateRedTimeView(it,2)
				}

			}

			override fun onTick(millisUntilFinished: Long) {
				if(!isActive()) return
				this@VideoFragment.redTimeBean?.apply {
					// Writes the time left back so the shared bean always holds it.
					secondtime = millisUntilFinished
				}
				time_prog.text = SystemUtil.formatDurationMs(millisUntilFinished)
			}
		}
		countDownTimer?.start()

	}

	fun updateRedTimeView(redTimeBean: RedTimeBean,from: Int){
		// A positive remaining time shows the countdown; zero or less shows the icon instead.
		if(redTimeBean.secondtime > 0){
			time_down.visibility = View.VISIBLE
			home_title_rightGetRedImageView.visibility = View.GONE
		}else{
			time_down.visibility = View.GONE
			home_title_rightGetRedImageView.visibility = View.VISIBLE
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
