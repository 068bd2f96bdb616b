/*
 * Rebuilds player-side objects from Bundles in d, where kind chooses the result. Kind 3 gives
 * track-group data, kind 4 gives AudioSettings, and every other kind gives ad group info. Missing
 * scalar keys in the audio and ad branches read as fixed defaults instead of failing. The same
 * class also serves a target-SDK lookup, a() and onEvent, and none of these reads kind.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;

import java.util.ArrayList;
import java.util.Objects;

import ads.AdState;
import audio.AudioSettings;
import drmsession.SessionDefaults;
import media.TrackGroupInfo;
import platform.VersionComponent;
import util.BundleHelper;
import util.ListenerList;

public final class BundleCreator implements ListenerList.Callback, com.google.android.exoplayer2.f_2.a_2,
        com.google.android.exoplayer2.drm.d_2.b_2, VersionComponent.Extractor {

    /**
     * Shared instances, one for each listed kind; none has kind 4, so the audio branch needs an
     * instance made with the constructor.
     */
    public static final BundleCreator ZERO = new BundleCreator(0);
    public static final BundleCreator TWO = new BundleCreator(2);
    public static final BundleCreator THREE = new BundleCreator(3);
    public static final BundleCreator FIVE = new BundleCreator(5);
    public static final BundleCreator SIX = new BundleCreator(6);
    public static final BundleCreator SEVEN = new BundleCreator(7);

    public final int kind;

    public BundleCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Casts the argument to Context and returns the app's target SDK version as decimal text, or
     * an empty string when getApplicationInfo yields null.
     */
    @Override
    public String targetSdkOf(Object o) {
        final Context c = (Context) o;
        final ApplicationInfo info = c.getApplicationInfo();
        return info != null ? String.valueOf(info.targetSdkVersion) : "";
    }


    @Override
    public void a() {
        int version = SessionDefaults.value;
    }

    @Override
    public com.google.android.exoplayer2.f_2 d(Bundle bundle) {
        // Kinds 0, 2, 5, 6, 7 and any other value that is not 3 or 4 fall to the ad group branch.
        switch (kind) {
            case 3:
                com.google.android.exoplayer2.f_2.a_2<com.google.android.exoplayer2.e0_2.a_2> tracks =
                        com.google.android.exoplayer2.e0_2.a_2.e;
                TrackGroupInfo packetLists = BundleHelper.fromNullableBundle(TrackGroupInfo.CREATOR,
                        bundle.getBundle(com.google.android.exoplayer2.e0_2.a_2.a(0)));
                // Throws NullPointerException if no TrackGroupInfo came back; its length sizes the
                // zero-filled arrays passed below.
                Objects.requireNonNull(packetLists);
                int[] trackTypes = com.google.common.base.f_2.a(
                        bundle.getIntArray(com.google.android.exoplayer2.e0_2.a_2.a(1)), new int[packetLists.length]);
                // getInt with a default returns -1 when the key is absent.
                int selectedPacketLists = bundle.getInt(com.google.android.exoplayer2.e0_2.a_2.a(2), -1);
                boolean[] tracksSelected = com.google.common.base.f_2.a(
                        bundle.getBooleanArray(com.google.android.exoplayer2.e0_2.a_2.a(3)), new boolean[packetLists.length]);
                return new com.google.android.exoplayer2.e0_2.a_2(packetLists, trackTypes, selectedPacketLists, tracksSelected);
            case 4:
                // The containsKey checks matter for keys 2 and 3, whose fallback is 1, while
                // getInt alone would give 0. An empty bundle yields AudioSettings(0, 0, 1, 1, 0,
                // null).
                int windowOffsetInFirstPeriodMs = bundle.containsKey(AudioSettings.keyFor(0)) ? bundle.getInt(AudioSettings.keyFor(0)) : 0;
                int windowOffsetByte = bundle.containsKey(AudioSettings.keyFor(1)) ? bundle.getInt(AudioSettings.keyFor(1)) : 0;
                int audioSessionId = bundle.containsKey(AudioSettings.keyFor(2)) ? bundle.getInt(AudioSettings.keyFor(2)) : 1;
                int densityDpi = bundle.containsKey(AudioSettings.keyFor(3)) ? bundle.getInt(AudioSettings.keyFor(3)) : 1;
                int changes =  bundle.containsKey(AudioSettings.keyFor(4)) ? bundle.getInt(AudioSettings.keyFor(4)) : 0;
                return new AudioSettings(windowOffsetInFirstPeriodMs, windowOffsetByte, audioSessionId, densityDpi, changes, null);
            default:
                // Missing long and boolean keys read as 0 and false, while a missing count reads
                // as -1.
                long adGroupTimesUs = bundle.getLong(AdState.AdGroupInfo.keyFor(0));
                int count = bundle.getInt(AdState.AdGroupInfo.keyFor(1), -1);
                ArrayList<Uri> uris = bundle.getParcelableArrayList(AdState.AdGroupInfo.keyFor(2));
                int[] states = bundle.getIntArray(AdState.AdGroupInfo.keyFor(3));
                long[] durationsUs =  bundle.getLongArray(AdState.AdGroupInfo.keyFor(4));
                long contentDurationUs = bundle.getLong(AdState.AdGroupInfo.keyFor(5));
                boolean isServerSideInsertedAdGroup = bundle.getBoolean(AdState.AdGroupInfo.keyFor(6));
                // Absent arrays become empty ones, so the constructor gets no null for states,
                // uris or durations; states is passed before uris, the reverse of the order they
                // are read in.
                return new AdState.AdGroupInfo(
                        adGroupTimesUs,
                        count,
                        states == null ? new int[0] : states,
                        uris == null ? new Uri[0] : uris.toArray(new Uri[0]),
                        durationsUs == null ? new long[0] : durationsUs,
                        contentDurationUs,
                        isServerSideInsertedAdGroup);
        }
    }

    /**
     * Ignores kind, casts the argument, and hands F an exception that ExoPlaybackException.c
     * builds from a new ExoTimeoutException.
     */
    @Override
    public void onEvent(Object o) {
        com.google.android.exoplayer2.v_2.d_2 p = (com.google.android.exoplayer2.v_2.d_2) o;
        int playerConstant = com.google.android.exoplayer2.j_2.m0;
        p.F(ExoPlaybackException.c(new ExoTimeoutException(1), 1003));
    }

}
