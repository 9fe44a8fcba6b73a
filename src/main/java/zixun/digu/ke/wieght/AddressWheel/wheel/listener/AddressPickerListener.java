package zixun.digu.ke.wieght.AddressWheel.wheel.listener;

/**
 * Callback for the address wheel, passed province, city and district names.
 */
public interface AddressPickerListener {
    void onAddressChanged(String province, String city, String district);

    void onAddressSelected(String province, String city, String district);
}
