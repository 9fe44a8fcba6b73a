/*
 * Presenter that ties itself to a GetKitView through the base constructor and supplies a
 * GetKitModel as its model, with createModel delegating to newModel.
 */
package zixun.digu.ke.main.personal.withdrawals.getkit;

import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;

public final class GetKitPresenter extends BasePresenter {

    public GetKitPresenter(GetKitView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected GetKitModel newModel(){
        return new GetKitModel();
    }

}
