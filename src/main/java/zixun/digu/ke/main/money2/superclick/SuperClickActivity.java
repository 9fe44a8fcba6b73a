/*
 * Shows a list of click tasks loaded through the presenter, with a countdown value and a help line
 * above the tasks, which are laid out two per row. A task click either starts an APK download and
 * install through AdConfig or opens a web page. Completion flows back three ways: onResume reports
 * a pending install, updateGold marks a task and shows a reward, and event code 25 marks a task or
 * triggers a reload. The callbacks and lifecycle methods share state: tasks holds the full server
 * list, items holds what the adapter shows, and downloadTask with pendingTaskId tracks the
 * download and install in progress.
 */
package zixun.digu.ke.main.money2.superclick;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.a.i;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.MobClickAgentUtil;
import com.quadario.common.utils.ToastUtil;
import com.quadario.common.utils.UIHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import zixun.digu.ke.R;
import zixun.digu.ke.adapter.DoubleTaskAdapter;
import zixun.digu.ke.adapter.NumberAdapter;
import zixun.digu.ke.adapter.StringAdapter;
import zixun.digu.ke.ad.AdConfig;
import zixun.digu.ke.ad.AdUtils;
import zixun.digu.ke.ad2.DownloadAdInfo;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.extension.DialogExtKt;
import zixun.digu.ke.main.webview.TBwebActivity;
import zixun.digu.ke.utils.SystemUtil;
import zixun.digu.ke.wieght.EmptyRecyclerView;
import zixun.digu.ke.wieght.dialog.LoadingDialog;

public final class SuperClickActivity extends TopNewActivity implements SuperClick.SuperClickView {
    private MultiTypeAdapter adapter;
    private long pendingTaskId;
    private i downloadTask;
    private LoadingDialog loadingDialog;
    /**
     * Number of tasks per page; getPageTasks shows only one page of this size at a time.
     */
    private final int pageSize = AdConfig.adCount;
    /**
     * AdConfig.adCacheTime is taken as minutes and turned into milliseconds, so a value of 5 gives
     * 5 * 60 * 1000 = 300000 ms before onResume reloads.
     */
    private final long refreshIntervalMs = AdConfig.adCacheTime * 60 * 1000L;
    /**
     * Stays zero until the first renderData, so onResume never triggers a stale reload before any
     * data has arrived.
     */
    private long lastLoadTime;
    private SkeletonScreen skeletonScreen;
    private HashMap viewCache;
    private final Items items = new Items();
    private final ArrayList<SuperClick.Task> tasks = new ArrayList<>();
    /**
     * Passed to DoubleTaskAdapter so each task row reports clicks here: onSuccess covers a
     * downloadable ad and onFailure covers a web task.
     */
    private final SuperClick.ResultCallback listener = new SuperClick.ResultCallback() {
        @Override
        public void onSuccess(final DownloadAdInfo downloadAdInfo, final long pcid, int downloadADNum, int adid) {
            // A non-null downloadTask marks a download still in flight, so a second click only
            // shows a toast instead of starting a parallel download.
            if (downloadTask != null) {
                ToastUtil.showShort(SuperClickActivity.this, "任务正在进行中请稍后！");
                return;
            }
            downloadTask = new i();
            if (!isActive()) {
                return;
            }
            MobClickAgentUtil.recordADClick(SuperClickActivity.this, String.valueOf(adid), "download", "super");
            // The activity goes to AdConfig through a WeakReference, so the download call itself
            // holds no strong reference to it.
            final WeakReference activity = new WeakReference(SuperClickActivity.this);

            AdConfig.startDownload(activity, downloadAdInfo, downloadTask, new AdConfig.DownloadListener() {
                @Override
                public void onStart() {
                    LogUtil.e("onStart");
                    if (isActive()) {
                        ToastUtil.showShort(SuperClickActivity.this, "开始下载...");
                    }
                    AdUtils.reportUrls(downloadAdInfo.getDownloadStartCallbackUrl());
                }

                @Override
                public void onProgress(long sum, long total, int process) {
                }

                @Override
                public void onFail(int errorCode, String erroMsg) {
                    // The field is cleared on failure so the next task click can start a new
                    // download.
                    ToastUtil.showShort(SuperClickActivity.this, "任务执行异常，请重新再试！");
                    if (downloadTask != null) {
                        downloadTask.a();
                    }
                    downloadTask = null;
                }

                @Override
                public void onComplete(String apkPath) {
                    LogUtil.e("onComplete");
                    if (TextUtils.isEmpty(apkPath)) {
                        return;
                    }
                    // Installing and recording pendingTaskId happen only while the activity is
                    // active; onResume then reports that task once the user returns from the
                    // installer.
                    if (isActive()) {
                        SystemUtil.installApk(SuperClickActivity.this, apkPath);
                        AdUtils.reportUrls(downloadAdInfo.getInstallStartCallbackUrl());
                        pendingTaskId = pcid;
                    }
                    // The download-success URLs are reported even when the activity is no longer
                    // active, because the file did finish downloading.
                    AdUtils.reportUrls(downloadAdInfo.getDownloadSuccessCallbackUrl());
                    if (downloadTask != null) {
                        downloadTask.a();
                    }
                    downloadTask = null;
                }
            });

        }

        @Override
        public void onFailure(String url, long pcid, int status, String adid) {
            // The web fallback carries the task pcid, so the opened page can be linked to the same
            // task.
            TBwebActivity.openPcUrl(SuperClickActivity.this, url, pcid, true);
            MobClickAgentUtil.recordADClick(SuperClickActivity.this, adid, "web", "super");
        }

    };

