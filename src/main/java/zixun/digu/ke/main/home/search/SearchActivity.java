/*
 * Runs the search screen: it loads saved keywords through SearchPresenter, shows them in a
 * HistoryAdapter that shares historyList, and switches to the result list when a search returns. A
 * search starts from the keyboard's search or send action or from tapping a history row; doSearch
 * records the keyword, shows a loading dialog and asks the presenter, which calls back
 * loadDataSuccess or loadDataFail. Clearing the text swaps back to history. History is written to
 * storage when a keyword is removed and whenever the screen stops, and comment-count events
 * refresh matching result rows.
 */
package zixun.digu.ke.main.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.home.details.news.NewDetailsActivity;
import zixun.digu.ke.main.home.details.video.VideoDetail2Activity;
import zixun.digu.ke.main.home.search.related.news.RelatedNewsActivity;
import zixun.digu.ke.main.home.search.related.video.RelatedVideosActivity;
import zixun.digu.ke.wieght.dialog.LoadingDialog;

/**
 * 搜索页
 */
public class SearchActivity extends TopNewActivity implements SearchResultView {

    @BindView(R.id.edit_txt)
    EditText editText;
    @BindView(R.id.ll_histor)
    LinearLayout llHistor;//历史布局
    @BindView(R.id.resultRecyclerView)
    RecyclerView mRecyclerView;//搜索结果显示
    @BindView(R.id.mhRecyclerView)
    RecyclerView mhRecyclerView;//历史记录
    @BindView(R.id.layout_search_results)
    LinearLayout searchResultLayout;//显示搜索结果的布局

    /**
     * Set by each doSearch and dismissed on result, failure or pause; stays null until the first
     * search.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Shared with the history adapter, so additions and removals here change what that list
     * displays once it is notified.
     */
    List<String> historyList = new ArrayList<>();
    SearchResultAdapter resultAdapter;
    /**
     * Last keyword sent to the presenter, passed on when a related-news or related-video column is
     * opened.
     */
    private String keyword = "";

    @Override
    protected BasePresenter createPresenter() {
        // Every cast of mPresenter to SearchPresenter in this class relies on this returning one.
        return newPresenter();
    }

    @Override
    public void loadDataSuccess(SearchResult object) {
        // Delegates to showResult, which also dismisses the loading dialog.
        showResult((SearchResult) object);
    }

    protected SearchPresenter newPresenter() {
        return new SearchPresenter(this);
    }

