// Stands in for kotlin.jvm.functions.Function1 as the build's minified name (dl.l_2, invoke = f)
// is implemented; f's result (always Unit in the callers) is dropped.
package dl;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    Object f(Object value);

    @Override
    default kotlin.Unit invoke(Object value) {
        f(value);
        return kotlin.Unit.INSTANCE;
    }
}
