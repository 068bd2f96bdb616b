/*
 * Maps TermsResponse to and from JSON. fromJson walks the object once, matching each key against
 * options and storing its value in a nullable local. After endObject every local must be non-null
 * or the read throws. All four keys are therefore required, and their order in the input does not
 * matter. toJson always writes the four keys in the same order as options.
 */
package com.valnetro.android.patient.io.network.responsemodels.terms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TermsResponse>() {
  /**
   * These positions are the branch numbers in fromJson. The JSON names differ from the property
   * names, and error messages report both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accepted_caspar_terms",
      "accepted_clinic_terms", "caspar_terms_text", "clinic_terms_text")

  /**
   * Shared by both acceptance flags; the name passed only labels lookup errors.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "acceptedCasparTerms")

  /**
   * Shared by both terms texts. An empty string is accepted as a normal value.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "casparTermsText")

  override fun fromJson(reader: JsonReader): TermsResponse? {
    var acceptedCasparTerms: Boolean? = null
    var acceptedClinicTerms: Boolean? = null
    var casparTermsText: String? = null
    var clinicTermsText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate keys are not rejected: a later occurrence overwrites the earlier value.
      when (reader.selectName(options)) {
        // A JSON null for a flag throws rather than defaulting to false.
        0 -> acceptedCasparTerms = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("acceptedCasparTerms", "accepted_caspar_terms", reader)
        1 -> acceptedClinicTerms = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("acceptedClinicTerms", "accepted_clinic_terms", reader)
        2 -> casparTermsText = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("casparTermsText", "caspar_terms_text", reader)
        3 -> clinicTermsText = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("clinicTermsText", "clinic_terms_text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only accepted_caspar_terms and accepted_clinic_terms passes both
    // flags. It then fails at casparTermsText with missingProperty, which names both the property
    // and its JSON key.
    return TermsResponse(
        acceptedCasparTerms = acceptedCasparTerms ?: throw
            Util.missingProperty("acceptedCasparTerms", "accepted_caspar_terms", reader),
        acceptedClinicTerms = acceptedClinicTerms ?: throw
            Util.missingProperty("acceptedClinicTerms", "accepted_clinic_terms", reader),
        casparTermsText = casparTermsText ?: throw
            Util.missingProperty("casparTermsText", "caspar_terms_text", reader),
        clinicTermsText = clinicTermsText ?: throw
            Util.missingProperty("clinicTermsText", "clinic_terms_text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TermsResponse?) {
    // Null input throws instead of producing JSON null; wrap with nullSafe when null must be
    // written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name call is followed by exactly one value write; a name without a value would leave
    // the writer in an invalid state.
    writer.beginObject()
    writer.name("accepted_caspar_terms")
    booleanAdapter.toJson(writer, value.acceptedCasparTerms)
    writer.name("accepted_clinic_terms")
    booleanAdapter.toJson(writer, value.acceptedClinicTerms)
    writer.name("caspar_terms_text")
    stringAdapter.toJson(writer, value.casparTermsText)
    writer.name("clinic_terms_text")
    stringAdapter.toJson(writer, value.clinicTermsText)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TermsResponse)"
}
