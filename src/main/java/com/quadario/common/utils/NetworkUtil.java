/*
 * Answers network questions for the app. getNetworkType reads the active connection. getIPAddress
 * finds a local IPv4 address, first from Wi-Fi and then from any interface. getNetIp fetches a
 * reply from a server and takes the first IPv4 address in it. The first two only read system
 * state; getNetIp blocks on the network.
 */
package com.quadario.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's network: its kind, its local address and its address as seen from the internet.
 */
public final class NetworkUtil {

    /** Answers with a text holding the caller's public IPv4 address. */
    public static final String NET_IP_URL = "http://pv.sohu.com/cityjson?ie=utf-8";

    /**
     * Matches four dot-separated groups of one to three digits; the first match in the reply is
     * taken as the address.
     */
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    private NetworkUtil() {
    }

    public static NetType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, counts as NONE.
        if (info == null || !info.isConnected()) return NetType.NONE;
        // Every connected type other than Wi-Fi, such as ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    /** The device's IPv4 address on its current network, or null when it has none. */
    public static String getIPAddress(Context context) {
        if (getNetworkType(context) == NetType.WIFI) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wifi.getConnectionInfo().getIpAddress();
            // 0 means Wi-Fi has no address yet, so the interface scan below is tried instead.
            if (ip != 0) {
                // The first octet sits in the lowest byte, so the bytes are read from the low end:
                // 0x0101A8C0 yields C0, A8, 01, 01, that is 192.168.1.1.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        }
        try {
            // Returns the first non-loopback IPv4 address in the order the system lists its
            // interfaces.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("getIPAddress: " + e);
        }
        return null;
    }

    /**
     * The device's public IPv4 address, asked of NET_IP_URL; null when it cannot be had. Makes a
     * network call, so it must not run on the main thread.
     */
    public static String getNetIp() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(NET_IP_URL).openConnection();
            // Connecting and each read give up after 10 seconds, ending in the catch below with
            // null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) body.append(line);
            reader.close();
            Matcher matcher = IPV4.matcher(body);
            // Null when the body holds no text shaped like an address.
            return matcher.find() ? matcher.group() : null;
        } catch (Exception e) {
            LogUtil.e("getNetIp: " + e);
            return null;
        } finally {
            // Runs on every path, including the early return for a reply other than 200.
            if (connection != null) connection.disconnect();
        }
    }
}
