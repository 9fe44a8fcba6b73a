// Stand-in for the Baidu Mobads SDK (not served): c_2, what a banner AdView reports.
package com.baidu.mobads;

import org.json.JSONObject;

public interface c_2 {

    /** The banner is ready. */
    void a();

    /** The banner was shown. */
    void a(JSONObject info);

    /** The banner switched to another ad. */
    void a(AdView view);

    /** The banner was clicked. */
    void b(JSONObject info);

    /** The banner was closed. */
    void c(JSONObject info);

    /** No banner can be shown. */
    void a(String reason);
}
