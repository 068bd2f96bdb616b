package app.education2

import ae.w_2
import androidx.compose.material.a5_2
import androidx.compose.material.d5_2
import androidx.compose.material.e5_2
import androidx.compose.ui.layout.v_2
import androidx.compose.ui.platform.e2_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.platform.y_2
import androidx.compose.ui.text.s_2
import androidx.compose.ui.unit.LayoutDirection
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import app.exercise4.Education
import i0.f1_2
import i0.v1_2
import java.util.Locale
import t.d1_2
import w.y0_2

/**
 * Emits thumbnail, an optional check, duration and title, each tagged with the id that
 * EducationCardConstraintSet positions.
 */
class EducationCardContent(private val item: Education) : (i0.g_2, Int) -> Unit {

    override fun invoke(composer: i0.g_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.z()
        } else {
            val thumbnailUrl = item.thumbnailUrl
            composer.e(604400049)
            val imageOptions = b5.e_2.a
            val imageLoader: y4.d_2 = e2_2.c(b5.j_2.a, composer)
            composer.e(604401387)
            val requestBuilder = j5.h_2.a_2(composer.u(y_2.b_4))
            // thumbnailUrl is assigned to c before a() builds the request, so the request carries
            // it.
            requestBuilder.c = thumbnailUrl
            val painter: b5.f_2 = b5.i_2.a(requestBuilder.a(), imageLoader, imageOptions, composer, 0)
            composer.L()
            composer.L()
            val modifier = u0.j_2.a_2.a
            // The thumbnail has an empty content description and gets videoPlaceholderList through
            // l().
            d1_2.a(
                painter,
                "",
                ae.y_2.l(
                    ae.y_2.M(y0_2.i(w_2.A(modifier, "thumbnail"), 72f, 0.0f, 2), 0.0f, 0.0f, 20f, 0.0f, 11),
                    ea.e_2.j(R.color.videoPlaceholderList, composer),
                    null,
                    2
                ),
                null,
                androidx.compose.ui.layout.d_2.a_2.b,
                0.0f,
                null,
                composer,
                24624,
                104
            )
            // The group is opened before the if and closed after it, so it stays balanced whether
            // or not the check is emitted.
            composer.e(-1793558432)
            // Only completed items emit the check, so for other items the "check" constraint has
            // no tagged child.
            if (item.isCompleted()) {
                val checkModifier = ae.y_2.l(
                    a2.g_2.u(y0_2.k(w_2.A(modifier, "check"), 24f), c0.g_2.a),
                    ea.e_2.j(R.color.doneCheckboxBackground, composer),
                    null,
                    2
                )
                composer.e(733328855)
                val measurePolicy: v_2 = w.f_2.d(u0.a_2.a_3.b, false, composer, 0)
                composer.e(-1323940314)
                val density: d2.b_2 = composer.u(o0_2.e_5)
                val direction: LayoutDirection = composer.u(o0_2.k_3)
                val viewConfiguration: g2_2 = composer.u(o0_2.o_2)
                val factory: () -> n1.a_2 = n1.a_2.a_3.b_4
                val materializer: (v1_2<n1.a_2>, i0.g_2, Int) -> Unit = androidx.compose.ui.layout.n_2.b(checkModifier)
                if (composer.v() !is i0.d_2) {
                    wg.a_2.r()
                }
                // Emits the check box node by hand
                composer.q()
                if (composer.l()) {
                    composer.s(factory)
                } else {
                    composer.F()
                }
                composer.t()
                d2_2.a(composer, measurePolicy, n1.a_2.a_3.e_5)
                d2_2.a(composer, density, n1.a_2.a_3.d_4)
                d2_2.a(composer, direction, n1.a_2.a_3.f)
                val updater = f.h_2.b(composer, viewConfiguration, n1.a_2.a_3.g, composer)
                (materializer as p0.b_2).E(updater, composer, 0)
                composer.e(2058660585)
                composer.e(-2137368960)
                val iconModifier = ae.y_2.I(modifier, 4f)
                // The check icon has an empty description and a 4f inset.
                d1_2.a(f.k_2.J(R.drawable.ic_check, composer, 0), "", iconModifier, null, null, 0.0f, null, composer, 440, 120)
                f.i_2.a(composer)
            }
            composer.L()
            val durationModifier = w_2.A(modifier, "duration")
            // startPadding 4f is shared by duration and title.
            val startPadding = 4f
            val paddedDurationModifier = ae.y_2.M(durationModifier, startPadding, 0.0f, 0.0f, 0.0f, 14)
            // durationMinutes is the only format argument. Locale.ROOT makes the uppercasing
            // independent of the device locale, for example of Turkish dotted-i rules.
            val durationText = a2.g_2.T(R.string.generic_time_x_min, arrayOf<Any?>(item.durationMinutes), composer)
                .uppercase(Locale.ROOT)
            val typographyLocal: f1_2<d5_2> = e5_2.a_5
            // Duration uses typography .j, while title uses .g.
            val durationStyle: s_2 = composer.u(typographyLocal).j
            val durationColor = ea.e_2.j(R.color.blackTextMedium, composer)
            a5_2.c(
                durationText, paddedDurationModifier, durationColor, 0L, null, w1.m_2.h, null, 0L, null, null, 0L, 0,
                false, 0, null, durationStyle, composer, 196656, 0, 32728
            )
            // The title adds 6f as its second padding argument.
            val titleModifier = ae.y_2.M(w_2.A(modifier, "title"), startPadding, 6f, 0.0f, 0.0f, 12)
            a5_2.c(
                item.title, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                composer.u(typographyLocal).g, composer, 0, 0, 32764
            )
        }
    }
}
