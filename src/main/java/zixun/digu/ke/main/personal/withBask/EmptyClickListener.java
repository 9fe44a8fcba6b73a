package zixun.digu.ke.main.personal.withBask;

import android.view.View;

// Does nothing; it only makes the view consume its clicks.
final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View it) {
    }
}
