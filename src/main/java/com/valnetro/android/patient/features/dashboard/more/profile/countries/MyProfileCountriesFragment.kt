/*
 * Shows the profile's country list from a view model shared with the host activity, building the
 * view binding by hand in onCreateView. onCreateView must run before onActivityCreated, which
 * relies on binding to set up the toolbar and attach the adapter. The list comes from the view
 * model's countries, which must already hold a value. A row pick reaches the view model through
 * CountrySelectionHandler, and the up arrow only sets showProgress.
 */
package com.valnetro.android.patient.features.dashboard.more.profile.countries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.country.CountryAdapter
import app.profile.MyProfileViewModel
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.appbar.AppBarLayout
import databinding.FragmentMyProfileCountriesBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MyProfileCountriesFragment : Fragment() {

    /* ------------------------------------------------------- delegates */
    val viewModel by sharedViewModel<MyProfileViewModel>()
    /**
     * Created on first use in onActivityCreated, with the selection handler bound to this
     * fragment.
     */
    val adapter   by lazy { CountryAdapter(CountrySelectionHandler(this)) }
    /**
     * Set only by onCreateView, so the !! uses below need a successful onCreateView first.
     */
    var binding  : FragmentMyProfileCountriesBinding? = null

    /* --------------------------------------------------- lifecycle */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)

        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding!!.myProfileCountriesToolbar)
            supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.ic_arrow_back)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        binding!!.myProfileCountries.adapter = adapter
        // Throws IllegalStateException with this message when the shared view model has no list
        // yet.
        adapter.countries        = requireNotNull(viewModel.countries.value) { "countries should not be null" }
        // Redraws every row because the whole list was replaced.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_profile_countries, container, false)
        // The id that was looked up last is the one reported when a view is missing
        var id = R.id.myProfileCountries
        val recycler = view.findViewById<RecyclerView>(id)
        if (recycler != null) {
            id = R.id.myProfileCountriesAppBar
            val appBar = view.findViewById<AppBarLayout>(id)
            if (appBar != null) {
                id = R.id.myProfileCountriesToolbar
                val toolbar = view.findViewById<Toolbar>(id)
                if (toolbar != null) {
                    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
                    val root = view as ConstraintLayout
                    binding = FragmentMyProfileCountriesBinding(root, recycler, appBar, toolbar)
                    return root
                }
            }
        }
        // Reached when any lookup returns null; for example, a missing toolbar leaves id as
        // myProfileCountriesToolbar, so that resource name is reported.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            // The up arrow does not pop the fragment here; it sets showProgress, and returning
            // true marks the item as handled.
            viewModel.showProgress.value = true
            true
        } else false

    companion object { const val DEFAULT_INDEX = 0 }
}
