package databinding

import android.widget.LinearLayout
import android.widget.TextView

/**
 * View binding of res/layout/view_holder_country.xml (the class the Android build's view binding
 * generates): the root and its title.
 */
class ViewHolderCountryBinding(
    val rootView: LinearLayout,
    val countryViewHolder: LinearLayout,
    val countryViewHolderTitle: TextView,
) {
    val root: LinearLayout get() = rootView
}
