/*
 * Holds the reusable Compose content lambdas for the exercise screens: four uppercased button
 * labels that run in RowScope, a bold window title and a close icon. Each label reads a string
 * resource, uppercases it with Locale.ROOT and colors it from a color resource. Every member is a
 * mutable @JvmField, so Java callers can read it or replace it. The title and icon fill the top
 * bar slots in ExerciseScreen.
 */
package app.exercise.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.valnetro.android.patient.cyrinia.R
import java.util.Locale

object ExerciseComposables {

    @JvmField
    var instructionsButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.exercise_info_instructions)
                    .uppercase(Locale.ROOT),
                color = colorResource(id = R.color.buttonsColor),
                style = MaterialTheme.typography.button
            )
        }

    /**
     * Returns whatever lambda the field holds at call time, so a reassignment made earlier is
     * seen.
     */
    fun getInstructionsButtonLambda(): @Composable RowScope.() -> Unit {
        return instructionsButtonLambda
    }

    @JvmField
    var settingsButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.exercise_info_settings)
                    .uppercase(Locale.ROOT),
                color = colorResource(id = R.color.buttonsColor),
                style = MaterialTheme.typography.button
            )
        }

    fun getSettingsButtonLambda(): @Composable RowScope.() -> Unit {
        return settingsButtonLambda
    }

    /**
     * Unlike the instructions and settings labels, this sets no style, so the text takes the text
     * style its caller provides.
     */
    @JvmField
    var skipButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.exercise_execution_skip).uppercase(
                    Locale.ROOT
                ),
                color = colorResource(id = R.color.buttonsColor)
            )
        }

    fun getSkipButtonLambda(): @Composable RowScope.() -> Unit {
        return skipButtonLambda
    }

    /**
     * Colored from whiteTextHigh rather than buttonsColor; like the skip label, it sets no style.
     */
    @JvmField
    var startButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = R.string.exercise_execution_start)
                    .uppercase(Locale.ROOT),
                color = colorResource(id = R.color.whiteTextHigh)
            )
        }

    fun getStartButtonLambda(): @Composable RowScope.() -> Unit {
        return startButtonLambda
    }

    /**
     * Has no RowScope receiver, which fits the title and navigationIcon slots of TopAppBar.
     */
    @JvmField
    var exerciseTitleLambda: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.exercise_execution_window_title),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6,
            )
        }

    @JvmField
    var closeIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_close_black_24dp),
                contentDescription = ""
            )
        }

}
