/*
 * Shows one mall product's details and whether the user's balance covers its offer price. The
 * launching intent is filled by Launcher.start, and initView has the presenter read it back. The
 * presenter then calls loadDataSuccess, which fills the banner, the texts and the HTML
 * description, and then calls showBalance, which enables or disables the exchange button. Later
 * event-bus events with code 23 carry a new balance, which is compared again with the stored
 * product's offer price. Every view lookup goes through findCachedViewById, which keeps
 * findViewById results in a map.
 */
package zixun.digu.ke.main.personal.mall.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.utils.AppUtil;
import com.quadario.common.utils.ToastUtil;
import com.quadario.common.weight.URLDrawable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.mall.MallContract;
import zixun.digu.ke.main.personal.mall.detail.buy.ProductBuyActivity;
import zixun.digu.ke.wieght.refresh.header.YMRefresh2Header;

public final class ProductDetailActivity extends TopNewActivity implements ProductDetailContract.View2 {

    /**
     * The constructor of Launcher is private, so this field is the only instance other screens can
     * use to open this activity.
     */
    public static final Launcher launcher = new Launcher();

    /**
     * Set only by showProduct when it gets a non-null product. The exchange click and balance
     * events read it, so it stays null until the presenter has delivered data.
     */
    private MallContract.Product product;

    // cache of views looked up by id
    private HashMap<Integer, View> viewCache;

