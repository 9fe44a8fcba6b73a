/*
 * Lists ProfitRanking entries page by page in a RecyclerView wrapped by an XRefreshView, fetching
 * them through a ProfitPresenter. The listener overrides set a zero-based page counter and call
 * requestPage. The presenter answers via loadDataSuccess or loadDataFail. A reply for page 0
 * replaces the adapter contents, while any later page is appended. initView creates the adapter
 * and sends the first request, so it must run before any reply arrives.
 */
package zixun.digu.ke.main.personal.invitation2.profit

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.andview.refreshview.XRefreshView
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_refresh_list.*
import zixun.digu.ke.R
import zixun.digu.ke.base.PresenterFragment
import zixun.digu.ke.main.personal.invitation.rankingList.ProfitRanking
import zixun.digu.ke.main.personal.invitation2.Invitation2Activity
import zixun.digu.ke.refresh.RefreshViewHelper

class RankingPageFragment : PresenterFragment<BasePresenter<*, *>>(), ProfitView {

    /**
     * Index of the last requested page. a(Boolean) sets it to 0 and b(Boolean) adds one; on
     * failure it is reduced by one, floored at 0.
     */
    private var page: Int = 0

    private var adapter: ProfitAdapter? = null
    private var initialized = false

    /**
     * Returns the ProfitPresenter that requestPage casts mPresenter to.
     */
    override fun newPresenter(): BasePresenter<*, *> = createPresenter()

    override fun createPresenter(): ProfitPresenter {
        return ProfitPresenter(this)
    }

    override fun loadDataSuccess(`object`: ProfitRanking) {
        showRankingData(`object`)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val adapter = ProfitAdapter()
        this.adapter = adapter
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)
        RefreshViewHelper.setupRefreshView(activity, xRefreshView, object : XRefreshView.SimpleXRefreshListener() {
            override fun a(z: Boolean) {
                super.a(z)
                // With page at 0, the coming reply replaces the list.
                page = 0
                requestPage()
            }

            override fun b(z: Boolean) {
                super.b(z)
                page++
                requestPage()

            }

            override fun a(d: Double, i: Int) {
                super.a(d, i)
                val activity = activity
                // Any d above 0 with an Invitation2Activity host calls setNeedScroll(true); a
                // different host or d <= 0 is ignored.
                if (d > 0 && activity is Invitation2Activity) {
                    activity.setNeedScroll(true)
                }
            }
        }, adapter)

        // Pull refresh is disabled, so only this initial call and the a(Boolean) override ever
        // request page 0.
        xRefreshView.setPullRefreshEnable(false)
        xRefreshView.setPullLoadEnable(true)
        xRefreshView.setEmptyView(R.layout.layout_empty_view)

        requestPage()
        initialized = true
    }

    /**
     * The reply is interpreted against this page value, so page must stay unchanged until
     * loadDataSuccess or loadDataFail runs.
     */
    private fun requestPage() {
        (mPresenter as ProfitPresenter).loadRanking(context, page)
    }

    /**
     * This requires a non-null activity that is not finishing plus an added fragment.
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
     * Ignored when the fragment is inactive or the ranking is null. For example, page 0 scrolls
     * the host to the top and calls replaceData, while page 1 or more calls appendData.
     */
    fun showRankingData(profitRanking: ProfitRanking?) {
        if (!isActive()) return
        if (profitRanking != null) {
            if (page == 0) {//刷新
                val activity = activity
                if (activity is Invitation2Activity) {
                    activity.scrollToTop()
                    initialized = false
                }
                xRefreshView.e()
                adapter?.replaceData(profitRanking.ja)
                // A row count of 1 after the replace is the header alone, so an empty first page
                // can show the empty view.
                xRefreshView.d(adapter?.adapterItemCount == 1)
            } else {
                xRefreshView.f()
                adapter?.appendData(profitRanking.ja)
            }

        }
    }

    override fun loadDataFail(msg: String?) {
        // This rollback happens before the activity check. For example, a failure on page 2 sets
        // page to 1, so the next b(Boolean) retries page 2.
        if (page > 0) page--
        if (!isActive()) {
            return
        }

        super.loadDataFail(msg)
        ToastUtil.showShort(activity, msg)
    }


    override fun getlayoutXml(): Int {
        return R.layout.fragment_refresh_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
