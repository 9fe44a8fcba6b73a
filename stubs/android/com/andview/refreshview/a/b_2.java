// Stand-in for XRefreshView (not served): a.b_2, what a custom header view implements.
package com.andview.refreshview.a;

/**
 * Calls XRefreshView makes on its header as a pull and a refresh go on.
 */
public interface b_2 {

    /** Normal state: pulled less than the header height. */
    void c();

    /** Ready state: pulled far enough that letting go refreshes. */
    void d();

    /** A refresh is running. */
    void e();

    /** The refresh ended, successfully or not. */
    void a(boolean success);

    /** The header moved: pct is offset / header height, offsetY the pull, deltaY the last step. */
    void a(double pct, int offsetY, int deltaY);

    /** Hide the header (pull-to-refresh turned off). */
    void a();

    /** Show the header (pull-to-refresh turned on). */
    void b();

    /** The time of the last finished refresh, in milliseconds since the epoch. */
    void setRefreshTime(long lastRefreshTime);

    /** The pull, in pixels, that makes letting go refresh. */
    int getHeaderHeight();
}
