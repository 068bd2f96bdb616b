package app.cyrinia.exercise

import ae.w_2
import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import androidx.compose.ui.platform.e2_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.platform.y_2
import androidx.compose.ui.unit.LayoutDirection
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import app.exercises.ExerciseDisplayData
import i0.g_2
import java.util.Locale
import t.d1_2
import w.y0_2

/**
 * Composable content for a single exercise card.
 * Places the thumbnail, the dot map of sets, a check mark when the exercise is done,
 * the duration and the exercise title by their layout ids.
 */
class ExerciseCardContent(@JvmField val item: ExerciseDisplayData) : el.k_2(2), dl.p_2<g_2, Int, tk.l_2> {

    override fun n0(composer: g_2, changed: Int): tk.l_2 {
        // When the changed bits mark every argument as unchanged and the composer allows skipping,
        // nothing is emitted and the earlier output stays.
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.z()
        } else {
            val thumbnailUrl = item.exercise.thumbnailUrl

            // Image painter for the thumbnail, loaded from its URL.
            composer.e(604400049)
            val executeCallback = b5.e_2.a
            val imageLoader = e2_2.c(b5.j_2.a, composer)
            composer.e(604401387)
            val requestBuilder = j5.h_2.a_2(composer.u(y_2.b_4))
            requestBuilder.c = thumbnailUrl
            val thumbnailPainter = b5.i_2.a(requestBuilder.a(), imageLoader, executeCallback, composer, 0)
            composer.L()
            composer.L()

            val modifier = u0.j_2.a_2.a
            val thumbnailModifier = y0_2.i(w_2.A(modifier, "thumbnail"), 72f, 0f, 2)
            // The thumbnail and the dots share this end padding, so the columns line up.
            val endPadding = 20f
            d1_2.a(
                thumbnailPainter, "",
                ae.y_2.l(
                    ae.y_2.M(thumbnailModifier, 0f, 0f, endPadding, 0f, 11),
                    ea.e_2.j(R.color.videoPlaceholderList, composer), null, 2
                ),
                null, androidx.compose.ui.layout.d_2.a_2.b, 0f, null, composer, 24624, 104
            )

            val dotsModifier = ae.y_2.M(w_2.A(modifier, "dots"), 0f, 0f, endPadding, 0f, 11)
            composer.e(-872918373)
            val dotsBuilder = androidx.compose.ui.text.a_2.a_3(0, 1)
            // One dot per set, seven to a line; the first completedDots dots get the done color.
            val dots = "\u25cf".repeat(item.totalDots).chunked(7).joinToString("\n")
            // Example: 10 sets give "●●●●●●●\n●●●" (11 chars). With 8 done, 8 / 7 + 8 = 9, which
            // covers seven dots, the break and one dot.
            val completedDots = item.completedDots
            // Line breaks before the split point count as characters too.
            val splitIndex = Math.min(completedDots / 7 + completedDots, dots.length)
            val doneStyle = dotsBuilder.d(
                androidx.compose.ui.text.m_2(
                    ea.e_2.j(R.color.doneCheckboxBackground, composer),
                    0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 16382
                )
            )
            // The span opened by d is closed in finally, so the dots appended after it never pick
            // up the done color.
            try {
                dotsBuilder.a.append(dots.substring(0, splitIndex))
            } finally {
                dotsBuilder.c(doneStyle)
            }
            val activeStyle = dotsBuilder.d(
                androidx.compose.ui.text.m_2(
                    ea.e_2.j(R.color.activeExerciseDot, composer),
                    0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 16382
                )
            )
            // The remaining dots, from splitIndex to the end, get the active color.
            try {
                dotsBuilder.a.append(dots.substring(splitIndex))
            } finally {
                dotsBuilder.c(activeStyle)
            }
            val dotsText = dotsBuilder.e()
            composer.L()

            val dotSize = ea.e_2.n(20)
            val dotSpacing = ea.e_2.n(5)
            val dotLineHeight = ea.e_2.n(16)
            a5_2.b(
                dotsText, dotsModifier, 0L, dotSize, null, null, w1.e_2.c, dotSpacing, null, a2.b_2(3),
                dotLineHeight, 0, false, 0, null, null, null, composer, 12586032, 6, 129332
            )

            composer.e(-872917547)
            // The check box is emitted only for a completed exercise. The group around it is
            // closed in either case.
            if (item.exercise.isCompleted()) {
                val checkModifierBase = u0.j_2.a_2.a
                val checkModifier = ae.y_2.l(
                    a2.g_2.u(y0_2.k(w_2.A(checkModifierBase, "check"), 24f), c0.g_2.a),
                    ea.e_2.j(R.color.doneCheckboxBackground, composer), null, 2
                )

                // Emits the layout node of the check box and sets its policy, density,
                // layout direction and view configuration.
                composer.e(733328855)
                val measurePolicy = w.f_2.d(u0.a_2.a_3.b, false, composer, 0)
                composer.e(-1323940314)
                val density: d2.b_2 = composer.u(o0_2.e_5)
                val layoutDirection: LayoutDirection = composer.u(o0_2.k_3)
                val viewConfiguration: g2_2 = composer.u(o0_2.o_2)
                val nodeFactory = n1.a_2.a_3.b_4
                val boxContent = androidx.compose.ui.layout.n_2.b(checkModifier)
                // Emitting the box stops with an exception unless composer.v() returns an i0.d_2.
                if (composer.v() !is i0.d_2) {
                    wg.a_2.r()
                    throw NullPointerException()
                }
                composer.q()
                if (composer.l()) {
                    composer.s(nodeFactory)
                } else {
                    composer.F()
                }
                composer.t()
                // Policy, density, layout direction and view configuration are set in this order
                // on the node, before its content is composed.
                d2_2.a(composer, measurePolicy, n1.a_2.a_3.e_5)
                d2_2.a(composer, density, n1.a_2.a_3.d_4)
                d2_2.a(composer, layoutDirection, n1.a_2.a_3.f)
                val updater = f.h_2.b(composer, viewConfiguration, n1.a_2.a_3.g, composer)
                boxContent.E(updater, composer, 0)
                composer.e(2058660585)
                composer.e(-2137368960)
                // The 4 padding keeps the check icon inside the 24 round box.
                val iconModifier = ae.y_2.I(checkModifierBase, 4f)
                d1_2.a(
                    f.k_2.J(R.drawable.ic_check, composer, 0), "", iconModifier,
                    null, null, 0f, null, composer, 440, 120
                )
                f.i_2.a(composer)
            }
            composer.L()

            val textModifier = u0.j_2.a_2.a
            val durationModifierBase = w_2.A(textModifier, "duration")
            val startPadding = 4f
            val durationModifier = ae.y_2.M(durationModifierBase, startPadding, 0f, 0f, 0f, 14)
            // Uppercasing with Locale.ROOT gives the same letters on every device locale.
            val durationText = a2.g_2.T(
                R.string.generic_time_x_min,
                arrayOf<Any?>(item.exercise.durationMinutes), composer
            ).uppercase(Locale.ROOT)
            val typography = e5_2.a_5
            val durationStyle = composer.u(typography).j
            val durationColor = ea.e_2.j(R.color.blackTextMedium, composer)
            a5_2.c(
                durationText, durationModifier, durationColor, 0L, null, w1.m_2.h, null, 0L, null, null,
                0L, 0, false, 0, null, durationStyle, composer, 196656, 0, 32728
            )
            // The title sits 6 below the duration and uses the same start padding.
            val titleModifier = ae.y_2.M(w_2.A(textModifier, "title"), startPadding, 6f, 0f, 0f, 12)
            a5_2.c(
                item.exercise.title, titleModifier, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, null, composer.u(typography).g, composer, 0, 0, 32764
            )
        }
        return tk.l_2.a
    }
}
