/*
 * Wheel adapter that lists province entries by their names.
 */
package zixun.digu.ke.wieght.AddressWheel;

import android.content.Context;

import java.util.List;

import zixun.digu.ke.main.personal.compile.address.AddressModel.ProvinceEntity;

public class ProvinceAdapter extends ListWheelAdapter<ProvinceEntity> {

    public ProvinceAdapter(Context context, List<ProvinceEntity> list) {
        super(context, list);
    }

    /**
     * Gives null for an index outside the list or a null province, as getItem returns null there.
     */
    @Override
    protected CharSequence getItemText(int index) {
        ProvinceEntity province = getItem(index);
        if (province != null) {
            return province.getName();
        }
        return null;
    }
}
