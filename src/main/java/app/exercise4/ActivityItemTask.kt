package app.exercise4

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an activity item task.
 *
 * @property id The identifier for the activity item.
 * @property stepsGoalWeekly The target number of steps for a whole week.
 * @property stepsGoalDaily The target number of steps per day.
 */

data class ActivityItemTask(
    val id: Long,
    val stepsGoalWeekly: Long,
    val stepsGoalDaily: Long

) : Parcelable {
    /**
     * Must read in exactly the order writeToParcel writes: id, stepsGoalWeekly, stepsGoalDaily.
     * Otherwise the goals get swapped or corrupted.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(stepsGoalWeekly)
        parcel.writeLong(stepsGoalDaily)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, giving the static CREATOR field Android looks up to unparcel
     * this class.
     */
    companion object CREATOR : Parcelable.Creator<ActivityItemTask> {
        override fun createFromParcel(parcel: Parcel): ActivityItemTask {
            return ActivityItemTask(parcel)
        }

        override fun newArray(size: Int): Array<ActivityItemTask?> {
            return arrayOfNulls(size)
        }
    }
}
