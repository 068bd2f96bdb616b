/*
 * Ignores its m0_2 argument and calls b() on the keyboard controller; a null controller makes it
 * do nothing.
 */
package app.myprofile

import androidx.compose.ui.platform.w1_2
import d0.m0_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class KeyboardHideAction(
    private val keyboardController: w1_2?
) : Lambda<Unit>(1), Function1<m0_2, Unit> {
    override fun invoke(p1: m0_2) {
        keyboardController?.b()
    }

}
