/*
 * Holds four video URL strings and makes them Parcelable, so that ExerciseConfiguration can write
 * and read them inline. writeToParcel and the Parcel constructor use the same field order.
 */
package app.exercise4

import android.os.Parcel
import android.os.Parcelable

data class ExerciseVideoUrl(
    val original: String,
    val mp4: String,
    val loop: String,
    val thumb: String,
) : Parcelable {
    /**
     * Each !! throws if the parcel held a null string in that position, so all four strings must
     * be non-null when written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(original)
        writeString(mp4)
        writeString(loop)
        writeString(thumb)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExerciseVideoUrl> {
            override fun createFromParcel(parcel: Parcel) = ExerciseVideoUrl(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ExerciseVideoUrl>(size)
        }
    }
}
