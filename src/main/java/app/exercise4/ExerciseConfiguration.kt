/*
 * Holds one exercise's configuration and lets Android move it between components through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so any change to one must be mirrored in the other.
 * The nested URL objects and the ExerciseType and ExecutionType values are written by their own
 * writeToParcel and read by their creators inline, so no class name is stored for them.
 */
package app.exercise4

import android.os.Parcel
import android.os.Parcelable
import com.valnetro.android.patient.io.network.appmodels.ExecutionType
import com.valnetro.android.patient.io.network.appmodels.ExerciseType
import kotlinx.parcelize.parcelableCreator

data class ExerciseConfiguration(
    val id: Long,
    val exerciseId: Long,
    val videoUrlUrls: ExerciseVideoUrl,
    val audioUrlUrls: ExerciseAudioUrl,
    val title: String,
    val introduction: String,
    val instruction: String,
    val kind: String,
    val exerciseType: ExerciseType,
    val executionType: ExecutionType,
    val keywords: List<String>,
    val categoryIds: List<Long>,
    val setsCount: Int,
    val setsPause: Int,
    val repetitionsCount: Int,
    val repetitionDuration: Int,
    val duration: Int,
    val extraNote: String,
    val feedback: Boolean,
    val totalTaskDurationInMinutes: Int
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel wrote them. Each !! throws a
     * NullPointerException if a null string was written in that slot.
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
        parcelableCreator<ExerciseType>().createFromParcel(parcel),
        parcelableCreator<ExecutionType>().createFromParcel(parcel),
        parcel.createStringArrayList()!!,
        parcel.readInt().let { length -> List(length) { parcel.readLong() } },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeLong(exerciseId)
            videoUrlUrls.writeToParcel(this, flags)
            audioUrlUrls.writeToParcel(this, flags)
            writeString(title)
            writeString(introduction)
            writeString(instruction)
            writeString(kind)
            exerciseType.writeToParcel(this, flags)
            executionType.writeToParcel(this, flags)
            writeStringList(keywords)

            // The size goes first so the reader knows how many longs to consume. An empty list
            // writes only 0.
            writeInt(categoryIds.size)
            categoryIds.forEach { categoryId -> writeLong(categoryId) }
            writeInt(setsCount)
            writeInt(setsPause)
            writeInt(repetitionsCount)
            writeInt(repetitionDuration)
            writeInt(duration)
            writeString(this@ExerciseConfiguration.extraNote)
            // The flag is stored as 1 or 0, and the reader treats any non-zero value as true.
            writeInt(if (feedback) 1 else 0)
            writeInt(totalTaskDurationInMinutes)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExerciseConfiguration> {
            override fun createFromParcel(parcel: Parcel): ExerciseConfiguration {
                return ExerciseConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<ExerciseConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
