/*
 * Gold screen view; showData receives the raw JSON reply plus the type code that GoldPresenter
 * passes.
 */
package zixun.digu.ke.main.personal.gold;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseView;

public interface GoldView extends BaseView<Object> {
    void showData(JsonObject data, int type);

}
