package app.education3

import android.app.Activity
import dl.a_2
import el.k_2
import tk.l_2

class ActivityFinishAction(
    val activity: Activity,
) : a_2<l_2>, k_2(0) {

    /**
     * Each call finishes the held activity. The action keeps that Activity reference for as long
     * as the action itself lives.
     */
    override fun A(): l_2 {
        activity.finish()
        return l_2.a
    }
}
