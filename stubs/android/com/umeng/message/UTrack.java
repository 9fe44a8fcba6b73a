// Stand-in for the UMeng push SDK (not served): UTrack, holder of the alias callback.
package com.umeng.message;

public class UTrack {

    /** The answer to an alias request. */
    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
