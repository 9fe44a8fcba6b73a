/*
 * View contract adding nothing to BaseView, with Object as its data type.
 */
package zixun.digu.ke.main.personal.invitation2.mass;

import com.quadario.common.mvpBase.BaseView;

public interface MassView extends BaseView<Object> {
}
