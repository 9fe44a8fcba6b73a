/*
 * Defines the product detail screen's view interface and its presenter; the model has no members.
 * The presenter keeps the product and balance taken from the launching intent. If the view is
 * active, it pushes them to the view as data and as an exchange-enabled state.
 */
package zixun.digu.ke.main.personal.mall.detail;

import android.content.Intent;

import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.main.personal.mall.MallContract;

public final class ProductDetailContract {

    public interface View2 extends BaseView<MallContract.Product> {
        void showBalance(boolean canExchange, double balance);
    }

    public static final class Presenter extends BasePresenter {

        private MallContract.Product product;
        /**
         * Starts from the intent extra and is replaced through setBalance when a balance event
         * arrives.
         */
        private double balance;

        public Presenter(View2 view) {
            super(view);
        }

        @Override
        public BaseModel createModel() {
            return newModel();
        }

        public final void setBalance(double balance) {
            this.balance = balance;
        }

        protected Model newModel() {
            return new Model();
        }

        public final void bindIntent(Intent intent) {
            // If the intent or an extra is missing, the product is null and the balance is 0.0.
            product = (MallContract.Product) (intent != null ? intent.getSerializableExtra("intent:product") : null);
            balance = intent != null ? intent.getDoubleExtra("intent:balance", 0.0) : 0.0;
            View2 view = (View2) getView();
            if (view != null) {
                // When the view is inactive, the product and balance are still stored, but nothing
                // is shown.
                if (view.isActive()) {
                    View2 dataView = (View2) getView();
                    if (dataView != null) {
                        dataView.loadDataSuccess(product);
                    }
                    View2 balanceView = (View2) getView();
                    if (balanceView != null) {
                        // This follows the same rule as the activity's event handling: a missing
                        // price counts as 0.0, and exchange is allowed when the price is not above
                        // the balance.
                        double offerPrice = 0.0;
                        if (product != null && product.getOfferPrice() != null) {
                            offerPrice = product.getOfferPrice();
                        }
                        balanceView.showBalance(offerPrice <= balance, balance);
                    }
                }
            }
        }

    }

    public static final class Model extends BaseModel {
    }

}
