// Stand-in for XRefreshView (not served): a.a_2, what a load-more footer view implements.
package com.andview.refreshview.a;

import com.andview.refreshview.XRefreshView;

/**
 * Calls XRefreshView makes on its footer as loading more goes on.
 */
public interface a_2 {

    /** Ready: nothing loading, more can be loaded. */
    void a();

    /** Loading more. */
    void b();

    /** Pulled up far enough that letting go loads more. */
    void c();

    /** Loading more ended, successfully or not. */
    void a(boolean success);

    /** Everything is loaded. */
    void d();

    /** Show (true) or hide (false) the footer. */
    void b(boolean show);

    /** Whether the footer is showing. */
    boolean e();

    int getFooterHeight();

    /** Called when more must be loaded by a tap on the footer rather than by scrolling. */
    void a(XRefreshView refreshView);
}
