/*
 * View contract for the detail screen: a BaseView over Object with no members of its own.
 */
package zixun.digu.ke.main.personal.detail;

import com.quadario.common.mvpBase.BaseView;

public interface MeMoneyDetailView extends BaseView<Object> {
}
