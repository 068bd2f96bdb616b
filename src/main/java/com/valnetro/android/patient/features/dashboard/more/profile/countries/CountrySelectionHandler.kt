/*
 * Acts as the country list's click callback: each pick sets the shared view model's progress flag,
 * then stores the chosen country.
 */
package com.valnetro.android.patient.features.dashboard.more.profile.countries

import app.exercise4.Country

class CountrySelectionHandler(
    private val fragment: MyProfileCountriesFragment
) : (Country) -> Unit {

    override fun invoke(country: Country) {
        with(fragment) {
            viewModel.showProgress.value   = true
            viewModel.selectedCountry.value = country
        }
    }
}
