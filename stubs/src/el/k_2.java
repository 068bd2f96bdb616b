// Stands in for kotlin.jvm.internal.Lambda as the build's minified name (el.k_2) is extended.
package el;

public abstract class k_2 extends kotlin.jvm.internal.Lambda<kotlin.Unit> {
    public k_2(int arity) { super(arity); }
}
