/*
 * Carries one scheduled education item, with its date, status and durations, across Android
 * components by flattening it into a Parcel. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, so any added or reordered field must change both sides
 * together.
 */
package app.exercise4

import android.os.Parcel
import android.os.Parcelable
import com.valnetro.android.patient.io.network.appmodels.TherapyTaskStatus
import java.time.LocalDate

data class Education(
    val id: Long,
    val configId: Long,
    val sessionNumber: Long,
    val title: String,
    val duration: Int,
    val thumbnailUrl: String,
    val date: LocalDate,
    val status: TherapyTaskStatus,
    val exerciseNote: String,
    val totalTaskDurationInMinutes: Int) : Parcelable {

    /**
     * True only for the COMPLETED status; every other status reads as false.
     */
    val isCompleted: Boolean
        get() = status == TherapyTaskStatus.COMPLETED

    /**
     * Rebuilds the item from a Parcel in writeToParcel's order; the !! calls throw on a null
     * string, and the status is resolved by name through valueOf.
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
        parcel.writeInt(totalTaskDurationInMinutes)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Education> {
            override fun createFromParcel(parcel: Parcel): Education = Education(parcel)

            override fun newArray(size: Int): Array<Education?> = arrayOfNulls(size)
        }
    }
}
