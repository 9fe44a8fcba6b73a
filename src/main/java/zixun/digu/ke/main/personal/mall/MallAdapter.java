/*
 * Adapter for the mall grid. Items that are a Product get a product card, and every other item
 * gets a holder inflated from items_home_zero_height. The item list comes from BaseListAdapter and
 * is filled by the activity through replaceItems and addItems. The activity also pushes the
 * balance through setBalance. ProductViewHolder writes the title, the offer price, the original
 * price when it differs, and the first image, and it makes the card open the product detail screen
 * with the current balance.
 */
package zixun.digu.ke.main.personal.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.utils.AppUtil;

import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.base.BaseListAdapter;
import zixun.digu.ke.main.personal.mall.MallContract.Product;
import zixun.digu.ke.main.personal.mall.detail.ProductDetailActivity;

public final class MallAdapter extends BaseListAdapter {

    /**
     * The balance is 0 until the activity calls setBalance. It is read at click time, so a later
     * update reaches cards that are already bound.
     */
    private double balance;
    /**
     * View type 1 marks product cards; other items fall back to the base adapter's type.
     */
    private final int viewTypeProduct = 1;

    public final void setBalance( double balance ) {
        this.balance = balance;
    }

    public final double getBalance() {
        return this.balance;
    }

    @Override
    public int getItemViewType( int position ) {
        return (this.getItems().get(position) instanceof Product) ? this.viewTypeProduct : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);

        RecyclerView.ViewHolder holder;
        // Only view type 1 gets a product card; any other type, including the base default, gets
        // the plain holder.
        if ( viewType == this.viewTypeProduct ) {
            holder = ( RecyclerView.ViewHolder ) (new ProductViewHolder(inflater.inflate(R.layout.item_mall_product, parent, false)));
        } else {
            layoutId = R.layout.items_home_zero_height;
            holder = ( RecyclerView.ViewHolder ) (new ItemViewHolder(inflater.inflate(layoutId, parent, false)));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parent, int viewType) {
        if ( parent instanceof MallAdapter.ProductViewHolder ) {

            Object item = this.getItems().get(viewType);

            // A non-Product item at a product holder is left unbound, so it keeps whatever a
            // previous bind wrote.
            if ( item instanceof Product ) {
                ((MallAdapter.ProductViewHolder) parent).bindProduct(( Product ) item);
            }
        }

    }

    public final class ProductViewHolder extends RecyclerView.ViewHolder {

        /**
         * Taken from the item view and null only when the constructor received a null view;
         * bindProduct does nothing in that case.
         */
        private final Context context;
        public final Context getContext () {
            return this.context;
        }

        public final void bindProduct( final Product product ) {
            Context holderContext = this.context;
            if ( holderContext == null )
                return;
            if ( null != product ) {
                TextView textView = (( TextView ) this.itemView.findViewById(R.id.product_title));
                textView.setBackgroundResource(R.color.white);
                textView = (( TextView ) this.itemView.findViewById(R.id.product_price));
                textView.setBackgroundResource(R.color.white);
                textView = (( TextView ) this.itemView.findViewById(R.id.product_old_price));
                textView.setBackgroundResource(R.color.white);
                (( ImageView ) this.itemView.findViewById(R.id.product_image)).setImageResource(R.color.white);
                textView = (( TextView ) this.itemView.findViewById(R.id.product_title));
                textView.setText(product.getTitle());
                // With no offer price, the price text is cleared so a recycled holder does not
                // keep the previous product's price.
                if ( product.getOfferPrice() != null) {
                    textView = ( TextView ) this.itemView.findViewById(R.id.product_price);
                    Context priceContext = this.context;

                    Double price = product.getOfferPrice();
                    String formattedPrice = String.valueOf(AppUtil.moneyFormat(price));

                    textView.setText(priceContext.getString(R.string.format_yuan, formattedPrice));
                } else {
                    (( TextView ) this.itemView.findViewById(R.id.product_price)).setText("");
                }

                boolean showOldPrice;

                // The original price is shown only when both prices are present and differ.
                // Double.equals compares the values, so 9.9 against 12.0 shows the original price,
                // while 9.9 against 9.9 hides it.
                if (product.getOfferPrice() != null && product.getPrice() != null) {
                    showOldPrice = !product.getOfferPrice().equals(product.getPrice());
                } else {
                    showOldPrice = false;
                }

                if (showOldPrice) {
                    TextView oldPrice = ( TextView ) this.itemView.findViewById(R.id.product_old_price);
                    oldPrice.setVisibility(View.VISIBLE);
                    oldPrice = ( TextView ) this.itemView.findViewById(R.id.product_old_price);
                    Context oldPriceContext = this.context;

                    Double price = product.getPrice();
                    String formattedOldPrice = String.valueOf(AppUtil.moneyFormat(price));

                    oldPrice.setText(oldPriceContext.getString(R.string.format_yuan, formattedOldPrice));

                    oldPrice = ( TextView ) this.itemView.findViewById(R.id.product_old_price);
                    TextPaint paint = oldPrice.getPaint();
                    // setFlags replaces all paint flags on this text view with the single value
                    // given, not adding to them.
                    paint.setFlags(16);
                } else {
                    TextView oldPrice = ( TextView ) this.itemView.findViewById(R.id.product_old_price);
                    oldPrice.setVisibility(View.GONE);
                }

                // Only the first URL from splitUrls is loaded; a null result shows the placeholder
                // drawable instead.
                List<String> imageUrls = MallContract.UrlHelper.splitUrls(product.getImageUrls());
                if ( null != imageUrls ) {
                    GlideMassage.loadImageViewLoading(this.context, ( String ) imageUrls.get(0), ( ImageView ) this.itemView.findViewById(R.id.product_image), R.drawable.ic_banner_image_null);
                } else {
                    ((ImageView)this.itemView.findViewById(R.id.product_image)).setImageResource(R.drawable.ic_banner_image_null);
                }

                // The listener is replaced on every bind, so a recycled card always opens the
                // product it currently shows, together with the adapter's balance at the moment of
                // the tap.
                this.itemView.setOnClickListener(( View.OnClickListener ) (
                        view -> ProductDetailActivity.launcher.start(ProductViewHolder.this.getContext(), ( Product ) product, MallAdapter.this.getBalance())));
                return;
            }

        }

        /**
         * The context is read once from the item view and reused by every later bind of this
         * holder.
         */
        public ProductViewHolder( final View itemView ) {
            super(itemView);

            Context context = null;
            if ( null != itemView ) {
                context = itemView.getContext();
            }
            this.context = context;
        }
    }
}
