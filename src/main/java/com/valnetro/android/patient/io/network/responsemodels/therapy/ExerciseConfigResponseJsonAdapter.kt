/*
 * Converts exercise configuration JSON objects to ExerciseConfigResponse instances and back with
 * Moshi. fromJson reads keys in any order and matches each against options. It sends the value to
 * one of the delegate adapters, built once in the constructor, and gathers the results in locals.
 * After the object ends it checks the required fields, then builds the result through the primary
 * constructor when every defaulted field was present, or otherwise through Kotlin's synthetic
 * default-argument constructor, found by reflection and cached in constructorRef. toJson writes
 * the same twenty keys in the same order as options.
 */
package com.valnetro.android.patient.io.network.responsemodels.therapy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Delegate adapters are requested from the given Moshi once, at construction, and reused on every
 * call. Several are shared by fields of the same type, so changing one adapter's declared type
 * changes how every field routed through it treats null.
 */
class ExerciseConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExerciseConfigResponse>() {

    @Volatile
    private var constructorRef: Constructor<ExerciseConfigResponse>? = null

    /**
     * The position of each key here is the index selectName returns, and the when branches in
     * fromJson rely on that order. Inserting or reordering a key without renumbering the branches
     * sends values to the wrong properties. Matching is exact, so a key such as "Title" counts as
     * unknown and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "exercise_id",
        "video_urls",
        "audio_urls",
        "title",
        "introduction",
        "instruction",
        "kind",
        "exercise_type",
        "execution_type",
        "keywords",
        "category_ids",
        "sets_count",
        "sets_pause",
        "repetitions_count",
        "repetition_duration",
        "duration",
        "extra_note",
        "feedback",
        "total_task_duration"
    )

    /**
     * Shared by id and exercise_id and typed non-null, so fromJson turns any null result into an
     * unexpectedNull error.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "id"
    )

    private val videoUrlsResponseAdapter: JsonAdapter<VideoUrlsResponse> =
        moshi.adapter(
            VideoUrlsResponse::class.java,
            emptySet(),
            "videoUrlsResponse"
        )

    private val audioUrlsResponseAdapter: JsonAdapter<AudioUrlsResponse> =
        moshi.adapter(
            AudioUrlsResponse::class.java,
            emptySet(),
            "audioUrlsResponse"
        )

    /**
     * Typed String? and shared by every nullable text field: title, introduction, instruction,
     * exercise_type, execution_type and extra_note. A JSON null for any of them becomes a null
     * property rather than an error.
     */
    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * Requested for the same String class as titleAdapter but typed non-null; only kind uses it,
     * and fromJson rejects a null result.
     */
    private val kindAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "kind"
    )


    private val keywordsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet<Annotation>(),
        "keywords"
    )

    /**
     * Uses Long::class.javaObjectType because list elements are boxed objects; the primitive long
     * class cannot be a type argument of List.
     */
    private val categoryIdsAdapter: JsonAdapter<List<Long>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet<Annotation>(),
        "categoryIds"
    )

    /**
     * Shared by sets_count, sets_pause, repetitions_count, duration and total_task_duration, all
     * required and non-null.
     */
    private val setsCountAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "setsCount"
    )

    /**
     * Requested for the boxed Integer class, and fromJson stores its result without a null check,
     * so repetition_duration is the only integer field that can end up null.
     */
    private val repetitionDurationAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "repetitionDuration"
    )

    private val feedbackAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "feedback"
    )

    /**
     * Reads one JSON object and returns the parsed response, or throws. A required key present
     * with null fails at once with unexpectedNull. A required key that never appears fails after
     * endObject with missingProperty. Both errors name the Kotlin property, the JSON key and the
     * reader path. A repeated key overwrites the earlier value, and any mask bit it cleared stays
     * cleared.
     */
    override fun fromJson(reader: JsonReader): ExerciseConfigResponse {
        reader.beginObject()
        // Cleared bits mark optional fields that were present in the JSON
        var mask0 = -1
        // Every local starts null so that, after the loop, null on a required field means its key
        // never appeared; for nullable fields, absence and an explicit JSON null end up the same.
        var id: Long? = null
        var exerciseId: Long? = null
        var videoUrlsResponse: VideoUrlsResponse? = null
        var audioUrlsResponse: AudioUrlsResponse? = null
        var title: String? = null
        var introduction: String? = null
        var instruction: String? = null
        var kind: String? = null
        var exerciseType: String? = null
        var executionType: String? = null
        var keywords: List<String>? = null
        var categoryIds: List<Long>? = null
        var setsCount: Int? = null
        var setsPause: Int? = null
        var repetitionsCount: Int? = null
        var repetitionDuration: Int? = null
        var duration: Int? = null
        var extraNote: String? = null
        var feedback: Boolean? = null
        var totalTaskDuration: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name and
                    // then its whole value, nested objects or arrays included, must both be
                    // skipped before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                1 -> {
                    exerciseId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "exerciseId",
                        "exercise_id",
                        reader
                    )
                }
                2 -> {
                    videoUrlsResponse =
                        videoUrlsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "videoUrlsResponse",
                            "video_urls",
                            reader
                        )
                }
                3 -> {
                    audioUrlsResponse =
                        audioUrlsResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "audioUrlsResponse",
                            "audio_urls",
                            reader
                        )
                }
                4 -> {
                    title = titleAdapter.fromJson(reader)
                    // Clears bit 4 because title is the fifth constructor parameter (index 4), so
                    // the synthetic constructor keeps the parsed value instead of applying the
                    // default.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    introduction = titleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    instruction = titleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    kind = kindAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "kind",
                        "kind",
                        reader
                    )
                }
                8 -> {
                    // exercise_type is parameter index 8, hence 0x100; bit 7 (0x80) belongs to
                    // kind, which is required and never touches the mask.
                    exerciseType = titleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    executionType = titleAdapter.fromJson(reader)
                }
                10 -> {
                    keywords = keywordsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "keywords",
                        "keywords",
                        reader
                    )
                }
                11 -> {
                    categoryIds = categoryIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "categoryIds",
                        "category_ids",
                        reader
                    )
                }
                12 -> {
                    setsCount = setsCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "setsCount",
                        "sets_count",
                        reader
                    )
                }
                13 -> {
                    setsPause = setsCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "setsPause",
                        "sets_pause",
                        reader
                    )
                }
                14 -> {
                    repetitionsCount = setsCountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "repetitionsCount",
                            "repetitions_count",
                            reader
                        )
                }
                15 -> {
                    repetitionDuration = repetitionDurationAdapter.fromJson(reader)
                }
                16 -> {
                    duration = setsCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "duration",
                        "duration",
                        reader
                    )
                }
                17 -> {
                    extraNote = titleAdapter.fromJson(reader)
                }
                18 -> {
                    feedback = feedbackAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "feedback",
                        "feedback",
                        reader
                    )
                }
                19 -> {
                    totalTaskDuration = setsCountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "totalTaskDurationInMinutes",
                            "total_task_duration",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        // -369 is -1 with 0x10, 0x20, 0x40 and 0x100 cleared (16 + 32 + 64 + 256 = 368). So this
        // path runs only when title, introduction, instruction and exercise_type all appeared, and
        // no reflection is needed. JSON with only title and instruction leaves mask0 at -1 - 16 -
        // 64 = -81 and takes the else branch.
        if (mask0 == -369) {
            // Named arguments make the order here free; extraNote is passed last, although its
            // constructor parameter sits between duration and feedback.
            return ExerciseConfigResponse(
                id = id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader
                ),
                exerciseId = exerciseId ?: throw Util.missingProperty(
                    "exerciseId",
                    "exercise_id",
                    reader
                ),
                videoUrlsResponse = videoUrlsResponse ?: throw Util.missingProperty(
                    "videoUrlsResponse",
                    "video_urls",
                    reader
                ),
                audioUrlsResponse = audioUrlsResponse ?: throw Util.missingProperty(
                    "audioUrlsResponse",
                    "audio_urls",
                    reader
                ),
                title = title,
                introduction = introduction,
                instruction = instruction,
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                exerciseType = exerciseType,
                executionType = executionType,
                keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
                categoryIds = categoryIds ?: throw Util.missingProperty(
                    "categoryIds",
                    "category_ids",
                    reader
                ),
                setsCount = setsCount ?: throw Util.missingProperty(
                    "setsCount",
                    "sets_count",
                    reader
                ),
                setsPause = setsPause ?: throw Util.missingProperty(
                    "setsPause",
                    "sets_pause",
                    reader
                ),
                repetitionsCount = repetitionsCount ?: throw Util.missingProperty(
                    "repetitionsCount",
                    "repetitions_count",
                    reader
                ),
                repetitionDuration = repetitionDuration,
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                feedback = feedback ?: throw Util.missingProperty("feedback", "feedback", reader),
                totalTaskDurationInMinutes = totalTaskDuration ?: throw Util.missingProperty(
                    "totalTaskDurationInMinutes",
                    "total_task_duration",
                    reader
                ),
                extraNote = extraNote
            )
        } else {
            // Some optional fields were absent: use the synthetic constructor that applies defaults
            val localConstructor: Constructor<ExerciseConfigResponse> = this.constructorRef
                ?: ExerciseConfigResponse::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    VideoUrlsResponse::class.java,
                    AudioUrlsResponse::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments are positional and must match the types given to getDeclaredConstructor:
            // the twenty properties in declaration order, then mask0, then null for the marker
            // parameter. The synthetic constructor applies a property's default wherever its bit
            // in mask0 is set, so in the -81 example introduction and exercise_type get defaults.
            // Required values are still checked while the arguments are built. An exception thrown
            // inside the constructor reaches the caller wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader
                ),
                exerciseId ?: throw Util.missingProperty(
                    "exerciseId",
                    "exercise_id",
                    reader
                ),
                videoUrlsResponse ?: throw Util.missingProperty(
                    "videoUrlsResponse",
                    "video_urls",
                    reader
                ),
                audioUrlsResponse ?: throw Util.missingProperty(
                    "audioUrlsResponse",
                    "audio_urls",
                    reader
                ),
                title,
                introduction,
                instruction,
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                exerciseType,
                executionType,
                keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
                categoryIds ?: throw Util.missingProperty(
                    "categoryIds",
                    "category_ids",
                    reader
                ),
                setsCount ?: throw Util.missingProperty(
                    "setsCount",
                    "sets_count",
                    reader
                ),
                setsPause ?: throw Util.missingProperty(
                    "setsPause",
                    "sets_pause",
                    reader
                ),
                repetitionsCount ?: throw Util.missingProperty(
                    "repetitionsCount",
                    "repetitions_count",
                    reader
                ),
                repetitionDuration,
                duration ?: throw Util.missingProperty("duration", "duration", reader),
                extraNote,
                feedback ?: throw Util.missingProperty("feedback", "feedback", reader),
                totalTaskDuration ?: throw Util.missingProperty(
                    "totalTaskDurationInMinutes",
                    "total_task_duration",
                    reader
                ),
                mask0,
                null
            )
        }
    }

    /**
     * Writes all twenty properties under the keys fromJson reads, in the order of options. Null
     * values of nullable fields go to the delegate adapters, and whether the key then appears
     * depends on the writer's serializeNulls setting. A null value throws, so callers that need
     * null support wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ExerciseConfigResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("exercise_id")
        longAdapter.toJson(writer, value.exerciseId)
        writer.name("video_urls")
        videoUrlsResponseAdapter.toJson(writer, value.videoUrlsResponse)
        writer.name("audio_urls")
        audioUrlsResponseAdapter.toJson(writer, value.audioUrlsResponse)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("introduction")
        titleAdapter.toJson(writer, value.introduction)
        writer.name("instruction")
        titleAdapter.toJson(writer, value.instruction)
        writer.name("kind")
        kindAdapter.toJson(writer, value.kind)
        writer.name("exercise_type")
        titleAdapter.toJson(writer, value.exerciseType)
        writer.name("execution_type")
        titleAdapter.toJson(writer, value.executionType)
        writer.name("keywords")
        keywordsAdapter.toJson(writer, value.keywords)
        writer.name("category_ids")
        categoryIdsAdapter.toJson(writer, value.categoryIds)
        writer.name("sets_count")
        setsCountAdapter.toJson(writer, value.setsCount)
        writer.name("sets_pause")
        setsCountAdapter.toJson(writer, value.setsPause)
        writer.name("repetitions_count")
        setsCountAdapter.toJson(writer, value.repetitionsCount)
        writer.name("repetition_duration")
        repetitionDurationAdapter.toJson(writer, value.repetitionDuration)
        writer.name("duration")
        setsCountAdapter.toJson(writer, value.duration)
        writer.name("extra_note")
        titleAdapter.toJson(writer, value.extraNote)
        writer.name("feedback")
        feedbackAdapter.toJson(writer, value.feedback)
        writer.name("total_task_duration")
        setsCountAdapter.toJson(writer, value.totalTaskDurationInMinutes)
        writer.endObject()
    }

    /**
     * Fixed label that identifies this adapter when it is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ExerciseConfigResponse)"
    }
}
