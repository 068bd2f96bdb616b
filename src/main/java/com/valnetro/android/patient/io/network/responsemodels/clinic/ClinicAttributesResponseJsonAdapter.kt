/*
 * Reads and writes ClinicAttributesResponse by delegating. The three text fields share one string
 * adapter, while contact info, the video list and the address each go to an adapter Moshi resolves
 * for that type, so nested objects are parsed by their own adapters. fromJson collects values into
 * locals and constructs the instance after the object ends, and toJson writes all six keys in a
 * fixed order.
 */
package com.valnetro.android.patient.io.network.responsemodels.clinic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ClinicAttributesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ClinicAttributesResponse>() {
        /**
         * Index order here fixes the when branches below: "videos" is index 4 and fills the videos
         * local.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("title", "motto", "logo",
            "contact_info", "videos", "address")
        private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")
        private val contactInfoAdapter: JsonAdapter<ClinicContactInfoResponse> =
            moshi.adapter(ClinicContactInfoResponse::class.java, emptySet(), "contactInfo")
        /**
         * The list type is built with Types.newParameterizedType because a plain class literal
         * cannot carry the element type, and Moshi needs List<ClinicVideosResponse> to pick an
         * adapter for each array item.
         */
        private val videosListAdapter: JsonAdapter<List<ClinicVideosResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ClinicVideosResponse::class.java), emptySet(), "videosList")
        private val addressAdapter: JsonAdapter<ClinicAddressResponse> =
            moshi.adapter(ClinicAddressResponse::class.java, emptySet(), "address")

        override fun toString(): String = "GeneratedJsonAdapter(ClinicAttributesResponse)"

        override fun fromJson(reader: JsonReader): ClinicAttributesResponse {
            var title: String? = null
            var motto: String? = null
            var logo: String? = null
            var contactInfo: ClinicContactInfoResponse? = null
            var videos: List<ClinicVideosResponse>? = null
            var address: ClinicAddressResponse? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // Branch order in this when has no effect, since each index matches exactly one
                // branch. Absent keys leave their local null, and a repeated key keeps the last
                // value.
                when (reader.selectName(options)) {
                    -1 -> { // Unknown name, skip it.
                        reader.skipName()
                        // skipName alone would leave the value for the next iteration to misread
                        // as a key, so the value is skipped too, including any nested object or
                        // array.
                        reader.skipValue()
                    }
                    0 -> title = stringAdapter.fromJson(reader)
                    1 -> motto = stringAdapter.fromJson(reader)
                    2 -> logo = stringAdapter.fromJson(reader)
                    3 -> contactInfo = contactInfoAdapter.fromJson(reader)
                    4 -> videos = videosListAdapter.fromJson(reader)
                    5 -> address = addressAdapter.fromJson(reader)
                }
            }
            reader.endObject()
            return ClinicAttributesResponse(title, motto, logo, contactInfo, videos, address)
        }

        override fun toJson(writer: JsonWriter, value: ClinicAttributesResponse?) {
            value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            writer.name("title")
            stringAdapter.toJson(writer, value.title)
            writer.name("motto")
            stringAdapter.toJson(writer, value.motto)
            writer.name("logo")
            stringAdapter.toJson(writer, value.logo)
            writer.name("contact_info")
            contactInfoAdapter.toJson(writer, value.contactInfo)
            writer.name("videos")
            // The Kotlin property is videosList but the JSON key is "videos"; both reading and
            // writing use the key.
            videosListAdapter.toJson(writer, value.videosList)
            writer.name("address")
            addressAdapter.toJson(writer, value.address)
            writer.endObject()
        }
    }
