/*
 * Renders one daily activity record as a date caption above a shaded row of three equal-width
 * columns: steps, minutes and kilometres. The minutes and kilometre figures come from the step
 * count, using conversion entries looked up by id in the weekly steps view model. A column shows
 * an empty value when its entry is absent.
 */
package app.cyrinia.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.exercise4.ActivityItemResult
import app.weeklysteps.StepsWeeklyViewModel
import com.valnetro.android.patient.cyrinia.R
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.roundToLong
import org.koin.androidx.compose.getViewModel

@Composable
fun DailyRecordRow(item: ActivityItemResult) {
    // Obtained through Koin rather than passed in, and only its activity configuration list is
    // read here.
    val viewModel: StepsWeeklyViewModel = getViewModel()
    Column(
        modifier = Modifier
            .padding(start = 34.dp, top = 28.dp, end = 34.dp),
    ) {
        // Day and month names follow the formatter's default locale, and the text is then
        // upper-cased with the root locale, so a Monday on 3 June gives MONDAY, 3 JUNE in an
        // English locale.
        Text(
            text = item.submissionDate
                .format(DateTimeFormatter.ofPattern("EEEE, d MMMM"))
                .uppercase(Locale.ROOT),
            style = MaterialTheme.typography.caption,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp)
                .background(colorResource(R.color.weeklyStepsDailyRecordBg)),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Step count converted with the configured factor and offset, rounded to whole minutes / kilometres
            val time = viewModel.activitiesConfigs.value.firstOrNull { it.id == "steps-to-time" }
                ?.let { ((item.steps * it.perStep + it.base) / 60).roundToLong() }

            // Same steps as the time lookup but divided by 1000: with perStep 0.7, base 0 and 8000
            // steps this is 5600 / 1000 = 5.6, rounded to 6. A missing entry leaves distance null.
            val distance = viewModel.activitiesConfigs.value.firstOrNull { it.id == "steps-to-distance" }
                ?.let { ((item.steps * it.perStep + it.base) / 1000).roundToLong() }

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(item.steps.toString(), Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.body1)
                Text(stringResource(R.string.weekly_steps_steps), Modifier.padding(bottom = 8.dp), style = MaterialTheme.typography.caption)
            }

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // An empty string is shown when no steps-to-time entry exists; otherwise 6000
                // steps at perStep 0.5 and base 0 shows 3000 / 60 = 50.
                Text(time?.toString().orEmpty(), Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.body1)
                Text(stringResource(R.string.weekly_steps_min), Modifier.padding(bottom = 8.dp), style = MaterialTheme.typography.caption)
            }

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(distance?.toString().orEmpty(), Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.body1)
                Text(stringResource(R.string.weekly_steps_km), Modifier.padding(bottom = 8.dp), style = MaterialTheme.typography.caption)
            }
        }
    }
}
