package zixun.digu.ke.wieght.AddressWheel.wheel.listener;

/**
 * Callback for the address wheel, passed province, city and district names.
 */
public interface AddressPickerListener {
    // DatePickerPopup reports its year, month and day labels through this one.
    void onAddressChanged(String province, String city, String district);

    void onAddressSelected(String province, String city, String district);
}
