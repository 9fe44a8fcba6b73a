/*
 * The classification returned by NetworkUtil.getNetworkType.
 */
package com.quadario.common.utils;

/**
 * The kind of network the device is on.
 */
public enum NetType {
    WIFI, MOBILE, NONE
}
