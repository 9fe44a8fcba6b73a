/*
 * Shows a paged list of the user's saved articles, fetched through ApiClient with the stored user
 * id and the current page number. onViewCreated requests page 0, sets up the refresh layout, the
 * recycler view, the ad view lookup and click routing, and then shows a loading dialog. Each
 * answer goes to displayCollections, which replaces the list for page 0 and appends for later
 * pages; displayError undoes the page bump of a failed load-more. The page field is read again
 * when an answer arrives, so it both chooses what is requested and decides how the answer is
 * shown.
 */
package zixun.digu.ke.main.personal.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.entity.News;
import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.extension.DialogExtKt;
import zixun.digu.ke.main.home.details.news.NewDetailsActivity;
import zixun.digu.ke.main.home.details.video.VideoDetail2Activity;
import zixun.digu.ke.main.webview.TBwebActivity;
import zixun.digu.ke.wieght.DividerItemDecoration;
import zixun.digu.ke.wieght.EmptyRecyclerView;
import zixun.digu.ke.wieght.dialog.LoadingDialog;
import zixun.digu.ke.wieght.refresh.header.YMRefresh2Header;

/**
 * 收藏文章列表
 */

public final class CollectionFragment extends Fragment {

    /**
     * Zero-based page index sent as cPage: 0 means replace the list and finish a refresh, and any
     * higher value means append and finish a load-more.
     */
    private int page;
    private LoadingDialog loadingDialog;
    /**
     * Filled from shared preferences in onViewCreated, falling back to an empty string when
     * nothing is stored, and sent as it is.
     */
    private String userId = "";
    private CollectionAdapter adapter;
    private YMRefresh2Header refreshHeader;
    /**
     * Created lazily by findCachedViewById to map a view id to the view it found, and emptied in
     * onDestroyView.
     */
    private HashMap<Integer, View> viewCache;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater != null ? inflater.inflate(R.layout.layout_collection, container, false) : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userId = SPUtil.getInstance(getActivity()).getString("userid_newtop", "");

        adapter = new CollectionAdapter();
        refreshHeader = new YMRefresh2Header(getActivity());
        page = 0;
        // The first page is requested before any listener is attached; its answer arrives later in
        // displayCollections.
        requestCollections();

