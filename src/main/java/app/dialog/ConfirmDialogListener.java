package app.dialog;

import android.content.DialogInterface;

import dl.a_2;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final a_2 callback;

    public ConfirmDialogListener(a_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A null callback is allowed; the click then does nothing here.
        if (this.callback != null)
            this.callback.A();
    }
}
