package app.dialog;

import android.content.DialogInterface;

import dl.a_2;

/**
 * A null callback is accepted, and the click then does nothing.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final a_2 callback;

    public CancelDialogListener(a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.callback != null)
            this.callback.A();
    }
}
