package app.zaltalia

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

/**
 * The "not installed" caption: under the name, between the icon and the switch, shown only when
 * the source can't be used on this device.
 */
class MessageConstraints(
    private val isNotInstalled: Boolean,
    private val iconRef: ConstrainedLayoutReference,
    private val nameRef: ConstrainedLayoutReference,
    private val switchRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(iconRef.end)
        constrainScope.top.linkTo(nameRef.bottom)
        constrainScope.end.linkTo(switchRef.start)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.visibility = if (isNotInstalled) Visibility.Visible else Visibility.Gone
    }
}

/**
 * The switch: at the parent's end, centred on the row's height.
 */
class SwitchConstraints(
    private val nameRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(nameRef.end)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
