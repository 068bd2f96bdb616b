/*
 * Emits y1_2.a with a HideDialogAction for viewModel and the hide-dialog icon, or calls
 * composer.z() instead.
 */
package app.cyrinia.steps

import androidx.compose.material.y1_2
import app.viewmodel.StepsViewModel
import i0.g_2

class DashboardSheetContent(
    private val viewModel: StepsViewModel
) : (g_2, Int) -> Unit {

    override fun invoke(
        composer: g_2,
        flags: Int
    ) {
        // With flags 2 it emits only when composer.r() is false; with flags 3 it always emits,
        // since 3 and 0b1011 is 3.
        if (flags and 0b1011 != 0b0010 || !composer.r()) {
            y1_2.a(
                HideDialogAction(viewModel),
                null,
                false,
                null,
                StepsSingletons.hideDialogIcon,
                composer,
                24576,
                14
            )
        } else {
            composer.z()
        }
    }
}