    @OnClick({R.id.edit_clear, R.id.btn_edit_cancel})
    public void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_cancel:
                onBackPressed();
                break;
            case R.id.edit_clear:
                // Emptying the text triggers the text watcher, which brings the history list back.
                editText.setText("");
                break;
        }
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchResultAdapter();
        mRecyclerView.setAdapter(resultAdapter);
        resultAdapter.setItemListener(new SearchResultAdapter.ItemClickListener() {
            @Override
            public void onVideoItemClick(int position, SearchResult.SearchVideo searchVideo) {
                Intent intent = new Intent(SearchActivity.this, VideoDetail2Activity.class);
                // The video detail screen receives the item as a JSON string plus its row position
                // in the result list.
                intent.putExtra("intent:newDetail:json", GsonUtil.GsonString(searchVideo));
                intent.putExtra("intent:news:position", position);
                startActivity(intent);
            }

            @Override
            public void onNewsItemClick(int position, SearchResult.SearchNews searchNews) {
                startActivity(NewDetailsActivity.createIntent(SearchActivity.this, position, searchNews.getNewsId(),
                        "" + searchNews.getCommentsCount(), searchNews.getShortName(), searchNews.getCateName()));
            }
        });

        // Column position 2 opens related news and 3 related videos for the last searched keyword;
        // any other position opens nothing.
        resultAdapter.setColumnListener(position -> {
            Intent intent=null;
            if (2==position){
                intent=new Intent(this, RelatedNewsActivity.class);
            }else if (3==position){
                intent=new Intent(this, RelatedVideosActivity.class);
            }
            if (null!=intent){
                intent.putExtra("intent:search:keywords",keyword);
                startActivity(intent);
            }
        });
        llHistor.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        // Loaded before the history adapter is built, so its first layout already shows the saved
        // keywords.
        historyList.addAll(((SearchPresenter) mPresenter).loadHistory(this));//导入历史记录
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an empty field switches views; typing text does not show results until a
                // search runs.
                if (TextUtils.isEmpty(editable.toString())) {
                    llHistor.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                }
            }
        });
        HistoryAdapter historyAdapter = new HistoryAdapter(historyList);
        mhRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mhRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setClickListener(new HistoryAdapter.HistoryClickListener() {
            @Override
            public void onRemove(String keyword) {
                // The adapter removes from the same list object historyList refers to, and the
                // list is then saved at once rather than waiting for onStop.
                historyAdapter.removeKeyword(keyword);
                historyList.remove(keyword);
                ((SearchPresenter) mPresenter).saveHistory(SearchActivity.this, historyList);
            }

            @Override
            public void onClearAll() {
                // Empties the shared list and notifies the removals; storage is cleared next, and
                // the full refresh after it rebinds the footer so its text matches the empty list.
                historyAdapter.clearHistory();
                ((SearchPresenter) mPresenter).clearHistory(SearchActivity.this);
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelect(String keyword) {
                // Setting the text first lets doSearch read the keyword from the field, as it does
                // for typed searches.
                editText.setText(keyword);
                doSearch();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // The keyboard closes on every editor action, but only search or send starts a
                // search; returning true marks the action handled.
                ScreenUtils.closeKeybord(v, SearchActivity.this);
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_SEND) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void receiveEvent(EventBusEvent eventBusEvent) {
        super.receiveEvent(eventBusEvent);
        // Event code 6 carries a map with newsId, commentCount and position as strings, used to
        // update one result row's comment count.
        if (eventBusEvent.getCode() == 6) {
            Map<String, String> map = (Map<String, String>) eventBusEvent.getData();
            String newsId = map.get("newsId");
            String commentCount = map.get("commentCount");
            // Stays -1 when the position string is missing or not a number.
            int position = -1;
            try {
                position = Integer.parseInt(map.get("position"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Object o = resultAdapter.getItem(position);
            // The count changes only when the item at that position has the same newsId, so a
            // position from an older result list leaves a different row unchanged.
            if (o instanceof SearchResult.SearchNews) {
                SearchResult.SearchNews news = (SearchResult.SearchNews) o;
                if (news.getNewsId().equals(newsId)) {
                    news.setCommentsCount(Integer.parseInt(commentCount));
                }
            }
            if (o instanceof SearchResult.SearchVideo) {
                SearchResult.SearchVideo video = (SearchResult.SearchVideo) o;
                if (video.getNewsId().equals(newsId)) {
                    video.setCommentsCount(Integer.parseInt(commentCount));
                }
            }
            // Only a parsed position is rebound, so the adapter redraws that row with its new
            // count.
            if (position != -1) {
                resultAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public boolean isActive() {
        // Presenter callbacks deliver results and failures only while this reports the activity as
        // active.
        return ActivityExtKt.actived(this);
    }

    public void showResult(SearchResult results) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Results are shown and history hidden only after data arrives; on failure the history
        // stays visible.
        resultAdapter.updateSearchResult(results);
        searchResultLayout.setVisibility(View.VISIBLE);
        llHistor.setVisibility(View.GONE);
    }

    @Override
    public void loadDataFail(String msg) {
        // Base failure handling runs first, then the loading dialog is dismissed.
        super.loadDataFail(msg);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_serach;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JZVideoPlayer.releaseAllVideos() is called on each resume, before this screen continues.
        JZVideoPlayer.releaseAllVideos();
    }

    void doSearch() {
        // Trimmed so surrounding spaces neither trigger a search nor create a separate history
        // entry; a blank field returns before any dialog is shown.
        String keyword = editText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)){
            return;
        }
        loadingDialog = LoadingDialog.show(this);
        // New keywords are appended at the end without duplicates, so searching "a", "b", "a"
        // leaves ["a", "b"]; they are not saved here but by onStop or a later removal.
        if (!historyList.contains(keyword)) {
            historyList.add(keyword);
            mhRecyclerView.getAdapter().notifyDataSetChanged();
        }
        // Stored for the related-column listener, which reads this field rather than the text box.
        this.keyword=keyword;

        ((SearchPresenter) mPresenter).search(this, keyword);
    }

    /**
     * Registering with the event bus is what lets receiveEvent get the code 6 comment-count
     * updates.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed so the dialog does not stay up while the screen is paused.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Saves before super.onStop, so each time the screen stops the full list, including keywords
     * added by doSearch, is persisted.
     */
    @Override
    protected void onStop() {
        ((SearchPresenter) mPresenter).saveHistory(this, historyList);
        super.onStop();
    }
}
