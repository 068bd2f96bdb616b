package app.survey2

import androidx.compose.ui.layout.Placeable

/**
 * Utility data source class for [FlowRow] to store elements in each row
 */
internal data class MeasuredRow(
    val items: MutableList<Placeable>,
    var width: Int, // estimated width for row
    var height: Int // estimated height for row
)
