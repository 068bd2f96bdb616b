/*
 * Runnable that walks a snapshot of the user event handlers held by SendBird.getInstance(). For
 * each handler it checks that the manager's handler registry and the handler itself are non-null,
 * and it passes the registry's registeredHandlers to L.
 */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.Objects;

public class ListenerNotifyTask implements Runnable {
    public final ChannelEventManager manager;

    public ListenerNotifyTask(final ChannelEventManager eventManager) {
        this.manager = eventManager;
    }

    @Override
    public void run() {
        // The values are copied into an ArrayList first, so handlers added or removed while the
        // loop runs do not disturb the iteration.
        for (final SendBird.UserEventHandler next : new ArrayList<>(SendBird.getInstance().userEventHandlers.values())) {
            Objects.requireNonNull(this.manager.eventHandlerRegistry);
            kotlin.collections.g0_2.L(this.manager.eventHandlerRegistry.registeredHandlers);
            Objects.requireNonNull(next);
        }
    }
}
