// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
    /** The standard banner: full width, 50 dp high. */
    BANNER
}
