package com.valnetro.android.patient.features.dashboard.more.profile

import androidx.annotation.StringRes
import com.valnetro.android.patient.cyrinia.R

/**
 * The country field's state; the screen shows hintStringID under the field while it is editable.
 */
enum class MyProfileCountryState(@StringRes val hintStringID: Int) {
    Valid(R.string.my_profile_country_hint),
    EmptyError(R.string.my_profile_country_empty_error),
}
