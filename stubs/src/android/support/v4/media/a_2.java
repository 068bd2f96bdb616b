// Stands in for the R8 outline of the app's build that starts a StringBuilder (a_2.b(text)).
package android.support.v4.media;

public final class a_2 {
    private a_2() {}

    public static StringBuilder b(String text) { return new StringBuilder(text); }
}
