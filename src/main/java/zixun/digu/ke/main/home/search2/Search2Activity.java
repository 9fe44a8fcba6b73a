/*
 * Shows a hot-search screen: initView wires the buttons, asks the presenter for hot words, and
 * sets up a two-column list over a shared Items list with a loading skeleton laid over it. Results
 * come back through loadDataSuccess into showHotWords, which swaps the list contents and hides the
 * skeleton, and loadDataFail also hides it. A typed query is trimmed and opened as a search URL in
 * TBwebActivity, and views are looked up through a per-activity id cache.
 */
package zixun.digu.ke.main.home.search2;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.g;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import zixun.digu.ke.R;
import zixun.digu.ke.adapter.HotSearchBinder;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.webview.TBwebActivity;
import zixun.digu.ke.wieght.EmptyRecyclerView;

public final class Search2Activity extends TopNewActivity implements HotSearchContract.HotSearchView {


    private MultiTypeAdapter adapter ;
    private SkeletonScreen skeletonScreen;
    /**
     * Id-to-View map created lazily by findCachedViewById; it stays null until the first lookup.
     */
    private HashMap viewCache;
    /**
     * The one list handed to the adapter in initView; showHotWords edits it in place and then
     * notifies the adapter, so the reference is never replaced.
     */
    private final Items items = new Items();

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_serach2;
    }

    public final SkeletonScreen getSkeletonScreen() {
        return skeletonScreen;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Listeners are bound and the hot-word request starts before the adapter exists, which is
        // why showHotWords checks the adapter for null.
        bindClickListeners();
        ((HotSearchContract.HotSearchPresenter) mPresenter).loadHotWords();

        adapter = new MultiTypeAdapter();

        // SmSearchItem is the only registered class, and showHotWords fills items with
        // SmSearchItem values only.
        adapter.register(HotSearchContract.SmSearchItem.class, (ItemViewBinder) new HotSearchBinder());
        adapter.setItems(items) ;

        ((EmptyRecyclerView) findCachedViewById(R.id.hot_search_recycler)).setLayoutManager(new GridLayoutManager(this, 2));
        ((EmptyRecyclerView) findCachedViewById(R.id.hot_search_recycler)).setAdapter(adapter);
        ((EmptyRecyclerView) findCachedViewById(R.id.hot_search_recycler)).showEmptyView(R.drawable.me_content_not,"\u627e\u4e0d\u5230\u70ed\u8bcd\u4e86~");

        // The skeleton is attached to the recycler and shown at once, with shimmer off, covering
        // the list until showHotWords or loadDataFail hides it.
        skeletonScreen = (SkeletonScreen) new g.a_2((EmptyRecyclerView) findCachedViewById(R.id.hot_search_recycler))
                .load(R.layout.layout_loading)
                .shimmer(false)
                .show();
    }

    public final void bindClickListeners() {

        ((ImageView) findCachedViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onBackPressed();
            }
        });

        ((TextView) findCachedViewById(R.id.search_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                performSearch();
            }
        });

        ((EditText) findCachedViewById(R.id.edit_text)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key acts like the search button.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                // Returning false leaves the editor event unconsumed, so the platform can still
                // run its default handling after the search starts.
                return false;
            }
        });

        ((TextView) findCachedViewById(R.id.refresh_hot_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Refresh shows the skeleton again before reloading, pairing with the hide in
                // showHotWords and loadDataFail; the screen and the presenter may each be null, so
                // both are checked.
                SkeletonScreen screen = getSkeletonScreen();
                if(screen != null)
                    screen.show();

                HotSearchContract.HotSearchPresenter presenter = (HotSearchContract.HotSearchPresenter) mPresenter;
                if(presenter != null) {
                    presenter.loadHotWords();
                }

            }
        });
    }

    /**
     * Trims the edit text, then opens it as a web search, or shows a prompt toast when nothing is
     * left.
     */
    private final void performSearch() {
        CharSequence input = ((EditText) findCachedViewById(R.id.edit_text)).getText().toString();
        // strip characters <= ' ' from both ends
        int end = input.length() - 1;
        int start = 0;
        boolean startFound = false;

        // Moves start right past leading chars <= ' ', then end left past trailing ones, stopping
        // at the first non-blank from each side. Example: for "  cat " end starts at 5; start goes
        // 0, 1, 2 and stops on 'c', then end drops from 5 to 4 at 't', giving subSequence(2, 5) =
        // "cat".
        while (start <= end) {
            boolean blank = input.charAt(!startFound ? start : end) <= ' ';
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                } else {
                    ++start;
                }
            } else {
                if (!blank) {
                    break;
                }
                --end;
            }
        }

        // For empty or all-blank input, start finishes at end + 1, so this yields an empty string
        // and the toast branch runs.
        String text = input.subSequence(start, end + 1).toString();
        if(TextUtils.isEmpty(text)) {
            ToastUtil.showShort(this, "\u8bf7\u8f93\u5165\u8981\u641c\u7d22\u7684\u5173\u952e\u8bcd");
        } else {
            // Uri.encode percent-escapes the keyword so spaces, '&' and non-ASCII characters stay
            // inside the q parameter.
            TBwebActivity.openUrl(this,"https://yz.m.sm.cn/s?from=PARTNER_ID&q=" + Uri.encode(text));
        }
    }

    /**
     * Factory used by createPresenter; the presenter gets this activity as its view.
     */
    protected HotSearchContract.HotSearchPresenter newPresenter() {
        return new HotSearchContract.HotSearchPresenter(this);
    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this) ;
    }

    /**
     * Acts only while the activity is active: it hides the skeleton, replaces the contents of
     * items with the new words, and notifies the adapter if it has been created yet.
     */
    public void showHotWords(List<HotSearchContract.SmSearchItem> hotWords) {
        if (this.isActive()) {
            SkeletonScreen screen = this.skeletonScreen;
            if (screen != null) {
                screen.hide();
            }
            items.clear();
            items.addAll(new ArrayList<Object>(hotWords));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadDataFail(String msg) {
        // After the inherited failure handling, the skeleton is hidden only while the activity is
        // active.
        super.loadDataFail(msg);

        if (isActive()) {
            SkeletonScreen screen = skeletonScreen ;
            if (screen != null) {
                screen.hide();
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return this.newPresenter();
    }

    @Override
    public void loadDataSuccess(List<? extends HotSearchContract.SmSearchItem> data) {
        // The raw List cast lets the wildcard-typed list pass to showHotWords.
        this.showHotWords((List) data);
    }

    // looks up views by id once and keeps them for later calls
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // Ids autobox to Integer keys; a null from findViewById is stored but reads back as null,
        // so that id is looked up again on the next call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
