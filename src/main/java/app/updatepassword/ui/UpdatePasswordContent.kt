/*
 * Composable body written directly against Composer. It draws an IconButton whose click handler is
 * a remembered ToggleConfirmPasswordVisibilityAction and whose content is
 * ConfirmPasswordHelperTextContent. Both read the shared isSubmitting holder, and the content also
 * gets errorState. The body is skipped when the change flags and composer allow it.
 */
package app.updatepassword.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import com.valnetro.android.patient.features.auth.password.UpdatePasswordErrorState

internal class UpdatePasswordContent(
    private val isSubmitting: MutableState<Boolean>,
    private val errorState: MutableState<UpdatePasswordErrorState>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The body runs unless the masked flags equal 0b0010 while the composer is skipping. For
        // example, changed 0b0010 skips, while 0b0011 masks to 0b0011 and recomposes.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            // remember(isSubmitting) { ToggleConfirmPasswordVisibilityAction(isSubmitting) }
            composer.startReplaceableGroup(1157296644)
            val invalid = composer.changed(isSubmitting)
            var onClick = composer.rememberedValue()
            // The action is rebuilt only when isSubmitting changed or nothing is stored yet, so
            // recompositions otherwise reuse the same instance.
            if (invalid || onClick === Composer.Empty) {
                onClick = ToggleConfirmPasswordVisibilityAction(isSubmitting)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            IconButton(
                onClick = onClick as () -> Unit,
                modifier = null,
                enabled = false,
                interactionSource = null,
                content = composableLambda(
                    composer,
                    530746707,
                    true,
                    ConfirmPasswordHelperTextContent(errorState, isSubmitting),
                ) as (Composer, Int) -> Unit,
                composer,
                0x6000,
                0x000e,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
