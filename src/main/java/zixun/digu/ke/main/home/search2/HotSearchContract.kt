/*
 * Groups the view, model and presenter that load a list of hot search words and hand it to a view.
 * The presenter asks its model to enqueue a Retrofit call. When the request finishes, the callback
 * checks that the view is still active, then passes it either the list or a failure message.
 */
package zixun.digu.ke.main.home.search2

import com.quadario.common.mvpBase.BaseModel
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.mvpBase.BaseView
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import zixun.digu.ke.api.ApiClient

class HotSearchContract {

    interface HotSearchView: BaseView<List<SmSearchItem>>

    class HotSearchModel: BaseModel() {
        fun fetchHotWords(callback: Callback<List<SmSearchItem>>){
            // fetchList gets a full address instead of a path. If api or the call is null, the
            // safe calls skip enqueue, so neither callback method ever runs.
            var call = ApiClient.getInstance().api?.fetchList("http://api.m.sm.cn/rest?method=tools.hot&size=0&from=YOUR_PARTNER_ID")
            call?.enqueue(callback)
        }
    }

    class HotSearchPresenter(view: HotSearchView): BasePresenter<HotSearchView, HotSearchModel>(view) {
        override fun createModel(): HotSearchModel {
            return HotSearchModel()
        }

        fun loadHotWords(){
            getModel()?.fetchHotWords(object: Callback<List<SmSearchItem>>{
                override fun onFailure(call: Call<List<SmSearchItem>>, t: Throwable) {
                    // This returns when the view is null or inactive, because a null view makes
                    // the comparison with true fail.
                    if (getView()?.isActive() != true) return
                    getView()?.loadDataFail(t.message)
                }

                override fun onResponse(call: Call<List<SmSearchItem>>, response: Response<List<SmSearchItem>>) {
                    if (getView()?.isActive() != true) return
                    // body() is null for non-2xx responses, so that case is reported as a failure.
                    val body = response.body()
                    if (body == null) {
                        getView()?.loadDataFail(response.message())
                        return
                    }
                    getView()?.loadDataSuccess(body)
                }
            })
        }
    }

    data class SmSearchItem(val title: String, val hot_flag: Int, val url: String): Serializable
}
