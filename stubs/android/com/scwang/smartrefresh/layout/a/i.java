// Stand-in for SmartRefreshLayout 1.x (not served): a.i, the kernel a header gets when it is attached.
package com.scwang.smartrefresh.layout.a;

/**
 * What a header may ask of the layout that holds it.
 */
public interface i {

    /**
     * Whether the content moves down with the pull (true, the default) or stays in place while
     * the header draws over it (false).
     */
    void c(boolean translateContent);
}
