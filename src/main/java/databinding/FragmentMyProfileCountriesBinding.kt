package databinding

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * View binding of res/layout/fragment_my_profile_countries.xml (the class the Android build's view
 * binding generates): the root, the list, the app bar and its toolbar.
 */
class FragmentMyProfileCountriesBinding(
    val rootView: ConstraintLayout,
    val myProfileCountries: RecyclerView,
    val myProfileCountriesAppBar: AppBarLayout,
    val myProfileCountriesToolbar: Toolbar,
) {
    val root: ConstraintLayout get() = rootView
}
