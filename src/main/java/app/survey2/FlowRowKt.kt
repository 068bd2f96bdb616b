package app.survey2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max

/**
 * A layout composable that places its children in a horizontal and vertical flow.
 * Once a line is full, [FlowRow] starts to place children in the next line.
 * In contrast to [Row], it does not support [Modifier.weight] because each child has to be measured independently
 * to figure out how many children one line can contain.
 *
 * In case you have a specific number of columns, use [androidx.compose.foundation.lazy.grid.LazyVerticalGrid],
 * and in case you have a specific number of rows, use [LazyHorizontalGrid].
 *
 * Example:
 *    FlowRow(
 *        modifier = Modifier,
 *        content = {
 *            repeat(20) {
 *                Box(
 *                    modifier = Modifier
 *                        .padding(8.dp)
 *                        .size(100.dp),
 *                )
 *            }
 *        },
 *    )
 *
 * This code produces the following layout when available width can fit 3 boxes:
 *    +-----+  +-----+  +-----+
 *    |  1  |  |  2  |  |  3  |
 *    +-----+  +-----+  +-----+
 *    +-----+  +-----+  +-----+
 *    |  4  |  |  5  |  |  6  |
 *    +-----+  +-----+  +-----+
 *    +-----+  +-----+  +-----+
 *    |  7  |  |  8  |  |  9  |
 *    +-----+  +-----+  +-----+
 *    +-----+  +-----+  +-----+
 *    | 10  |  | 11  |  | 12  |
 *    +-----+  +-----+  +-----+
 *                      ...........
 *
 * All paddings and spaces between rows and columns is an additional offset to boxes
 *
 * @param modifier the modifier to apply to this layout.
 * @param horizontalAlignment alignment strategy for composables in each row.
 * @param verticalSpacing vertical space between rows
 * @param horizontalSpacing horizontal space between elements
 * @param content composables in row
 */
@Composable
internal fun FlowRow(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    verticalSpacing: Dp = 0.dp,
    horizontalSpacing: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    val placement = MeasurePolicy { measures, constraints ->
        val horizontalSpacingInt = horizontalSpacing.roundToPx()
        val verticalSpacingInt = verticalSpacing.roundToPx()

        // our flow row would be the list of rows, so a list of horizontal lines
        val flowRow = mutableListOf<MeasuredRow>()

        measures.forEach { measurable ->

            val horizontalConstraints = constraints.copy(minWidth = 0)
            val placeable = measurable.measure(horizontalConstraints)

            // the row that is currently being filled
            val currentRow = flowRow.lastOrNull()

            // just set this measured object into new row as you don't have enough space in current one
            if (currentRow == null || currentRow.width + horizontalSpacingInt + placeable.width > constraints.maxWidth) {
                flowRow.add(
                    MeasuredRow(
                        items = mutableListOf(placeable),
                        width = placeable.width,
                        height = placeable.height
                    )
                )
            } else {
                // just place this element in the right order in the existing row
                currentRow.items += placeable
                currentRow.width += horizontalSpacingInt + placeable.width
                currentRow.height = max(currentRow.height, placeable.height)
            }
        }

        val maxRowWidth = flowRow.maxByOrNull { it.width }?.width ?: 0
        // total height, take into account verticalSPacing * number of rows. For instance if we have 3 rows,
        // we have 2 in-ether spaces for row spaces. So, it should be like item-space-item-space-item. 2 spaces here
        val totalHeight =
            flowRow.sumOf { it.height } + max(((flowRow.count() - 1) * verticalSpacingInt), 0)

        // get the final width and height
        val finalWidth = maxRowWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
        val finalHeight = totalHeight.coerceIn(constraints.minHeight, constraints.maxHeight)

        layout(width = finalWidth, height = finalHeight) {
            var lastHeight = 0

            // place on screen
            flowRow.forEach { row ->
                var lastWidth = when (horizontalAlignment) {
                    Alignment.Start -> 0
                    Alignment.CenterHorizontally -> (finalWidth - row.width) / 2
                    Alignment.End -> finalWidth - row.width
                    else -> throw Exception("unsupported alignment")
                }
                row.items.forEach { item ->
                    item.place(
                        x = lastWidth,
                        y = lastHeight
                    )
                    lastWidth += item.width + horizontalSpacingInt
                }
                lastHeight += row.height + verticalSpacingInt
            }
        }
    }

    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = placement
    )
}
