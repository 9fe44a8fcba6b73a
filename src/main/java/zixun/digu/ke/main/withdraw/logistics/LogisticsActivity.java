/*
 * Screen that shows the tracking history for the number passed in the logisticsNum intent extra.
 * initView wires the title, back button, empty-state view and RecyclerView, shows a loading dialog
 * and asks LogisticsPresenter to track the number. The presenter later calls showLogistics or
 * loadDataFail, and both close the dialog. showLogistics switches between the list and the empty
 * view depending on whether any track points came back. Views are looked up once and memoised in a
 * map keyed by id.
 */
package zixun.digu.ke.main.withdraw.logistics;

import android.app.Dialog;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.extension.DialogExtKt;
import zixun.digu.ke.wieght.dialog.LoadingDialog;

public final class LogisticsActivity extends TopNewActivity implements LogisticsView {

    private LogisticsAdapter adapter;

    private LoadingDialog loadingDialog;

    /**
     * Created lazily by getCachedView; maps a layout id to the View found for it.
     */
    private HashMap viewCache;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void loadDataSuccess(Object any) {
        // The presenter delivers through showLogistics; loaded data given here goes the same way.
        showLogistics((LogisticsInfo) any);
    }

    @Override
    public boolean isActive() {
        // Presenter callbacks check this so that a closed screen is not updated.
        return ActivityExtKt.actived(this);
    }

    protected LogisticsPresenter buildPresenter() {
        return new LogisticsPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created before the request is sent, so it can be shown below and later dismissed in
        // showLogistics or loadDataFail.
        this.loadingDialog = new LoadingDialog(this);
        Window window = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
        TextView titleView = (TextView) decorView.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "window.decorView.title");
        titleView.setText("物流信息");
        ((LinearLayout) this.getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LogisticsActivity.this.onBackPressed();
            }
        });
        TextView emptyText = (TextView) this.getCachedView(R.id.tv_txt_null);
        Intrinsics.checkExpressionValueIsNotNull(emptyText, "tv_txt_null");
        emptyText.setText("还没有物流信息哦");
        ((ImageView) this.getCachedView(R.id.image_null)).setBackgroundResource(R.drawable.me_logistics_not);
        // The adapter starts empty; showLogistics fills it once a reply arrives.
        this.adapter = new LogisticsAdapter();
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.logistics_recycler);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "logistics_recycler");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) this.getCachedView(R.id.logistics_recycler);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "logistics_recycler");
        recyclerView.setAdapter(this.adapter);
        String logisticsNum = this.getIntent().getStringExtra("logisticsNum");
        // A missing or empty extra becomes an empty string, because trackNumber rejects null; the
        // empty number is still sent to the presenter.
        if (TextUtils.isEmpty(logisticsNum)) {
            logisticsNum = "";
        }

        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.show();
        }
        // mPresenter is the LogisticsPresenter built by createPresenter, so the cast holds.
        LogisticsPresenter mPresenter = (LogisticsPresenter) this.mPresenter;
        Intrinsics.checkExpressionValueIsNotNull(logisticsNum, "logisticsNum");
        mPresenter.trackNumber(logisticsNum);
    }

    @Override
    public void showLogistics(LogisticsInfo logisticsInfo) {
        // The dialog is dismissed before either branch, so it closes whether or not data came
        // back.
        DialogExtKt.dismissDialog((Dialog) loadingDialog);
        // A null result and an empty track-point list both show a toast and swap the content area
        // for the empty view.
        if (logisticsInfo == null || logisticsInfo.getData().isEmpty()) {
            ToastUtil.showShort(this, "暂无物流信息");
            View content = (ConstraintLayout) this.getCachedView(R.id.logistics_content);
            Intrinsics.checkExpressionValueIsNotNull(content, "logistics_content");
            content.setVisibility(View.GONE);
            content = this.getCachedView(R.id.emptyview);
            Intrinsics.checkExpressionValueIsNotNull(content, "emptyview");
            content.setVisibility(View.VISIBLE);

        } else {
            // Hides the empty view and reveals the list area before handing the points to the
            // adapter.
            View content = this.getCachedView(R.id.emptyview);
            Intrinsics.checkExpressionValueIsNotNull(content, "emptyview");
            content.setVisibility(View.GONE);
            content = (ConstraintLayout) this.getCachedView(R.id.logistics_content);
            Intrinsics.checkExpressionValueIsNotNull(content, "logistics_content");
            content.setVisibility(View.VISIBLE);
            LogisticsAdapter logisticsAdapter = this.adapter;
            if (logisticsAdapter != null) {
                List<LogisticsInfo.TrackPoint> data = logisticsInfo.getData();
                if (data == null) {
                    Intrinsics.throwNpe();
                }

                logisticsAdapter.setLogistics(data);
            }
        }

    }

    @Override
    public void loadDataFail(String msg) {
        DialogExtKt.dismissDialog((Dialog) loadingDialog);
        // Unlike the empty-data path, a failure leaves view visibility unchanged and shows a toast
        // only when a message is given.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showShort(this, msg);
        }
    }

    /**
     * Looks the id up in viewCache first and falls back to findViewById, storing the result. A
     * lookup that found nothing stores null, so it is retried on the next call.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_logistics;
    }
}
