/*
 * Writes each payload into the view's Editable and returns null to mark it consumed; source-2
 * payloads are instead returned to the caller untouched. The payload is logged only when the tag
 * is loggable at DEBUG.
 */
package app.widget;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.compat.ContentPayload;
import app.compat.ContentReceiver;

/**
 * Inserts received clip data into a text view's editable text. The first item replaces the current
 * selection, and each further item is appended on a new line.
 */
public final class ReceiveContentListener implements ContentReceiver {
    private static final String LOG_TAG = "ReceiveContent";

    @Override
    public ContentPayload onReceive(View view, ContentPayload payload) {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, "onReceive: " + payload);
        }

        // Payloads from source 2 are handed back unprocessed
        if (payload.compat.getSource() == 2) {
            return payload;
        }
        ClipData clip = payload.compat.getClip();
        int flags = payload.compat.getFlags();
        // view must be a TextView whose text is Editable, or these casts throw.
        TextView tv = (TextView) view;
        Editable editable = (Editable) tv.getText();
        Context context = tv.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence itemText;
            // Flag 1 asks for the text without styling
            if ((flags & 1) != 0) {
                itemText = item.coerceToText(context);
                if (itemText instanceof Spanned) {
                    itemText = itemText.toString();
                }
            } else {
                itemText = item.coerceToStyledText(context);
            }
            // Items with null text are skipped and don't set didFirst, so the next non-null item
            // still replaces the selection.
            if (itemText != null) {
                if (!didFirst) {
                    // The selection getters return -1 when there is no selection, and Math.max
                    // turns that into 0, so the text is inserted at the start.
                    int start = Math.max(0, Selection.getSelectionStart(editable));
                    int end = Math.max(0, Selection.getSelectionEnd(editable));
                    // Orders the two ends so that a backwards selection still works. Example:
                    // "hello" with a selection from 1 to 3 and text "XY" becomes "hXYlo".
                    int selStart = Math.min(start, end);
                    int selEnd = Math.max(start, end);
                    Selection.setSelection(editable, selEnd);
                    editable.replace(selStart, selEnd, itemText);
                    didFirst = true;
                } else {
                    // Later items go after the current selection end, with a newline first and
                    // then the text.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                }
            }
        }

        return null;
    }
}
