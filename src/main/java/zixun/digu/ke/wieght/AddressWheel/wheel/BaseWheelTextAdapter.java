/*
 * MyWheelView reads the count to bound scrolling and asks for text only for indexes from 0 to
 * count - 1, skipping rows whose text is null.
 */
package zixun.digu.ke.wieght.AddressWheel.wheel;

import android.content.Context;

/**
 * Supplies a MyWheelView with its item count and the text of each item.
 */
public abstract class BaseWheelTextAdapter {

    protected final Context context;

    protected BaseWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);
}
