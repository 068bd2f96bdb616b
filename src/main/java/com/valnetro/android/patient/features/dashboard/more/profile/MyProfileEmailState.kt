package com.valnetro.android.patient.features.dashboard.more.profile

import androidx.annotation.StringRes
import com.valnetro.android.patient.cyrinia.R

/**
 * The e-mail field's state; the screen shows hintStringID under the field.
 */
enum class MyProfileEmailState(@StringRes val hintStringID: Int) {
    Valid(R.string.my_profile_email_hint),
    EmptyError(R.string.my_profile_email_empty_error),
    InvalidError(R.string.my_profile_email_invalid_error),
}
