/*
 * Bundles a password update's type with the old password and the new one entered twice.
 */
package app.exercise4

import com.valnetro.android.patient.features.auth.password.UpdatePasswordType

data class PasswordChange(
    val type: UpdatePasswordType,
    val oldPassword: String,
    val newPassword: String,
    val newPasswordConfirm: String
)
