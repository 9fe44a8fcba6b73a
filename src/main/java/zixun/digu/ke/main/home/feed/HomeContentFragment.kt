/*
 * Shows one channel's news feed in a pull-to-refresh RecyclerView and fetches pages through
 * HomePresenter. Refresh and load-more listeners set page, minTime and maxTime and call getNews.
 * The presenter answers through loadDataSuccess, which leads to showNewsDetail, or through
 * loadDataFail; both finish the refresh or load-more state. Event-bus events update comment counts
 * in place or queue news ids to be marked read on the next onResume. Adapter callbacks open
 * article, video or web pages and run ad APK downloads through the single downloadTask field.
 * initView must run first, because it creates the adapter and every listener the other methods
 * rely on.
 */
package zixun.digu.ke.main.home.feed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import cn.jzvd.JZVideoPlayer
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.quadario.common.ThreePkg.event.EventBusEvent
import com.quadario.common.ThreePkg.event.EventMassage
import com.quadario.common.extension.actived
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.utils.GsonUtil
import com.quadario.common.utils.LogUtil
import com.quadario.common.utils.ToastUtil
import com.quadario.common.utils.UIHandler
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_home_content.*
import zixun.digu.ke.R
import zixun.digu.ke.ad.AdConfig
import zixun.digu.ke.ad.AdUtils
import zixun.digu.ke.base.BaseListAdapter
import zixun.digu.ke.base.LazyFragment
import zixun.digu.ke.ad2.DownloadAdInfo
import zixun.digu.ke.entity.News
import zixun.digu.ke.entity.News.Detail
import zixun.digu.ke.main.HomeActivity
import zixun.digu.ke.main.home.details.news.NewDetailsActivity
import zixun.digu.ke.main.home.details.video.VideoDetail2Activity
import zixun.digu.ke.main.webview.TBwebActivity
import zixun.digu.ke.utils.ReadRecordCache
import zixun.digu.ke.utils.SystemUtil
import zixun.digu.ke.wieght.DividerItemDecoration
import zixun.digu.ke.wieght.refresh.header.YMRefresh2Header

class HomeContentFragment : LazyFragment<BasePresenter<*, *>>(), HomeView {

    /**
     * Internal so ReadMarkRunnable can reach it. It stays null until initView runs.
     */
    internal var adapter: HomeFeedAdapter? = null
    private var channelType: String? = null
    private var shortName: String? = null
    private var channel: String? = null
    /**
     * Time window covered by the loaded pages. Both values at zero means nothing has loaded since
     * the last reset. Each response widens the window in showNewsDetail.
     */
    private var minTime: Long = 0
    private var maxTime: Long = 0
    /**
     * 0 means a refresh that replaces the list. Load-more increments it, and a failed load-more
     * decrements it back.
     */
    private var page: Int = 0
    /**
     * Only the latest ad download task is kept. a() is called on the previous one before it is
     * replaced, and again in onDestroyView.
     */
    private var downloadTask: com.d.a.i? = null
    private var refreshHeader: YMRefresh2Header? = null

    /**
     * News ids reported through event 34, each mapped to "-1". The map is created on first use and
     * entries stay in it across resumes.
     */
    private var newsReadMap: MutableMap<String, String>? = null
    //是否标记
    private var needReload: Boolean = false

    override fun newPresenter() = newPresenter3()

    /**
     * A null News reaches showNewsDetail, which hides the loading layout and returns.
     */
    override fun loadDataSuccess(t: Any?) {
        showNewsDetail(t as News?)
    }

    override fun onResume() {
        super.onResume()
        // Each matching Detail is marked through a ReadMarkRunnable posted on UIHandler.
        // needReload is then cleared, so the scan runs once per batch of events.
        if (needReload) {
            adapter?.items?.forEach {
                if (newsReadMap != null) {
                    if (it is Detail) {
                        if (newsReadMap!![it.newsId] != null) {
                            UIHandler.get().post(ReadMarkRunnable(it, this))
                        }
                    }
                }

            }
            needReload = false
        }
        // Any playing video is released on both resume and pause.
        JZVideoPlayer.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        JZVideoPlayer.releaseAllVideos()
    }

