/*
 * Renders a segmented control as a row of equal-width outlined buttons, one per label, with the
 * selection held in a MutableState that the caller owns. Every button compares its own index with
 * selectedIndex.value to pick its border, fill and text color. A click writes that button's index
 * into the state and then calls onButtonClicked with the same index. The write recomposes the row,
 * so the highlight moves to the new choice before the caller's callback has any effect. Only the
 * outer corners of the first and last buttons are rounded, so the row reads as one joined control.
 */
package app.survey2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.valnetro.android.patient.cyrinia.R

/**
 * Used only as the corner radius, in dp, for the outer corners; it adds no gap between buttons.
 */
private const val buttonSpacing = 5f

@Composable
fun SegmentPicker(
    modifier: Modifier,
    labelList: List<String>,
    selectedIndex: MutableState<Int>,
    onButtonClicked: (Int) -> Unit
) {
    Row(
        modifier = modifier
    )
    {
        // An empty labelList yields an empty Row. Each button's weight(1f) gives every label an
        // equal share of the row's width whatever its text length.
        labelList.forEachIndexed { index, label ->
            OutlinedButton(
                modifier = Modifier.weight(1f),
                shape = when (index) {
                    // leftmost
                    0 -> {
                        // The first button rounds only its left-hand corners.
                        RoundedCornerShape(
                            topStart = buttonSpacing.dp,
                            topEnd = 0.dp,
                            bottomEnd = 0.dp,
                            bottomStart = buttonSpacing.dp
                        )
                    }

                    // rightmost
                    labelList.size - 1 -> {
                        // The when branches are checked in order, so with a single label, index 0
                        // matches the first branch and the lone button is rounded only on its left
                        // side.
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = buttonSpacing.dp,
                            bottomEnd = buttonSpacing.dp,
                            bottomStart = 0.dp
                        )
                    }

                    // middle
                    else -> {
                        // Middle buttons are square, so neighbours meet flush; with two labels
                        // this branch is never reached.
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    }
                },
                border = BorderStroke(
                    1.dp,
                    if (selectedIndex.value == index)
                        colorResource(id = R.color.buttonsColor)
                    else
                        colorResource(id = R.color.grey_300)
                ),
                colors = if (selectedIndex.value == index) {
                    // The selected segment gets a faint tint, the accent color at 10% alpha, on
                    // top of its accent border.
                    ButtonDefaults.outlinedButtonColors(
                        backgroundColor = colorResource(id = R.color.buttonsColor).copy(alpha = 0.1f),
                        contentColor = colorResource(id = R.color.buttonsColor)
                    )
                } else {
                    // Unselected segments keep the default outlined-button background and only set
                    // the content color.
                    ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(id = R.color.buttonsColor)
                    )
                },
                onClick = {
                    selectedIndex.value = index
                    onButtonClicked(index)
                }
            ) {
                // Text gets an explicit color, which takes precedence over the button's
                // contentColor, so unselected labels show the disabled color.
                val textColor = if (selectedIndex.value == index)
                    colorResource(id = R.color.buttonsColor)
                else
                    colorResource(id = R.color.blackTextDisabled)
                Text(
                    label,
                    modifier = Modifier.padding(8.dp),
                    color = textColor
                )
            }
        }
    }
}
