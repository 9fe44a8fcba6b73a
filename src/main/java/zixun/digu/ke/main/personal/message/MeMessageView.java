/*
 * View contract for the message center, adding a per-type page refresh.
 */
package zixun.digu.ke.main.personal.message;

import com.quadario.common.mvpBase.BaseView;

interface MeMessageView extends BaseView {

    void refreshPage(int type);
}
