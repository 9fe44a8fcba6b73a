/*
 * Records analytics events by writing them to the log.
 */
package com.quadario.common.utils;

import android.content.Context;

/**
 * Analytics events. The analytics SDK is not part of this build, so events are written to the
 * app's log.
 */
public final class MobClickAgentUtil {

    private MobClickAgentUtil() {
    }

    /** An ad click: the ad's id, how it opened (web, download...) and the page it was on. */
    public static void recordADClick(Context context, String adId, String type, String page) {
        // One info line per click, carrying the three values, so clicks can be traced in the log.
        LogUtil.i("event ad_click: adid=" + adId + ", type=" + type + ", page=" + page);
    }
}
