/*
 * Shows a paged list of ApprenticeRanking entries in a RecyclerView inside an XRefreshView, and
 * fetches the pages through an ApprenticePresenter. A zero-based page counter drives the flow. The
 * listener callbacks either reset the counter to 0 or increment it, then call requestPage. The
 * presenter replies through loadDataSuccess or loadDataFail. showApprenticeData then uses page ==
 * 0 to choose between replacing and appending rows. initView must run first, because it creates
 * the adapter and requests page 0.
 */
package zixun.digu.ke.main.personal.invitation2.a

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.andview.refreshview.XRefreshView
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.utils.LogUtil
import com.quadario.common.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_refresh_list.*
import zixun.digu.ke.R
import zixun.digu.ke.base.PresenterFragment
import zixun.digu.ke.main.personal.invitation.rankingList.ApprenticeRanking
import zixun.digu.ke.main.personal.invitation2.Invitation2Activity
import zixun.digu.ke.refresh.RefreshViewHelper

class RankingListFragment : PresenterFragment<BasePresenter<*, *>>(), ApprenticeView {

    /**
     * Holds the index of the page last requested. The a(Boolean) override resets it to 0,
     * b(Boolean) increments it, and loadDataFail decrements it but never below 0.
     */
    private var page: Int = 0

    private var adapter: ApprenticeAdapter? = null
    private var initialized = false

    /**
     * Returns the ApprenticePresenter built by createPresenter, the type that requestPage casts
     * mPresenter to.
     */
    override fun newPresenter(): BasePresenter<*, *> = createPresenter()

    override fun createPresenter(): ApprenticePresenter {
        return ApprenticePresenter(this)
    }

    override fun loadDataSuccess(`object`: ApprenticeRanking) {
        showApprenticeData(`object`)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val adapter = ApprenticeAdapter()
        this.adapter = adapter
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)

        RefreshViewHelper.setupRefreshView(activity, xRefreshView, object : XRefreshView.SimpleXRefreshListener() {
            override fun a(z: Boolean) {
                super.a(z)
                // Resetting to 0 makes the next reply replace the whole list instead of appending
                // to it.
                page = 0
                requestPage()
            }

            override fun b(z: Boolean) {
                super.b(z)
                LogUtil.e("on Load More")
                // The page counter is bumped before the request, so page names the page in flight;
                // a failed request rolls it back.
                page++
                requestPage()

            }

            override fun a(d: Double, i: Int) {
                super.a(d, i)
                val activity = activity
                // Only a positive d with an Invitation2Activity host sets the activity's scroll
                // flag; any other case does nothing.
                if (d > 0 && activity is Invitation2Activity) {
                    activity.setNeedScroll(true)
                }
            }
        }, adapter)
        // Pull refresh is off and pull load is on, so page 0 is fetched only by the call below or
        // by the a(Boolean) override.
        xRefreshView.setPullRefreshEnable(false)
        xRefreshView.setPullLoadEnable(true)
        xRefreshView.setEmptyView(R.layout.layout_empty_view)
        requestPage()
        initialized = true
    }

    /**
     * showApprenticeData reads this same page value later, so the counter must not change between
     * the request and the reply.
     */
    private fun requestPage() {
        (mPresenter as ApprenticePresenter).loadApprentices(context, page)
    }

    /**
     * This is true only when the fragment has an activity that is not finishing and the fragment
     * is added; otherwise replies are dropped.
     */
    override fun isActive(): Boolean {
        val activity = activity
        return if (activity != null) {
            !activity.isFinishing && isAdded
        } else {
            false
        }
    }

    /**
     * A null ranking changes nothing. For example, after two b(Boolean) calls page is 2, so the
     * rows are appended; page 0 scrolls the host to the top and replaces them.
     */
    fun showApprenticeData(apprenticeRanking: ApprenticeRanking?) {
        if (!isActive()) return
        if (apprenticeRanking != null) {
            if (page == 0) {//刷新
                val activity = activity
                if (activity is Invitation2Activity) {
                    activity.scrollToTop()
                    initialized = false
                }
                xRefreshView.e()
                adapter?.setData(apprenticeRanking.ja)
                // A row count of 1 after the new data is set is the header alone; an empty first
                // page lets the refresh view show the empty layout.
                xRefreshView.d(adapter?.getAdapterItemCount() == 1)
            } else {
                xRefreshView.f()
                adapter?.appendData(apprenticeRanking.ja)
            }

        }
    }

    override fun loadDataFail(msg: String?) {
        // The decrement runs even when the fragment is inactive. For example, a failed request for
        // page 3 leaves page at 2, so the next b(Boolean) asks for page 3 again.
        if (page > 0) page--
        if (!isActive()) {
            return
        }

        super.loadDataFail(msg)
        ToastUtil.showShort(activity, msg)
    }

    override fun getlayoutXml(): Int = R.layout.fragment_refresh_list

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
