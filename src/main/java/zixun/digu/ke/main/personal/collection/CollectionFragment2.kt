/*
 * Shows the user's collected videos as a paged list in a refresh layout. onViewCreated sets up the
 * adapter and list, resets pageIndex to 0 and fetches the first page. The load-more listener
 * fetches each further page. fetchCollection posts cPage, userid and type, and the parsed response
 * goes to showData, or the failure goes to showError. Both methods branch on pageIndex: page 0
 * replaces the list and ends the refresh, and later pages append and end load-more. pageIndex is
 * the shared state. It is raised before a load-more fetch and lowered again when that page fails.
 * Tapping a video opens its detail screen, and share goes to the host TopNewActivity.
 */
package zixun.digu.ke.main.personal.collection

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.quadario.common.extension.actived
import com.quadario.common.net.NetCallBack
import com.quadario.common.utils.GsonUtil
import com.quadario.common.utils.SPUtil
import com.quadario.common.utils.ToastUtil
import kotlinx.android.synthetic.main.layout_collection.*
import zixun.digu.ke.R
import zixun.digu.ke.api.ApiClient
import zixun.digu.ke.base.BaseListAdapter
import zixun.digu.ke.base.TopNewActivity
import zixun.digu.ke.extension.dismissDialog
import zixun.digu.ke.main.home.details.video.VideoDetail2Activity
import zixun.digu.ke.main.home.feed.HomeBeans
import zixun.digu.ke.wieght.DividerItemDecoration
import zixun.digu.ke.wieght.dialog.LoadingDialog
import zixun.digu.ke.wieght.refresh.header.YMRefresh2Header

class CollectionFragment2:Fragment() {
    private var refreshHeader:YMRefresh2Header? = null

    private var loadingDialog:LoadingDialog? = null
    private var adapter: CollectionAdapter2? = null

    /**
     * Zero-based page number sent as cPage, where 0 means the first page.
     */
    private var pageIndex = 0
    /**
     * Read once per view creation from the preferences key "userid_newtop".
     */
    private var userId   = ""

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.layout_collection,container,false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userId = SPUtil.getInstance(activity).getString("userid_newtop", "")

        adapter = CollectionAdapter2()

        refreshHeader = YMRefresh2Header(activity)

