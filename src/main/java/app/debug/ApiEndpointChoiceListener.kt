package app.debug

import android.content.Context
import android.content.DialogInterface
import com.valnetro.android.patient.io.network.ApiEndpoint

/**
 * The endpoint dialog's rows, in the order of ApiEndpoint, then "Reset to default" (Production).
 * Choosing the endpoint already in use changes nothing.
 */
class ApiEndpointChoiceListener(
    private val checkedItem: Int,
    private val context: Context,
    private val onSelected: (ApiEndpoint) -> Unit,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == checkedItem) return
        onSelected(ApiEndpoint.values().getOrElse(which) { ApiEndpoint.Production })
    }
}
