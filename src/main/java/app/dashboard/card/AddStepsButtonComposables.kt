/*
 * Supplies one lambda, built through f.k_2.y with a fixed key, that StepsCardContent passes to
 * androidx.compose.material.t_2.a alongside AddStepsClick. Unless the changed bits and
 * composer.r() lead to composer.z(), it hands an uppercased add-steps label in white text to
 * a5_2.c, then the platform add icon tinted white to t.d1_2.a.
 */
package app.dashboard.card

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build

import androidx.compose.material.a5_2

import com.valnetro.android.patient.cyrinia.R

import java.util.Locale

object AddStepsButtonComposables {
    val buttonContent: (w.t0_2, i0.g_2, Int) -> Unit = f.k_2.y(
        -196877822,
        false,
        { _: w.t0_2, composer: i0.g_2, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.z()
            } else {
                // Locale.ROOT keeps the uppercased label the same on every device, so a locale
                // such as Turkish cannot change how the letter i is uppercased.
                val label = a2.g_2.S(R.string.today_add_steps, composer).uppercase(Locale.ROOT)
                a5_2.c(
                    label,
                    null,
                    ea.e_2.j(R.color.whiteTextHigh, composer),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer,
                    0,
                    0,
                    65530
                )
                val painter = f.k_2.J(android.R.drawable.ic_input_add, composer, 0)
                val iconModifier = ae.y_2.M(u0.j_2.a_2.a, 11f, 0f, 0f, 0f, 14)
                val tint = ea.e_2.j(R.color.white, composer)
                // Blend-mode filters exist from API 29; older versions use a PorterDuff filter
                val filter: ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
                    z0.j_2.a.a(tint, 5)
                } else {
                    PorterDuffColorFilter(a2.g_2.U(tint), androidx.appcompat.widget.p_2.H(5))
                }
                t.d1_2.a(painter, null, iconModifier, null, null, 0f, z0.s_2(filter), composer, 440, 56)
            }
        }
    ) as (w.t0_2, i0.g_2, Int) -> Unit
}
