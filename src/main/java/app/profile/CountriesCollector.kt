/*
 * Pushes each country list emitted by a flow into the view model's countries LiveData.
 */
package app.profile

import app.exercise4.Country

import kotlinx.coroutines.flow.FlowCollector

class CountriesCollector(val viewModel: MyProfileViewModel) : FlowCollector<List<Country>> {
    override suspend fun emit(value: List<Country>) {
        viewModel.countries.value = value
    }

}
