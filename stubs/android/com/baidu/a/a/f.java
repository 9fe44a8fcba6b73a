// Stand-in for the Baidu native ad SDK (com.baidu.a.a, not served): f, the parameters of a native
// ad request, built with f.a_2.
package com.baidu.a.a;

public final class f {

    /** Builds request parameters. */
    public static final class a_2 {
        private int count = 1;

        /** How many ads the request asks for. */
        public a_2 a(int adCount) {
            count = adCount;
            return this;
        }

        public f a() {
            return new f(count);
        }
    }

    final int count;

    private f(int count) {
        this.count = count;
    }
}
