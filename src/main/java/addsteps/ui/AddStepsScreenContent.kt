package addsteps.ui

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.addsteps.AddStepsViewModel
import app.addsteps.onClickSave
import app.dashboard.today.TherapyPlanViewModel
import com.valnetro.android.patient.cyrinia.R
import java.time.LocalDate
import kotlinx.coroutines.launch
import org.koin.androidx.compose.getViewModel

/**
 * The add-steps screen: a bar with back (asks before dropping entries) and save, over the date
 * and the three inputs of [AddStepsContent].
 */
@Composable
fun AddStepsScreen() {
    val activity = LocalContext.current as AppCompatActivity
    val viewModel: AddStepsViewModel = getViewModel()
    val therapyPlanViewModel: TherapyPlanViewModel = getViewModel()
    val therapyPlan = therapyPlanViewModel.therapyPlan.observeAsState()
    val saveError = viewModel.saveError.observeAsState()
    val selectedDate = remember { mutableStateOf(LocalDate.now()) }
    val snackbarState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // With entries made, leaving asks first (the activity shows the quit dialog).
    val onBack = {
        if (viewModel.inputChanged) {
            viewModel.showCloseConfirmation.value = true
        } else {
            activity.finish()
        }
    }
    BackHandler(onBack = onBack)

    // A value past the limit is refused; an emptied field asks for a value; no steps asks for
    // more than zero. Otherwise the steps are posted for the picked date.
    val onSave = {
        val emptyInputType = viewModel.inputType
        when {
            viewModel.inputResult.value?.second == true -> Unit
            emptyInputType != null -> viewModel.pendingInputResult.value = emptyInputType to true
            viewModel.stepCount <= 0L -> viewModel.isConverting.value = true
            else -> viewModel.ioScope.launch {
                viewModel.isSubmitting.value = true
                viewModel.onClickSave()
                viewModel.isSubmitting.value = false
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = AddStepsSingletons.addStepsTitle,
                navigationIcon = {
                    IconButton(onClick = onBack, content = AddStepsSingletons.addStepsNavigationIcon)
                },
                actions = {
                    IconButton(onClick = { onSave() }) {
                        Icon(Icons.Filled.Check, contentDescription = null, tint = colorResource(R.color.buttonsColor))
                    }
                },
                backgroundColor = Color.White,
                elevation = 0.dp,
            )
        },
    ) {
        AddStepsContent(snackbarState, therapyPlan, activity, selectedDate, viewModel, saveError, scope)
    }
}
