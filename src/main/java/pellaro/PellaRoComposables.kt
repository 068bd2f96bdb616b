package pellaro

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.clinicinfo.composables.pellaRoContent
import app.dialog.DialogScaffold

object PellaRoComposables {
    /**
     * previewLambda is read when this lambda runs, not when it is built, so declaring it further
     * down is fine.
     */
    val scaffoldLambda = composableLambdaInstance(274126256, false) { composer: Composer, i: Int ->
        if (i and 0b1011 != 0b0010 || !composer.skipping) {
            DialogScaffold(previewLambda, composer, 6)
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Content shown inside the dialog scaffold above.
     */
    val previewLambda = composableLambdaInstance(-762722298, false) { composer: Composer, i: Int ->
        if (i and 0b1011 != 0b0010 || !composer.skipping) {
            pellaRoContent(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
