package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valnetro.android.patient.cyrinia.R

/**
 * View binding of res/layout/activity_navigation.xml (the class the Android build's view binding
 * generates).
 */
class ActivityNavigationBinding(
    val root: LinearLayout,
    val navigationFragmentContainer: FrameLayout,
    val navigationBottomNavView: BottomNavigationView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityNavigationBinding {
            val root = inflater.inflate(R.layout.activity_navigation, null, false) as LinearLayout
            return ActivityNavigationBinding(
                root,
                root.findViewById<FrameLayout>(R.id.navigationFragmentContainer)!!,
                root.findViewById<BottomNavigationView>(R.id.navigationBottomNavView)!!,
            )
        }
    }
}
