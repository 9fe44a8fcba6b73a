// Stand-in for the Baidu native ad SDK (com.baidu.a.a, not served): d, the error a native request
// reports. The stand-in always delivers a placeholder, so it never reports one.
package com.baidu.a.a;

public final class d {

    private d() {
    }
}
