/*
 * Shows a paged list of videos related to a search keyword that comes from the launching intent.
 * initView reads the keyword and builds one SearchResultAdapter, which it shares between the
 * refresh view and the RecyclerView. The refresh listener sets the shared page counter and calls
 * loadData, which passes page and keyword to a VideoSearchPresenter. Replies arrive in
 * loadDataSuccess or loadDataFail, and both use that counter to choose between replacing rows,
 * appending rows or rolling the counter back. receiveEvent handles event code 6, which updates one
 * row's comment count in place.
 */
package zixun.digu.ke.main.home.search.related.video

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.andview.refreshview.XRefreshView
import com.quadario.common.ThreePkg.event.EventBusEvent
import com.quadario.common.extension.actived
import com.quadario.common.mvpBase.BaseActivity
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.utils.GsonUtil
import com.quadario.common.utils.LogUtil
import com.quadario.common.utils.ToastUtil
import zixun.digu.ke.R
import zixun.digu.ke.base.TopNewActivity
import zixun.digu.ke.main.home.details.news.NewDetailsActivity
import zixun.digu.ke.main.home.details.video.VideoDetail2Activity
import zixun.digu.ke.main.home.search.SearchResult
import zixun.digu.ke.main.home.search.SearchResultAdapter
import zixun.digu.ke.refresh.RefreshViewHelper

class RelatedVideosActivity : BaseActivity<BasePresenter<*, *>>(), VideoSearchView {

    companion object {
    }

    /**
     * Zero-based index of the page last requested. Zero means the reply replaces the list, and any
     * higher value means it is appended.
     */
    private var page = 0;
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: SearchResultAdapter? = null
    /**
     * Set from the "intent:search:keywords" extra in initView and sent with every request.
     */
    private var keyword: String = ""

    /**
     * Pull-to-refresh resets to page 0; load-more advances the page before requesting, and a failed
     * load-more rolls the counter back.
     */
    private val refreshListener: XRefreshView.SimpleXRefreshListener = object : XRefreshView.SimpleXRefreshListener() {
        override fun a(isRefresh: Boolean) {
            page = 0
            loadData()
        }

        override fun b(isLoadMore: Boolean) {
            ++page;
            loadData()
        }
    }

    /**
     * loadData casts mPresenter to VideoSearchPresenter, so the presenter returned here must keep
     * that type.
     */
    override fun createPresenter(): BasePresenter<*, *> {
        return newPresenter()
    }

    override fun loadDataSuccess(any: RelatedVideosBean?) {
        showVideos(any as RelatedVideosBean?)
    }

    override fun isActive(): Boolean {
        return this.actived()
    }

    /**
     * Sends whatever page holds at call time, so the listener updates the counter before calling.
     */
    private fun loadData() {
        (mPresenter as VideoSearchPresenter).search(this, page, keyword)
    }

    protected fun newPresenter(): VideoSearchPresenter {
        return VideoSearchPresenter(this)
    }

    override fun initView(bundle: Bundle?) {
        keyword = intent.getStringExtra("intent:search:keywords")
        window.decorView.findViewById<TextView>(R.id.title).text = "相关视频"
        window.decorView.findViewById<LinearLayout>(R.id.back).setOnClickListener { onBackPressed() }

        // The adapter exists before setupRefreshView runs, because that call is handed it.
        adapter = SearchResultAdapter()
        RefreshViewHelper.setupRefreshView(this, findViewById<XRefreshView>(R.id.xRefreshView), refreshListener, adapter, false)
        findViewById<XRefreshView>(R.id.xRefreshView).setAutoRefresh(true)
        findViewById<XRefreshView>(R.id.xRefreshView).setPullRefreshEnable(true)
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.mRecyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        // Although this list holds videos, the adapter's listener has both callbacks. A news row
        // opens NewDetailsActivity with its position, id, comment count as text, shortName and
        // cateName. A video row is serialized to JSON with its position.
        adapter!!.setItemListener(object : SearchResultAdapter.ItemClickListener {
            override fun onNewsItemClick(position: Int, item: SearchResult.SearchNews) {
                startActivity(NewDetailsActivity.createIntent(this@RelatedVideosActivity, position, item.newsId, item.commentsCount.toString(), item.shortName, item.cateName))
            }

            override fun onVideoItemClick(position: Int, item: SearchResult.SearchVideo) {
                val intent = Intent(this@RelatedVideosActivity, VideoDetail2Activity::class.java)
                intent.putExtra("intent:newDetail:json", GsonUtil.GsonString(item))
                intent.putExtra("intent:news:position", position)
                startActivity(intent)
            }

        })
        findViewById<XRefreshView>(R.id.xRefreshView).d()
    }

    /**
     * A null bean is logged and ignored. On page 0 the tip records the count, so 8 videos give
     * "推荐引擎有8条更新", and the rows are replaced. Later pages are appended.
     */
    fun showVideos(bean: RelatedVideosBean?) {
        if (bean == null) {
            LogUtil.e("request data is null!")
            return
        }
        if (page == 0) {
            TopNewActivity.recommendTip = "推荐引擎有" + bean.relatedVideos.size + "条更新"
            adapter?.replaceItems(bean.relatedVideos)
            findViewById<XRefreshView>(R.id.xRefreshView).e()
        } else {
            adapter?.appendItems(bean.relatedVideos)
            findViewById<XRefreshView>(R.id.xRefreshView).f()
        }
    }

    override fun loadDataFail(s: String?) {
        // The page is rolled back on failure, so the next load-more retries the failed page.
        if (page == 0) {
            findViewById<XRefreshView>(R.id.xRefreshView).e()
        } else {
            // Example: page went from 4 to 5 for a load-more that failed, so it returns to 4 and
            // the next load-more requests 5 again.
            --page
            findViewById<XRefreshView>(R.id.xRefreshView).f()
        }
        // The failure text s is shown whichever branch ran.
        ToastUtil.showShort(this, s)
    }

    /**
     * Event code 6 carries a string map with "newsId", "commentCount" and "position". An
     * unparsable position becomes -1.
     */
    override fun receiveEvent(event: EventBusEvent<*>) {
        super.receiveEvent(event)
        if (event.code == 6) {
            val hashMap = event.data as Map<String, String>
            val newsId = hashMap["newsId"]
            val commentCount = hashMap["commentCount"]
            var position = 0
            try {
                position = Integer.parseInt(hashMap["position"])
            } catch (e: Exception) {
                e.printStackTrace()
                position = -1
            }

            // The row at that index is tested as news and then as video. Its comment count is
            // replaced only when its newsId equals the event's.
            if (adapter?.getItem(position) is SearchResult.SearchNews) {
                val item = adapter?.getItem(position) as SearchResult.SearchNews
                if (item.newsId == newsId) item.commentsCount = Integer.parseInt(commentCount)
            }

            if (adapter?.getItem(position) is SearchResult.SearchVideo) {
                val item = adapter?.getItem(position) as SearchResult.SearchVideo
                if (item.newsId == newsId) item.commentsCount = Integer.parseInt(commentCount)
            }

            // The row is refreshed only for a position that parsed.
            if (position != -1) {
                adapter?.notifyItemChanged(position)
            }
        }
    }

    override fun getlayoutXml(): Int = R.layout.activity_list_with_title

    override fun isRegisterEventBus(): Boolean = true

}