        xrefreshview.b(false)
        // Must be 0 before this fetch so that showData treats the reply as a first page.
        pageIndex = 0
        fetchCollection()
        xrefreshview.setRefreshHeader(refreshHeader!!)
        // The refresh listener does nothing, so a pull or autoRefresh loads no data, and the first
        // page comes only from the direct fetch above.
        xrefreshview.setOnRefreshListener(NoOpRefreshListener.instance)
        xrefreshview.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(j1: RefreshLayout) {
                // Raised before the request. If page 2 fails, showError sets pageIndex back to 1,
                // so the next load-more asks for page 2 again.
                pageIndex++
                fetchCollection()
            }
        })
        xrefreshview.c(true)

        mRecyclerView?.layoutManager = LinearLayoutManager(activity)
        mRecyclerView?.adapter = adapter
        mRecyclerView?.addItemDecoration(DividerItemDecoration(activity, 1))
        // Keeping zero pooled views of type 2 stops those views being reused for other positions,
        // so the cache extension below serves them per position.
        mRecyclerView?.recycledViewPool?.setMaxRecycledViews(2, 0)
        mRecyclerView?.setViewCacheExtension(object : RecyclerView.ViewCacheExtension() {
            override fun getViewForPositionAndType(recycler: RecyclerView.Recycler?, position: Int, type: Int): View? {
                var ret: View? = null
                // Only type 2 is looked up in the adapter's viewCache. Other types return null, so
                // RecyclerView falls back to its usual reuse or creation.
                when(type) {
                    2 -> {
                        ret = adapter?.viewCache?.get(position)
                    }
                }
                return ret
            }
        })
        adapter?.setListener(object : BaseListAdapter.ItemSelectListener {
            override fun onItemSelected(`object`: Any?) {
                // Only VideoInfo items open the detail screen, and other selections are ignored.
                if(`object` is HomeBeans.VideoInfo){
                    val intent = Intent(activity, VideoDetail2Activity::class.java)
                    val gson = GsonUtil.GsonString(`object`)

                    // The detail screen receives the whole item as JSON under this key.
                    intent.putExtra("intent:newDetail:json",gson)
                    startActivity(intent)
                }
            }
        })
        adapter?.setShareListener(object :CollectionAdapter2.OnShareClickListener{

            override fun onShareClick(v: HomeBeans.VideoInfo) {
                // Share does nothing unless the host activity is a TopNewActivity.
                if(activity is TopNewActivity<*>){
                    (activity as TopNewActivity<*>).openVideo(v)
                }

            }
        })

        // Dismissed again in showData or showError when the first reply or failure arrives.
        loadingDialog = LoadingDialog.show(activity)

        xrefreshview?.autoRefresh()
    }

    private fun fetchCollection(){
        val map = HashMap<String,Any>()
        map["cPage"] = pageIndex
        map["userid"] = userId
        map["type"] = 1
        // Serialized directly with GsonString, without requestMap.
        val data = GsonUtil.GsonString(map)
        ApiClient.getInstance().request("ktt.KttNewsHandler.getCollectionBD",data,object : NetCallBack<JsonObject>(){
            override fun success(o: JsonObject?) {
                handleResponse(o!!)
            }

            private fun handleResponse(json: JsonObject){

                val json2 = json.toString()
                // Parsing runs before the activity check, so it happens even when the result is
                // then dropped.
                val response = GsonUtil.GsonToBean(json2,CollectionResponse::class.java)

                if(!activity.actived()){
                    return
                }

                showData(response)
            }

            override fun onfail(message: String?, code: Int, e: Throwable) {
                if(!activity.actived()){
                    return
                }

                showError(message)
            }
        })
    }

    private fun showData(response:CollectionResponse?){
        loadingDialog?.dismissDialog()
        // Example: on page 0 a reply with 3 items replaces the list and re-enables load-more,
        // while 0 items shows the empty view and disables load-more.
        if(pageIndex == 0){
            if( (response?.ja?.size ?: 0) > 0){
                // Copied into a new ArrayList before being handed to the adapter.
                adapter?.replaceItems(ArrayList(response?.ja))
                xrefreshview?.setNoMoreData(false)
            }else{
                mRecyclerView?.showEmptyView(R.drawable.me_video_not,"暂无收藏视频")
                xrefreshview?.setNoMoreData(true)
            }
            // Ends the refresh header state whether or not items came back.
            xrefreshview?.finishRefresh()


        }else{
            // On later pages, an empty result keeps the existing items and only adds the extra
            // no-more-data call below.
            if((response?.ja?.size ?: 0) > 0){
                adapter?.addItems(ArrayList(response?.ja))
                xrefreshview?.finishLoadMore()
            }else{
                xrefreshview?.finishLoadMore()
                // Marks the end of the data, so no further load-more is triggered.
                xrefreshview?.finishLoadMoreWithNoMoreData()
            }
        }
    }

    private fun showError(message: String?){
        loadingDialog?.dismissDialog()
        ToastUtil.showShort(activity,message)
        if(pageIndex == 0){
            // pageIndex stays 0 here, and the refresh is finished as failed.
            xrefreshview?.finishRefresh(false)
        }else{
            xrefreshview?.finishLoadMore(false)
            pageIndex--
        }
    }

    override fun onDestroyView() {
        // Adapter ads are released and the adapter detached before the view hierarchy goes away.
        adapter?.releaseAds()
        mRecyclerView?.setAdapter(null)
        super.onDestroyView()
    }
}
