/*
 * Forwards each click to the held com.baidu.a.a.e object by calling its b method with the clicked
 * view.
 */
package zixun.digu.ke.main.home.details.video;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
    final  com.baidu.a.a.e adData;

    @Override
    public final void onClick(View it) {
        this.adData.b(it);
    }

    AdClickListener(com.baidu.a.a.e adData) {
        this.adData = adData;
    }
}
