/*
 * Builds a centred one-line header that names the plan's current week as a day range, derived from
 * startDate and currentWeekNumber.
 */
package app.cyrinia.steps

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.exercise4.TherapyPlan
import com.valnetro.android.patient.cyrinia.R
import java.time.format.DateTimeFormatter

/**
 * The header of the list: "Week <first day> - <last day>" of the plan's current week.
 */
@Composable
fun WeekHeaderItem(week: TherapyPlan) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = 25.dp)) {
        Row(modifier = Modifier.align(Alignment.CenterHorizontally), horizontalArrangement = Arrangement.Start) {
            // The selected week runs from its first day to six days later
            val startDate = week.startDate
            val weekNum = week.currentWeekNumber
            // Week 1 adds no weeks and starts on startDate, week 3 starts 14 days later, and week
            // 0 would start a week before it.
            val weekStartDate = startDate.plusWeeks(weekNum - 1L)
                .atStartOfDay()

            // Adding 6 days makes an inclusive seven-day span, so a week starting on day 10 ends
            // on day 16.
            val weekEndDate = weekStartDate.plusDays(6L)

            // The pattern gives the day without a leading zero plus the full month name in the
            // default locale, and the midnight time is never shown.
            val startFormatter = weekStartDate.format(DateTimeFormatter.ofPattern("d MMMM"))
            val endFormatter = weekEndDate.format(DateTimeFormatter.ofPattern("d MMMM"))
            Text(
                stringResource(R.string.weekly_steps_week) + " " + startFormatter + " - " + endFormatter,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
