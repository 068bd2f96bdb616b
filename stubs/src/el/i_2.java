// Stands in for kotlin.jvm.internal.Intrinsics as the build's minified name (el.i_2) is called.
package el;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 {
    private i_2() {}

    /** areEqual. */
    public static boolean a(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    /** checkNotNull. */
    public static void c(Object value) { Intrinsics.checkNotNull(value); }

    /** checkNotNullExpressionValue. */
    public static void d(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    /** checkNotNullParameter. */
    public static void e(Object value, String name) { Intrinsics.checkNotNullParameter(value, name); }
}
