// Stand-in for the Xiaomi MiMo ad SDK (not served): an ad worker the app may hold in its ad cache.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {

    /** Releases the worker's ad. */
    void recycle() throws Exception;
}
