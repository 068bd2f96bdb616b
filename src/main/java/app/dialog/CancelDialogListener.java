/*
 * Runs an optional Kotlin callback when its dialog button is clicked. A null callback makes the
 * click do nothing, and the button index is ignored.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final Function0<?> callback;

    public CancelDialogListener(Function0<?> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.callback != null)
            this.callback.invoke();
    }
}
