/*
 * View contract for feedback, adding the success callback that the presenter calls after the
 * upload.
 */
package zixun.digu.ke.main.personal.Propose;

import com.quadario.common.mvpBase.BaseView;

interface ProposeView extends BaseView {
    void onSubmitSuccess();
}
