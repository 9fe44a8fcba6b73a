/*
 * Wheel adapter whose entries are already display strings, such as the date labels.
 */
package zixun.digu.ke.wieght.AddressWheel.date;

import android.content.Context;

import java.util.List;

import zixun.digu.ke.wieght.AddressWheel.ListWheelAdapter;

public class StringWheelAdapter extends ListWheelAdapter<String> {

    public StringWheelAdapter(Context context, List<String> list) {
        super(context, list);
    }

    /**
     * Returns the stored string, or null when getItem finds the index outside the list.
     */
    @Override
    protected CharSequence getItemText(int index) {
        String s = getItem(index);
        if (s != null) {
            return s;
        }
        return null;
    }
}