        SmartRefreshLayout xrefreshview = (SmartRefreshLayout) findCachedViewById(R.id.xrefreshview);
        xrefreshview.b(false);
        xrefreshview.setRefreshHeader(refreshHeader);
        // The refresh listener does nothing, so a pull-to-refresh only shows the header, which
        // finishRefresh closes in displayCollections or displayError while page is 0.
        xrefreshview.setOnRefreshListener(EmptyRefreshListener.INSTANCE);
        xrefreshview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                // Bumped before the request; displayError steps it back if the load-more fails,
                // so the next pull retries the same page.
                page++;
                requestCollections();
            }
        });
        xrefreshview.c(true);


        EmptyRecyclerView mRecyclerView = (EmptyRecyclerView) findCachedViewById(R.id.mRecyclerView);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }
        //缓存
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(4, 0);
        // A pool size of 0 for view types 4 through 9, counting the line above, means holders of
        // those types are never kept in the shared recycled pool.
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(5, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(6, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(7, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(8, 0);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(9, 0);

        // 广告类型的条目直接复用适配器缓存的视图
        mRecyclerView.setViewCacheExtension(new RecyclerView.ViewCacheExtension() {
            @Override
            public View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int type) {
                View itemView = null;
                // Only the five ad view types look up the adapter's SparseArray, keyed by adapter
                // position; returning null for other types or a missing entry makes RecyclerView
                // fall back to its pool and to creating a new holder.
                if ((adapter != null && type == adapter.getTypeAdTextImage())
                        || (adapter != null && type == adapter.getTypeAdGroup())
                        || (adapter != null && type == adapter.getTypeExpressAd())
                        || (adapter != null && type == adapter.getTypeMiAd())
                        || (adapter != null && type == adapter.getTypeTuiaAd())) {
                    SparseArray<View> cachedViews = adapter.getViewCache();
                    if (cachedViews != null) {
                        itemView = cachedViews.get(position);
                    }
                }
                return itemView;
            }
        });

        adapter.setListener(item -> {
            // Clicks on anything other than a News.Detail are ignored.
            if (!(item instanceof News.Detail)) return;
            News.Detail newDetail = (News.Detail) item;
            // Items tagged "myad" that have a non-empty URL open in the web activity and skip both
            // detail screens.
            if ("myad".equals(newDetail.getCateName()) && !TextUtils.isEmpty(newDetail.getUrl())) {
                TBwebActivity.openUrl(getActivity(), newDetail.getUrl());
                return;
            }
            Integer hasVideo = newDetail.getHasVideo();
            // Only a hasVideo of exactly 0 opens the article screen; null or any other value goes
            // to the video screen.
            if (hasVideo != null && hasVideo == 0) {

                String cateName = newDetail.getCateName();
                // Passes the item's adapter index, or -1 without an adapter, plus news id, comment
                // count, short name and category, where a null category is sent as an empty
                // string.
                startActivity(NewDetailsActivity.Companion.createIntent(getActivity(),
                        adapter != null ? adapter.indexOfItem(item) : -1,
                        new String[]{newDetail.getNewsId() + "", String.valueOf(newDetail.getCommentsCount()),
                                newDetail.getShortName(), cateName == null ? "" : cateName}));
            }else{

                Intent intent = new Intent(getActivity(), VideoDetail2Activity.class);
                // The video screen receives the whole item serialized to JSON under this extra
                // key.
                intent.putExtra("intent:newDetail:json", GsonUtil.GsonString(item));
                startActivity(intent);
            }
        });

        // The dialog appears after the first request was already sent; it is dismissed by
        // whichever of displayCollections or displayError runs.
        loadingDialog = LoadingDialog.show(getActivity());
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.xrefreshview);
        if (refreshLayout != null) {
            // autoRefresh only animates the header, because the refresh listener is empty; the
            // page-0 data comes from the request started above.
            refreshLayout.autoRefresh();
        }

    }

    /**
     * Serializes cPage, userid and type 0 to JSON and posts them to the getCollectionBD handler;
     * results are handled only when ActivityExtKt.actived is true for the host activity.
     */
    private void requestCollections() {
        Map<String, Object> params = new HashMap<>();
        params.put("cPage", page);
        params.put("userid", userId);
        params.put("type", 0);
        String json = GsonUtil.GsonString(params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.getCollectionBD", json, new NetCallBack() {
            @Override
            public void onfail(String message, int code, Throwable e) {
                if (ActivityExtKt.actived(getActivity())) displayError(message);
            }

            @Override
            public void success(Object s) {
                handleResponse((JsonObject) s);
            }

            public void handleResponse(JsonObject jsonElement) {
                // The body is parsed before the activity check, so it is parsed even when the
                // result is then dropped.
                CollectionResponse response = GsonUtil.GsonToBean(jsonElement.toString(), CollectionResponse.class);
                if (ActivityExtKt.actived(getActivity())) {
                    displayCollections(response);
                }
            }
        });
    }


    /**
     * 展示收藏列表
     */
    private void displayCollections(final CollectionResponse response) {
        if (loadingDialog != null) {
            DialogExtKt.dismissDialog(loadingDialog);
        }
        SmartRefreshLayout xrefreshview = (SmartRefreshLayout) findCachedViewById(R.id.xrefreshview);
        if (page == 0) {
            if (response != null && response.getJa() != null && response.getJa().size() > 0) {
                if (adapter != null) {
                    // A copy of ja replaces the adapter's data, and load-more is enabled again
                    // below.
                    adapter.setData(new ArrayList<>(response != null ? response.getJa() : null));
                }
                if (xrefreshview != null) {
                    xrefreshview.setNoMoreData(false);
                }
            } else {
                EmptyRecyclerView mRecyclerView = (EmptyRecyclerView) findCachedViewById(R.id.mRecyclerView);
                if (mRecyclerView != null) {
                    // An empty or missing first page shows the placeholder and marks no more data,
                    // so load-more stays off.
                    mRecyclerView.showEmptyView(R.drawable.me_content_not, "暂无收藏文章");
                }
                if (xrefreshview != null) {
                    xrefreshview.setNoMoreData(true);
                }
            }
            if (xrefreshview != null) {
                xrefreshview.finishRefresh();
            }
        } else {
            // Example: on page 2 a list of 10 items is appended and load-more closes normally; an
            // empty or missing list closes it and marks the end, so no further page is asked for.
            if (response != null && response.getJa() != null && response.getJa().size() > 0) {
                if (adapter != null) {
                    adapter.addData(new ArrayList<>(response != null ? response.getJa() : null));
                }
                if (xrefreshview != null) {
                    xrefreshview.finishLoadMore();
                }
            } else {
                if (xrefreshview != null) {
                    xrefreshview.finishLoadMore();
                    xrefreshview.finishLoadMoreWithNoMoreData();
                }

            }
        }
    }


    /**
     * Dismisses the loading dialog, shows the server message as a toast, and then closes whichever
     * gesture is open, chosen by page.
     */
    private void displayError(String mesage) {
        if (loadingDialog != null) {
            DialogExtKt.dismissDialog(loadingDialog);
        }
        ToastUtil.showShort(getActivity(), mesage);
        SmartRefreshLayout xrefreshview = (SmartRefreshLayout) findCachedViewById(R.id.xrefreshview);
        if (xrefreshview == null) {
            return;
        }
        if (page == 0) {
            // Closes the header as failed; the list keeps the items it already had.
            xrefreshview.finishRefresh(false);
        } else {
            xrefreshview.finishLoadMore(false);
            // Step back so the next pull asks for the page that failed again.
            page--;
        }
    }


    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Ads held by the adapter are released before the recycler lets go of it.
            adapter.releaseAds();
        }
        EmptyRecyclerView mRecyclerView = (EmptyRecyclerView) findCachedViewById(R.id.mRecyclerView);
        if (mRecyclerView != null) {
            // Detaching the adapter lets the recycler drop its holders while the fragment's view
            // is torn down.
            mRecyclerView.setAdapter(null);
        }
        super.onDestroyView();
        // Clearing after super means a recreated view is searched afresh instead of getting views
        // from the old hierarchy.
        clearFindViewByIdCache();
    }

    // 按 id 查找控件并缓存，避免重复 findViewById
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        // A miss, which includes a stored null, searches the root view again; while getView is
        // null, null is returned and nothing is cached.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
