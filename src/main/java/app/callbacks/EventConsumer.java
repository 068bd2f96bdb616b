/*
 * Turns a stored pair of arguments into a per-listener callback for a listener list. onEvent gets
 * each PlayerListener and, depending on kind, reports decoder disabling, metadata or an error
 * against the stored event context.
 */
package app.callbacks;

import analytics.PlayerListener;
import decoder.DecoderStats;
import metadata.MetadataEntries;
import util.ListenerList;

public final class EventConsumer implements ListenerList.Callback {

    public final int kind;
    public final Object first;
    public final Object second;

    public EventConsumer(
            Object first,
            Object second,
            int kind
    ) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onEvent(Object i) {
        // Any kind other than 1 or 2, including 0, takes the error branch. Kind 1 calls onDisabled
        // before onDecoderDisabled. first and second are cast on each delivery, so a mismatch
        // throws ClassCastException then.
        switch (kind) {
            case 1:
                final PlayerListener.EventContext window_1 = (PlayerListener.EventContext) first;
                final DecoderStats decoderCounters = (DecoderStats) second;
                final PlayerListener l1 = ((PlayerListener) i);
                l1.onDisabled(window_1, decoderCounters);
                l1.onDecoderDisabled(window_1, 1, decoderCounters);
                break;
            case 2:
                final PlayerListener.EventContext window_2 = (PlayerListener.EventContext) first;
                final MetadataEntries pair = (MetadataEntries) second;
                final PlayerListener l2 = ((PlayerListener) i);
                l2.onMetadata(window_2, pair);
                break;

            default:
                final PlayerListener.EventContext window_0 = (PlayerListener.EventContext) first;
                final Exception e = (Exception) second;
                final PlayerListener l0 = ((PlayerListener) i);
                l0.onError(window_0, e);
                break;

        }
    }
}
