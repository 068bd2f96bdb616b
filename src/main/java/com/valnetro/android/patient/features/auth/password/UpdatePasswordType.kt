/*
 * Whether a password update is forced or requested by the user.
 */
package com.valnetro.android.patient.features.auth.password

enum class UpdatePasswordType { FORCE, USER_REQUEST }
