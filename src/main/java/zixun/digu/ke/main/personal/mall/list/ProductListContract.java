/*
 * Defines the view, presenter and model for one category's paged product list. The presenter holds
 * the title, category and balance taken from the intent, with defaults "商品", 3 and 0 when extras
 * or the intent are missing. loadProducts has the model send category and page to the findProductN
 * handler. The response's "ja" array is parsed into Product objects, and success or failure
 * reaches the view only while it is attached and active.
 */
package zixun.digu.ke.main.personal.mall.list;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.mvpBase.BaseView;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.main.personal.mall.MallContract;

/**
 * 描述：商品或优惠券列表
 */

public final class ProductListContract {

    public interface ProductListView extends BaseView<List<? extends MallContract.Product>> {

    }

    public final static class ProductListPresenter extends BasePresenter {

        /**
         * Kept until loadArguments runs; getTitle is declared NotNull, so this must never be null.
         */
        private String title = "商品";

        private int category = 3;

        private double balance;

        public ProductListPresenter(@NotNull ProductListView view) {
            super(view);
        }

        @NotNull
        @Override
        public BaseModel createModel() {
            return newModel();
        }

        @NotNull
        protected ProductListModel newModel() {
            return new ProductListModel();
        }

        public final void loadArguments(@Nullable Intent intent) {
            this.title = intent != null ? intent.getStringExtra("intent:title") : null;
            // A missing extra yields null here, which is replaced so getTitle still returns a
            // value.
            if (title == null) {
                title = "商品";
            }
            // Both a missing intent and a missing extra give category 3.
            this.category = intent != null ? intent.getIntExtra("intent:category", 3) : 3;
            this.balance = intent != null ? intent.getDoubleExtra("intent:balance", 0) : 0;
        }

        public final void loadProducts(@NotNull Context context, int page) {

            ProductListModel model = (ProductListModel) getModel();
            // Without a model no request is sent and the view receives neither callback.
            if (model != null) {
                model.requestProducts(context, category, page, (NetCallBack) new NetCallBack() {
                    @Override
                    public void success(Object response) {
                        parseResponse((JsonObject) response);
                    }

                    public void parseResponse(@NotNull JsonObject jsonElement) {

                        List<MallContract.Product> list = null;

                        try {
                            // Throws if "ja" is absent or not an array; the catch then leaves list
                            // null, which the view treats as an empty page and ends load-more.
                            String json = jsonElement.getAsJsonArray("ja").toString();
                            list = GsonUtil.jsonToList(json, MallContract.Product.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ProductListView view = (ProductListView) ProductListPresenter.this.getView();
                        // Results are dropped once the view is gone or reports inactive, so a
                        // closed activity is not updated.
                        if (view != null && view.isActive()) {
                            view = (ProductListView) ProductListPresenter.this.getView();
                            if (view != null) {
                                view.loadDataSuccess(list);
                            }
                        }
                    }

                    @Override
                    public void onfail(String msg, int code, @NotNull Throwable e) {
                        ProductListView view = (ProductListView) ProductListPresenter.this.getView();
                        if (view != null && view.isActive()) {
                            view = (ProductListView) ProductListPresenter.this.getView();
                            if (view != null) {
                                // The message is passed as is; the activity's loadDataFail
                                // restores paging state before handing it on.
                                view.loadDataFail(msg);
                            }
                        }
                    }
                });
            }
        }


        public final int getCategory() {
            return category;
        }

        public final double getBalance() {
            return balance;
        }

        @NotNull
        public final String getTitle() {
            return title;
        }

        /**
         * Set from balance events so later showProducts calls apply the updated value.
         */
        public final void setBalance(double balance) {
            this.balance = balance;
        }

    }

    public static final class ProductListModel extends BaseModel  {

        public final void requestProducts(@NotNull Context context, int category, int page, @NotNull NetCallBack<JsonObject> callback) {

            HashMap param = new HashMap();
            // cPage carries the zero-based page index, ishot is always 0, and categoryid is the
            // presenter's category.
            param.put("cPage", page);
            param.put("ishot", 0);
            param.put("categoryid", category);

            // The map is turned into a string by the base model's requestMap and passed with the
            // handler name to ApiClient, which reports to the callback.
            String json = requestMap(context, param);
            ApiClient.getInstance().request("news.MallHandler.findProductN", json, callback);
        }

    }

}
