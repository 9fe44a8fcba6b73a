// Stand-in for the UMeng common SDK (not served): b_2, device identifiers read from the Android APIs.
// Each answers null where the system withholds the value (no permission, no SIM, no Wi-Fi).
package com.umeng.b.f.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class b_2 {

    private b_2() {
    }

    /** The IMEI. */
    public static String a(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephony != null ? telephony.getDeviceId() : null;
        } catch (SecurityException withheld) {
            return null;
        }
    }

    /** The device id: Settings.Secure.ANDROID_ID. */
    public static String f(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The IMSI (subscriber id). */
    public static String i(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephony != null ? telephony.getSubscriberId() : null;
        } catch (SecurityException withheld) {
            return null;
        }
    }

    /** The name of the mobile network the phone is on (the network name when not on Wi-Fi). */
    public static String j(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null ? telephony.getNetworkOperatorName() : null;
    }

    /** Whether the active network is a connected Wi-Fi. */
    public static boolean l(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The Wi-Fi MAC address. */
    public static String o(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        return info != null ? info.getMacAddress() : null;
    }
}
