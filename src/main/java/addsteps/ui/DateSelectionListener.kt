package addsteps.ui

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Hands the day the date picker confirmed to [onDateSelected]. The picker gives the day as its
 * UTC midnight in epoch millis, so the date is read at UTC.
 */
class DateSelectionListener(
    private val onDateSelected: (LocalDate) -> Unit,
) : MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long) {
        onDateSelected(Instant.ofEpochMilli(selection).atZone(ZoneId.of("UTC")).toLocalDate())
    }
}
