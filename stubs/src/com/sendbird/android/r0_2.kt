// Stands in for the R8-merged class `r0_2` of the app's build, whose readable twin is AppUtils.kt
// (its snackbar helpers): the called members only, handing on to Material's Snackbar.
package com.sendbird.android

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.valnetro.android.patient.cyrinia.R

object r0_2 {
    /** The no-internet bar, kept until dismissed. */
    @JvmStatic
    fun y(view: View): Snackbar = s(view, view.resources.getString(R.string.no_internet_indicator), Snackbar.LENGTH_INDEFINITE, null)

    /** The no-internet error, with the error's text in brackets. */
    @JvmStatic
    fun z(view: View, extra: String?): Snackbar = s(view, view.resources.getString(R.string.no_internet_exception), Snackbar.LENGTH_SHORT, extra)

    /** The generic error, with the error's text in brackets. */
    @JvmStatic
    fun v(view: View, extra: String?): Snackbar = s(view, view.resources.getString(R.string.generic_error), Snackbar.LENGTH_SHORT, extra)

    @JvmStatic
    fun s(view: View, message: String, duration: Int, extra: String?): Snackbar {
        val text = if (extra.isNullOrBlank()) message else "$message\n[$extra]"
        return Snackbar.make(view, text, duration).also { it.show() }
    }
}
