/*
 * Wheel adapter that shows city entries by name.
 */
package zixun.digu.ke.wieght.AddressWheel;

import android.content.Context;

import java.util.List;

import zixun.digu.ke.main.personal.compile.address.AddressModel.CityEntity;

public class CityAdapter extends ListWheelAdapter<CityEntity> {

    public CityAdapter(Context context, List<CityEntity> list) {
        super(context, list);
    }

    /**
     * Null comes back for an out-of-range index or for a null city in the list.
     */
    @Override
    protected CharSequence getItemText(int index) {
        CityEntity city = getItem(index);
        if (city != null) {
            return city.getName();
        }
        return null;
    }
}
