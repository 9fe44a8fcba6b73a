/*
 * Fetches mall banners and paged product lists from the API, turns the JSON replies into data
 * classes and hands them to a view. The presenter's createModel returns a MallModel, and
 * loadBanners and loadProducts cast the model back to MallModel before calling it. MallModel sends
 * each request by handler name through ApiClient, using a body built by requestMap. The anonymous
 * callbacks parse each reply and pass the result on only while the view is active. The balance
 * comes from an Intent extra, but the banner reply can also show a new balance through its money
 * value.
 */
package zixun.digu.ke.main.personal.mall

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.quadario.common.mvpBase.BaseModel
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.mvpBase.BaseView
import com.quadario.common.net.NetCallBack
import com.quadario.common.utils.AppUtil2
import com.quadario.common.utils.GsonUtil
import java.io.Serializable
import zixun.digu.ke.api.ApiClient

class MallContract {
    companion object UrlHelper {
        // Splits the string on double quotes and keeps only the http URLs
        fun splitUrls(imageUrl: String?): List<String>? {
            // A null or empty input gives null, while text with no accepted URL gives an empty
            // list. For example, the text ["u1","u2"] splits into [, u1, ",", u2 and ], and only
            // the pieces that AppUtil2.isHttpUrl accepts are kept.
            return if (!TextUtils.isEmpty(imageUrl)) {
                val strings = imageUrl!!.split("\"")
                val results = ArrayList<String>()
                strings.forEach {
                    if (AppUtil2.isHttpUrl(it)) {
                        results.add(it)
                    }
                }
                results
            } else {
                null
            }

        }
    }

    class MallPresenter(view: MallContract.MallView) : BasePresenter<MallView, BaseModel>(view) {

        /**
         * Only loadBalance sets this field, so a balance shown from the banner reply's money
         * leaves it unchanged.
         */
        var balance: Double = 0.toDouble()

        override fun createModel(): BaseModel {
            return newModel()
        }

        protected fun newModel(): MallContract.MallModel {
            return MallContract.MallModel()
        }

        fun loadBalance(intent: Intent?) {
            // If the Intent or its "intent:balance" extra is missing, the balance is 0.0.
            balance = intent?.getDoubleExtra("intent:balance", 0.0) ?: 0.0
            if (view?.isActive == true) view?.showBalance(balance)
        }

        fun loadBanners(context: Context) {
            (model as MallModel?)?.requestBanners(context, object : NetCallBack<JsonObject>() {
                override fun success(jsonElement: JsonObject) {
                    handleBanners(jsonElement)
                }

                fun handleBanners(jsonElement: JsonObject) {
                    if (view?.isActive == true) {
                        val json = jsonElement.toString()
                        val entity = GsonUtil.GsonToBean(json, Entity::class.java)
                        view?.loadDataSuccess(entity)
                        // A reply with no money value shows 0.0, which replaces any balance that
                        // loadBalance showed earlier.
                        view?.showBalance(entity.money?.toDouble() ?: 0.0)
                    }
                }

                public override fun onfail(failCode: String?, code: Int, throwable: Throwable) {
                    if (view != null && view!!.isActive) {
                        view?.loadDataFail(failCode)
                    }
                }
            })
        }

        fun loadProducts(context: Context, page: Int) {
            (model as MallModel?)?.requestProducts(context, page, object : NetCallBack<JsonObject>() {
                override fun success(jsonElement: JsonObject) {
                    handleProducts(jsonElement)
                }

                fun handleProducts(jsonElement: JsonObject) {
                    // The title is read as a plain string, and a missing or JSON null "title" key
                    // gives a Kotlin null.
                    val title = jsonElement["title"]?.let { if (it.isJsonNull) null else it.asString }
                    // If "ja" cannot be read or parsed, the exception is caught here, so the view
                    // gets a null list through loadProductsSuccess instead of a call to
                    // loadProductFail.
                    val productList = try {
                        val jsonArray = jsonElement.getAsJsonArray("ja").toString()
                        GsonUtil.jsonToList(jsonArray, Product::class.java)
                    } catch(ex: Exception) {
                        ex.printStackTrace()
                        null
                    }
                    // The view is checked only after parsing, so a reply that arrives after the
                    // view is inactive is parsed and then dropped.
                    if (view != null && view!!.isActive) {
                        view?.loadProductsSuccess(productList, title)
                    }
                }

                override fun onfail(failCode: String?, code: Int, throwable: Throwable) {
                    if (view?.isActive == true) {
                        view?.loadProductFail(code, failCode)
                    }
                }
            })
        }
    }

    class MallModel : BaseModel() {
        /**
         * No parameters are added here, so requestMap gets an empty map to build the body from.
         */
        fun requestBanners(context: Context, callback: NetCallBack<JsonObject>) {
            val params = HashMap<String, Any>()
            val json = requestMap(context, params)
            ApiClient.getInstance().request("news.MallHandler.findBanner", json, callback)
        }

        fun requestProducts(context: Context, cPage: Int, callback: NetCallBack<JsonObject>) {
            val params = hashMapOf<String, Any>()
            params["cPage"] = cPage
            // Only cPage changes between calls; ishot and categoryid are the same on every page
            // request.
            params["ishot"] = 1
            params["categoryid"] = 3
            val json = requestMap(context, params)
            ApiClient.getInstance().request("news.MallHandler.findProductN", json, callback)
        }
    }

    /**
     * The banner results go through loadDataSuccess and loadDataFail, which come from
     * BaseView<Entity>.
     */
    interface MallView : BaseView<Entity> {
        fun loadProductsSuccess(products: List<Product>?, title: String?)
        fun loadProductFail(code: Int?, msg: String?)
        fun showBalance(balance: Double)

    }

    data class Entity(
            @SerializedName(value = "ja") val banners: List<Banner>?,
            val money: Double?
    ) : Serializable

    data class Banner(
            val id: Long?,
            val title: String?,
            @SerializedName(value = "image_url") val imageUrl: String?,
            val url: String?,
            val isOpen: Int?,
            val desc: String?,
            @SerializedName(value = "date_time") val dateTime: Long?
    ) : Serializable

    data class Product(
            @SerializedName(value = "pcid") var id: Long?,
            var type: Int = 3,
            var title: String?,
            var price: Double?,
            var offerPrice: Double?,
            @SerializedName(value = "rnum") val personNum: Int?,
            @SerializedName(value = "image_url") val imageUrls: String?,
            val desc: String?,
            @SerializedName(value = "date_time") val dateTime: Long?
    ) : Serializable
}
