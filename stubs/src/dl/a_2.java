// Stands in for kotlin.jvm.functions.Function0 as the build's minified name (dl.a_2, invoke = A)
// is implemented; A's result (always Unit in the callers) is dropped.
package dl;

public interface a_2 extends kotlin.jvm.functions.Function0<kotlin.Unit> {
    Object A();

    @Override
    default kotlin.Unit invoke() {
        A();
        return kotlin.Unit.INSTANCE;
    }
}
