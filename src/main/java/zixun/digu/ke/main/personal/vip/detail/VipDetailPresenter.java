/*
 * Connects the detail screen to its model: loadTributeRecord asks VipDetailModel for a page and
 * routes the JSON reply back to the view. A successful reply is converted to VipDetailBean and
 * passed to showVipInfo; a failure passes its message text to showMessage. Both paths first check
 * that a view is attached and isActive, so a reply that arrives after the screen has gone is
 * dropped.
 */
package zixun.digu.ke.main.personal.vip.detail;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

public final class VipDetailPresenter extends BasePresenter<VipDetailView, VipDetailModel> {

    public VipDetailPresenter(VipDetailView view) {
        super(view);
    }

    @Override
    public VipDetailModel createModel() {
        return buildModel();
    }

    protected VipDetailModel buildModel() {
        return new VipDetailModel();
    }

    public final void loadTributeRecord(Activity activity, int page) {
        VipDetailModel model = getModel();
        // The type sent is always 34. Without a model, nothing is requested and the view is never
        // told.
        if (model != null)
            model.requestTributeRecord(activity, 34, page, addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(JsonObject JsonObjects) {
                    handleResponse(JsonObjects);
                }

                @Override
                public void onfail(String msg, int code, Throwable e) {
                    VipDetailView view = getView();
                    if (view != null && view.isActive()) {
                        // The view is fetched again after the check and null-checked before it is
                        // used.
                        view = getView();
                        if (view != null)
                            view.showMessage(msg);
                    }
                }

                public void handleResponse(JsonObject jsonElement) {
                    VipDetailView view = getView();
                    if (view != null && view.isActive()) {

                        // The JSON object is serialized back to a string so GsonUtil can map it
                        // onto VipDetailBean; a result that fails to parse reaches showVipInfo, which
                        // ignores null.
                        String json = jsonElement.toString();
                        VipDetailBean info = GsonUtil.GsonToBean(json, VipDetailBean.class);

                        view = getView();
                        if (view != null)
                            view.showVipInfo(info);
                    }
                }
            }));
    }
}
