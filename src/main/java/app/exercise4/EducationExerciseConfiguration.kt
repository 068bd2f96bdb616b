/*
 * Holds one exercise's configuration (nested video and audio URL objects, text, keywords, category
 * ids and a feedback flag) and flattens it into a Parcel. The nested URL objects are written by
 * their own writeToParcel and read back inline through their CREATOR, at the same position in the
 * Parcel.
 */
package app.exercise4

import android.os.Parcel
import android.os.Parcelable

data class EducationExerciseConfiguration(
    val id: Long,
    val exerciseId: Long,
    val videoUrlUrls: ExerciseVideoUrl,
    val audioUrlUrls: ExerciseAudioUrl,
    val title: String,
    val introduction: String,
    val instruction: String,
    val kind: String,
    val keywords: List<String>,
    val categoryIds: List<Long>,
    val duration: Int,
    val extraNote: String,
    val feedback: Boolean
) : Parcelable {

    /**
     * Reads the fields in writeToParcel's exact order; any mismatch shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        ExerciseVideoUrl.CREATOR.createFromParcel(parcel),
        ExerciseAudioUrl.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readInt().let { size ->
            ArrayList<Long>(size).apply {
                // Reads as many longs as the count says; for ids [3, 7] the Parcel holds 2, 3, 7,
                // and an empty list holds only 0.
                repeat(size) {
                    add(parcel.readLong())
                }
            }
        },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(exerciseId)
        videoUrlUrls.writeToParcel(parcel, flags)
        audioUrlUrls.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(introduction)
        parcel.writeString(instruction)
        parcel.writeString(kind)
        parcel.writeStringList(keywords)
        // The count goes first so the reader knows how many longs follow, because the list is
        // written one element at a time.
        parcel.writeInt(categoryIds.size)
        categoryIds.forEach { parcel.writeLong(it) }
        parcel.writeInt(duration)
        parcel.writeString(extraNote)
        // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (feedback) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EducationExerciseConfiguration> {
            override fun createFromParcel(parcel: Parcel): EducationExerciseConfiguration {
                return EducationExerciseConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<EducationExerciseConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
