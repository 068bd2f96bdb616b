/*
 * Static helpers that join strings and read a Bundle int stored under a numeric key. The append
 * methods write into the caller's builder and return all of its text, not just the added part.
 */
package app.callbacks;

import android.os.Bundle;

import java.util.Map;

public final class StringHelper {

    public static Integer getIntField(int field, Bundle bundle) {
        // The key is field written in base 36, so 10 reads key "a" and 36 reads "10"; a missing
        // key gives Bundle's default of 0.
        return bundle.getInt(Integer.toString(field, Character.MAX_RADIX));
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendMapAndChar(StringBuilder builder, Map map, char c) {
        builder.append(map);
        builder.append(c);
        return builder.toString();
    }
}
