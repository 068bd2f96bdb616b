/*
 * Writes `in`.k_2.U of each input, with a newline and an empty string, into the shared text state.
 */
package app.myprofile

import i0.u0_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SingleLineFieldHandlerFive(
    private val textState: u0_2<String>
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String) {
        textState.value = `in`.k_2.U(p1, "\n", "", false, 4)
    }

}
