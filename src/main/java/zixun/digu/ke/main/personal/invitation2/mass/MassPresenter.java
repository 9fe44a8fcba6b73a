/*
 * Presenter for MassView, whose createModel hands back a fresh MassModel through the overridable
 * newModel.
 */
package zixun.digu.ke.main.personal.invitation2.mass;

import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;

import org.jetbrains.annotations.NotNull;

public final class MassPresenter extends BasePresenter {
    public MassPresenter(@NotNull MassView view) {
        super(view);
    }

    @Override public BaseModel createModel() {
        return this.newModel();
    }

    protected MassModel newModel() {
        return new MassModel();
    }

}
