/*
 * Callbacks through which the presenter hands upload tokens, publish results and error messages
 * back to the issue screen.
 */
package zixun.digu.ke.main.personal.withBask.baskIssue;

import com.quadario.common.mvpBase.BaseView;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface BaskIssueView extends BaseView<Object> {
    void onUpTokens(@Nullable List<UpTokenBean> upTokens);

    void onPublishSuccess();

    void showError(@Nullable String error);

    void showPublishError(@Nullable String error);
}
