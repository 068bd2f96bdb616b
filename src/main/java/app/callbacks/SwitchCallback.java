/*
 * Bundles several unrelated callbacks into one class, with the kind field choosing the behaviour,
 * so each shared instance below acts as a different function depending on which interface method
 * is called. extract classifies the device from a Context. fromBundle rebuilds a Format, a
 * percentage rating, a star rating or track chooser settings from a Bundle. apply returns null,
 * runs an update/delete statement, or joins blob rows from a Cursor. In fromBundle and apply, any
 * kind without its own case falls into the final default path, so callers must use the instance
 * whose kind matches the method they call.
 */
package app.callbacks;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.ArrayList;

import dispatch.Dispatcher;
import events.EventLog;
import metadata.MetadataEntries;
import selection.TrackChooser;
import sql.SqlStatement;
import store.EventStore;
import util.BundleSupport;
import util.Checks;
import util.ValueExtractor;
import video.ColorData;

public final class SwitchCallback implements EventStore.Function, Bundleable.Creator,
        ValueExtractor, Dispatcher.Action {

    /**
     * Selects the branch in fromBundle and apply; extract and accept never read it, and it cannot
     * change after construction.
     */
    public final int kind;

    public SwitchCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Runs the same way for every kind; the argument must be a drm c_2.a_2 or the cast throws
     * ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.c_2.a_2) obj).b();
    }

    /**
     * Features are checked in a fixed order and the first match wins, so a device reporting both
     * television and watch features yields "tv".
     */
    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        int i = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        } else if (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "";
        } else {
            return "embedded";
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Kinds 3, 4 and 5 have their own cases; every other kind, such as 8 for DEFAULT_RESTORER,
        // falls through to building track chooser settings from the bundle.
        switch (kind) {
            case 3:
                Format format = Format.Q;
                Format.Builder builder = new Format.Builder();
                if (bundle != null) {
                    // The class loader is set before the parcelable reads below, such as the
                    // metadata entries and DRM data, so the bundle can unparcel those classes.
                    bundle.setClassLoader(BundleSupport.class.getClassLoader());
                }
                // The getInt, getLong and getFloat reads fall back to the matching field of
                // Format.Q when their key is absent.
                Format defaults = Format.Q;
                builder.a = Format.b(bundle.getString(Format.d(0)), defaults.a);
                builder.b = Format.b(bundle.getString(Format.d(1)), defaults.b);
                builder.c = Format.b(bundle.getString(Format.d(2)), defaults.c);
                builder.d = bundle.getInt(Format.d(3), defaults.d);
                builder.e = bundle.getInt(Format.d(4), defaults.e);
                builder.f = bundle.getInt(Format.d(5), defaults.f_4);
                builder.g = bundle.getInt(Format.d(6), defaults.g);
                builder.h = Format.b(bundle.getString(Format.d(7)), defaults.i);
                builder.i = Format.b((MetadataEntries) bundle.getParcelable(Format.d(8)), defaults.j);
                builder.j = Format.b(bundle.getString(Format.d(9)), defaults.k);
                builder.k = Format.b(bundle.getString(Format.d(10)), defaults.l);
                builder.l = bundle.getInt(Format.d(11), defaults.m);
                // Initialization data is stored under indexed keys until the first missing one.
                ArrayList arrayList = new ArrayList();
                int i = 0;
                while (true) {
                    // Index suffixes are written in base 36, so entry 10 is read from the key
                    // ending in "_a"; reading stops at the first missing index, so with entries at
                    // 0, 1 and 3 only two arrays are kept.
                    byte[] byteArray = bundle.getByteArray(Format.d(12) + "_" + Integer.toString(i, 36));
                    if (byteArray == null) {
                        break;
                    }
                    arrayList.add(byteArray);
                    i++;
                }
                builder.m = arrayList;
                builder.n = (DrmInitData) bundle.getParcelable(Format.d(13));
                builder.o = bundle.getLong(Format.d(14), defaults.p);
                builder.p = bundle.getInt(Format.d(15), defaults.A);
                builder.q = bundle.getInt(Format.d(16), defaults.B);
                builder.r = bundle.getFloat(Format.d(17), defaults.C);
                builder.s = bundle.getInt(Format.d(18), defaults.D);
                builder.t = bundle.getFloat(Format.d(19), defaults.E);
                // There is no default for this read, so a missing key leaves the field null.
                builder.u = bundle.getByteArray(Format.d(20));
                builder.v = bundle.getInt(Format.d(21), defaults.G);
                builder.w = BundleSupport.fromNullableBundle(ColorData.CREATOR, bundle.getBundle(Format.d(22)));
                builder.x = bundle.getInt(Format.d(23), defaults.I);
                builder.y = bundle.getInt(Format.d(24), defaults.J);
                builder.z = bundle.getInt(Format.d(25), defaults.K);
                builder.A = bundle.getInt(Format.d(26), defaults.L);
                builder.B = bundle.getInt(Format.d(27), defaults.M);
                builder.C = bundle.getInt(Format.d(28), defaults.N);
                builder.D = bundle.getInt(Format.d(29), defaults.O);
                return builder.a();
            case 4:
                Bundleable.Creator<PercentageRating> creator = PercentageRating.c;
                boolean valid = true;
                // The value under key "0" must be exactly 1; any other value, including the -1
                // returned for a missing key, makes checkArgument fail.
                if (bundle.getInt(Integer.toString(0, 36), -1) != 1) {
                    valid = false;
                }
                Checks.checkArgument(valid);
                float value = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                // -1.0 marks a missing value, so an absent key produces the no-argument rating.
                return value == -1.0f ? new PercentageRating() : new PercentageRating(value);
            case 5:
                // Here the marker must be 2; maxStars defaults to 5 when absent, and a stars value
                // of -1.0 selects the constructor without a star count.
                Checks.checkArgument(bundle.getInt(StarRating.a(0), -1) == 2);
                int maxStars = bundle.getInt(StarRating.a(1), 5);
                float stars = bundle.getFloat(StarRating.a(2), -1.0f);
                return stars == -1.0f ? new StarRating(maxStars) : new StarRating(maxStars, stars);
        }

        TrackChooser.Settings settings = TrackChooser.Settings.DEFAULT;
        return new TrackChooser.SettingsBuilder(bundle, null).build();
    }

    @Override
    public Object apply(Object obj) {
        // Kind 0 maps any input to null and kind 1 returns the statement's update/delete result;
        // every other kind treats the argument as a Cursor.
        switch (kind) {
            case 0:
                return null;
            case 1:
                return ((SqlStatement) obj).executeUpdateDelete();
        }

        // Joins the blob column of every row into one array.
        Cursor cursor = (Cursor) obj;
        EventLog eventLog = EventStore.EVENT_LOG;
        ArrayList arrayList = new ArrayList();
        int i = 0;
        // The first pass collects each row's column 0 blob and sums the lengths so the result is
        // allocated once; blobs of 3 and 5 bytes give i = 8.
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            i += blob.length;
        }
        // An empty cursor yields a zero-length array rather than null.
        byte[] result = new byte[i];
        int offset = 0;
        for (int index = 0; index < arrayList.size(); index++) {
            byte[] chunk = (byte[])arrayList.get(index);
            int length = chunk.length;
            // Each chunk is copied at the running offset, which keeps row order; in the example
            // the second blob lands at offset 3.
            System.arraycopy(chunk, 0, result, offset, length);
            offset += length;
        }
        return result;
    }

    /**
     * Shared instances, one per kind: kind 0 returns null from apply, kind 2 joins blobs, and kind
     * 8 reaches the track chooser path of fromBundle.
     */
    public static final SwitchCallback NULL_MAPPER = new SwitchCallback(0);
    public static final SwitchCallback BLOB_CONCATENATOR = new SwitchCallback(2);
    public static final SwitchCallback BUNDLE_FORMAT_RESTORER = new SwitchCallback(3);
    public static final SwitchCallback FLOAT_RATE_RESTORER = new SwitchCallback(4);
    public static final SwitchCallback SPEED_RATE_RESTORER = new SwitchCallback(5);
    public static final SwitchCallback DEFAULT_RESTORER = new SwitchCallback(8);
}
