// Stands in for kotlin.collections.CollectionsKt as the build's minified name (ho.c_2) is called.
package ho;

import java.util.List;

public final class c_2 {
    private c_2() {}

    /** listOf(element). */
    public static <T> List<T> A(T element) { return kotlin.collections.CollectionsKt.listOf(element); }
}
