/*
 * Shows DailyJa tasks in a two-column grid that does not scroll. newInstance stores a task list in
 * the arguments under "duoduozhuan". onViewCreated reads that list back, connects a
 * MultiTypeAdapter to the shared items list, shows the last task's rule text and calls
 * updateTasks. updateTasks replaces the list contents, pads them to an even count and refreshes
 * the adapter. Tapping a task opens DuoduoZhuanGunaggaoWebActivity with that task's fields. Views
 * are looked up through a per-fragment cache, which onDestroyView empties.
 */
package zixun.digu.ke.main.personal.duoduozhuan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import zixun.digu.ke.R;
import zixun.digu.ke.adapter.DuoduoZhuanItemBinder;
import zixun.digu.ke.task.listener.TaskActions;
import zixun.digu.ke.main.webview.DuoduoZhuanGunaggaoWebActivity;

public final class DuoduoZhuanFragment extends Fragment {
    /**
     * Assigned in onViewCreated and null before then, so an earlier updateTasks call still fills
     * items but skips the refresh.
     */
    private MultiTypeAdapter adapter;
    /**
     * Single list instance handed to the adapter; updateTasks changes it in place, so no second
     * setItems call is needed.
     */
    private final Items items = new Items();
    /**
     * Given to each item binder; a tap opens the web page with the item's url, pcid, trule, type
     * and gold.
     */
    private final TaskActions.OnTaskEventListener itemClickListener = new TaskActions.OnTaskEventListener() {
        @Override
        public void onItemEvent(DuoduoZhuanBean.DailyJa item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            DuoduoZhuanGunaggaoWebActivity.start(DuoduoZhuanFragment.this.getActivity(), item.getUrl(), item.getPcid(), item.getTrule(), item.getType(), item.getGold());
        }
    };
    public static final DuoduoZhuanFragment.Companion Companion = new DuoduoZhuanFragment.Companion(null);
    /**
     * Maps a view id to its found view; filled lazily by findCachedView and cleared in
     * onDestroyView, so a new view hierarchy is looked up afresh.
     */
    private HashMap _$_findViewCache;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater yields a null view.
        return inflater != null?inflater.inflate(R.layout.layout_duoduozhuan_list, container, false):null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = this.getArguments();
        ArrayList dailyData = null;
        // Missing arguments leave dailyData null, so the rule text and task list below are
        // skipped.
        if(null !=args)dailyData = (ArrayList)args.getSerializable("duoduozhuan");

        // spanCount 2 gives two columns, and scrolling is switched off so the grid never scrolls
        // vertically by itself.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(this.getContext(), 2);
        layoutManager.setScrollEnabled(false);
        ((RecyclerView)this.findCachedView(R.id.mRecyclerView)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRecyclerView");
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new MultiTypeAdapter();
        MultiTypeAdapter taskAdapter = this.adapter;
        if(taskAdapter != null) {
            taskAdapter.register(DuoduoZhuanBean.DailyJa.class, new DuoduoZhuanItemBinder(this.itemClickListener));
        }

        taskAdapter = this.adapter;
        if(taskAdapter != null) {
            taskAdapter.setItems(this.items);
        }

        recyclerView = (RecyclerView)this.findCachedView(R.id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRecyclerView");
        recyclerView.setAdapter(this.adapter);

        // An empty list is treated like a missing one: no rule text is set and items stays empty.
        if(dailyData != null && !dailyData.isEmpty()) {
            // The rule text comes only from the last task; with three tasks, the ruleDesc of index
            // 2 is shown.
            DuoduoZhuanBean.DailyJa lastTask = (DuoduoZhuanBean.DailyJa)dailyData.get(CollectionsKt.getLastIndex(dailyData));
            TextView ruleText = (TextView)this.findCachedView(R.id.task_rule_text);
            Intrinsics.checkExpressionValueIsNotNull(ruleText, "task_rule_text");
            ruleText.setText(lastTask != null?lastTask.getRuleDesc():null);
            this.updateTasks(dailyData);
        }
    }

    /**
     * tasks must not be null; a null list throws a NullPointerException after items has already
     * been cleared.
     */
    public final void updateTasks(ArrayList<DuoduoZhuanBean.DailyJa> tasks) {
        Items taskItems = this.items;
        if(taskItems != null) {
            taskItems.clear();
        }

        taskItems = this.items;
        if(taskItems != null) {
            if(tasks == null) {
                Intrinsics.throwNpe();
            }

            taskItems.addAll(tasks);
        }

        // pad to an even count so the two-column grid has no gap
        if(this.items.size() % 2 != 0) {
            // An odd count gets one placeholder item: five tasks become six items, so the last row
            // has two cells. The placeholder holds "kong" in one string field and zeros or empty
            // strings everywhere else.
            DuoduoZhuanBean.DailyJa placeholder = new DuoduoZhuanBean.DailyJa(0, 0, 0, "", 0, 0, "", 0, 0, "kong", 0, 0, "");
            taskItems = this.items;
            if(taskItems != null) {
                taskItems.add(placeholder);
            }
        }

        MultiTypeAdapter taskAdapter = this.adapter;
        if(taskAdapter != null) {
            // Full refresh, because the list was cleared and rebuilt.
            taskAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Returns the cached view for viewId or looks it up under getView(). With no root view it
     * returns null and caches nothing. A lookup that finds nothing stores null, which counts as a
     * miss and is looked up again on the next call.
     */
    public View findCachedView(int viewId) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View)this._$_findViewCache.get(Integer.valueOf(viewId));
        if(cachedView == null) {
            View rootView = this.getView();
            if(rootView == null) {
                return null;
            }

            View foundView = rootView.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), foundView);
            cachedView = foundView;
        }

        return cachedView;
    }

    public void clearViewCache() {
        if(this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Holder for the static newInstance factory; the DefaultConstructorMarker constructor simply
     * delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final DuoduoZhuanFragment newInstance(ArrayList<DuoduoZhuanBean.DailyJa> data) {
            DuoduoZhuanFragment fragment = new DuoduoZhuanFragment();
            Bundle args = new Bundle();
            // Stored under the same "duoduozhuan" key that onViewCreated reads.
            args.putSerializable("duoduozhuan", data);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
