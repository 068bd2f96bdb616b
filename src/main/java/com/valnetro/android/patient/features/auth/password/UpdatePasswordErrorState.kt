/*
 * Password validation results, each paired with the string resource shown as its hint.
 */
package com.valnetro.android.patient.features.auth.password

import androidx.annotation.StringRes
import com.valnetro.android.patient.cyrinia.R

enum class UpdatePasswordErrorState(@StringRes val hintStringID: Int) {
    OldPasswordEmptyError(R.string.old_password_not_empty_validation),
    NotMatchingError(R.string.passwords_not_matching_validation),
    InvalidPasswordError(R.string.invalid_password),
    InvalidMinLengthError(R.string.password_min_char_validation),
    /**
     * 0 is not a resource ID, so Valid has no hint to show.
     */
    Valid(0),
}
