/*
 * One shared, stateless click listener for the "more" button. Its onClick body is empty, so a
 * click has no effect.
 */
package zixun.digu.ke.main.personal.kit;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

    public static final MoreClickListener INSTANCE = new MoreClickListener();

    @Override
    public final void onClick(View it) {

    }
}
