package app.login.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import com.valnetro.android.patient.cyrinia.R

/**
 * For the icon, error wins over visibility. The tint uses the error color only while the error flag
 * is set.
 */
fun PasswordVisibilityIconContent(
    isErrorState: MutableState<Boolean>,
    isPasswordVisibleState: MutableState<Boolean>
): @Composable () -> Unit = {
    Icon(
        imageVector = if (isErrorState.value) bf.c_2.c(f0.a_2.a)
        else if (isPasswordVisibleState.value) ea.e_2.o(f0.a_2.a) else g0.b_2.b(f0.a_2.a),
        contentDescription = "",
        tint = if (isErrorState.value) colorResource(
            id = R.color.errorColor
        ) else colorResource(
            id = R.color.buttonsColor
        )
    )
}
