package zixun.digu.ke.main.personal.lightapp;

import com.quadario.common.mvpBase.BaseModel;

/**
 * Defines no request methods. Data reaches the view through loadDataSuccess.
 */
public final class LightAppModel extends BaseModel {


    public LightAppModel() {

    }
}
