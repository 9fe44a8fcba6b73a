/*
 * Click handler whose onClick does nothing; the mall screen attaches its single shared instance to
 * the Alipay entry.
 */
package zixun.digu.ke.main.personal.mall;

import android.view.View;

final class AliPayClickListener implements View.OnClickListener {

    public static final AliPayClickListener INSTANCE = new AliPayClickListener();

    @Override
    public final void onClick(View view) {
        // No action on click.
    }
}
