/*
 * Converts profile JSON objects to ProfileResponse and back using Moshi's streaming reader and
 * writer. fromJson walks the object once and matches each key against a fixed options table. It
 * sends each value to a delegate adapter that is built once in the constructor, and it builds the
 * response only after the closing brace, so required fields are checked after the whole object has
 * been read. toJson writes the twelve keys in a fixed order through the same delegates. The
 * options table and delegates are shared by every call and hold no per-call state.
 */
package com.valnetro.android.patient.io.network.responsemodels.humans

import com.valnetro.android.patient.io.network.responsemodels.zaltalia.GarlerexIntegrationResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Every field is required and non-null except email, phone, address and garlerex_integration, which
 * may be null or absent.
 */
internal class ProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileResponse>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson match on, so adding or reordering a name needs the same change there; a key not
   * listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "caspar_id", "first_name",
      "last_name", "email", "phone", "address", "accepted_caspar_terms", "accepted_clinic_terms",
      "password_reset", "clinic", "garlerex_integration")

  /**
   * This one non-null String delegate reads and writes uuid, caspar_id, first_name and last_name
   * alike.
   */
  private val uuidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  /**
   * Also reused for phone; its result is stored without a null check, so a JSON null leaves the
   * field null.
   */
  private val emailAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "email")

  private val addressAdapter: JsonAdapter<AddressResponse?> = moshi.adapter(AddressResponse::class
      .java, emptySet(), "address")

  /**
   * One Boolean delegate serves all three flags: accepted_caspar_terms, accepted_clinic_terms and
   * password_reset.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "acceptedCasparTerms")

  private val clinicAdapter: JsonAdapter<ProfileClinicResponse> = moshi.adapter(ProfileClinicResponse::class
      .java, emptySet(), "clinic")

  private val garlerexIntegrationAdapter: JsonAdapter<GarlerexIntegrationResponse?> = moshi.adapter(GarlerexIntegrationResponse::class
      .java, emptySet(), "thriveIntegrationResponse")

  /**
   * Null in each local means the key has not been seen yet; a repeated key overwrites the earlier
   * value, so {"uuid":"a","uuid":"b"} ends with uuid "b".
   */
  override fun fromJson(reader: JsonReader): ProfileResponse {
    var uuid: String? = null
    var casparId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phone: String? = null
    var address: AddressResponse? = null
    var acceptedCasparTerms: Boolean? = null
    var acceptedClinicTerms: Boolean? = null
    var shouldResetPassword: Boolean? = null
    var clinic: ProfileClinicResponse? = null
    var garlerexIntegration: GarlerexIntegrationResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null fails here with unexpectedNull, while a key that never
        // appears fails after the loop with missingProperty.
        0 -> uuid = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> casparId = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("casparId",
            "caspar_id", reader)
        2 -> firstName = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "first_name", reader)
        3 -> lastName = uuidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "last_name", reader)
        // For the optional fields an absent key and an explicit null both leave the value null,
        // with no error.
        4 -> email = emailAdapter.fromJson(reader)
        5 -> phone = emailAdapter.fromJson(reader)
        6 -> address = addressAdapter.fromJson(reader)
        7 -> acceptedCasparTerms = booleanAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("acceptedCasparTerms", "accepted_caspar_terms", reader)
        8 -> acceptedClinicTerms = booleanAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("acceptedClinicTerms", "accepted_clinic_terms", reader)
        9 -> shouldResetPassword = booleanAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("shouldResetPassword", "password_reset", reader)
        10 -> clinic = clinicAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clinic", "clinic",
            reader)
        11 -> garlerexIntegration = garlerexIntegrationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is consumed too, including any nested object or array, so the reader stays
          // at the next key.
          reader.skipValue()
        }
      }
    }
    // Required values are checked only after the object closes; an object without caspar_id passes
    // the loop and then throws missingProperty for casparId here.
    reader.endObject()
    return ProfileResponse(
        uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        casparId ?: throw Util.missingProperty("casparId", "caspar_id", reader),
        firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
        lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
        email,
        phone,
        address,
        acceptedCasparTerms ?: throw Util.missingProperty("acceptedCasparTerms", "accepted_caspar_terms", reader),
        acceptedClinicTerms ?: throw Util.missingProperty("acceptedClinicTerms", "accepted_clinic_terms", reader),
        shouldResetPassword ?: throw Util.missingProperty("shouldResetPassword", "password_reset", reader),
        clinic ?: throw Util.missingProperty("clinic", "clinic", reader),
        garlerexIntegration)
  }

  /**
   * Writes all twelve names in one fixed order whatever order they were read in; a null
   * ProfileResponse is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ProfileResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    uuidAdapter.toJson(writer, value.uuid)
    writer.name("caspar_id")
    uuidAdapter.toJson(writer, value.casparId)
    writer.name("first_name")
    uuidAdapter.toJson(writer, value.firstName)
    writer.name("last_name")
    uuidAdapter.toJson(writer, value.lastName)
    writer.name("email")
    emailAdapter.toJson(writer, value.email)
    writer.name("phone")
    emailAdapter.toJson(writer, value.phone)
    writer.name("address")
    addressAdapter.toJson(writer, value.address)
    writer.name("accepted_caspar_terms")
    booleanAdapter.toJson(writer, value.acceptedCasparTerms)
    writer.name("accepted_clinic_terms")
    booleanAdapter.toJson(writer, value.acceptedClinicTerms)
    writer.name("password_reset")
    booleanAdapter.toJson(writer, value.shouldResetPassword)
    writer.name("clinic")
    clinicAdapter.toJson(writer, value.clinic)
    writer.name("garlerex_integration")
    // The value written under garlerex_integration comes from the thriveIntegrationResponse
    // property.
    garlerexIntegrationAdapter.toJson(writer, value.thriveIntegrationResponse)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ProfileResponse)"
}
