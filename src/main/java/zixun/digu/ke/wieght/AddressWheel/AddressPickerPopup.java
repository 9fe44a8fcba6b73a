/*
 * Shows a bottom popup with three linked wheels for province, city and district, fed from a list
 * of province entities that hold cities, which in turn hold areas. setProvinces stores the list
 * and builds the wheel adapters. Turning the province wheel rebuilds the city wheel, and turning
 * the city wheel rebuilds the district wheel, each reset to its first entry. show dims the
 * activity window and the dismiss listener restores it. On confirm the current indexes are turned
 * back into names and handed to the listener.
 */
package zixun.digu.ke.wieght.AddressWheel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.compile.address.AddressModel.AreaEntity;
import zixun.digu.ke.main.personal.compile.address.AddressModel.CityEntity;
import zixun.digu.ke.main.personal.compile.address.AddressModel.ProvinceEntity;
import com.quadario.common.utils.ScreenUtils;
import zixun.digu.ke.wieght.AddressWheel.wheel.MyWheelView;
import zixun.digu.ke.wieght.AddressWheel.wheel.OnWheelChangedListener;
import zixun.digu.ke.wieght.AddressWheel.wheel.listener.AddressPickerListener;

/**
 * Registers itself as the change listener of all three wheels, so onChanged is where a move on one
 * level drives the levels below it.
 */
public class AddressPickerPopup implements OnWheelChangedListener {

    MyWheelView provinceWheel;

    MyWheelView cityWheel;

    MyWheelView districtWheel;

    private PopupWindow popupWindow = null;

    /**
     * The activity window's attributes, changed in place by show and by the dismiss listener and
     * then written back with setAttributes.
     */
    private WindowManager.LayoutParams windowParams = null;

    private LayoutInflater inflater = null;

    /**
     * Shared source for all three wheels, which hold indexes into this list and its nested city
     * and area lists. Must be set through setProvinces before selectAddress or any wheel update
     * runs, since they index into it directly.
     */
    private List<ProvinceEntity> provinces = null;

    private View contentView;

    private AddressPickerListener listener = null;
    /**
     * Only a soft reference to the activity is kept, and each use reads it again through get().
     */
    private SoftReference<Activity> activityRef;

    public AddressPickerPopup(Activity activity) {
        this.activityRef = new SoftReference<Activity>(activity);
        initialize();
    }

    /**
     * Order matters: the window attributes and inflater are fetched first, initViews then builds
     * contentView, and initPopup wraps that view.
     */
    private void initialize() {
        windowParams = activityRef.get().getWindow().getAttributes();
        inflater = activityRef.get().getLayoutInflater();
        initViews();
        initPopup();
    }

