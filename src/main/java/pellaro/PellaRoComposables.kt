/*
 * Holds two composable lambdas; invoking scaffoldLambda shows previewLambda's pellaRoContent
 * inside a DialogScaffold.
 */
package pellaro

import androidx.compose.runtime.Composable
import app.clinicinfo.composables.pellaRoContent
import app.dialog.DialogScaffold

object PellaRoComposables {
    val scaffoldLambda: @Composable () -> Unit = {
        DialogScaffold(previewLambda)
    }

    val previewLambda: @Composable () -> Unit = {
        pellaRoContent()
    }
}
