/*
 * Holds a therapy plan with its exercises, education items and activity tasks, and makes it
 * Parcelable so it can cross Android component boundaries. writeToParcel writes the scalar fields,
 * then each list as a count followed by its items. The Parcel constructor reads them back in
 * exactly that order, so any field change must be made in both places.
 */
package app.exercise4

import android.os.Parcel
import android.os.Parcelable
import com.valnetro.android.patient.io.network.appmodels.TherapyTaskStatus
import java.time.LocalDate

data class TherapyPlan(
    val planId: Long,
    val planType: String,
    val progress: Int,
    val patientUuid: String,
    val title: String,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val hasFeedback: Boolean,
    val currentWeekNumber: Int,
    val state: String,

    val exercises: List<Exercise>,
    val education: List<Education>,
    val activityItemTasks: List<ActivityItemTask>
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. The !! holds because every string
     * field is non-null and so is never written as null.
     */
    constructor(parcel: Parcel) : this(
        planId = parcel.readLong(),
        planType = parcel.readString()!!,
        progress = parcel.readInt(),
        patientUuid = parcel.readString()!!,
        title = parcel.readString()!!,
        startDate = parcel.readSerializable() as LocalDate,
        endDate = parcel.readSerializable() as LocalDate,
        hasFeedback = parcel.readInt() != 0,
        currentWeekNumber = parcel.readInt(),
        state = parcel.readString()!!,
        exercises = mutableListOf<Exercise>().apply {
            // Each list is a count followed by that many items, each decoded by its type's
            // CREATOR. For example, a count of 2 reads two Exercises before the education count.
            repeat(parcel.readInt()) { add(Exercise.CREATOR.createFromParcel(parcel)) }
        },
        education = mutableListOf<Education>().apply {
            repeat(parcel.readInt()) { add(Education.CREATOR.createFromParcel(parcel)) }
        },
        activityItemTasks = mutableListOf<ActivityItemTask>().apply {
            repeat(parcel.readInt()) { add(ActivityItemTask.CREATOR.createFromParcel(parcel)) }
        }

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(planId)
        parcel.writeString(planType)
        parcel.writeInt(progress)
        parcel.writeString(patientUuid)
        parcel.writeString(title)
        // LocalDate travels as a Serializable, and the constructor casts it back.
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        // The constructor treats any nonzero value as true.
        parcel.writeInt(if (hasFeedback) 1 else 0)
        parcel.writeInt(currentWeekNumber)
        parcel.writeString(state)

        parcel.writeInt(exercises.size)
        for (exercise in exercises) {
            exercise.writeToParcel(parcel, flags)
        }

        parcel.writeInt(education.size)
        for (edu in education) {
            edu.writeToParcel(parcel, flags)
        }

        parcel.writeInt(activityItemTasks.size)
        for (activityItem in activityItemTasks) {
            activityItem.writeToParcel(parcel, flags)
        }

    }

    override fun describeContents() = 0

    /**
     * Keeps exercises dated exactly on the given day whose status is ACTIVE. It returns an empty
     * list if none match.
     */
    fun getActiveExercisesOn(date: LocalDate): List<Exercise> =
        exercises.filter { it.date.isEqual(date) }.filter { it.status == TherapyTaskStatus.ACTIVE }

    /**
     * Named CREATOR so Android finds the static Parcelable creator it requires.
     */
    companion object CREATOR : Parcelable.Creator<TherapyPlan> {
        override fun createFromParcel(parcel: Parcel): TherapyPlan {
            return TherapyPlan(parcel)
        }

        override fun newArray(size: Int): Array<TherapyPlan?> {
            return arrayOfNulls(size)
        }
    }
}
