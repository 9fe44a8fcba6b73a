/*
 * Shows one channel's videos in a pull-to-refresh list that loads page by page, and handles clicks
 * on those items. A refresh resets page, minTime and maxTime to zero, and a load-more raises page;
 * both then call loadData2, which asks the VideoPresenter for a page. The result returns through
 * loadDataSuccess to showData. showData replaces or appends adapter items, widens the
 * minTime/maxTime window sent with the next request, and ends the refresh or load-more. A failed
 * load ends the same loader and rolls back a load-more page, and event code 6 updates one item's
 * comment count in place.
 */
package zixun.digu.ke.main.home.video2

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.quadario.common.ThreePkg.event.EventBusEvent
import com.quadario.common.ThreePkg.event.EventMassage
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.utils.GsonUtil
import com.quadario.common.utils.SPUtil
import java.io.Serializable
import zixun.digu.ke.R
import zixun.digu.ke.base.BaseListAdapter
import zixun.digu.ke.base.LazyFragment
import zixun.digu.ke.base.TopNewActivity
import zixun.digu.ke.main.HomeActivity
import zixun.digu.ke.main.home.feed.HomeBeans
import zixun.digu.ke.main.home.feed.HomeBeans.VideoInfo
import zixun.digu.ke.main.home.details.video.VideoDetail2Activity
import zixun.digu.ke.wieght.DividerItemDecoration
import zixun.digu.ke.wieght.EmptyRecyclerView
import zixun.digu.ke.wieght.refresh.header.YMRefresh2Header

/**
 * 视频页
 */

class VideoContentFragment : LazyFragment<BasePresenter<*, *>>(), VideoView {
    /**
     * The stored flag is read with a default of true and then overwritten with false, so this is
     * true only if the flag had not been written before this initView.
     */
    private var oppoFirst: Boolean = true
    private var adapter: VideoAdapter? = null

