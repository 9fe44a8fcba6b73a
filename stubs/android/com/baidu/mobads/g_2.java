// Stand-in for the Baidu Mobads SDK (not served): g_2, what an interstitial ad (f_2) reports.
package com.baidu.mobads;

public interface g_2 {

    /** An ad is ready; f_2.a(Activity) can show it. */
    void a();

    /** The ad is shown. */
    void b();

    /** The ad was clicked. */
    void c();

    /** The shown ad was closed. */
    void a(f_2 ad);

    /** No ad can be shown. */
    void a(String reason);
}
