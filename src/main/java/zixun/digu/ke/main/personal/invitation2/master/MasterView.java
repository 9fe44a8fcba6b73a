/*
 * View contract for the master screen. Besides the BaseView callbacks, it takes the parsed
 * MasterBean.
 */
package zixun.digu.ke.main.personal.invitation2.master;

import com.quadario.common.mvpBase.BaseView;

/**
 * Description: 我的师徒 mvp
 */
public interface MasterView extends BaseView<Object> {

    void showMasterInfo(MasterBean masterBean);

}
