/*
 * Callbacks the presenter calls on the main thread: user info through BaseView, plus setting and
 * share-config results.
 */
package zixun.digu.ke.main.personal;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.ad2.ShareInfo;
import zixun.digu.ke.main.personal.setting.SettingBean;

interface PersonalView extends BaseView<UserInfo> {

    void showSettingInfo(SettingBean settingBean);

    void showShareConfig(ShareInfo shareInfo);
}
