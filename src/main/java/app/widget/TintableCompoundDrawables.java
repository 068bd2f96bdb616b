/*
 * Declares setters for a compound-drawable tint list and its tint mode.
 */
package app.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableCompoundDrawables {
    void setSupportCompoundDrawablesTintList(ColorStateList tint);
    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);
}
