/*
 * Runs the checkout screen for redeeming a mall product. On creation it hands the launching Intent
 * to the presenter, which pushes product, quantity and balance back through the view callbacks,
 * and then it asks the presenter for the address list. Tapping the address row opens the address
 * manager, whose result replaces the stored list and selected address. The exchange button sends
 * the selected address to the presenter but refuses when the product has type 3 and no address is
 * chosen. An event bus event with code 23 updates the presenter's balance and quantity cap, and
 * every view is looked up once and then cached by id.
 */
package zixun.digu.ke.main.personal.mall.detail.buy;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.transition.Fade;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.utils.AppUtil;
import com.quadario.common.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.mall.MallContract;
import zixun.digu.ke.main.personal.mall.address.AddressContract;
import zixun.digu.ke.main.personal.mall.address.AddressManagerActivity;
import zixun.digu.ke.main.personal.withdrawals.MeWithDrawalsSuccessActivity;

public final class ProductBuyActivity extends TopNewActivity implements ProductBuyContract.ProductBuyView {
    /**
     * Map from view id to the view found for it, created on first use by _findCachedViewById.
     */
    private HashMap _$_findViewCache;

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_product_buy;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Last address list seen, either from the server load or from the address manager's result; it
     * is handed back to the address manager each time that screen opens.
     */
    private ArrayList<AddressContract.Address> addressList;
    /**
     * Address sent with an exchange request; it stays null until a loaded address has status 1 or
     * the user picks one.
     */
    private AddressContract.Address selectedAddress;

    @Override
    protected void initView(Bundle bundle) {
        // Window transitions need API 21, so older devices skip the fade and rely on the slide
        // animation chosen in Launcher.start instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Fade().setDuration(300));
            getWindow().setExitTransition(new Fade().setDuration(300));
        }

        ((ProductBuyContract.ProductBuyPresenter) mPresenter).loadIntentData(getIntent());
        ((ProductBuyContract.ProductBuyPresenter) mPresenter).loadAddresses(this);
        // By now loadIntentData has run and showProduct has reset the address labels to the
        // placeholder, so a later showAddresses result can fill them with the status-1 address.
        bindClickListeners();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        ((ConstraintLayout) _findCachedViewById(R.id.buy_translate_layout)).setOnClickListener(v -> onBackPressed());
        ((TextView) _findCachedViewById(R.id.size_add)).setOnClickListener(v -> ToastUtil.showShort(ProductBuyActivity.this, "最多选择一件"));

        ((TextView) _findCachedViewById(R.id.size_reduce)).setOnClickListener(v -> ToastUtil.showShort(ProductBuyActivity.this, "至少选择一件"));

        ((ConstraintLayout) _findCachedViewById(R.id.address_layout)).setOnClickListener(v ->
        {
            // The size buttons above only show toasts, so the quantity stays at 1. The chosen
            // address comes back through onActivityResult, which reacts only to request code 256.
            AddressManagerActivity.Companion.start(ProductBuyActivity.this, addressList, selectedAddress);
        });

