/*
 * Wraps a single audio URL string so it can travel through a Parcel, either alone or nested inside
 * EducationExerciseConfiguration.
 */
package app.exercise4

import android.os.Parcel
import android.os.Parcelable

data class ExerciseAudioUrl(val audio: String) : Parcelable {

    /**
     * Throws on a null string; writeToParcel writes the non-null audio value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audio)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExerciseAudioUrl> {
            override fun createFromParcel(parcel: Parcel): ExerciseAudioUrl = ExerciseAudioUrl(parcel)

            override fun newArray(size: Int): Array<ExerciseAudioUrl?> = arrayOfNulls(size)
        }
    }
}
