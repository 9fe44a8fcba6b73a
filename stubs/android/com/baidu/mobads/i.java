// Stand-in for the Baidu Mobads SDK (not served): i, what a splash ad (h_2) reports.
package com.baidu.mobads;

public interface i {

    /** The splash ad is shown. */
    void a();

    /** The splash ad went away. */
    void b();

    /** The splash ad was clicked. */
    void c();

    /** No splash ad can be shown. */
    void a(String reason);
}
