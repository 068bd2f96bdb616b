package app.cyrinia.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dashboard.today.StepsProgressData
import com.valnetro.android.patient.cyrinia.R

/**
 * The week's summary: the steps done (green once the goal is reached) beside the week's goal.
 */
@Composable
fun StepsSummaryItem(goalAchieved: Boolean, stats: StepsProgressData) {
    Column {
        // This row holds both cards. Its offset of 7 is separate from the 8 and 4 used inside
        // the cards.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 7.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Only the submitted card's colour follows goalAchieved.
            SummaryCard(
                stats.stepsSubmittedWeek.toString(),
                stringResource(R.string.weekly_steps_done),
                if (goalAchieved) R.color.stepsCardGoalAchieved else R.color.stepsCardGoalNotAchieved,
            )
            // The goal card's colour is fixed and never changes with goalAchieved.
            SummaryCard(stats.stepsGoalWeek.toString(), stringResource(R.string.weekly_steps_goal), R.color.dashboardUncompletedCount)
        }
    }
}

/** A 104 wide card: the number over its label, both centred. */
@Composable
private fun SummaryCard(value: String, label: String, color: Int) {
    Column(
        modifier = Modifier.width(104.dp).background(colorResource(color)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The count is shown through toString with no locale formatting, so 12345 appears as
        // 12345 with no grouping separator.
        Text(value, Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp), style = MaterialTheme.typography.h6)
        Text(label, Modifier.padding(top = 4.dp, bottom = 8.dp), style = MaterialTheme.typography.caption)
    }
}
