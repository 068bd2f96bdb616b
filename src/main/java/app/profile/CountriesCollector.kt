package app.profile

import app.exercise4.Country

import nn.FlowCollector

/**
 * Each emitted list replaces countries as is, including an empty one.
 */
class CountriesCollector(val viewModel: MyProfileViewModel) : FlowCollector<List<Country>> {
    override suspend fun emit(value: List<Country>) {
        viewModel.countries.k(value)
    }

}
