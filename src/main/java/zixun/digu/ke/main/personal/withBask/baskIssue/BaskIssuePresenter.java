/*
 * Connects the issue screen to BaskIssueModel for the two network steps: fetching upload tokens
 * and publishing the post. Both public methods read userid_type from SPUtil and send nothing when
 * it is 0 or no model exists. Otherwise they wrap a NetCallBack with addCallback and hand it to
 * the model. The callbacks find the screen through viewOf and report back via onUpTokens,
 * onPublishSuccess or the error methods.
 */
package zixun.digu.ke.main.personal.withBask.baskIssue;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.SPUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class BaskIssuePresenter extends BasePresenter {

    public BaskIssuePresenter(@NotNull BaskIssueView view) {
        super(view);
    }

    @Override
    @Nullable
    public BaseModel createModel() {
        return (BaseModel) this.newModel();
    }

    @Nullable
    protected BaskIssueModel newModel() {
        return new BaskIssueModel();
    }

    public final void getUploadToken(@NotNull Activity activity) {
        Context context = activity;
        int userId_type = SPUtil.getInstance(context).getInt("userid_type", 0);
        // A missing userid_type reads as 0. In that case no request is made and the view gets no
        // callback.
        if (this.getModel() != null && userId_type != 0) {
            BaseModel model = this.getModel();

            BaskIssueModel issueModel = (BaskIssueModel) model;
            NetCallBack<JsonObject> callBack = super.addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(JsonObject jsonElement) {
                    BaskIssueView target = BaskIssuePresenter.this.viewOf(BaskIssuePresenter.this);
                    // Only an existing but inactive view stops processing here. With no view, the
                    // response is still parsed and the later null checks skip the view call.
                    if (target != null && !target.isActive()) {
                        return;
                    }

                    JsonArray data = jsonElement.getAsJsonArray("ja");
                    String json = data != null ? data.toString() : null;
                    // A response without a ja array gives null json, which counts as empty and is
                    // reported to the view as an error.
                    if (TextUtils.isEmpty(json)) {
                        target = BaskIssuePresenter.this.viewOf(BaskIssuePresenter.this);
                        if (target != null) {
                            target.showError("上传图片失败，请重试");
                        }
                    } else {
                        // The list keeps the array's order, and the activity pairs token i with
                        // image i.
                        ArrayList tokens = GsonUtil.jsonToList(json, UpTokenBean.class);
                        target = BaskIssuePresenter.this.viewOf(BaskIssuePresenter.this);
                        if (target != null) {
                            target.onUpTokens(tokens);
                        }
                    }

                }

                @Override
                public void onfail(String errorRes, int errorCode, Throwable e) {
                    BaskIssueView target = BaskIssuePresenter.this.viewOf(BaskIssuePresenter.this);
                    // Failures are shown only to an active view.
                    if (target != null && target.isActive()) {
                        target = BaskIssuePresenter.this.viewOf(BaskIssuePresenter.this);
                        if (target != null) {
                            target.showError(errorRes);
                        }
                    }

                }
            });
            issueModel.requestUptoken(context, callBack);
        }

    }

    public final void publish(@NotNull Activity activity, @NotNull String title, @NotNull String image_url) {
        Context context = activity;
        int userId_type = SPUtil.getInstance(context).getInt("userid_type", 0);
        if (this.getModel() != null && userId_type != 0) {
            BaseModel model = this.getModel();

            BaskIssueModel issueModel = (BaskIssueModel) model;
            NetCallBack<JsonObject> callBack = super.addCallback(new NetCallBack<JsonObject>() {
                @Override
                public void success(JsonObject jsonElement) {
                    BaskIssueView target = BaskIssuePresenter.this.viewOf(BaskIssuePresenter.this);
                    // The success body is not read; an active view is simply told the post went
                    // through.
                    if (target != null && target.isActive()) {
                        target = BaskIssuePresenter.this.viewOf(BaskIssuePresenter.this);

                        target.onPublishSuccess();
                    }

                }

                @Override
                public void onfail(String errorRes, int errorCode, Throwable e) {
                    BaskIssueView target = BaskIssuePresenter.this.viewOf(BaskIssuePresenter.this);
                    if (target != null && target.isActive()) {
                        target = BaskIssuePresenter.this.viewOf(BaskIssuePresenter.this);

                        target.showPublishError(errorRes);
                    }

                }
            });
            issueModel.publish(context, title, image_url, callBack);
        }

    }

    /**
     * Returns the base presenter's view cast to BaskIssueView, or null when getView returns null.
     */
    public static final BaskIssueView viewOf(BaskIssuePresenter presenter) {
        return (BaskIssueView) presenter.getView();
    }
}
