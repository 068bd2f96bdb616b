/*
 * Request body for changing a password: a required password_update object that holds the new
 * password and its confirmation, both non-null strings.
 */
package com.valnetro.android.patient.io.network.requestmodels.password

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePasswordPayload(
    @field:Json(name = "password_update") val passwordUpdate: PasswordUpdate
) {
  @JsonClass(generateAdapter = true)
  data class PasswordUpdate(
      @field:Json(name = "password") var password: String,
      @field:Json(name = "password_confirmation") var passwordConfirmation: String
  )
}
