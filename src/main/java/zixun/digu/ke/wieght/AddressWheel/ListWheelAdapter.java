/*
 * Base for the wheel adapters that draw their rows from a list; subclasses only choose the text
 * for each entry.
 */
package zixun.digu.ke.wieght.AddressWheel;

import android.content.Context;

import java.util.List;

import zixun.digu.ke.wieght.AddressWheel.wheel.BaseWheelTextAdapter;

public abstract class ListWheelAdapter<T> extends BaseWheelTextAdapter {
    protected List<T> items = null;

    public ListWheelAdapter(Context context, List<T> list, int i) {
        super(context);
        this.items = list;
    }

    public ListWheelAdapter(Context context, List<T> list) {
        this(context, list, -1);
    }

    /**
     * Bounds-checked lookup: with 5 items, indexes 0 to 4 return entries, while -1 or 5 return
     * null. The list itself must not be null.
     */
    public T getItem(int i) {
        return (i < 0 || i >= items.size()) ? null : items.get(i);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected abstract CharSequence getItemText(int i);
}