    @Override
    public void loadDataSuccess(MallContract.Product data) {
        // Called by the presenter's bindIntent; a null product leads showProduct to show a toast
        // and close the screen.
        showProduct((MallContract.Product) data);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((ProductDetailContract.Presenter) mPresenter).bindIntent(getIntent());
        // The title is looked up through the window's decor view and does not go through the view
        // cache.
        TextView title = (TextView) getWindow().getDecorView().findViewById(R.id.title);
        title.setText("详情");
        ((SmartRefreshLayout) findCachedViewById(R.id.refreshview)).setRefreshHeader(new YMRefresh2Header(this));

        ((BGABanner) findCachedViewById(R.id.detail_banner)).setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each banner model is one image URL string, loaded into its item with a
                // placeholder drawable.
                GlideMassage.loadImageViewLoading(ProductDetailActivity.this, model, itemView, R.drawable.ic_banner_image_null);
            }
        });
    }

    @Override
    protected void onResume() {
        // findCachedViewById can return null when the id is missing from the layout, so autoplay
        // is only touched if the banner exists.
        BGABanner detailBanner = (BGABanner) findCachedViewById(R.id.detail_banner);
        if (detailBanner != null) {
            detailBanner.startAutoPlay();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pauses banner rotation while the screen is hidden; onResume starts it again.
        BGABanner detailBanner = (BGABanner) findCachedViewById(R.id.detail_banner);
        if (detailBanner != null) {
            detailBanner.stopAutoPlay();
        }
        super.onPause();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    protected ProductDetailContract.Presenter createPresenter() {
        return new ProductDetailContract.Presenter(this);
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_product_detail;
    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    @Override
    public void showBalance(boolean canExchange, final double balance) {
        TextView balanceText = (TextView) findCachedViewById(R.id.balance_text);
        // The balance is passed through AppUtil.moneyFormat and inserted into the format_yuan
        // string resource.
        balanceText.setText(getResources().getString(R.string.format_yuan, String.valueOf(AppUtil.moneyFormat(balance))));
        Button exchangeProductButton = (Button) findCachedViewById(R.id.exchange_product_button);
        // Callers pass offerPrice <= balance, so equality counts as enough; for example, a price
        // of 10.0 with a balance of 10.0 enables the button.
        if (canExchange) {//如果余额足够
            exchangeProductButton.setBackgroundColor(getResources().getColor(R.color.color_FF9933));
            exchangeProductButton.setClickable(true);
            exchangeProductButton.setText("立即兑换");
            exchangeProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the activity's current product and the balance captured when
                    // this listener was set; a later showBalance call replaces the listener.
                    ProductBuyActivity.launcher.start(ProductDetailActivity.this, product, balance);
                }
            });
        } else {
            exchangeProductButton.setBackgroundColor(getResources().getColor(R.color.color_CCC));
            exchangeProductButton.setText("余额不足");
            // The listener is cleared as well as setClickable(false), so a stale listener cannot
            // start a purchase with an old balance. Clearing it first, since setting a listener
            // makes the view clickable again.
            exchangeProductButton.setOnClickListener(null);
            exchangeProductButton.setClickable(false);
        }
    }

    public void showProduct(MallContract.Product product) {
        // Without a product there is nothing to show, so the user gets a toast and the activity
        // finishes.
        if (product == null) {
            ToastUtil.showShort(this, "商品详情信息异常");
            finish();
            return;
        }
        this.product = product;
        // splitUrls turns the product's image-URL field into a list; a null result leaves the
        // banner untouched.
        List<String> images = MallContract.UrlHelper.splitUrls(product.getImageUrls());
        if (images != null) {
            BGABanner detailBanner = (BGABanner) findCachedViewById(R.id.detail_banner);
            // Autoplay is enabled only when there is more than one image, so a single picture
            // stays still.
            detailBanner.setAutoPlayAble(images.size() > 1);
            detailBanner.setData(images, null);
            detailBanner.startAutoPlay();
        }

        ((TextView) findCachedViewById(R.id.product_title)).setText(product.getTitle());
        ((TextView) findCachedViewById(R.id.product_price)).setText(getResources().getString(R.string.format_yuan, String.valueOf(AppUtil.moneyFormat(product.getOfferPrice()))));
        ((TextView) findCachedViewById(R.id.product_old_price)).setText(getResources().getString(R.string.format_yuan, String.valueOf(AppUtil.moneyFormat(product.getPrice()))));
        ((TextView) findCachedViewById(R.id.product_tips)).setText("已兑换" + product.getPersonNum() + "件");

        // For each image in the HTML description, this returns an empty URLDrawable at once and
        // gives it, with the detail_text view, to GlideMassage to load from the image source.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return loadDrawable(source);
            }

            public final URLDrawable loadDrawable(String source) {
                URLDrawable drawable = new URLDrawable();
                GlideMassage.getHtmlImageGetter(ProductDetailActivity.this, source, (TextView) findCachedViewById(R.id.detail_text), drawable);
                return drawable;
            }
        };
        TextView detailText = (TextView) findCachedViewById(R.id.detail_text);
        detailText.setText(Html.fromHtml(product.getDesc(), imageGetter, null));
        // LinkMovementMethod makes links in the rendered HTML respond to taps.
        detailText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void receiveEvent(EventBusEvent event) {
        super.receiveEvent(event);
        // A null event yields a null code, which the next check skips.
        Integer code = event != null ? event.getCode() : null;
        // Only code 23 is handled here; its data is read as a Double balance, and null counts as
        // 0.0.
        if (code != null && code == 23) {
            Double data = (Double) event.getData();
            double balance = data != null ? data : 0.0;

            ((ProductDetailContract.Presenter) mPresenter).setBalance(balance);
            // 计算余额是否足够
            if (isActive()) {
                // A missing product or offer price counts as 0.0. In that case any non-negative
                // balance enables exchange; for example, a balance of 0.0 gives 0.0 <= 0.0, which
                // is true.
                double offerPrice = 0.0;
                if (product != null && product.getOfferPrice() != null) {
                    offerPrice = product.getOfferPrice();
                }
                showBalance(offerPrice <= balance, balance);
            }
        }
    }

    /**
     * The map is created on first use. A null lookup result is stored, but get then returns null
     * again, so a missing id is searched for on every call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context, MallContract.Product product, double balance) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            // These keys must match the ones the presenter's bindIntent reads; the product is cast
            // to Serializable to fit the Intent extra API.
            intent.putExtra("intent:product", (Serializable) product);
            intent.putExtra("intent:balance", balance);
            context.startActivity(intent);
        }
    }

}
