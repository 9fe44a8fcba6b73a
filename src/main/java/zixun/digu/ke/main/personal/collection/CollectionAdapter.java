/*
 * Each entry is reparsed from its JSON content whenever its view type is asked for, and again when
 * it is bound. A parsed article with an http image gets the image layout, and one without gets the
 * text layout. An item that is not a CollectionItem gets a zero-height placeholder. The ad type
 * getters expose type numbers for callers outside this class.
 */
package zixun.digu.ke.main.personal.collection;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.utils.AppUtil2;
import com.quadario.common.utils.GsonUtil;

import java.util.ArrayList;

import zixun.digu.ke.R;
import zixun.digu.ke.base.BaseListAdapter;
import zixun.digu.ke.entity.News;

/**
 * The collected articles. Each entry's content is the article's JSON; a row shows its title,
 * source and first image, and a tap hands the parsed article to the item listener. The ad view
 * types and viewCache are for ad rows, which the collection list does not carry, so the cache
 * stays empty.
 */
public final class CollectionAdapter extends BaseListAdapter {

    /**
     * The numbers must stay distinct, since onCreateViewHolder and outside callers tell rows apart
     * by them alone.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_AD_TEXT_IMAGE = 4;
    private static final int TYPE_AD_GROUP = 5;
    private static final int TYPE_EXPRESS_AD = 6;
    private static final int TYPE_MI_AD = 7;
    private static final int TYPE_TUIA_AD = 8;

    /**
     * Final, so every caller of getViewCache shares this one map; releaseAds empties it but never
     * replaces it.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();

    public int getTypeAdTextImage() {
        return TYPE_AD_TEXT_IMAGE;
    }

    public int getTypeAdGroup() {
        return TYPE_AD_GROUP;
    }

    public int getTypeExpressAd() {
        return TYPE_EXPRESS_AD;
    }

    public int getTypeMiAd() {
        return TYPE_MI_AD;
    }

    public int getTypeTuiaAd() {
        return TYPE_TUIA_AD;
    }

    public SparseArray<View> getViewCache() {
        return viewCache;
    }

    public void setData(ArrayList<CollectionResponse.CollectionItem> list) {
        replaceItems(list);
    }

    public void addData(ArrayList<CollectionResponse.CollectionItem> list) {
        addItems(list);
    }

    /**
     * Drops the views kept for ad rows.
     */
    public void releaseAds() {
        viewCache.clear();
    }

    /**
     * Returns null for anything that is not a CollectionItem. For a CollectionItem, the content
     * string goes through Gson on every call, with no caching.
     */
    private static News.Detail parse(Object item) {
        if (item instanceof CollectionResponse.CollectionItem) {
            return GsonUtil.GsonToBean(((CollectionResponse.CollectionItem) item).getContent(), News.Detail.class);
        }
        return null;
    }

    /**
     * The first http address in the article's image list (a JSON array), or null.
     */
    private static String firstImage(News.Detail detail) {
        try {
            // A missing, malformed or non-array image list makes the parse throw a
            // RuntimeException, which the catch turns into a null result.
            JsonArray array = new JsonParser().parse(detail.getImageUrls()).getAsJsonArray();
            for (JsonElement e : array) {
                // Non-http entries are skipped. A JSON null or nested element makes getAsString
                // throw, which ends the search with null even if a later entry is a valid address.
                if (AppUtil2.isHttpUrl(e.getAsString())) {
                    return e.getAsString();
                }
            }
        } catch (RuntimeException e) {
            // no image list
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        News.Detail detail = parse(getItems().get(position));
        if (detail == null) {
            // Items that are not articles take the base adapter's type.
            return super.getItemViewType(position);
        }
        // Example: an image_url of ["x"] has no http entry, so firstImage gives null and the row
        // uses the text layout.
        return firstImage(detail) != null ? TYPE_IMAGE : TYPE_TEXT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_IMAGE) {
            // Both article layouts bind through ArticleHolder; only the inflated layout differs.
            return new ArticleHolder(inflater.inflate(R.layout.itmes_home_content_one, parent, false));
        } else if (viewType == TYPE_TEXT) {
            return new ArticleHolder(inflater.inflate(R.layout.itmes_home_content_text, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.items_home_zero_height, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleHolder) {
            News.Detail detail = parse(getItems().get(position));
            if (detail != null) {
                ((ArticleHolder) holder).bind(detail);
            }
        }
    }

    final class ArticleHolder extends RecyclerView.ViewHolder {
        ArticleHolder(View itemView) {
            super(itemView);
        }

        void bind(final News.Detail detail) {
            TextView title = (TextView) itemView.findViewById(R.id.title);
            // Each view is null-checked, so one holder works for both layouts, whichever of these
            // ids they contain.
            if (title != null) title.setText(detail.getArticleTitle());
            TextView source = (TextView) itemView.findViewById(R.id.tv_source);
            if (source != null) source.setText(detail.getArticleAuthor());
            ImageView flag = (ImageView) itemView.findViewById(R.id.image_flag);
            if (flag != null) flag.setVisibility(View.GONE);
            ImageView image = (ImageView) itemView.findViewById(R.id.image_c);
            if (image != null) {
                // firstImage is computed again here; for a text row its null result is passed on
                // together with the fallback drawable.
                GlideMassage.loadImageViewLoading(itemView.getContext(), firstImage(detail), image, R.drawable.ic_banner_image_null);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is fetched at click time, not bind time, so one set later still
                    // receives the tap.
                    ItemSelectListener listener = getListener();
                    if (listener != null) {
                        listener.onItemSelected(detail);
                    }
                }
            });
        }
    }
}
