/*
 * Holds composable lambdas; the preview wraps the add-steps screen content in a ContentContainer.
 */
package app.addsteps

import addsteps.ui.AddStepsScreen
import androidx.compose.runtime.Composable
import app.dialog.ContentContainer

object ComposableSingletons {
  /**
   * Reads AddStepsContent only when invoked, so reassigning it changes the preview.
   */
  var AddStepsPreview: @Composable () -> Unit = {
    ContentContainer(ComposableSingletons.AddStepsContent)
  }

  var AddStepsContent: @Composable () -> Unit = {
    // This renders the add-steps screen.
    AddStepsScreen()
  }
}
