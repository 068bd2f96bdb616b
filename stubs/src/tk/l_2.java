// Stands in for kotlin.Unit as the build's minified name (tk.l_2.a = Unit.INSTANCE) is read.
package tk;

public final class l_2 {
    private l_2() {}

    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
