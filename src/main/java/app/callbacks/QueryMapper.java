/*
 * Bundles several small functions in one class, chosen by kind. apply runs executeInsert for kind
 * 0 and reads cursor rows into a list for kind 1. Any other kind, including the instances named
 * for min SDK, advances the cursor with moveToNext. c ignores kind and reads the app's
 * minSdkVersion from a Context.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;

import java.util.ArrayList;

public final class QueryMapper implements vb.o.b_2, ph.g_2.a_2 {

    public static final QueryMapper EXECUTE_INSERT = new QueryMapper(0);
    public static final QueryMapper READ_CONTEXTS = new QueryMapper(1);
    public static final QueryMapper MOVE_TO_NEXT = new QueryMapper(2);
    public static final QueryMapper MIN_SDK_VERSION = new QueryMapper(3);
    public static final QueryMapper MIN_SDK = new QueryMapper(4);
    /**
     * Only 0 and 1 have their own branches in apply; every other value takes the default.
     */
    public final int kind;

    public QueryMapper(int kind) {
        this.kind = kind;
    }

    private static ArrayList readContexts(Cursor cursor) {
        ArrayList arrayList = new ArrayList();
        // Each row becomes one built object: column 1 is a string, column 2 an int mapped through
        // yb.a_2.b, and column 3 optional Base64 text. An empty cursor yields an empty list.
        while (cursor.moveToNext()) {
            rb.i_2.a_2 builder = rb.i_2.a();
            builder.b(cursor.getString(1));
            builder.c(yb.a_2.b(cursor.getInt(2)));
            String string2 = cursor.getString(3);
            // A null column gives null extras rather than an empty array; flag 0 means
            // Base64.DEFAULT decoding.
            byte[] extras = string2 == null ? null : Base64.decode(string2, 0);
            // The builder from rb.i_2.a() must be an rb.b_2.b_3, because the extras are set
            // directly on its field b.
            rb.b_2.b_3 contextBuilder = (rb.b_2.b_3) builder;
            contextBuilder.b = extras;
            arrayList.add(contextBuilder.a());
        }
        return arrayList;
    }

    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return Long.valueOf(((d4.g_2) obj).executeInsert());
            case 1:
                return readContexts((Cursor) obj);
            default:
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }

    public String c(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // ApplicationInfo has minSdkVersion only from API 24. Older devices, like a missing
        // ApplicationInfo, get an empty string.
        return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }
}