        ((Button) _findCachedViewById(R.id.exchange_product_button)).setOnClickListener(v ->
        {
            MallContract.Product product = ((ProductBuyContract.ProductBuyPresenter) mPresenter).getProduct();
            // Type 3 products, marked physical by the inline comment, need a delivery address;
            // other types, or a null product, go straight to the presenter even with a null
            // address.
            if (product != null && product.getType() == 3 && selectedAddress == null) // 实体商品
                ToastUtil.showShort(ProductBuyActivity.this, "请选择收货地址");
            else
                ((ProductBuyContract.ProductBuyPresenter) mPresenter).exchangeProduct(ProductBuyActivity.this, selectedAddress);
        });
    }

    /**
     * Only a successful result with data under request code 256 is handled. A missing or empty
     * list clears the selection and restores the placeholder, while a non-empty list with no
     * selected address replaces the list but keeps the previous selection and labels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 256 && resultCode == Activity.RESULT_OK && data != null) {

            AddressContract.Address address = (AddressContract.Address) data.getSerializableExtra("intent:selected:address");
            addressList = (ArrayList<AddressContract.Address>) data.getSerializableExtra("intent:list:address");

            if (addressList == null || addressList.isEmpty()) {
                ((TextView) _findCachedViewById(R.id.address_main_info)).setText("点击设置收货地址");
                ((TextView) _findCachedViewById(R.id.address_sub_info)).setVisibility(View.GONE);
                selectedAddress = null;
            } else if (address != null) {
                selectedAddress = address;
                ((TextView) _findCachedViewById(R.id.address_main_info)).setText(address.getName() + "\t" + address.getPhone());
                ((TextView) _findCachedViewById(R.id.address_sub_info)).setText(address.getLocation() + "\t" + address.getStreet());
                ((TextView) _findCachedViewById(R.id.address_sub_info)).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected ProductBuyContract.ProductBuyPresenter createPresenter() {
        return new ProductBuyContract.ProductBuyPresenter(this);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before each view callback, so network replies that arrive
        // after the screen is gone are dropped.
        return ActivityExtKt.actived(this);
    }

    /**
     * Html.fromHtml lets markup inside format_exchange_num be rendered rather than shown as text.
     */
    @Override
    public void showQuantity(int quantity) {
        ((TextView) _findCachedViewById(R.id.size_text)).setText(String.valueOf(quantity));

        ((TextView) _findCachedViewById(R.id.product_exchange_num)).setText(Html.fromHtml(
                getResources().getString(R.string.format_exchange_num, quantity)));
    }

    @Override
    public void showBalance(double balance) {
        ((TextView) _findCachedViewById(R.id.balance_text)).setText(getResources().getString(R.string.format_yuan, String.valueOf(AppUtil.moneyFormat(balance))));
    }

    @Override
    public void showAddresses(List<AddressContract.Address> addresses) {
        // The incoming list is copied into a new ArrayList, which is the type the address manager
        // and onActivityResult work with.
        addressList = new ArrayList<>(addresses);

        // The loop does not break, so if several addresses have status 1 the last one wins; if
        // none does, the selection and labels keep their current values.
        for (AddressContract.Address address : addresses)
            if (address.getStatus() == 1) {
                selectedAddress = address;
                ((TextView) _findCachedViewById(R.id.address_main_info)).setText(address.getName() + "\t" + address.getPhone());
                ((TextView) _findCachedViewById(R.id.address_sub_info)).setText(address.getLocation() + "\t" + address.getStreet());
                ((TextView) _findCachedViewById(R.id.address_sub_info)).setVisibility(View.VISIBLE);
            }
    }

    /**
     * Finishing after opening the result screen means Back from there does not return to this
     * checkout.
     */
    @Override
    public void onExchangeSuccess() {
        ToastUtil.showShort(ProductBuyActivity.this, "兑换成功！");

        MallContract.Product product = ((ProductBuyContract.ProductBuyPresenter) mPresenter).getProduct();
        MeWithDrawalsSuccessActivity.start(this,
                product != null && product.getType() == 3 ? "商品兑换" : "优惠券兑换",
                "提交成功", "您的兑换申请将在1-3个工作日内审批 查看兑换记录可了解审批进度");

        finish();
    }

    @Override
    public void loadDataSuccess(MallContract.Product data) {
        showProduct(data);
    }

    /**
     * 显示商品信息
     */
    public void showProduct(MallContract.Product product) {
        // A null product, as when the Intent carried none, shows a toast and closes the screen.
        // Otherwise only the first image URL is shown, with the placeholder drawable used when
        // splitUrls returns null. The address row, icon and arrow are shown only for type 3
        // products, and the address labels are reset to the placeholder each time.
        if (product == null) {
            ToastUtil.showShort(ProductBuyActivity.this, "商品详情信息异常");
            finish();
        } else {
            List<String> imageUrls = MallContract.UrlHelper.splitUrls(product.getImageUrls());
            if (imageUrls != null)
                GlideMassage.loadImageViewLoading(ProductBuyActivity.this, imageUrls.get(0), (ImageView) _findCachedViewById(R.id.product_image), R.drawable.ic_banner_image_null);
            else
                ((ImageView) _findCachedViewById(R.id.product_image)).setImageResource(R.drawable.ic_banner_image_null);

            ((TextView) _findCachedViewById(R.id.product_title)).setText(product.getTitle());

            ((TextView) _findCachedViewById(R.id.product_price)).setText(getResources().getString(R.string.format_yuan, String.valueOf(AppUtil.moneyFormat(product.getOfferPrice()))));

            ((ImageView) _findCachedViewById(R.id.product_icon_address)).setVisibility(product.getType() == 3 ? View.VISIBLE : View.GONE);
            ((ConstraintLayout) _findCachedViewById(R.id.address_layout)).setVisibility(product.getType() == 3 ? View.VISIBLE : View.GONE);
            ((ImageView) _findCachedViewById(R.id.arrow_right)).setVisibility(product.getType() == 3 ? View.VISIBLE : View.GONE);

            ((TextView) _findCachedViewById(R.id.address_main_info)).setText("点击设置收货地址");
            ((TextView) _findCachedViewById(R.id.address_sub_info)).setVisibility(View.GONE);
        }
    }

    /**
     * Code 23 events carry a Double balance, with null treated as 0. The cap is the balance
     * divided by the offer price, using a divisor of 1 when the product or price is missing,
     * truncated by the int cast and limited to 10. For example, 25.0 / 3.0 = 8.33 gives 8, and
     * 50.0 / 2.0 = 25 gives 10.
     */
    @Override
    protected void receiveEvent(EventBusEvent event) {
        super.receiveEvent(event);
        Integer code = event != null ? event.getCode() : null;
        if (code != null && code == 23) {
            Double balance = (Double) event.getData();
            ((ProductBuyContract.ProductBuyPresenter) mPresenter).setBalance(balance != null ? balance : 0);
            ((ProductBuyContract.ProductBuyPresenter) mPresenter).setMaxQuantity((int) ((balance != null ? balance : 0)
                    / (((ProductBuyContract.ProductBuyPresenter) mPresenter).getProduct() == null
                    || ((ProductBuyContract.ProductBuyPresenter) mPresenter).getProduct().getOfferPrice() == null
                    ? 1 : ((ProductBuyContract.ProductBuyPresenter) mPresenter).getProduct().getOfferPrice())));
            if (((ProductBuyContract.ProductBuyPresenter) mPresenter).getMaxQuantity() > 10) ((ProductBuyContract.ProductBuyPresenter) mPresenter).setMaxQuantity(10);
        }
    }

    /**
     * The single shared launcher; its private constructor means no other instance can be made.
     */
    public static final Launcher launcher = new Launcher();

    public static final class Launcher {

        /**
         * The extras use the keys that the presenter's loadIntentData reads. The balance is stored
         * as a boxed Double, and a null one reads back as 0 through getDoubleExtra.
         */
        public final void start(Activity activity, MallContract.Product product, Double balance) {
            Intent intent = new Intent(activity, ProductBuyActivity.class);
            intent.putExtra("intent:product", (Serializable) product);
            intent.putExtra("intent:balance", balance);

            // On API 21 and later the scene transition animation drives the fades set in initView;
            // older versions fall back to the right-in and right-out animations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ContextCompat.startActivity(activity, intent,
                        ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
            } else {
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
            }
        }

        private Launcher() {
        }
    }

    /**
     * A null lookup result is stored, but a null read counts as a miss, so ids that are not found
     * are looked up again on every call.
     */
    public View _findCachedViewById(int i) {
        if (_$_findViewCache == null)
            _$_findViewCache = new HashMap();

        Object vh = _$_findViewCache.get(i);
        if (vh == null) {
            vh = findViewById(i);
            _$_findViewCache.put(i, vh);
        }
        return (View) vh;
    }

}
