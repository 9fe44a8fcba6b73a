/*
 * Thin wrapper, so posting an event needs no direct EventBus reference.
 */
package com.quadario.common.ThreePkg.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on the app-wide bus (EventBus's default instance); BaseActivity and BaseFragment
 * subscribers receive them in receiveEvent.
 */
public final class EventMassage {

    private EventMassage() {
    }

    public static void sendEvent(EventBusEvent event) {
        // Each subscriber gets the event on the thread it asked for; the base screens ask for the
        // main thread.
        EventBus.getDefault().post(event);
    }
}
