package addsteps.ui

import android.os.Parcel
import app.exercise4.TherapyPlan
import com.google.android.material.datepicker.CalendarConstraints
import focus.toEpochMillis
import java.time.LocalDate
import java.time.ZoneId

/**
 * Limits the picker to days from the start of the plan's current week up to now.
 */
class SelectableDateValidator(
    private val range: TherapyPlan,
) : CalendarConstraints.DateValidator {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    // Valid from the start of the plan's current week up to now
    override fun isValid(millis: Long): Boolean {
        // Week 1 starts on the plan's start date, so week 3 starts 14 days later.
        val startDate = range.startDate.plusWeeks(range.currentWeekNumber - 1L)
            .atStartOfDay()

        // Days after today fall past this bound. Today's UTC midnight equals it, so today
        // stays selectable.
        val therapyEnd = LocalDate.now()
            .atStartOfDay(ZoneId.of("UTC"))
            .toEpochMillis()

        val therapyStart = startDate
            .atZone(ZoneId.of("UTC"))
            .toEpochMillis()

        // Both ends are inclusive, so the first day of the current week is valid, because its UTC
        // midnight equals therapyStart.
        return millis in therapyStart..therapyEnd
    }
}
