/*
 * Callbacks the profile-editing presenter uses to push loaded info, errors, upload tokens and save
 * results to the screen.
 */
package zixun.digu.ke.main.personal.compile;

import com.quadario.common.mvpBase.BaseView;

import java.util.List;

import zixun.digu.ke.main.personal.withBask.baskIssue.UpTokenBean;

public interface ProfileView extends BaseView<Object> {
    void showUserInfo(MeInfo meInfo);

    void showError(String msg);

    void showPhotos(List<UpTokenBean> photos);

    void showUploadError(String error);

    void onSaveSuccess(int type);
}
