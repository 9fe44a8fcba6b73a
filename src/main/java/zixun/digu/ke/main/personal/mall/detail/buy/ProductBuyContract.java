/*
 * Groups the model, view contract and presenter for the product checkout. The presenter keeps the
 * product, a quantity (1 here, with nothing shown changing it), a balance and a quantity cap. It
 * fills these from the Intent, pushes them to the view, and uses the model to call two ApiClient
 * methods: one fetches the address list and one submits the exchange. Callbacks reach the view
 * only when it exists and reports itself active.
 */
package zixun.digu.ke.main.personal.mall.detail.buy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.mvpBase.BaseView;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.AppUtil;
import com.quadario.common.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.main.personal.mall.MallContract;
import zixun.digu.ke.main.personal.mall.address.AddressContract;

public final class ProductBuyContract {
    // Model
    public static final class ProductBuyModel extends BaseModel {

        /**
         * 加载下单收货地址列表
         */
        public final void loadAddresses(Context context, NetCallBack<JsonObject> callBack) {
            // No extra parameters are sent; an empty map still goes through requestMap like every
            // other request.
            ApiClient.getInstance().request("news.MallHandler.findAddr", requestMap(context, new HashMap<>()), callBack);
        }

        /**
         * 兑换商品接口
         */
        public final void exchangeProduct(Context context, MallContract.Product data, int quantity, AddressContract.Address address, NetCallBack<JsonObject> netCallBack) {
            HashMap<String, Object> map = new HashMap<>();
            // A missing product or id is sent as -1 rather than leaving the key out.
            map.put("pcid", data != null && data.getId() != null ? data.getId() : -1L);
            map.put("ordernum", quantity);
            // Delivery fields are sent only for type 3 products with an address. Location and
            // street are joined by a space here, while the activity displays them with a tab.
            if (address != null && data != null && data.getType() == 3) { // 实体商品
                map.put("name", address.getName());
                map.put("phone", address.getPhone());
                map.put("addr", address.getLocation() + " " + address.getStreet());
            }
            ApiClient.getInstance().request("news.MallHandler.exProduct", requestMap(context, map), netCallBack);
        }
    }

    // View
    public interface ProductBuyView extends BaseView<MallContract.Product> {
        void showQuantity(int quantity);

        void showBalance(double balance);

        void showAddresses(List<AddressContract.Address> addresses);

        void onExchangeSuccess();
    }

    // Presenter
    public static final class ProductBuyPresenter extends BasePresenter<ProductBuyView, ProductBuyModel> {
        private MallContract.Product product;
        /**
         * Starts at 1 and is sent as the order count.
         */
        private int quantity = 1;
        private double balance;
        /**
         * Upper bound on quantity, defaulting to 10; it is recomputed from balance and price in
         * loadIntentData and by the activity's balance event.
         */
        private int maxQuantity = 10;

        @Override
        protected ProductBuyModel createModel() {
            return new ProductBuyModel();
        }

        /**
         * 加载Intent传值
         */
        public final void loadIntentData(Intent intent) {
            // The keys match those written by the activity's Launcher.start.
            product = (MallContract.Product) intent.getSerializableExtra("intent:product");
            balance = intent.getDoubleExtra("intent:balance", 0);

            if (getView() != null && getView().isActive()) {
                if (getView() != null)
                    getView().loadDataSuccess(product);
                if (getView() != null)
                    getView().showQuantity(quantity);
                // For example, a balance of 7.5 at a price of 2.0 gives 3; a balance of 1.0 at 5.0
                // gives 0, which is raised to 1; and 100 at 1.0 gives 100, which is cut to 10.
                maxQuantity = (int) (balance / (product == null || product.getOfferPrice() == null ? 1 : product.getOfferPrice()));
                if (maxQuantity == 0) maxQuantity = 1;
                if (maxQuantity > 10) maxQuantity = 10;

                if (getView() != null)
                    getView().showBalance(AppUtil.moneyFormat(balance));
            }
        }

        /**
         * 加载下单收货地址列表
         */
        public final void loadAddresses(Context context) {
            // 请求接口
            if (getModel() != null)
                getModel().loadAddresses(context, new NetCallBack<JsonObject>() {
                    public void success(JsonObject jsonElement) {
                        // The array under "ja" is serialized back to text and then parsed by
                        // GsonUtil into a list of Address objects.
                        String str = jsonElement.getAsJsonArray("ja").toString();

                        if (!TextUtils.isEmpty(str)
                                && getView() != null
                                && getView().isActive()) {
                            if (getView() != null)
                                getView().showAddresses(GsonUtil.jsonToList(str, AddressContract.Address.class));
                        }
                    }

                    // Failures are ignored, so the address labels keep whatever showProduct last
                    // set.
                    public void onfail(String msg, int code, Throwable e) {
                    }
                });
        }

        /**
         * 兑换产品
         */
        public final void exchangeProduct(Context context, AddressContract.Address address) {
            if (getModel() != null)
                getModel().exchangeProduct(context, product, quantity, address, new NetCallBack<JsonObject>() {

                    @Override
                    public void success(JsonObject data) {
                        // A success opens the result flow in the activity; a failure passes the
                        // server message to loadDataFail.
                        if (null != getView() && getView().isActive() && getView() != null)
                            getView().onExchangeSuccess();
                    }

                    @Override
                    public void onfail(String msg, int code, Throwable e) {
                        if (null != getView() && getView().isActive() && getView() != null)
                            getView().loadDataFail(msg);
                    }
                });
        }

        public ProductBuyPresenter(ProductBuyView view) {
            super(view);
        }

        public final int getMaxQuantity() {
            return maxQuantity;
        }

        public final void setMaxQuantity(int maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        public final MallContract.Product getProduct() {
            return product;
        }

        /**
         * This does not call showBalance, so the displayed balance does not change.
         */
        public final void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