    override fun receiveEvent(event: EventBusEvent<Any>?) {
        super.receiveEvent(event)
        when (event?.code) {
            // Event data is a map of strings: newsId, commentCount and position. An unparsable
            // position becomes -1.
            6 -> {
                if (isActive()) {
                    val pMap = (event.data as Map<*, *>?)
                            ?: return
                    val newsId = (pMap["newsId"] as String?)
                    val commentsCount = (pMap["commentCount"] as String?)
                    val pos = try {
                        Integer.parseInt((pMap["position"] as String))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        -1
                    }
                    // The count is changed only if the item at that position still carries the
                    // same newsId. For example, "12" sets 12, "abc" sets 0, and a missing
                    // commentCount sets null.
                    if (adapter?.getItem(pos) is Detail) {
                        val detail = (adapter!!.getItem(pos) as Detail)
                        if (detail.newsId == newsId) {
                            detail.commentsCount = commentsCount?.let {
                                try {
                                    Integer.parseInt(it)
                                } catch (e: Exception) {
                                    0
                                }
                            }
                        }
                        // The row is redrawn only for a real position, never for the -1 parse
                        // fallback.
                        if (pos != -1) {
                            adapter!!.notifyItemChanged(pos)
                        }
                    }
                }
            }
            // Marking is deferred: the id is stored and needReload makes the next onResume apply
            // it.
            34 -> {
                val newsId = event.data.toString()
                if (newsReadMap == null) {
                    newsReadMap = HashMap()
                }
                newsReadMap?.put(newsId, "-1")
                needReload = true
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getlayoutXml(): Int = R.layout.fragment_home_content

    protected fun newPresenter3(): HomePresenter {
        return HomePresenter(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The whole adapter item list, ads included, is stored under "news".
        if (adapter != null && outState != null) {
            val items = this.adapter!!.items
            outState.putSerializable("news", items)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only the presence of a saved "news" list matters. The items are not put back; instead
        // page and the time window are reset and the first page is requested again.
        if (savedInstanceState != null) {
            val obj = savedInstanceState.get("news") as ArrayList<*>?
            if (obj != null) {
                loading_layout.visibility = View.VISIBLE
                page = 0
                maxTime = 0
                minTime = 0
                // getNews runs only while the activity exists and actived() holds.
                if (activity != null && activity!!.actived()) {
                    (mPresenter as HomePresenter).getNews(activity!!, page, channelType, shortName, minTime, maxTime)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Arguments are read under the same keys that create writes. A missing key yields "", and
     * missing arguments yield null.
     */
    override fun initView(view: Bundle?) {

        this.channelType = arguments?.getString("channel_type", "")
        this.shortName = arguments?.getString("shortName", "")
        this.channel = arguments?.getString("channel", "")

        this.adapter = HomeFeedAdapter()
        this.refreshHeader = YMRefresh2Header(activity!!)
        xrefreshview.setRefreshHeader(this.refreshHeader!!)
        // A refresh also re-requests the ad config. It resets page and the time window so the
        // response replaces the whole list.
        xrefreshview.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                if (activity != null && activity!!.actived()) {
                    AdConfig.requestAdConfig(activity as Context)
                    page = 0
                    minTime = 0
                    maxTime = 0
                    (mPresenter as HomePresenter).getNews(activity!!, page, channelType, shortName, minTime, maxTime)
                }
            }
        })

        // Load-more advances page and passes the current minTime and maxTime unchanged.
        xrefreshview.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (activity != null && activity!!.actived()) {
                    page++
                    (mPresenter as HomePresenter).getNews(activity!!, page, channelType, shortName, minTime, maxTime)
                }
            }
        })

        xrefreshview.setEnableLoadMore(true)

        var layoutManager = LinearLayoutManager(activity as Context)

        val dividerItemDecoration = DividerItemDecoration(activity as Context, 1)
        mRecyclerView.addItemDecoration(dividerItemDecoration)
        mRecyclerView.layoutManager = (layoutManager)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.showEmptyView(R.drawable.me_content_not, "没有相关内容")

        mRecyclerView.adapter = (this.adapter)
        // A pool capacity of zero for view types 4 to 9 keeps their holders out of the shared
        // pool. The cache extension below then serves the ad and placeholder types.
        mRecyclerView.recycledViewPool.setMaxRecycledViews(4, 0)
        mRecyclerView.recycledViewPool.setMaxRecycledViews(5, 0)
        mRecyclerView.recycledViewPool.setMaxRecycledViews(6, 0)
        mRecyclerView.recycledViewPool.setMaxRecycledViews(7, 0)
        mRecyclerView.recycledViewPool.setMaxRecycledViews(8, 0)
        mRecyclerView.recycledViewPool.setMaxRecycledViews(9, 0)
        mRecyclerView.setViewCacheExtension(object : RecyclerView.ViewCacheExtension() {
            // For the express, API, Baidu, Tuia ad and placeholder types, the view comes from
            // adapter.viewCache keyed by position, so a position gets its own view back. Returning
            // null, for other types or a cache miss, lets RecyclerView create and bind the view
            // normally.
            override fun getViewForPositionAndType(recycler: RecyclerView.Recycler, position: Int, type: Int): View? {
                if (adapter != null) {
                    if (type == adapter!!.typeExpressAd || type == adapter!!.typeApiAd || type == adapter!!.typeBaiduAd
                            || type == adapter!!.typePlaceholder || type == adapter!!.typeTuiaAd) {
                        return if (adapter != null) {
                            adapter!!.viewCache?.get(position)
                        } else {
                            null
                        }
                    }
                }
                return null
            }
        })

        adapter!!.setListener(object : AdConfig.ConfigCallback {
            override fun onAdStatus(downloadADInfo: DownloadAdInfo, adstat: Int) {
                // a() is called on the earlier task before a new one replaces it.
                if (downloadTask != null) {
                    downloadTask!!.a()
                }
                downloadTask = com.d.a.i()
                if (isActive()) {
                    // The download receives the activity through a WeakReference, so the listener
                    // does not keep it reachable.
                    val act = WeakReference<Activity>(activity)
                    AdConfig.startDownload(act, downloadADInfo, downloadTask!!, object : AdConfig.DownloadListener {

                        // The toast appears only while the fragment is active, but the start
                        // callback URLs are reported either way.
                        override fun onStart() {
                            LogUtil.e("onStart")
                            if (isActive()) {
                                ToastUtil.showShort(activity as Context, "开始下载...")
                            }
                            AdUtils.reportUrls(downloadADInfo.downloadStartCallbackUrl)
                        }

                        override fun onProgress(max: Long, progress: Long, speed: Int) {
                        }

                        // An empty or null path ends here with no reports. Installing and the
                        // install report happen only while active. The success report is sent for
                        // any non-empty path.
                        override fun onComplete(path: String?) {
                            LogUtil.e("onComplete")
                            if (TextUtils.isEmpty(path)) {
                                return
                            }
                            if (isActive()) {
                                SystemUtil.installApk(activity as Activity, path!!)
                                AdUtils.reportUrls(downloadADInfo.installStartCallbackUrl)
                            }
                            AdUtils.reportUrls(downloadADInfo.downloadSuccessCallbackUrl)
                        }

                        override fun onFail(code: Int, errorMsg: String?) {
                            LogUtil.e("code:" + code + ", errorMsg:" + errorMsg)
                        }
                    })
                }
            }

            // The ad URL and its ad_style open in TBwebActivity.
            override fun onConfigResult(url: String, ad_style: String?) {
                TBwebActivity.openAd(activity as Activity, url, ad_style, true)
            }
        })

        if (adapter != null) {
            // This is a second listener of the ItemSelectListener type, separate from the ad
            // ConfigCallback set above.
            adapter!!.setListener(object : BaseListAdapter.ItemSelectListener {
                override fun onItemSelected(item: Any?) {
                    if (item is Detail) {
                        // Routing: a "myad" item with a URL opens as a web page. Otherwise
                        // hasVideo == 0 opens the article detail, and any other value opens the
                        // video detail.
                        if (item.cateName == "myad" && !TextUtils.isEmpty(item.url)) {
                            TBwebActivity.openUrl(activity as Activity, item.url)
                        } else {
                            if (item.hasVideo == 0) {
                                // The detail screen receives the item's adapter index, or -1
                                // without an adapter, along with newsId and comment count as
                                // strings. That index matches the position field that event 6
                                // carries.
                                val detailsIntent = NewDetailsActivity.createIntent(activity as Activity,
                                        if (adapter != null) adapter!!.indexOfItem(item) else -1,
                                        item.newsId + "",
                                        item.commentsCount.toString(),
                                        item.cateName ?: "")
                                startActivity(detailsIntent)
                            } else {
                                val intent = Intent(activity as Context, VideoDetail2Activity::class.java)
                                // The video screen receives the whole Detail serialized to JSON.
                                intent.putExtra("intent:newDetail:json", GsonUtil.GsonString(item))
                                startActivity(intent)
                            }

                        }

                    }
                }
            })

        }

        // Image requests pause while scrolling and resume at idle.
        mRecyclerView.addOnScrollListener(GlideScrollListener())
    }

    /**
     * autoRefresh runs the refresh listener set in initView, so this always reloads page 0.
     */
    override fun loadData() {
        mRecyclerView?.smoothScrollToPosition(0)
        xrefreshview?.autoRefresh()
    }

    /**
     * Callbacks that arrive after the fragment is detached or its activity is finishing check this
     * and do nothing.
     */
    override fun isActive(): Boolean {
        return activity != null && !activity!!.isFinishing && this.isAdded
    }

    fun showNewsDetail(mNewsModel: News?) {

        // The loading layout is hidden before the null check, so a null response still clears it.
        if (!isActive()) {
            return
        }
        loading_layout.visibility = View.GONE
        if (mNewsModel == null) {
            return
        }
        // A non-empty crate stores the banner path and default tab on HomeActivity's static fields
        // and broadcasts event 9.
        val crate = mNewsModel.crate
        if (!TextUtils.isEmpty(crate)) {
            HomeActivity.bannerPath = crate
            HomeActivity.defaultTab = mNewsModel.status
            EventMassage.sendEvent(EventBusEvent<Any>(9))
        }

        val details : ArrayList<Detail>? = mNewsModel.list
        if (details != null) {
            val extendArticlesWithLocal = markReadItems(details)

            // Ads are inserted into a copy of the read-marked articles, so newItems can be longer
            // than the article count.
            val newItems = AdConfig.insertFeedAds(ArrayList<Any>(extendArticlesWithLocal!!));
            if (page == 0) {
                if (refreshHeader != null) {
                    // The success text counts articles only, not ads or topped items.
                    refreshHeader!!.setRefreshSuccessText("推荐引擎有" + extendArticlesWithLocal!!.size + "条更新")
                }
                // Cached ad views are dropped before the list is replaced, because their positions
                // no longer apply.
                adapter?.clearAdViews()
                val toppedDetailList = mNewsModel.toppedDetailList
                if (toppedDetailList != null && !toppedDetailList.isEmpty()) {
                    // Topped items go ahead of every article and ad.
                    newItems.addAll(0, toppedDetailList)
                }
                // An empty first page leaves the old items shown.
                if (newItems.size > 0) {
                    adapter?.replaceItems(newItems)
                }
                xrefreshview?.finishRefresh()
                xrefreshview?.setNoMoreData(false)
            } else {
                // A later page with no items ends load-more and flags that no more data remains.
                if (newItems.size > 0) {
                    adapter?.addItems(newItems)
                    xrefreshview?.finishLoadMore()
                } else {
                    xrefreshview?.finishLoadMore()
                    xrefreshview?.finishLoadMoreWithNoMoreData()
                }
            }
            // Example: the window 100..200 and a response of 80..210 become 80..210. A response of
            // 120..190 leaves it unchanged.
            if (minTime == 0L && maxTime == 0L) {
                minTime = mNewsModel.minTime
                maxTime = mNewsModel.maxTime
            } else {
                if (mNewsModel.maxTime > maxTime) {
                    maxTime = mNewsModel.maxTime
                }
                if (mNewsModel.minTime < minTime) {
                    minTime = mNewsModel.minTime
                }
            }
        }
    }

    /**
     * Items are mutated in place and the same list is returned; null input returns null. context!!
     * requires the fragment to be attached.
     */
    fun markReadItems(articles: ArrayList<Detail>?): ArrayList<Detail>? {
        val newsMap = ReadRecordCache.instance.getRecords(context!!)

        if (newsMap != null) {
            articles?.forEach {
                if (newsMap[it.newsId] != null) {
                    it.setRead(true)
                }
            }
        }
        return articles
    }

    /**
     * Example: when page 2 fails, page drops back to 1, so the next load-more asks for 2 again. A
     * failed refresh leaves page at 0.
     */
    override fun loadDataFail(errorMsg: String?) {
        if (!isActive()) {
            return
        }
        super.loadDataFail(errorMsg)
        loading_layout.visibility = View.GONE
        if (page == 0) {
            xrefreshview?.finishRefresh(false)
        } else {
            page--
            xrefreshview?.finishLoadMore(false)
        }
    }

    override fun getDelayMillis(): Long {
        return 600
    }

    /**
     * The download task, cached ad views and the adapter are released before the view is
     * destroyed.
     */
    override fun onDestroyView() {
        if (downloadTask != null) {
            downloadTask!!.a()
        }
        if (adapter != null) {
            adapter!!.clearAdViews()
        }
        mRecyclerView?.adapter = null
        super.onDestroyView()
    }

    /**
     * Retrying reuses loadData, so it always restarts from the first page.
     */
    override fun onRetry() {
        super.onRetry()
        loadData()
    }

    companion object {
        @JvmStatic
        fun create(channel: String, channelType: String, shortName: String): HomeContentFragment {
            val fragment = HomeContentFragment()
            val bundle = Bundle()
            bundle.putString("channel", channel)
            bundle.putString("channel_type", channelType)
            bundle.putString("shortName", shortName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
