package app.addsteps

import addsteps.ui.AddStepsScreen
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.dialog.ContentContainer

@Suppress("UNCHECKED_CAST")
object ComposableSingletons {
  /**
   * The preview wraps AddStepsContent in ContentContainer.
   */
  var AddStepsPreview: Function2<Composer, Int, Unit> =
      composableLambdaInstance(902008652, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
          ContentContainer(ComposableSingletons.AddStepsContent, composer, 6)
        } else {
          composer.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>

  var AddStepsContent: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1380003166, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
          // This renders the add-steps screen with no changed flags.
          AddStepsScreen(composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
      } as Function2<Composer, Int, Unit>
}