    /**
     * minTime and maxTime both 0 means no page has been received since the last reset; showData
     * then widens them, e.g. first 100..200, then a response of 50..180 gives 50..200.
     */
    private var minTime: Long = 0
    private var maxTime: Long = 0
    companion object {
        /**
         * The two values are stored under the keys that initView reads back; initView uses "" for
         * any that are missing.
         */
        fun newInstance(channel:String,shortName: String): VideoContentFragment {
            val fragment = VideoContentFragment()
            val bundle = Bundle()
            bundle.putString("channel_type", channel)
            bundle.putString("shortName", shortName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun newPresenter(): BasePresenter<*, *>? {
        return createPresenter2()
    }

    /**
     * The cast throws if the presenter delivers anything other than a HomeBeans or null.
     */
    override fun loadDataSuccess(o: Any?) {
        showData(o as HomeBeans?)
    }

    /**
     * showData and loadDataFail check this so that responses arriving after the fragment is
     * detached or the activity is finishing do nothing.
     */
    override fun isActive(): Boolean {
        val activity = activity
        return activity != null && !activity.isFinishing && isAdded
    }

    override fun receiveEvent(event: EventBusEvent<*>?) {
        super.receiveEvent(event)
        if (event == null) {
            return
        }
        when (event.code) {
            // update the comment count of the item at the given position
            6 -> {
                // Unchecked cast; the event is expected to carry newsId, commentCount and position
                // as strings.
                val map = event.data as Map<String, String>
                val newsId = map["newsId"]
                val commentCount = map["commentCount"]
                var position = -1
                try {
                    // A missing or non-numeric position leaves -1, which later skips
                    // notifyItemChanged.
                    position = map["position"]!!.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (adapter == null) {
                    return
                }
                val o = adapter!!.getItem(position)
                if (o == null) {
                    return
                }
                if (o is VideoInfo) {
                    // The count changes only when the ids match, but the row is still redrawn for
                    // any valid position.
                    if (o.newsId == newsId) {
                        o.commentsCount = commentCount
                    }
                    if (position != -1) {
                        adapter!!.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    private var refreshHeader: YMRefresh2Header? = null
    private var density: Float = 0.toFloat()
    private var channelType = ""
    private var shortName= ""
    /**
     * Starts at 1; 0 marks a refresh, load-more raises it before requesting, and a failed
     * load-more lowers it again.
     */
    private var page = 1

    protected fun createPresenter2(): VideoPresenter {
        return VideoPresenter(this)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        if (adapter != null) {
            if (outState != null) {
                // The adapter's item list is cast to Serializable; a list that is not serializable
                // makes this cast throw.
                outState.putSerializable("news", adapter!!.items as Serializable?)
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // The saved list is not put back into the adapter; its presence only triggers the
            // loading view and a fresh load from page 0.
            val list = savedInstanceState.get("news") as ArrayList<*>?
            if (list != null) {
                view!!.findViewById<LinearLayout>(R.id.loading_layout)!!.visibility = View.VISIBLE
                page = 0
                maxTime = 0
                minTime = 0
                loadData2()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        oppoFirst = SPUtil.getInstance(context).getBoolean("isOPPOFirst", true)
        SPUtil.getInstance(context).putBoolean("isOPPOFirst", false)
        val metrics = DisplayMetrics()
        val windowManager = requireActivity().windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        density = metrics.density
        // A null arguments bundle or a missing key both give "".
        channelType = if (arguments != null) arguments?.getString(
            "channel_type",
            ""
        ) ?: "" else ""
        shortName = if (arguments != null) arguments?.getString(
            "shortName",
            ""
        ) ?: "" else ""

        adapter = VideoAdapter()

        refreshHeader = YMRefresh2Header(requireActivity())
        view!!.findViewById<SmartRefreshLayout>(R.id.xrefreshview)!!.setRefreshHeader(refreshHeader!!)


        view!!.findViewById<SmartRefreshLayout>(R.id.xrefreshview)!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting both times to 0 lets showData take the next response's bounds as the
                // new window.
                page = 0
                maxTime = 0
                minTime = 0
                loadData2()
            }
        })

        view!!.findViewById<SmartRefreshLayout>(R.id.xrefreshview)!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // page is raised before the request; loadDataFail undoes this if the request
                // fails.
                page++
                loadData2()
            }
        })

        view!!.findViewById<SmartRefreshLayout>(R.id.xrefreshview)!!.c(true)


        val manager = LinearLayoutManager(requireActivity())
        val decoration = DividerItemDecoration(requireActivity(), 1)
        view!!.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)!!.showEmptyView(R.drawable.me_content_not,"没有相关内容")
        view!!.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)!!.addItemDecoration(decoration)
        view!!.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)!!.layoutManager = manager
        view!!.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)!!.setHasFixedSize(true)
        view!!.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)!!.adapter = adapter
        (view!!.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)!!.recycledViewPool as RecyclerView.RecycledViewPool).setMaxRecycledViews(2, 0)
        view!!.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)!!.setViewCacheExtension(object : RecyclerView.ViewCacheExtension() {
            override fun getViewForPositionAndType(recycler: RecyclerView.Recycler?,
                                                   position: Int, type: Int): View? {
                var vh:View? = null
                // Other view types, or a null viewCache, return null so RecyclerView creates or
                // recycles the view as usual.
                if (type == 2) {
                    if (adapter == null) {
                        return null
                    }
                    val viewList = adapter!!.viewCache
                    if (viewList != null) {
                        vh=  viewList[position]
                    }
                }
                return vh
            }
        })
        adapter!!.setListener(object : BaseListAdapter.ItemSelectListener {
            override fun onItemSelected(item: Any?) {
                if (item != null) {
                    val intent = Intent(activity, VideoDetail2Activity::class.java)
                    // The clicked item is passed to the detail screen as a JSON string made by
                    // GsonUtil.
                    intent.putExtra("intent:newDetail:json", GsonUtil.GsonString(item))
                    startActivity(intent)
                }
            }
        })

