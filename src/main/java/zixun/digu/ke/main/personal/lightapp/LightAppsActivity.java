/*
 * Shows the light-app list and opens the app the user taps. initView sets the title, creates the
 * adapter with a click listener, attaches it to the RecyclerView and asks LightAppPresenter to
 * load. The result comes back through loadDataSuccess into showApps, which swaps the adapter's
 * list and redraws it.
 */
package zixun.digu.ke.main.personal.lightapp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quadario.common.mvpBase.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import zixun.digu.ke.R;
import zixun.digu.ke.ad2.LightApp;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.webview.TBwebActivity;

/**
 * 轻应用页面
 */
public final class LightAppsActivity extends TopNewActivity implements LightAppView {


    /**
     * Lazily built map from view id to view, filled by getCachedView.
     */
    private HashMap viewCache;
    /**
     * Set in initView; showApps skips the update while it is null.
     */
    private LightAppAdapter adapter;

    /**
     * Has no members and a private constructor, so this shared instance is the only one.
     */
    public static final LightAppsActivity.Companion Companion = new LightAppsActivity.Companion();

    @Override
    public BasePresenter createPresenter() {
        return createLightAppPresenter();
    }

    @Override
    public void loadDataSuccess(ArrayList<LightApp> data) {
        this.showApps(data);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        TextView titleView = (TextView)decorView.findViewById(R.id.title);
        titleView.setText("轻应用");
        this.adapter = new LightAppAdapter();
        LightAppAdapter lightAppAdapter = this.adapter;

        lightAppAdapter.setListener(new LightAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( LightApp data) {
                if(data == null) {
                    return;
                }
                // Type 0 goes to openLightApp with both app ids, the path and the wx type, 1 opens
                // the path in TBwebActivity, and any other value is ignored.
                switch(data.getType()) {
                    case 0:
                        openLightApp(LightAppsActivity.this, data.getAppId(),  data.getWxAppId(), data.getPath(), data.getWxType());
                        break;
                    case 1:
                        TBwebActivity.openUrl(LightAppsActivity.this, data.getPath());
                        break;
                    default:
                        break;
                }
            }
        });
        ((RecyclerView)this.getCachedView(R.id.recyclerView)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView)this.getCachedView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView)this.getCachedView(R.id.recyclerView);
        recyclerView.setAdapter(this.adapter);
        ((LightAppPresenter) this.mPresenter).loadLightApps(this);
    }

    protected LightAppPresenter createLightAppPresenter() {
        return new LightAppPresenter(this);
    }

    @Override
    public boolean isActive() {
        // Only checks that the activity is not finishing; presenter callbacks and showApps both
        // rely on it.
        return !this.isFinishing();
    }

    /**
     * Ignores null data and calls made while finishing; otherwise the adapter takes the list
     * itself and redraws every row.
     */
    public void showApps(ArrayList<LightApp> data) {
        if(this.isActive() && data != null) {
            LightAppAdapter currentAdapter = this.adapter;
            if(currentAdapter != null) {
                currentAdapter.setItems(data);
            }

            if(currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Calls findViewById only on a cache miss. A null result is stored but reads as a miss, so the
     * lookup repeats next time.
     */
    public View getCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    protected int getlayoutXml() {
        // The layout must contain a RecyclerView with the id recyclerView.
        return R.layout.activity_recycler_view;
    }

    /**
     * Static helper that forwards to the activity's openWxMiniProgram; path may be null.
     */
    public static final void openLightApp(LightAppsActivity activity, @NonNull String appId, @NonNull String wxAppId, @Nullable String path, @NonNull int wxType) {

        activity.openWxMiniProgram(appId, wxAppId, path, wxType);
    }

}
