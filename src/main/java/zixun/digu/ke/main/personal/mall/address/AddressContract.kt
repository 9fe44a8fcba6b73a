/*
 * Gives an address screen its list of saved addresses, taken either from Intent extras or from the
 * "news.MallHandler.findAddr" request. AddressPresenter gets its AddressModel through createModel
 * and hands lists to the AddressView only while getView() is non-null and isActive() is true.
 * handleIntent must run first, or getSelectedAddress stays null. loadAddressList goes to the
 * network and answers through loadDataSuccess or loadDataFail.
 */
package zixun.digu.ke.main.personal.mall.address

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.gson.JsonObject
import com.quadario.common.mvpBase.BaseModel
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.mvpBase.BaseView
import com.quadario.common.net.NetCallBack
import com.quadario.common.utils.GsonUtil
import java.io.Serializable
import zixun.digu.ke.api.ApiClient

class AddressContract {
    /**
     * Address is Serializable so that both a single address and a list of them can travel as
     * Intent extras, which is how handleIntent reads them back.
     */
    data class Address(
            var pcid: Long,
            var location: String?,
            var name: String?,
            var phone: String?,
            var status: Int = 0,
            var street: String?
    ) : Serializable

    interface AddressView : BaseView<List<Address>>
    class AddressModel : BaseModel() {
        fun fetchAddresses(context: Context, callback: NetCallBack<JsonObject>) {
            // The request sends no parameters of its own; it carries only what requestMap builds
            // from the context and an empty map.
            val params = requestMap(context, HashMap())
            ApiClient.getInstance().request("news.MallHandler.findAddr", params, callback)
        }
    }


    class AddressPresenter(view: AddressView) : BasePresenter<AddressView,AddressModel>(view) {

        private var selectedAddress: Address? = null

        override fun createModel():AddressModel {
            return newModel()
        }

        protected open fun newModel(): AddressModel {
            return AddressModel()
        }

         fun handleIntent(intent: Intent) {
            // Both extras are optional: a missing list leaves the view untouched, and a missing
            // selection leaves selectedAddress null.
            val addresses = intent.getSerializableExtra("intent:list:address") as java.util.ArrayList<Address>?
            selectedAddress= intent.getSerializableExtra("intent:selected:address") as Address?
            // 实现：回显地址列表到 View
            if (addresses != null) {
                if (getView() != null && getView()!!.isActive()) {
                    getView()?.loadDataSuccess(addresses)
                }
            }
        }

        fun getSelectedAddress(): Address?{
            return selectedAddress
        }

        // 加载地址列表
        fun loadAddressList(context: Context) {
            model?.fetchAddresses(context, object : NetCallBack<JsonObject>() {
                override fun success(jsonElement: JsonObject) {
                    // An empty array turns into "[]", which is not empty text, so a reply of
                    // {"ja":[]} is still parsed and passed to loadDataSuccess rather than skipped.
                    val jsonString = jsonElement.getAsJsonArray("ja").toString()
                    if (!TextUtils.isEmpty(jsonString)) {
                        if (getView() != null && getView()!!.isActive()) {
                            val data = GsonUtil.jsonToList(jsonString, Address::class.java)
                            getView()?.loadDataSuccess(data)
                        }
                    }
                }

                override fun onfail(message: String?, code: Int, throwable: Throwable) {
                    if (getView() != null && getView()!!.isActive()) {
                        getView()?.loadDataFail(message)
                    }
                }
            })
        }
    }
}
