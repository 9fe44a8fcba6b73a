/*
 * Shows a paged list of a user's coin or change records in a load-more list backed by
 * MoneyDetailAdapter, with the kind of record chosen by the detailType extra. initView sets the
 * title and empty-state art for that type, wires up the list and starts at page 0. loadRecords
 * posts the page, user id and type as JSON, and its callback replaces the rows, appends to them,
 * marks loading complete or shows the empty view. The listener callbacks move the shared page
 * field before each request, and a failed later page rolls it back.
 */
package zixun.digu.ke.main.personal.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonObject;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.money.MoneyDetailAdapter;
import zixun.digu.ke.main.personal.money.MoneyDetailBean;
import zixun.digu.ke.refresh.RefreshViewHelper;
import zixun.digu.ke.wieght.DividerItemDecoration;

public final class MeMoneyDetailActivity extends TopNewActivity implements MeMoneyDetailView {
    /**
     * Zero-based page index sent as cPage; it is set before loadRecords runs and is never changed
     * inside it.
     */
    private int page;
    private MoneyDetailAdapter adapter;
    /**
     * Created lazily by findCachedViewById.
     */
    private HashMap<Integer, View> viewCache;
    private String userId = "";
    private int detailType = 1;//1:金币,其他:零钱

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_me_money_detail;
    }

    protected MeMoneyDetailPresenter createPresenter() {
        return new MeMoneyDetailPresenter(this);
    }

    public final MoneyDetailAdapter getAdapter() {
        return adapter;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPage() {
        return page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setListener();
        Context context = this;
        // A missing preference gives an empty user id, which is still sent in the request.
        userId = SPUtil.getInstance(this).getString("userid_newtop","");
        // Defaults to 1, which means coins; any other value selects change.
        detailType = getIntent().getIntExtra("detailType",1);
        if(detailType == 1){
            ((TextView) this.getWindow().getDecorView().findViewById(R.id.title)).setText("明细");
            ((ImageView) findCachedViewById(R.id.image_null)).setBackgroundResource(R.drawable.me_gold_not);
            ((TextView) findCachedViewById(R.id.tv_txt_null)).setText("还没有金币");
        }else{
            ((TextView) this.getWindow().getDecorView().findViewById(R.id.title)).setText("收支明细");
            ((ImageView) findCachedViewById(R.id.image_null)).setBackgroundResource(R.drawable.me_money_not);
            ((TextView) findCachedViewById(R.id.tv_txt_null)).setText("还没有零钱");
        }
        adapter = new MoneyDetailAdapter();
        adapter.setDetailType(detailType);
        // refreshListener is handed over here, and its callbacks move page and call loadRecords.
        RefreshViewHelper.setupRefreshView(context,(XRefreshView) findCachedViewById(R.id.xrefreshview),refreshListener,adapter);
        ((XRefreshView) findCachedViewById(R.id.xrefreshview)).setPullRefreshEnable(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        ((RecyclerView) findCachedViewById(R.id.mRecyclerView)).addItemDecoration(itemDecoration);
        ((RecyclerView) findCachedViewById(R.id.mRecyclerView)).setLayoutManager(layoutManager);
        ((RecyclerView) findCachedViewById(R.id.mRecyclerView)).setHasFixedSize(true);
        ((RecyclerView) findCachedViewById(R.id.mRecyclerView)).setAdapter(adapter);
        ((XRefreshView) findCachedViewById(R.id.xrefreshview)).d();
        // The first load is page 0, so its response takes the branch that replaces rows or shows
        // the empty view.
        page = 0;
        loadRecords();
    }


    public final void loadRecords(){
        // A raw map so that values of mixed types can go in; GsonUtil turns it into the JSON
        // string the API call takes. For example, page 2 for coins sends cPage 2, type 1 and the
        // stored userid.
        HashMap map = new HashMap();
        map.put("cPage",page);
        map.put("userid",userId);
        map.put("type",detailType);
        String paramsJsons = GsonUtil.GsonString(map);
        ApiClient.getInstance().request("ktt.KttUserHandler.getTaskRecord",paramsJsons, new NetCallBack(){
            @Override
            public void success(Object object){
                handleSuccess((JsonObject) object);
            }
            public void handleSuccess(JsonObject jsonElement){
                // The response can arrive after the screen is gone; returning early keeps it from
                // touching views of an inactive activity.
                if(!MeMoneyDetailActivity.this.isActive())return;
                String data = jsonElement.toString();
                // The JSON object is turned back into a string and parsed as MoneyDetailBean,
                // whose getJa list holds the records.
                List<MoneyDetailBean.Record> translist = GsonUtil.GsonToBean(data,MoneyDetailBean.class).getJa();
                if(translist!=null){
                    // Page 0 replaces the adapter's rows; an empty first page hides the list and
                    // shows emptyview instead.
                    if(page == 0){
                        ((XRefreshView) findCachedViewById(R.id.xrefreshview)).e();
                        if(translist.size()>0){
                            adapter.setData(translist);
                            findCachedViewById(R.id.emptyview).setVisibility(View.GONE);
                        }else{
                            findCachedViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                            ((XRefreshView) findCachedViewById(R.id.xrefreshview)).setVisibility(View.GONE);
                        }
                    }else{
                        // Later pages are appended. An empty later page means there is no more
                        // data, so the list is marked load-complete and page keeps the value just
                        // tried.
                        if(translist.size()>0){
                            adapter.addData(translist);
                            ((XRefreshView) findCachedViewById(R.id.xrefreshview)).f();
                        }else{
                            ((XRefreshView) findCachedViewById(R.id.xrefreshview)).setLoadComplete(true);
                        }
                    }
                }else{
                    ((XRefreshView) findCachedViewById(R.id.xrefreshview)).e();
                    // A null list is handled like an empty first page, whatever page was
                    // requested.
                    findCachedViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                    ((XRefreshView) findCachedViewById(R.id.xrefreshview)).setVisibility(View.GONE);
                }
            }
            @Override
            public void onfail(String error, int code, Throwable e){
                // Same guard as in handleSuccess, for failures that arrive late.
                if(!MeMoneyDetailActivity.this.isActive())return;
                ToastUtil.showLong(MeMoneyDetailActivity.this,error);
                // Ends whichever loading state is running; a failed load-more rolls page back, so
                // the next load-more asks for the same page again.
                if(page == 0){
                    ((XRefreshView) findCachedViewById(R.id.xrefreshview)).e();
                }else{
                    page--;
                    ((XRefreshView) findCachedViewById(R.id.xrefreshview)).f();
                }
            }

        });

    }

    private void setListener(){
        ((LinearLayout) this.getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                }
        );
    }

    // 查找过的视图缓存起来,避免重复 findViewById
    public View findCachedViewById(int id) {
        // The map is built on first use, and each id goes through findViewById once and is then
        // served from the map. A null result is stored too, but get returns null for it, so
        // missing ids are looked up again on every call.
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


    /**
     * Built as a field initialiser, so the listener exists before initView passes it to
     * RefreshViewHelper.
     */
    private final XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {

        @Override
        public void a(boolean isPullDown) {
            // a restarts from page 0, so the response replaces the rows.
            page = 0;
            loadRecords();
        }

        @Override
        public void b(boolean isPullDown) {
            // b advances page before loading; if that request fails, onfail takes it back.
            page++;
            loadRecords();
        }
    };

    @Override
    public void loadDataSuccess(Object data) {

    }

    /**
     * Both network callbacks check this to drop responses once the activity is no longer active.
     */
    @Override
    public boolean isActive() { return ActivityExtKt.actived(this); }
}