    private void initViews() {
        contentView = inflater.inflate(R.layout.choose_three_layout, null);
        provinceWheel = (MyWheelView) contentView.findViewById(R.id.province_wheel);
        cityWheel = (MyWheelView) contentView.findViewById(R.id.city_wheel);
        districtWheel = (MyWheelView) contentView.findViewById(R.id.district_wheel);
        TextView confirmButton = (TextView) contentView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the popup without calling the listener.
                popupWindow.dismiss();
            }
        });
        // Seven rows per wheel; all three wheels then report their changes to this class.
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        provinceWheel.addChangedListener(this);
        cityWheel.addChangedListener(this);
        districtWheel.addChangedListener(this);
    }


    private void initPopup() {
        // The popup takes 40% of the screen height
        int height = (int) (ScreenUtils.getScreenHeight(activityRef.get()) * 0.4);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                activityRef.get().getWindow().setAttributes(windowParams);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Builds the province adapter, then the dependent levels from the current province index. The
     * district wheel is built from whatever city index the city wheel holds after updateCities.
     */
    private void refreshAdapters() {
        provinceWheel.setViewAdapter(new ProvinceAdapter(activityRef.get(), provinces));
        updateCities();
        updateAreas();
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        // A province change resets the city wheel to index 0 and cascades to areas, and a city
        // change rebuilds only areas. A district change needs nothing, because onConfirm reads its
        // index directly.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateAreas();
        } else if (wheel == districtWheel) {

        }
    }

    /**
     * When the selected province has a null or empty city list, the city wheel keeps its previous
     * adapter and index, and the district wheel is not touched.
     */
    private void updateCities() {
        int provinceIndex = provinceWheel.getCurrentItem();
        ProvinceEntity province = provinces.get(provinceIndex);
        List<CityEntity> cities = province.getCity();
        if (cities != null && cities.size() > 0) {
            CityAdapter cityAdapter = new CityAdapter(activityRef.get(), cities);
            cityWheel.setViewAdapter(cityAdapter);
            // Set to index 0 before updateAreas, so the areas come from the first city of the new
            // province.
            cityWheel.setCurrentItem(0);
            updateAreas();
        }
    }

    /**
     * Reads both current indexes, so the city wheel must already hold the adapter for the current
     * province. Example: province index 3 and city index 1 give provinces[3].getCity()[1], whose
     * areas fill the district wheel at index 0. A null or empty area list leaves the district
     * wheel unchanged.
     */
    private void updateAreas() {
        int provinceIndex = provinceWheel.getCurrentItem();
        ProvinceEntity province = provinces.get(provinceIndex);
        int cityIndex = cityWheel.getCurrentItem();
        CityEntity city = province.getCity().get(cityIndex);
        List<AreaEntity> areas = city.getArea();
        if (areas != null && areas.size() > 0) {
            AreaAdapter districtAdapter = new AreaAdapter(activityRef.get(), areas);
            districtWheel.setViewAdapter(districtAdapter);
            districtWheel.setCurrentItem(0);
        }
    }

    public void show(View paramView) {
        // Dims the activity to 0.6 alpha behind the popup; the dismiss listener sets it back to
        // 1.0.
        windowParams.alpha = 0.6f;
        activityRef.get().getWindow().setAttributes(windowParams);
        popupWindow.showAtLocation(paramView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces the data and rebuilds all three wheels from the indexes the wheels currently hold,
     * so the province index must lie within the new list.
     */
    public void setProvinces(List<ProvinceEntity> provinceList) {
        this.provinces = provinceList;
        refreshAdapters();
    }

    /**
     * Looks up names case-insensitively, level by level, and stops at the first empty argument. An
     * empty province does nothing, an empty city selects only the province, and an empty area
     * selects the province and the city. No loop breaks on a match, so with duplicate names the
     * last match's index stays selected. A name that is not found sets nothing for that level.
     */
    public void selectAddress(String province, String city, String area) {
        if (TextUtils.isEmpty(province)) {
            return;
        }
        for (int x1 = 0; x1 < provinces.size(); x1++) {
            ProvinceEntity provinceObj = provinces.get(x1);
            if (provinceObj == null) {
                continue;
            }
            if (provinceObj.getName().equalsIgnoreCase(province)) {
                provinceWheel.setCurrentItem(x1);
                if (TextUtils.isEmpty(city)) {
                    return;
                }
                List<CityEntity> cityEntitys = provinceObj.getCity();
                for (int x2 = 0; x2 < cityEntitys.size(); x2++) {
                    CityEntity cityObj = cityEntitys.get(x2);
                    if (cityObj == null) {
                        continue;
                    }
                    if (cityObj.getName().equalsIgnoreCase(city)) {
                        // The city adapter is set explicitly from this province's list, so index
                        // x2 refers to the right list.
                        CityAdapter cityAdapter = new CityAdapter(activityRef.get(), cityEntitys);
                        cityWheel.setViewAdapter(cityAdapter);
                        cityWheel.setCurrentItem(x2);
                        if (TextUtils.isEmpty(area)) {
                            return;
                        }
                        List<AreaEntity> areaEntitys = cityObj.getArea();
                        for (int x3 = 0; x3 < areaEntitys.size(); x3++) {
                            AreaEntity areaObj = areaEntitys.get(x3);
                            if (areaObj == null) {
                                continue;
                            }
                            if (areaObj.getName().equalsIgnoreCase(area)) {
                                AreaAdapter areaAdapter = new AreaAdapter(activityRef.get(), areaEntitys);
                                districtWheel.setViewAdapter(areaAdapter);
                                districtWheel.setCurrentItem(x3);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each level is read from the list picked by the level above, behind a size check. An index
     * beyond its list gives null for that name and for every level below it. Example: province
     * index 2 in a list of 3 yields a name, while city index 4 in a list of 4 leaves both city and
     * area null. The popup is dismissed whether or not a listener is set.
     */
    private void onConfirm() {
        if (listener != null) {
            int provinceIndex = provinceWheel.getCurrentItem();
            int cityIndex = cityWheel.getCurrentItem();
            int districtIndex = districtWheel.getCurrentItem();
            String province = null;
            String city = null;
            String area = null;
            List<CityEntity> cityEntitys = null;
            List<AreaEntity> areaEntitys = null;
            if (provinces != null && provinces.size() > provinceIndex) {
                ProvinceEntity p = provinces.get(provinceIndex);
                cityEntitys = p.getCity();
                province = p.getName();
            }
            if (cityEntitys != null && cityEntitys.size() > cityIndex) {
                CityEntity c = cityEntitys.get(cityIndex);
                areaEntitys = c.getArea();
                city = c.getName();
            }
            if (areaEntitys != null && areaEntitys.size() > districtIndex) {
                AreaEntity d = areaEntitys.get(districtIndex);
                area = d.getName();
            }
            listener.onAddressSelected(province, city, area);
        }
        popupWindow.dismiss();
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnAddressSelectedListener(AddressPickerListener listener) {
        this.listener = listener;
    }

}
