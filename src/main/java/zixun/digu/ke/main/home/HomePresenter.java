/*
 * Links HomeView and HomeModel. fetchChannels starts the server request on the network executor
 * and hands parsed results or failures to the view on the main thread. The other methods forward
 * straight to the model. Each method first checks that the model still exists, and results reach
 * the view only while it reports isActive().
 */
package zixun.digu.ke.main.home;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;

import java.util.List;
import java.util.Map;

import zixun.digu.ke.ad2.CategoryEntity;

class HomePresenter extends BasePresenter {
    @Override
    protected BaseModel createModel() {
        return newModel();
    }

    HomePresenter(HomeView view) {
        super(view);
    }

    protected HomeModel newModel() {
        return new HomeModel();
    }

    void fetchChannels(Activity activity) {
        getAppExecutors().networkIO().execute(() -> {
            // The model may be gone by the time the task runs; in that case no request is sent.
            if (getModel() == null) return;
            // The callback is registered through addCallback before the request is made.
            NetCallBack callback = addCallback(new NetCallBack() {
                @Override
                public void success(@NonNull Object object) {
                    handleSuccess((JsonObject) object);
                }

                public void handleSuccess(@NonNull JsonObject object) {
                    // Parsing and delivery run on the main thread, after the view check.
                    getAppExecutors().mainThread().execute(() -> {
                        if (getView() != null && ((HomeView) getView()).isActive()) {
                            // Parsing also writes both lists to the local store, but only the
                            // user's list goes to the view.
                            Map<String, List<CategoryEntity>> cmap = parseChannels(activity, object.toString());
                            ((HomeView) getView()).loadDataSuccess(cmap.get("mychannel"));
                        }
                    });
                }

                @Override
                public void onfail(String msg, int code, @NonNull Throwable e) {
                    // The failure message reaches the view only while the view is still active.
                    getAppExecutors().mainThread().execute(() -> {
                        if (getView() != null && ((HomeView) getView()).isActive()) {
                            ((HomeView) getView()).loadDataFail(msg);
                        }
                    });
                }
            });
            ((HomeModel) getModel()).requestChannels(activity, callback);
        });
    }

    /**
     * 获取频道本地数据
     */
    @Nullable
    List<CategoryEntity> loadLocalChannels(Context context, boolean isMyChannels) {
        // Returns null when the model is gone; HomeFragment then keeps a null channel list.
        if (getModel() != null) {
            return ((HomeModel) getModel()).loadLocalChannels(context, isMyChannels);
        }
        return null;
    }

    @Nullable
    Map<String, List<CategoryEntity>> parseChannels(Context context, String json) {
        if (getModel() != null) {
            return ((HomeModel) getModel()).parseChannels(context, json);
        }
        return null;
    }

    /**
     * 上传栏目数据
     */
    void uploadChannels(Activity activity) {
        // With no model, the upload is skipped silently.
        if (getModel() != null) {
            ((HomeModel) getModel()).uploadChannels(activity);
        }
    }
}
