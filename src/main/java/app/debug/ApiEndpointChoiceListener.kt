package app.debug

import android.content.Context
import android.content.DialogInterface
import com.valnetro.android.patient.io.network.ApiEndpoint

/**
 * Item listener of the endpoint dialog: positions 0-2 are Staging, Production and Local, 3 resets to
 * the default (Production). Picking the current endpoint again changes nothing.
 */
class ApiEndpointChoiceListener(
    private val checkedItem: Int,
    private val context: Context,
    private val onSelected: (ApiEndpoint) -> Unit,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (which == checkedItem) return
        onSelected(
            when (which) {
                0 -> ApiEndpoint.Staging
                2 -> ApiEndpoint.Local
                else -> ApiEndpoint.Production
            }
        )
    }
}
