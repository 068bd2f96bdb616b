/*
 * Reduces TextWatcher to one callback that receives the whole text as a String after each change;
 * a null Editable is passed on as an empty string.
 */
package livedata.combine

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener(private val callback: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No implementation needed
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No implementation needed
    }

    override fun afterTextChanged(s: Editable?) {
        callback(s?.toString().orEmpty())
    }
}