    /**
     * @return the desire layout xml id
     */
    @Override
    protected int getlayoutXml() {
        return R.layout.activity_super_click;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // The title image is reused as a refresh button; setTitleImageVisible later hides it while
        // a countdown runs.
        ImageView title_image = (ImageView) getView(R.id.title_image);
        if (title_image != null) {
            title_image.setImageResource(R.drawable.ic_action_refresh);
        }
        ImageView title_image2 = (ImageView) getView(R.id.title_image);
        if (title_image2 != null) {
            title_image2.setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                   reloadData();
                }
            }));
        }

        ((SuperClick.SuperClickPresenter) mPresenter).handleIntent(getIntent());
        View title = getWindow().getDecorView().findViewById(R.id.title);
        TextView textView = (TextView) title;
        textView.setText("超级点");
        // The countdown number, the help string and the two-task rows each get their own item
        // binder, matched to the value types that renderData puts into items.
        adapter = new MultiTypeAdapter();
        if (adapter != null) {
            adapter.setItems(items);
        }

        if (adapter != null) {
            adapter.register(Number.class, new NumberAdapter());
        }
        if (adapter != null) {
            adapter.register(String.class, new StringAdapter());
        }
        if (adapter != null) {
            adapter.register(SuperClick.DoubleTask.class, new DoubleTaskAdapter(listener));
        }
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) this.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager((Context) this));
        recyclerView = (EmptyRecyclerView) this.getView(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        EmptyRecyclerView recyclerView2 = (EmptyRecyclerView) this.getView(R.id.recyclerView);
        recyclerView2.setHasFixedSize(true);
        recyclerView2 = (EmptyRecyclerView) this.getView(R.id.recyclerView);
        recyclerView2.setItemViewCacheSize(100);
        recyclerView2 = (EmptyRecyclerView) this.getView(R.id.recyclerView);
        // The empty view is configured up front because renderData leaves items empty when there
        // is neither a task page nor a countdown.
        recyclerView2.showEmptyView(R.drawable.money_click_task_not, "当前没有任务 请下一个时间点再来");
        this.reloadData();
        // The skeleton covers list_layout until renderData hides it, and reloadData shows it again
        // on each refresh.
        skeletonScreen = Skeleton.bind((LinearLayout) this.getView(R.id.list_layout)).load(R.layout.activity_super_click_skeleton).shimmer(false).show();
    }

    /**
     * Rebuilds the shown list from a fresh Entity. It closes any loading dialog, hides the
     * skeleton, stamps lastLoadTime, replaces tasks, and then picks one page and splits it into
     * rows.
     */
    public void renderData(SuperClick.Entity data) {
        if (loadingDialog != null) {
            DialogExtKt.dismissDialog(loadingDialog);
        }
        loadingDialog = null;
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        lastLoadTime = System.currentTimeMillis();

        this.tasks.clear();
        this.tasks.addAll(new ArrayList<>(data != null ? data.getTasks() : null));
        this.items.clear();
        // a second time of zero means no countdown is running
        boolean noCountdown = (data != null ? data.getSecondTime() : 0L) == 0L;
        this.setTitleImageVisible(noCountdown);

        // With no countdown, only a page that still holds a task of status 0 is chosen. While a
        // countdown runs, the first page is taken as it is.
        ArrayList<SuperClick.DoubleTask> rows = this.groupTasksIntoRows(this.getPageTasks(this.pageSize, noCountdown), noCountdown);

        // The header items and rows are added only when there is a row to show or a countdown to
        // display. Otherwise items stays empty.
        if (!rows.isEmpty() || !noCountdown) {
            this.items.add(Long.valueOf((data != null ? data.getSecondTime() : 0L)));
            this.items.add(getResources().getString(R.string.super_click_help_desc));
            this.items.addAll(rows);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataSuccess(SuperClick.Entity data) {
        this.renderData(data);
    }

    @Override
    public void loadDataFail(String errorMsg) {
        if (this.loadingDialog != null) {
            DialogExtKt.dismissDialog(this.loadingDialog);
        }
        this.loadingDialog = null;
        super.loadDataFail(errorMsg);
    }

    private void setTitleImageVisible(boolean visible) {
        ImageView titleImage = (ImageView) this.getView(R.id.title_image);
        if (titleImage != null) {
            titleImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Returns the first page that holds an unfinished task, or the first page when not filtering.
     */
    private List<SuperClick.Task> getPageTasks(int pageSize, boolean filterPending) {
        if (!this.tasks.isEmpty()) {
            int pageCount = this.tasks.size() / pageSize;
            int page = 0;
            while (page < pageCount) {
                int start = page * pageSize;
                page++;
                List<SuperClick.Task> pageTasks = this.tasks.subList(start, page * pageSize);
                for (SuperClick.Task task : pageTasks) {
                    if (task != null && task.getStatus() == 0 || !filterPending) {
                        return pageTasks;
                    }
                }
            }

            int restStart = pageCount * pageSize;
            if (restStart < this.tasks.size()) {
                List<SuperClick.Task> restTasks = this.tasks.subList(restStart, this.tasks.size());
                for (SuperClick.Task task : restTasks) {
                    if (task != null && task.getStatus() == 0 || !filterPending) {
                        return restTasks;
                    }
                }
            }
        } else {
            // An empty tasks list has nothing to iterate, so the method falls through to the empty
            // result.
            for (SuperClick.Task task : this.tasks) {
                if (task != null && task.getStatus() == 0 || !filterPending) {
                    return this.tasks;
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Splits the page into rows of two, with a last row of one for an odd count. For example, 5
     * tasks give fullRowCount 2, which yields rows [0,2), [2,4) and a single-task row [4,5). Each
     * row copies its tasks into a new list, so later page changes do not touch the rows, and every
     * row carries the same flag.
     */
    private ArrayList<SuperClick.DoubleTask> groupTasksIntoRows(List<SuperClick.Task> tasks, boolean hasUnfinishedSpecialTask) {
        int fullRowCount = tasks.size() / 2;
        ArrayList<SuperClick.DoubleTask> rows = new ArrayList<>();
        int i = 0;
        if (i < fullRowCount) {
            do {
                List<SuperClick.Task> rowTasks = tasks.subList(i * 2, (i + 1) * 2);
                ArrayList<SuperClick.Task> rowTaskList = new ArrayList<>();

                for (SuperClick.Task task : rowTasks) {
                    rowTaskList.add(task);
                }

                rows.add(new SuperClick.DoubleTask(rowTaskList, hasUnfinishedSpecialTask));
            } while (++i < fullRowCount);
        }

        if (fullRowCount * 2 < tasks.size()) {
            List<SuperClick.Task> src = tasks.subList(fullRowCount * 2, tasks.size());
            ArrayList<SuperClick.Task> restTaskList = new ArrayList<>();

            for (SuperClick.Task task : src) {
                restTaskList.add(task);
            }

            rows.add(new SuperClick.DoubleTask(restTaskList, hasUnfinishedSpecialTask));
        }

        return rows;
    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    @Override
    public void updateGold(long pcId, int gold) {
        if (adapter != null) {
            for (Object object : items) {
                if (object instanceof SuperClick.DoubleTask) {
                    for (SuperClick.Task task : ((SuperClick.DoubleTask) object).getTasks()) {
                        if (task != null && task.getPcid() == pcId) {
                            task.setStatus(1);
                            if (adapter != null) {
                                List list;
                                int index;
                                if (adapter != null && (list = adapter.getItems()) != null) {
                                    index = list.indexOf(object);
                                } else {
                                    index = -1;
                                }
                                // The index comes from the adapter's own item list, which is the
                                // same items list set in initView, so it matches the row's adapter
                                // position.
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }
                }
            }
        }

        showReward(new WeakReference<Activity>(this), 2, String.valueOf(gold));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending install is reported only after the download has finished, and the id is reset
        // to zero so the report goes out once per install.
        if (downloadTask == null && pendingTaskId != 0L) {
            ((SuperClick.SuperClickPresenter) mPresenter).updateTaskType(this, pendingTaskId, 1);
            pendingTaskId = 0L;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Reloads when the data is older than refreshIntervalMs. For example, with a 300000 ms
        // interval, returning 301000 ms after the last render triggers a reload.
        if (lastLoadTime != 0L && currentTimeMillis - lastLoadTime > refreshIntervalMs) {
            reloadData();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Handles only event code 25. With data, it marks tasks whose pcid equals the data as done.
     * Because Long.equals is used, only Long data of the same value matches. Event 25 without data
     * always reloads.
     */
    @Override
    protected void receiveEvent(EventBusEvent event) {
        super.receiveEvent(event);
        Integer code = event != null ? event.getCode() : null;
        if (code != null && code.intValue() == 25) {
            if (event.getData() != null) {
                if (adapter == null) {
                    return;
                }

                // Starts out true and turns false if any shown task still has status 0. When no
                // task is left open, the whole list is reloaded to fetch the next set.
                boolean finished = true;
                for (Object object : items) {
                    if (object instanceof SuperClick.DoubleTask) {
                        for (SuperClick.Task task : ((SuperClick.DoubleTask) object).getTasks()) {
                            if (task != null && Long.valueOf(task.getPcid()).equals(event.getData())) {
                                task.setStatus(1);
                                if (adapter != null) {
                                    List list;
                                    int index;
                                    if (adapter != null && (list = adapter.getItems()) != null) {
                                        index = list.indexOf(object);
                                    } else {
                                        index = -1;
                                    }
                                    adapter.notifyItemChanged(index);
                                }
                            }
                            if (task != null && task.getStatus() == 0) {
                                finished = false;
                            }
                        }
                    }
                }

                if (finished) {
                    reloadData();
                }
            } else {
                reloadData();
            }
        }

    }

    protected SuperClick.SuperClickPresenter createPresenter() {
        return new SuperClick.SuperClickPresenter(this);
    }

    /**
     * load the newer data
     */
    private void reloadData() {
        UIHandler.runOnUiThread(((new Runnable() {
            @Override
            public final void run() {
                if (skeletonScreen != null) {
                    skeletonScreen.show();
                }

                ((SuperClick.SuperClickPresenter) mPresenter).loadTasks(SuperClickActivity.this);
            }
        })));
    }

    @Override
    public void onDestroy() {
        // The download object is released and the field cleared, so download callbacks that arrive
        // late see no active task.
        if (downloadTask != null) {
            downloadTask.a();
        }

        downloadTask = null;
        EmptyRecyclerView recyclerView = (EmptyRecyclerView) this.getView(R.id.recyclerView);
        // The adapter is detached from the RecyclerView before the base class is destroyed.
        recyclerView.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Caches findViewById results by id, so repeated lookups such as the many recyclerView calls
     * in initView do not search the view tree again. A missing view is stored as null, and the
     * next call looks it up again.
     */
    public View getView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }
}
