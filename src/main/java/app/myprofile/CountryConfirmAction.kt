/*
 * Handles a country confirmation callback that takes no arguments: it calls
 * viewModel.showSuccess.k(true) first, then marks the shared country state Valid, in that order.
 */
package app.myprofile

import app.profile.MyProfileViewModel
import com.valnetro.android.patient.features.dashboard.more.profile.MyProfileCountryState
import i0.u0_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CountryConfirmAction(
    private val viewModel: MyProfileViewModel,
    private val countryState: u0_2<MyProfileCountryState>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.showSuccess.k(true)
        countryState.value = MyProfileCountryState.Valid
    }

}
