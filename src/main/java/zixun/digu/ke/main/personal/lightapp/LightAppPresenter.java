package zixun.digu.ke.main.personal.lightapp;

import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;

/**
 * Supplies an empty LightAppModel. It issues no requests itself.
 */
public final class LightAppPresenter extends BasePresenter {


    @Override
    public BaseModel createModel() {
        return (BaseModel) this.createLightAppModel();
    }

    protected LightAppModel createLightAppModel() {
        return new LightAppModel();
    }

    public LightAppPresenter(LightAppView iView) {
        super(iView);
    }
}
