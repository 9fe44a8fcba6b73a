/*
 * Adds a submit-success callback to a view of reason lists.
 */
package zixun.digu.ke.main.home.complaint;

import com.quadario.common.mvpBase.BaseView;

import java.util.List;

interface ComplaintView extends BaseView<List<ComplaintReason>> {
    void onSubmitted();
}
