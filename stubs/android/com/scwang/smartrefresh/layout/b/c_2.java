// Stand-in for SmartRefreshLayout 1.x (not served): b.c_2, how the layout places a header view.
package com.scwang.smartrefresh.layout.b;

/**
 * One style only; the library has several.
 */
public enum c_2 {
    /**
     * The header view spans the layout from its top edge and stays there; it follows the pull
     * only through the offsets the layout reports to it.
     */
    MatchLayout
}
