/*
 * Holds a channel listener as a RefreshCallback so it can be passed to a channel refresh task and
 * read back later through its listener field. The channel argument is not kept.
 */
package com.sendbird.android;

public class ListenerWrapper implements CachedChannel.RefreshCallback {
    public final CachedChannel.ChannelListener listener;

    public ListenerWrapper(final CachedChannel channel, final CachedChannel.ChannelListener channelListener) {
        this.listener = channelListener;
    }
}
