/*
 * An empty model for the detail screen that only runs the BaseModel constructor.
 */
package zixun.digu.ke.main.personal.detail;

import com.quadario.common.mvpBase.BaseModel;

public final class MeMoneyDetailModel extends BaseModel{

    public MeMoneyDetailModel(){
        super();
    }
}
