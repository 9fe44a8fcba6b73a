package zixun.digu.ke.main.login2;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.main.personal.setting.SettingBean;

/**
 * View for the login screen; login results come through loadDataSuccess with a User2Bean.
 */
public interface LoginView extends BaseView<User2Bean>  {
     /**
      * Called from the settings request; the presenter may pass null if the JSON does not map.
      */
     void onSettingLoaded(SettingBean settingBean);
}
