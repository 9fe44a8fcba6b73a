/*
 * Screen contract whose loadDataSuccess receives the light-app list from LightAppPresenter.
 */
package zixun.digu.ke.main.personal.lightapp;

import com.quadario.common.mvpBase.BaseView;

import java.util.ArrayList;

import zixun.digu.ke.ad2.LightApp;

public interface LightAppView  extends BaseView<ArrayList<LightApp>> {

}
