// Stands in for kotlin.jvm.internal.Ref.LongRef as the build's minified name (el.x_2) is called.
package el;

public final class x_2 {
    public long a;
}
