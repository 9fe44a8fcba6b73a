/*
 * Click handler whose onClick does nothing; the mall screen attaches its single shared instance to
 * the phone top-up entry.
 */
package zixun.digu.ke.main.personal.mall;

import android.view.View;

final class TelephoneChargeClickListener implements View.OnClickListener {

    public static final TelephoneChargeClickListener INSTANCE = new TelephoneChargeClickListener();

    @Override
    public final void onClick(View view) {
        // No action on click.
    }
}
