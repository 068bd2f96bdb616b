package app.debug

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.valnetro.android.patient.io.network.ApiEndpoint

/**
 * Shows a dialog for choosing the API endpoint and handles the selected item.
 *
 * @param [context] The context the dialog is shown in
 * @param [currentApiEndpoint] The current API endpoint
 * @param [onSelected] function that will be called with the selected API endpoint
 */
fun showApiEndpointDialog(
    context: Context,
    currentApiEndpoint: ApiEndpoint,
    onSelected: (ApiEndpoint) -> Unit
) {
    AlertDialog.Builder(context).apply {
        setTitle("Choose an API (Current: ${currentApiEndpoint.name})")
        // Positions here must match the indices in checkedItem. Index 3 is the reset entry, which
        // has no endpoint of its own.
        val options = arrayOf(
            ApiEndpoint.Staging.name,
            ApiEndpoint.Production.name,
            ApiEndpoint.Local.name,
            "Reset to default"
        )
        // A when expression without else must cover every endpoint. Adding an endpoint therefore
        // needs a new branch and option.
        val checkedItem = when (currentApiEndpoint) {
            ApiEndpoint.Staging -> 0
            ApiEndpoint.Production -> 1
            ApiEndpoint.Local -> 2
        }
        // setItems shows a plain list with no check mark, so checkedItem goes to the listener
        // instead.
        setItems(options, ApiEndpointChoiceListener(checkedItem, context, onSelected))
    }.create().show()
}
