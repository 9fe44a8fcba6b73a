/*
 * Wheel adapter that labels each area entry with its name.
 */
package zixun.digu.ke.wieght.AddressWheel;

import android.content.Context;

import java.util.List;

import zixun.digu.ke.main.personal.compile.address.AddressModel;

public class AreaAdapter extends ListWheelAdapter<AddressModel.AreaEntity> {

    public AreaAdapter(Context context, List<AddressModel.AreaEntity> list) {
        super(context, list);
    }

    /**
     * Returns null for an index outside the list or a null entry, since getItem yields null there.
     */
    @Override
    protected CharSequence getItemText(int index) {
        AddressModel.AreaEntity area = getItem(index);
        if (area != null) {
            return area.getName();
        }
        return null;
    }
}
