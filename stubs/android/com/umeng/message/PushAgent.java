// Stand-in for the UMeng push SDK (not served): the push agent. No push service is connected, so
// an alias is registered nowhere and the callback says so.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Sets the alias (e.g. the user id) of the given type that pushes would be addressed to. */
    public void a(String alias, String aliasType, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(false, "alias not registered: no push service is connected");
        }
    }
}
