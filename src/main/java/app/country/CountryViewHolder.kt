/*
 * Fills a country row: it sets the title to the country's name and makes a tap on the row report
 * that country.
 */
package app.country

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.exercise4.Country
import databinding.ViewHolderCountryBinding

class CountryViewHolder(
    view: View,
    val binding: ViewHolderCountryBinding
) : RecyclerView.ViewHolder(view) {

    fun bind(country: Country, onCountryTapped: (Country) -> Unit) {
        binding.countryViewHolderTitle.text = country.name
        // A new listener is set on each bind, so a recycled row reports the country it now shows.
        binding.rootView.setOnClickListener(
            CountryClickListener(onCountryTapped, country)
        )
    }
}
