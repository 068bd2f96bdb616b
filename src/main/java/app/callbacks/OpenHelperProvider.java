/*
 * Exposes the d4.d_2 returned by getOpenHelper.
 */
package app.callbacks;

public interface OpenHelperProvider {
    d4.d_2 getOpenHelper();
}
