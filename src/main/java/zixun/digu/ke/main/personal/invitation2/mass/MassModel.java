/*
 * Model with no members of its own, using BaseModel as it is.
 */
package zixun.digu.ke.main.personal.invitation2.mass;

import com.quadario.common.mvpBase.BaseModel;

public final class MassModel extends BaseModel {
}
