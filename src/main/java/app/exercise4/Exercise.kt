/*
 * Carries one scheduled exercise through a Parcel; it has the same fields as Education plus a list
 * of category ids. writeToParcel and the Parcel constructor must list the fields in the same
 * order, because each read consumes the next value.
 */
package app.exercise4

import android.os.Parcel
import android.os.Parcelable
import com.valnetro.android.patient.io.network.appmodels.TherapyTaskStatus
import java.time.LocalDate

data class Exercise(
    val id: Long,
    val configId: Long,
    val sessionNumber: Long,
    val title: String,
    val duration: Int,
    val thumbnailUrl: String,
    val date: LocalDate,
    val status: TherapyTaskStatus,
    val exerciseNote: String,
    val categoryIds: List<Long>,
    val totalTaskDurationInMinutes: Int) : Parcelable {

    /**
     * Derived from status rather than stored, so it is never written to the Parcel.
     */
    val isCompleted: Boolean
        get() = status == TherapyTaskStatus.COMPLETED

    /**
     * Category ids come back as a count followed by that many longs; a count of 0 gives an empty
     * list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readSerializable() as LocalDate,
        TherapyTaskStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readInt().let { size -> ArrayList<Long>(size).apply { repeat(size) { add(parcel.readLong()) } } },
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(configId)
        parcel.writeLong(sessionNumber)
        parcel.writeString(title)
        parcel.writeInt(duration)
        parcel.writeString(thumbnailUrl)
        parcel.writeSerializable(date)
        status.writeToParcel(parcel, flags)
        parcel.writeString(exerciseNote)
        // The size goes first so the reader knows where the id list ends and
        // totalTaskDurationInMinutes begins.
        parcel.writeInt(categoryIds.size)
        categoryIds.forEach { parcel.writeLong(it) }
        parcel.writeInt(totalTaskDurationInMinutes)
    }

    /**
     * Zero declares that none of the written values is a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Exercise> {
            override fun createFromParcel(parcel: Parcel): Exercise = Exercise(parcel)

            override fun newArray(size: Int): Array<Exercise?> = arrayOfNulls(size)
        }
    }
}
