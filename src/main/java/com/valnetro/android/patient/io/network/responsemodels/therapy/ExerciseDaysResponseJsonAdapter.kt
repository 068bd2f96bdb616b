/*
 * Parses and writes ExerciseDaysResponse JSON with Moshi. fromJson reads keys in any order and
 * sends each value through a delegate adapter chosen by its index in options. Once the object
 * ends, it builds the response through the primary constructor, passing every field explicitly, so
 * no default mask or reflection is involved. Eleven fields accept absence or null and come back
 * null, while category_ids and total_task_duration must be present and non-null. toJson writes the
 * thirteen keys back in the same order.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExerciseDaysResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExerciseDaysResponse>() {

    /**
     * Each index here is a branch number in fromJson; reordering one without the other misroutes
     * values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "exercise_id",
        "exercise_kind",
        "exercise_config_id",
        "session_number",
        "title",
        "duration",
        "thumbnail_url",
        "date",
        "status",
        "exercise_note",
        "category_ids",
        "total_task_duration",
    )

    /**
     * Typed Long? over the boxed class and shared by id, exercise_id, exercise_config_id and
     * session_number, each of which keeps a JSON null as null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "id"
    )

    /**
     * Shared by all six nullable text fields: exercise_kind, title, thumbnail_url, date, status
     * and exercise_note.
     */
    private val exerciseKindAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "exerciseKind"
    )

    private val durationAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "duration"
    )

    private val categoryIdsAdapter: JsonAdapter<List<Long>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(),
        "categoryIds"
    )

    /**
     * Requested for the primitive Int class and typed non-null, unlike durationAdapter; fromJson
     * rejects a null result.
     */
    private val totalTaskDurationAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "totalTaskDurationInMinutes"
    )

    /**
     * Returns the parsed response or throws. A null value for category_ids or total_task_duration
     * fails at once with unexpectedNull, and either key still missing at the end fails with
     * missingProperty. Unknown keys are skipped, and a repeated key keeps its last value. For
     * example, {"status":"done","category_ids":[],"total_task_duration":0} parses with status
     * "done" and ten other fields null; the unknown status only fails later, in
     * getTherapyTaskStatus.
     */
    override fun fromJson(reader: JsonReader): ExerciseDaysResponse {
        reader.beginObject()

        var id: Long? = null
        var exerciseId: Long? = null
        var exerciseKind: String? = null
        var exerciseConfigId: Long? = null
        var sessionNumber: Long? = null
        var title: String? = null
        var duration: Int? = null
        var thumbnailUrl: String? = null
        var date: String? = null
        var status: String? = null
        var exerciseNote: String? = null
        var categoryIds: List<Long>? = null
        var totalTaskDurationInMinutes: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name is skipped first
                    // and then its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = longAdapter.fromJson(reader)
                1 -> exerciseId = longAdapter.fromJson(reader)
                2 -> exerciseKind = exerciseKindAdapter.fromJson(reader)
                3 -> exerciseConfigId = longAdapter.fromJson(reader)
                4 -> sessionNumber = longAdapter.fromJson(reader)
                5 -> title = exerciseKindAdapter.fromJson(reader)
                6 -> duration = durationAdapter.fromJson(reader)
                7 -> thumbnailUrl = exerciseKindAdapter.fromJson(reader)
                8 -> date = exerciseKindAdapter.fromJson(reader)
                9 -> status = exerciseKindAdapter.fromJson(reader)
                10 -> exerciseNote = exerciseKindAdapter.fromJson(reader)
                11 -> categoryIds = categoryIdsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("categoryIds", "category_ids", reader)

                12 -> totalTaskDurationInMinutes = totalTaskDurationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "totalTaskDurationInMinutes",
                        "total_task_duration",
                        reader
                    )
            }
        }

        reader.endObject()
        // Only the two required locals need the missingProperty check; the rest pass through as
        // null when their keys were absent.
        return ExerciseDaysResponse(
            id = id,
            exerciseId = exerciseId,
            exerciseKind = exerciseKind,
            exerciseConfigId = exerciseConfigId,
            sessionNumber = sessionNumber,
            title = title,
            duration = duration,
            thumbnailUrl = thumbnailUrl,
            date = date,
            status = status,
            exerciseNote = exerciseNote,
            categoryIds = categoryIds ?: throw Util.missingProperty(
                "categoryIds",
                "category_ids",
                reader
            ),
            totalTaskDurationInMinutes = totalTaskDurationInMinutes
                ?: throw Util.missingProperty(
                    "totalTaskDurationInMinutes",
                    "total_task_duration",
                    reader
                ),
        )
    }

    /**
     * Throws on a null value, so nullable use needs nullSafe(). Otherwise it writes every key in
     * the order of options and leaves null fields to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ExerciseDaysResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("exercise_id")
        longAdapter.toJson(writer, value.exerciseId)
        writer.name("exercise_kind")
        exerciseKindAdapter.toJson(writer, value.exerciseKind)
        writer.name("exercise_config_id")
        longAdapter.toJson(writer, value.exerciseConfigId)
        writer.name("session_number")
        longAdapter.toJson(writer, value.sessionNumber)
        writer.name("title")
        exerciseKindAdapter.toJson(writer, value.title)
        writer.name("duration")
        durationAdapter.toJson(writer, value.duration)
        writer.name("thumbnail_url")
        exerciseKindAdapter.toJson(writer, value.thumbnailUrl)
        writer.name("date")
        exerciseKindAdapter.toJson(writer, value.date)
        writer.name("status")
        exerciseKindAdapter.toJson(writer, value.status)
        writer.name("exercise_note")
        exerciseKindAdapter.toJson(writer, value.exerciseNote)
        writer.name("category_ids")
        categoryIdsAdapter.toJson(writer, value.categoryIds)
        writer.name("total_task_duration")
        totalTaskDurationAdapter.toJson(writer, value.totalTaskDurationInMinutes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ExerciseDaysResponse)"
    }
}
