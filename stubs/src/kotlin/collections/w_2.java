// Stands in for kotlin.collections.CollectionsKt as the build's minified name (w_2) is called.
package kotlin.collections;

import java.util.Collection;
import java.util.List;

public final class w_2 {
    private w_2() {}

    /** plus(elements). */
    public static <T> List<T> P0(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    /** joinToString in the default-argument form: a null separator, prefix or postfix is the default. */
    public static <T> String F0(Iterable<? extends T> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                int limit, CharSequence truncated, kotlin.jvm.functions.Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionsKt.joinToString(items, separator == null ? ", " : separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, (mask & 8) != 0 ? -1 : limit, truncated == null ? "..." : truncated, transform);
    }
}
