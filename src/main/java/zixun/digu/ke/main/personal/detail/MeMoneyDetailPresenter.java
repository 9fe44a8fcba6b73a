/*
 * Presenter that ties a MeMoneyDetailView to a new MeMoneyDetailModel, which createModel hands to
 * BasePresenter through createDetailModel; it adds no other logic.
 */
package zixun.digu.ke.main.personal.detail;

import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;

public final class MeMoneyDetailPresenter extends BasePresenter{

    public MeMoneyDetailPresenter(MeMoneyDetailView myView){super(myView);}

    protected MeMoneyDetailModel createDetailModel(){
        return new MeMoneyDetailModel();
    }

    @Override
    public BaseModel createModel() {
        return createDetailModel();
    }

}
