/*
 * Ties BaseView to a channel list, the type that loadDataSuccess receives.
 */
package zixun.digu.ke.main.home;

import com.quadario.common.mvpBase.BaseView;

import java.util.List;

import zixun.digu.ke.ad2.CategoryEntity;

interface HomeView extends BaseView<List<CategoryEntity>> {

}
