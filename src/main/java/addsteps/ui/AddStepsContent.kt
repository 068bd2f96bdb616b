/*
 * Renders a form for logging activity: a date row that opens a Material date picker, three inputs
 * for minutes, steps and kilometers, a disclaimer, and a snackbar host. The picked date is written
 * to the shared selectedDate state. It is also copied into the view model as a start-of-day time,
 * and inputChanged is raised. The picker can only open once constraintsState holds a TherapyPlan,
 * because that plan feeds the picker's date validator. When errorState holds an exception, it is
 * turned into a localized message and shown in the snackbar.
 */
package addsteps.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.addsteps.AddStepsViewModel
import app.exercise4.TherapyPlan
import com.valnetro.android.patient.features.addsteps.AddStepsInputType
import com.valnetro.android.patient.io.PatientError
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import focus.toEpochMillis
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller owns selectedDate: this function reads it to display the date and overwrites it when
 * a date is picked. The activity supplies the fragment manager for the picker and the error
 * strings, and scope runs the snackbar coroutine.
 */
@Composable
fun AddStepsContent(
    snackbarState: SnackbarHostState,
    constraintsState: State<TherapyPlan?>,
    activity: AppCompatActivity,
    selectedDate: MutableState<LocalDate>,
    addStepsState: AddStepsViewModel,
    errorState: State<PatientException?>,
    scope: CoroutineScope,
) {
    Column(
        modifier = Modifier.padding(top = 37.dp),
    ) {
        Text(
            text = stringResource(id = R.string.add_steps_date).uppercase(),
            modifier = Modifier
                .padding(start = 16.dp),
            style = MaterialTheme.typography.caption,
        )
        // While constraintsState is null, a click on this row does nothing. The picker opens on
        // the current selection, encoded as UTC midnight so that it matches the picker's UTC-based
        // selection.
        Row(
            modifier = Modifier
                .padding(start = 32.dp, top = 8.dp)
                .clickable(
                    onClick = {
                        constraintsState.value?.let { therapyPlan ->
                            val selectedDateValue = getSelectedDate(selectedDate)
                            // Only dates inside the therapy plan's allowed range can be picked
                            val picker = MaterialDatePicker.Builder.datePicker()
                                .setCalendarConstraints(
                                    CalendarConstraints.Builder()
                                        .setValidator(SelectableDateValidator(therapyPlan))
                                        .build(),
                                )
                                .setSelection(
                                    selectedDateValue.atStartOfDay()
                                        .atZone(ZoneId.of("UTC"))
                                        .toEpochMillis(),
                                )
                                .build()

                            // The listener is added after show(), but it still catches the confirm
                            // press, because that press can only arrive after this click handler
                            // has returned.
                            picker.show(activity.supportFragmentManager, picker.toString())
                            picker.addOnPositiveButtonClickListener(
                                DateSelectionListener { pickedDate ->
                                    selectedDate.value = pickedDate
                                    // This reads the state back, so date equals pickedDate just
                                    // assigned.
                                    val date = getSelectedDate(selectedDate)
                                    // Raising inputChanged marks the form as edited. pickedDate
                                    // holds the chosen day at 00:00, so a pick of day D is stored
                                    // as D at midnight with no time zone.
                                    addStepsState.inputChanged = true
                                    addStepsState.pickedDate = date.atStartOfDay()
                                },
                            )
                        }
                    },
                ),
        ) {
            // The pattern gives full weekday, two-digit day and full month name. There is no year,
            // and the default locale is used because none is passed.
            val formatter = DateTimeFormatter.ofPattern("EEEE, dd MMMM")
            // Reading the state during composition redraws this label whenever selectedDate
            // changes.
            val selectedDateValue = getSelectedDate(selectedDate)
            Text(
                text = formatter.format(selectedDateValue)
                    .uppercase(),
                modifier = Modifier,
                style = MaterialTheme.typography.body1,
            )
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 13.dp),
            )
        }
        Text(
            text = stringResource(id = R.string.add_steps_minutes),
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp),
            style = MaterialTheme.typography.caption,
        )
        // Each input receives only its type, so what it reads or writes is decided inside
        // AddStepsInput.
        AddStepsInput(
            inputType = AddStepsInputType.Minutes,
        )
        Text(
            text = stringResource(id = R.string.add_steps_steps),
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp),
            style = MaterialTheme.typography.caption,
        )

        AddStepsInput(
            inputType = AddStepsInputType.Steps,
        )
        Text(
            text = stringResource(id = R.string.add_steps_kilometers),
            modifier = Modifier
                .padding(start = 16.dp, top = 24.dp),
            style = MaterialTheme.typography.caption,
        )

        AddStepsInput(
            inputType = AddStepsInputType.Kilometers,
        )
        Text(
            text = stringResource(id = R.string.add_steps_disclaimer),
            modifier = Modifier
                .padding(start = 16.dp, top = 58.dp, end = 16.dp),
            color = colorResource(id = R.color.blackTextMedium),
            style = MaterialTheme.typography.body2,
        )
    }
    // The host only renders a snackbar while one is being shown through snackbarState, as the
    // error effect below does.
    SnackbarHost(
        hostState = snackbarState,
        modifier = Modifier.testTag("snackbar"),
        snackbar = {
            Snackbar(
                modifier = Modifier.padding(8.dp),
            ) {
                // The text is empty if no snackbar data is present.
                Text(
                    text = snackbarState.currentSnackbarData?.message ?: "",
                    color = colorResource(id = R.color.whiteTextHigh),
                )
            }
        },
    )
    // The effect is keyed on the exception, so a new exception restarts it and shows a new
    // message. Recomposing with the same instance does not show it again.
    errorState.value?.let { addError ->
        LaunchedEffect(addError) {
            // Because it launches in the caller's scope rather than the effect's, the snackbar
            // keeps running even if errorState turns null and the effect leaves composition.
            scope.launch {
                // NetworkError maps to the no-internet text, and every other error maps to the
                // generic text.
                val message = when (addError.error) {
                    PatientError.NetworkError -> {
                        activity.getString(R.string.no_internet_exception)
                    }

                    else -> {
                        activity.getString(R.string.generic_error)
                    }
                }
                // showSnackbar suspends until the snackbar is dismissed. Calls made while one is
                // visible wait their turn.
                snackbarState.showSnackbar(
                    message = message,
                )
            }
        }
    }
}

/**
 * Every read of the date goes through this helper, so reads inside composition subscribe to
 * changes.
 */
private fun getSelectedDate(selectedDate: MutableState<LocalDate>): LocalDate {
    return selectedDate.value
}
