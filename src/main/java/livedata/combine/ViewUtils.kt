/*
 * Extension helpers for views: flipping the enabled flag and visibility, making part of a
 * TextView's text clickable, and attaching a debounced click listener.
 */
package livedata.combine

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun View.disableView() {
    isEnabled = false
}

fun View.enableView() {
    isEnabled = true
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun TextView.setClickableSpan(
    subText: String,
    onClick: () -> Unit
) {

    val ss = SpannableString(text)
    // Only the first occurrence of subText gets the span.
    val startIndex = ss.indexOf(subText)
    val clickableSpan =
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
            }
        }
    ss.setSpan(
        clickableSpan,
        startIndex,
        startIndex + subText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = ss
    // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * By default, clicks within one second of the last accepted one are dropped; setOnClickListener
 * replaces any listener the view already had.
 */
fun View.setDebouncedClickListener(debounceMillis: Long = 1000L, onClick: () -> Unit) {
    val listener = DebouncedClickListener(debounceMillis, onClick)
    setOnClickListener(listener)
}
