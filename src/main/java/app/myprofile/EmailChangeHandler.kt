/*
 * Handles email edits: every change first resets the email state to Valid, which hides
 * EmailErrorIcon, then stores `in`.k_2.U of the input with a newline and an empty string.
 */
package app.myprofile

import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileEmailState
import i0.u0_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class EmailChangeHandler(
    private val emailState: u0_2<MyProfileEmailState>,
    private val emailTextState: u0_2<String>
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String) {
        emailState.value = MyProfileEmailState.Valid
        emailTextState.value = `in`.k_2.U(p1, "\n", "", false, 4)
    }

}
