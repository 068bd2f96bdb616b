/*
 * Collects several single-method callbacks in one class, with kind choosing the behaviour where it
 * matters. d restores objects from Bundles: an ExoPlaybackException, a p_2 made from an id plus
 * metadata, playback and live settings, a v_2.b_2 built from flags, a d0_2.c_2 of groups and
 * states, or SelectionParameters by default. accept calls into a drm or source object, and apply
 * either returns attached databases or throws. a(Object) ignores kind.
 */
package app.callbacks;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.sendbird.android.r0_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import encoding.PayloadEncoding;
import selection.SelectionParameters;
import sqlite.SqlDatabase;
import store.CreatorLambdas;
import store.EventStore;
import store.SharedCreators;
import util.FlagArray;
import util.ValueConsumer;

public final class PlayerFunctions implements EventStore.StoreFunction, com.google.android.exoplayer2.f_2.a_2,
        ValueConsumer, MediaCodecUtil.f_2 {

    /**
     * One shared instance for each listed kind; kinds 5 and 6 of d have no constant and need the
     * constructor.
     */
    public static final PlayerFunctions ZERO = new PlayerFunctions(0);
    public static final PlayerFunctions ONE = new PlayerFunctions(1);
    public static final PlayerFunctions TWO = new PlayerFunctions(2);
    public static final PlayerFunctions THREE = new PlayerFunctions(3);
    public static final PlayerFunctions FOUR = new PlayerFunctions(4);
    public static final PlayerFunctions SEVEN = new PlayerFunctions(7);
    public static final PlayerFunctions EIGHT = new PlayerFunctions(8);
    public static final PlayerFunctions NINE = new PlayerFunctions(9);

    public final int kind;

    public PlayerFunctions(int kind) {
        this.kind = kind;
    }


    @Override
    public void accept(Object o) {
        // Kind 7 casts to the drm c_2.a_2 and calls c(); any other kind casts to the source
        // p_2.c_2 and calls a() on its b.
        switch (kind) {
            case 7:
                ((com.google.android.exoplayer2.drm.c_2.a_2) o).c();
                break;
            default:
                ((com.google.android.exoplayer2.source.p_2.c_2) o).b.a();
                break;
        }
    }

    @Override
    public com.google.android.exoplayer2.f_2 d(Bundle bundle) {
        try {
            // Any kind outside 3 to 6, including the shared 0, 1, 2, 7, 8 and 9, builds
            // SelectionParameters from the bundle.
            switch (kind) {
                case 3:
                    return new ExoPlaybackException(bundle);
                case 4:
                    // getString with a default yields an empty id when the key is missing.
                    String id = bundle.getString(com.google.android.exoplayer2.p_2.b(0), "");
                    Objects.requireNonNull(id);
                    Bundle playbackPropertiesBundle = bundle.getBundle(com.google.android.exoplayer2.p_2.b(1));
                    com.google.android.exoplayer2.p_2.f_2 playbackProperties;
                    // Each nested bundle is optional: when it is absent the shared default
                    // instance is used, and otherwise the matching creator decodes it.
                    if (playbackPropertiesBundle == null) {
                        playbackProperties = com.google.android.exoplayer2.p_2.f_2.f;
                    } else {
                        com.google.android.exoplayer2.p_2.f_2 defaultProperties = com.google.android.exoplayer2.p_2.f_2.f;
                        playbackProperties = (com.google.android.exoplayer2.p_2.f_2) SharedCreators.creator.d(playbackPropertiesBundle);
                    }
                    Bundle liveConfigurationBundle = bundle.getBundle(com.google.android.exoplayer2.p_2.b(2));
                    com.google.android.exoplayer2.q_2 liveConfiguration = liveConfigurationBundle == null
                            ? com.google.android.exoplayer2.q_2.R
                            : (com.google.android.exoplayer2.q_2) ((CreatorFunctions) com.google.android.exoplayer2.q_2.S)
                                    .d(liveConfigurationBundle);
                    Bundle mediaMetadataBundle = bundle.getBundle(com.google.android.exoplayer2.p_2.b(3));
                    com.google.android.exoplayer2.p_2.d_2 mediaMetadata = mediaMetadataBundle == null
                            ? com.google.android.exoplayer2.p_2.d_2.g
                            : (com.google.android.exoplayer2.p_2.d_2) ((CreatorLambdas) com.google.android.exoplayer2.p_2.c_2.f)
                                    .d(mediaMetadataBundle);
                    return new com.google.android.exoplayer2.p_2(
                            id,
                            mediaMetadata,
                            null,
                            playbackProperties,
                            liveConfiguration);
                case 5:
                    com.google.android.exoplayer2.v_2.b_2 empty = com.google.android.exoplayer2.v_2.b_2.b;
                    ArrayList<Integer> availableCommandsIntegerArray =
                            bundle.getIntegerArrayList(Integer.toString(0, Character.MAX_RADIX));
                    // A missing list returns the shared b instance. Otherwise each listed integer
                    // is set to true in a SparseBooleanArray, and append accepts keys in any
                    // order, so [5, 2, 5] yields flags for 2 and 5.
                    if (availableCommandsIntegerArray == null) {
                        empty = com.google.android.exoplayer2.v_2.b_2.b;
                    } else {
                        SparseBooleanArray flags = new SparseBooleanArray();
                        for (int i = 0; i < availableCommandsIntegerArray.size(); ++i) {
                            flags.append(availableCommandsIntegerArray.get(i).intValue(), true);
                        }
                        FlagArray flagArray = new FlagArray(flags, null);
                        empty = new com.google.android.exoplayer2.v_2.b_2(flagArray, null);
                    }
                    return empty;
                case 6:
                    com.google.common.collect.u_2 groups =
                            com.google.android.exoplayer2.d0_2.a(com.google.android.exoplayer2.d0_2.d_2.E,
                                    r0_2.b(bundle, com.google.android.exoplayer2.d0_2.s(0)));
                    com.google.common.collect.u_2 states =
                            com.google.android.exoplayer2.d0_2.a(com.google.android.exoplayer2.d0_2.b_2.h,
                                    r0_2.b(bundle, com.google.android.exoplayer2.d0_2.s(1)));

                    int[] selectedTrackGroups = bundle.getIntArray(com.google.android.exoplayer2.d0_2.s(2));
                    // When no selection is stored, every group is selected in order, so three
                    // groups give [0, 1, 2].
                    if (selectedTrackGroups == null) {
                        int groupCount = ((com.google.common.collect.j0_2) groups).d;
                        selectedTrackGroups = new int[groupCount];
                        for (int i = 0; i < groupCount; ++i) {
                            selectedTrackGroups[i] = i;
                        }
                    }
                    return new com.google.android.exoplayer2.d0_2.c_2(groups, states, selectedTrackGroups);
                default:
                    SelectionParameters defaults = SelectionParameters.DEFAULT;
                    SelectionParameters.Builder builder = new SelectionParameters.Builder(bundle);
                    return new SelectionParameters(builder);
            }
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    // Rethrows the throwable unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so even a checked exception leaves here
        // undeclared. The RuntimeException return type lets callers write throw sneakyRethrow(e),
        // so the compiler treats that path as ending.
        throw (T) thrown;
    }

    /**
     * Ignores kind and returns 1 when the codec's a string starts with the fixed prefix below, 0
     * otherwise.
     */
    @Override
    public int a(Object o) {
        com.google.android.exoplayer2.mediacodec.d_2 codecs = (com.google.android.exoplayer2.mediacodec.d_2) o;
        Pattern codecPattern = MediaCodecUtil.a;
        return codecs.a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public Object apply(Object o) {
        // Only kind 0 returns a value, the attached databases. Any other kind treats the argument
        // as the cause and always throws SynchronizationException.
        switch (kind) {
            case 0:
                return ((SqlDatabase) o).getAttachedDbs();
            default:
                Throwable e = (Throwable) o;
                PayloadEncoding defaultEncoding = EventStore.DEFAULT_ENCODING;
                throw new SynchronizationException("Timed out while trying to open db.", e);

        }
    }


}
