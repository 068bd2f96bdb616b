/*
 * Provides the intro screen content, both bare and wrapped in a ContentContainer.
 */
package app.rentania

import androidx.compose.runtime.Composable
import app.clinic.video.MyRentaNiaContent
import app.dialog.ContentContainer

object IntroComposables {

    /**
     * introContent is read only when this lambda runs, so declaring it later is fine.
     */
    val barContent: @Composable () -> Unit = {
        ContentContainer(introContent)
    }

    val introContent: @Composable () -> Unit = {
        MyRentaNiaContent()
    }
}
