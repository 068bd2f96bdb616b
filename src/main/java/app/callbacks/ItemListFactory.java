/*
 * Builds a list for one track group, holding one od.f_2.g_2 for each track. Each item is made from
 * the group index, the group, the track index, the stored parameters, that track's format-support
 * value and the stored language string. The two constructor arguments are kept as plain Objects
 * and cast on every call, so they must be an od.f_2.d_2 and a String.
 */
package app.callbacks;

import java.util.Arrays;
import java.util.List;

public final class ItemListFactory implements od.f_2.h_2.a_2 {
    public List a(int trackGroupIndex, ad.p_2 trackGroup, int[] formatSupport) {
        od.f_2.d_2 formatSelectionParameters = (od.f_2.d_2) this.parameters;
        String language = (String) this.languageTag;
        com.google.common.collect.h_2.b(4, "initialCapacity");
        Object[] items = new Object[4];
        int size = 0;
        // formatSupport needs at least trackGroup.a entries or indexing throws; with zero tracks
        // the loop is skipped and size 0 is passed on.
        for (int trackIndex = 0; trackIndex < trackGroup.a; trackIndex++) {
            od.f_2.g_2 trackInfo = new od.f_2.g_2(trackGroupIndex, trackGroup, trackIndex, formatSelectionParameters, formatSupport[trackIndex], language);
            int newSize = size + 1;
            // The array starts with 4 slots and is copied only when full: with 5 tracks, the fifth
            // item finds length 4 below newSize 5 and triggers one copy.
            if (items.length < newSize) {
                items = Arrays.copyOf(items, com.google.common.collect.s_2.b_2.a(items.length, newSize));
            }
            items[size] = trackInfo;
            size = newSize;
        }
        return com.google.common.collect.u_2.l(items, size);
    }

    public ItemListFactory(Object parameters, Object languageTag) {
        this.parameters = parameters;
        this.languageTag = languageTag;
    }

    public final Object parameters;

    public final Object languageTag;
}
