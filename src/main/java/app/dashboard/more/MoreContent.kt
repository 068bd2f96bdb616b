/*
 * Holds two composable lambdas: moreContent shows the MoreScreen content of previewContent inside
 * ShowDialog.
 */
package app.dashboard.more

import androidx.compose.runtime.Composable
import app.dialog.ShowDialog
import app.more.MoreScreen

internal object MoreContent {
    val moreContent: @Composable () -> Unit = {
        ShowDialog(previewContent)
    }

    val previewContent: @Composable () -> Unit = {
        MoreScreen()
    }
}