        adapter!!.setOnVideoClickListener(object : VideoAdapter.OnVideoClickListener {
            override fun onVideoClick(videoInfo: VideoInfo) {
                val activity = activity
                // Video clicks are handled only when the host activity is a TopNewActivity;
                // otherwise nothing happens.
                if (activity is TopNewActivity<*>) {
                    activity.openVideo(videoInfo)
                }
            }
        })
    }


    /**
     * loadData does not request directly. It scrolls to the top and calls autoRefresh() on the refresh
     * layout, which is expected to lead to the refresh listener above and so to loadData2.
     */
    override fun loadData() {
        view?.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)?.smoothScrollToPosition(0)
        view?.findViewById<SmartRefreshLayout>(R.id.xrefreshview)?.autoRefresh()
    }

    private fun loadData2() {
        if (activity == null||activity!!.isFinishing) {
            return
        }
        // This cast holds because newPresenter builds the presenter through createPresenter2.
        val mPresenter = mPresenter as VideoPresenter
        // page, channel and the current time window all go into the request, so they must be set
        // before this call.
        mPresenter.requestVideos(activity!!, page, channelType, shortName, minTime, maxTime)
    }
    /**
     * 显示数据
     */
    fun showData(i1: HomeBeans?) {
        if (!isActive()) {
            return
        }
        view!!.findViewById<LinearLayout>(R.id.loading_layout)!!.visibility = View.GONE
        val crate = i1?.crate
        // A non-empty crate updates HomeActivity's static banner path and default tab (keeping the
        // old tab if status is null) and posts event 9.
        if (!TextUtils.isEmpty(crate)) {
            HomeActivity.bannerPath = crate
            HomeActivity.defaultTab = i1?.status ?: HomeActivity.defaultTab
            EventMassage.sendEvent(EventBusEvent<Any>(9))
        }
        //获取资讯新闻
        val list = if (i1?.ja != null) ArrayList(i1.ja!!) else null
        if (list != null) {
            if (page == 0) {
                // The header text carries the returned count, e.g. an empty refresh shows
                // 推荐引擎有0条更新.
                refreshHeader?.setRefreshSuccessText("推荐引擎有" + list.size + "条更新")
                // An empty refresh keeps the previously shown items instead of clearing the list.
                if (list.size > 0) {
                    adapter?.replaceItems(list)
                }

                view?.findViewById<SmartRefreshLayout>(R.id.xrefreshview)?.finishRefresh()
                // After a refresh, setNoMoreData(false) is called on the refresh layout again,
                // clearing whatever state finishLoadMoreWithNoMoreData() set when an earlier empty
                // page ended loading more.
                view?.findViewById<SmartRefreshLayout>(R.id.xrefreshview)?.setNoMoreData(false)

            } else {
                if (list.size > 0) {
                    adapter?.addItems(list)

                    view?.findViewById<SmartRefreshLayout>(R.id.xrefreshview)?.finishLoadMore()
                } else {
                    // An empty page ends loading more, then finishLoadMoreWithNoMoreData() is called
                    // as well, unlike a page that added items.
                    view?.findViewById<SmartRefreshLayout>(R.id.xrefreshview)?.finishLoadMore()
                    view?.findViewById<SmartRefreshLayout>(R.id.xrefreshview)?.finishLoadMoreWithNoMoreData()
                }

            }

            // Both 0 means this is the first page since a reset; after that, maxTime only grows
            // and minTime only shrinks.
            if (minTime == 0L && maxTime == 0L) {
                minTime = i1!!.mintime
                maxTime = i1.maxtime
            } else {
                if (i1!!.maxtime > maxTime) {
                    maxTime = i1.maxtime
                }
                if (i1.mintime < minTime) {
                    minTime = i1.mintime
                }
            }
        }


    }

    override fun loadDataFail(e: String?) {
        if (!isActive()) {
            return
        }
        // The base handling runs first; after that, the loading view is hidden and the matching
        // loader is ended.
        super.loadDataFail(e)
        view!!.findViewById<LinearLayout>(R.id.loading_layout)!!.visibility = View.GONE

        // Which loader is stopped depends on page: page 0 ends the refresh with failure, any other
        // page ends the load-more with failure and rolls page back.
        if (page == 0) {
            view?.findViewById<SmartRefreshLayout>(R.id.xrefreshview)?.finishRefresh(false)
        } else {
            page--
            view?.findViewById<SmartRefreshLayout>(R.id.xrefreshview)?.finishLoadMore(false)
        }
    }

    override fun onDestroyView() {
        if (adapter != null) {
            // The adapter is released and detached before the base teardown, so the RecyclerView
            // drops its reference to it.
            adapter!!.release()
        }
        view?.findViewById<EmptyRecyclerView>(R.id.mRecyclerView)?.adapter = null
        super.onDestroyView()
    }


    override fun onRetry() {
        super.onRetry()
        // A retry goes through loadData, so it scrolls to the top and triggers autoRefresh like
        // any other reload.
        loadData()
    }

    override fun getlayoutXml(): Int {
        return R.layout.fragment_video_content
    }

    override fun isRegisterEventBus(): Boolean {
        // Returning true subscribes this fragment to the event bus, which receiveEvent depends on
        // for code 6.
        return true
    }
}
