// Stands in for the R8 outline of the app's build that ends a StringBuilder (s_2.a(builder, n, tail)).
package androidx.compose.ui.platform;

public final class s_2 {
    private s_2() {}

    public static String a(StringBuilder builder, int value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
