/*
 * Adds no members; the presenter calls the callbacks inherited from BaseView<Object>.
 */
package zixun.digu.ke.main.withdraw.manage;

import com.quadario.common.mvpBase.BaseView;

public interface ManageAccessView extends BaseView<Object> {
}
