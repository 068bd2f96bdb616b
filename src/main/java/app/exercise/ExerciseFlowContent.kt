package app.exercise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.therapy.exercise.ExerciseFlowViewModel
import com.valnetro.android.patient.cyrinia.R
import java.util.Locale

/**
 * Body of the preparation screen, top to bottom: today's minutes (numberOfSets, the summed
 * duration the host passes), a divider, the equipment today's exercises need (only when there is
 * any) and the READY button, which tells the host to go on (isReady). index, the number of today's
 * exercises, is not shown.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExerciseFlowContent(
    index: Int,
    numberOfSets: Int,
    categories: List<String>?,
    exerciseFlowViewModel: ExerciseFlowViewModel,
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(
            stringResource(R.string.generic_time_x_min, numberOfSets),
            style = MaterialTheme.typography.h4,
            modifier = Modifier.padding(bottom = 16.dp),
        )
        Divider()
        if (!categories.isNullOrEmpty()) {
            Text(
                stringResource(R.string.exercise_preparation_need).uppercase(Locale.ROOT),
                style = MaterialTheme.typography.overline,
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            )
            FlowRow(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                StringListContent(categories)
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        Button(
            onClick = { exerciseFlowViewModel.isReady.value = true },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.buttonsColor)),
            content = ExerciseContent.getButtonContent(),
        )
    }
}
