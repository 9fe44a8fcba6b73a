/*
 * Lets a caller react to a wheel moving from one value to another.
 */
package zixun.digu.ke.wieght.AddressWheel.wheel;

/**
 * Called when the current item of a MyWheelView changes.
 */
public interface OnWheelChangedListener {
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
