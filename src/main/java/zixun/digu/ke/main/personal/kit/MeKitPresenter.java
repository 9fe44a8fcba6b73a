/*
 * Links MeKitView to KitModel. loadKitInfo sends the notice request. On success the callback
 * parses the JSON into an InviteInfo for showKitInfo; on failure it passes the message to
 * loadDataFail. Either delivery happens only when the view exists and isActive() returns true, so
 * late responses are dropped. createModel must yield a KitModel, since loadKitInfo casts
 * getModel() to it.
 */
package zixun.digu.ke.main.personal.kit;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.main.personal.invitation.InviteInfo;

/**
 * Description: 我的幸运锦囊
 */
public final class MeKitPresenter extends BasePresenter {

    public MeKitPresenter(MeKitView view) {
        super(view);
    }

    /**
     * Static accessor the anonymous callback uses to reach the view.
     */
    public static final MeKitView getKitView(MeKitPresenter presenter) {
        return (MeKitView) presenter.getView();
    }

    @Override
    public BaseModel createModel() {

        return newModel();

    }

    /**
     * loadKitInfo casts getModel() to this type.
     */
    protected KitModel newModel() {

        return new KitModel();

    }

    public final void loadKitInfo(Activity activity) {

        Intrinsics.checkParameterIsNotNull(activity, "activity");
        KitModel mModel = (KitModel) getModel();
        // With no model, nothing is requested and the view gets no callback.
        if (mModel != null) {
            mModel.loadNotice(activity, addCallback(new NetCallBack() {
                @Override
                public void success(Object data) {

                    // The cast assumes KitModel's JsonObject callback type.
                    handleSuccess((JsonObject) data);
                }

                public void handleSuccess(JsonObject jsonElement) {

                    Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
                    MeKitView kitView = getKitView(MeKitPresenter.this);
                    // Results go to the view only if it exists and reports itself active. The view
                    // is then fetched again and null-checked before use.
                    if (kitView != null && kitView.isActive()) {
                        MeKitView meKitView = getKitView(MeKitPresenter.this);
                        if (meKitView != null) {
                            meKitView.showKitInfo(GsonUtil.GsonToBean(jsonElement.toString(), InviteInfo.class));
                        }
                    }

                }

                @Override
                public void onfail(String s, int i, Throwable throwable) {

                    // Both the message and the throwable must be non-null, or the check throws
                    // before any view work. MasterPresenter checks only the throwable.
                    Intrinsics.checkParameterIsNotNull(s, "errorRes");
                    Intrinsics.checkParameterIsNotNull(throwable, "e");

                    MeKitView kitView = getKitView(MeKitPresenter.this);
                    if (kitView != null && kitView.isActive()) {

                        MeKitView meKitView = getKitView(MeKitPresenter.this);
                        if (meKitView != null) {
                            meKitView.loadDataFail(s);
                        }
                    }


                }
            }));//mModel.loadNotice
        }

    }


}
