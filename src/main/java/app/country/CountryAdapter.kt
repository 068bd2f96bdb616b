/*
 * Shows a list of Country items in a RecyclerView. Each row is built by hand from the
 * view_holder_country layout into a ViewHolderCountryBinding. The tap callback is passed down to
 * every CountryViewHolder.
 */
package app.country

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.exercise4.Country
import com.valnetro.android.patient.cyrinia.R
import databinding.ViewHolderCountryBinding

class CountryAdapter(
    val onCountryTapped: (Country) -> Unit
) : RecyclerView.Adapter<CountryViewHolder>() {

    /**
     * Read on every count and bind; the adapter sends no change notification of its own when this
     * is reassigned.
     */
    var countries: List<Country> = emptyList()

    override fun getItemCount(): Int = countries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_country, parent, false)
        // Assumes the inflated root is a LinearLayout; any other root throws ClassCastException
        // here.
        val layout = view as LinearLayout
        // If the title view is missing, creation fails at once with the resource name in the
        // message.
        val title = view.findViewById<TextView>(R.id.countryViewHolderTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    view.resources.getResourceName(R.id.countryViewHolderTitle)
            )
        // The same LinearLayout fills the first two binding arguments.
        val binding = ViewHolderCountryBinding(layout, layout, title)
        return CountryViewHolder(layout, binding)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // Binds the row at this position with the one callback shared by all rows.
        holder.bind(countries[position], onCountryTapped)
    }
}
