package databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.valnetro.android.patient.cyrinia.R

/**
 * View binding of res/layout/activity_debug.xml (the class the Android build's view binding
 * generates).
 */
class ActivityDebugBinding(
    val root: LinearLayout,
    val apiEndpointText: TextView,
    val messagingScreenText: TextView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityDebugBinding {
            val root = inflater.inflate(R.layout.activity_debug, null, false) as LinearLayout
            return ActivityDebugBinding(
                root,
                root.findViewById<TextView>(R.id.apiEndpointText)!!,
                root.findViewById<TextView>(R.id.messagingScreenText)!!,
            )
        }
    }
}
