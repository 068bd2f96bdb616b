/*
 * Draws a dashboard card for one DashboardCardType. It shows an n0_2.a element, an upper-cased
 * title picked by type, a fixed description, a tickIcon box holding a check image, and an image
 * picked by type. Its tags topLine, title, description, tickIcon and completedIcon are exactly the
 * five names TodayCardConstraints looks up.
 */
package app.dashboard.card

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import com.valnetro.android.patient.features.dashboard.ui.DashboardCardType
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import java.util.Locale

class DashboardCardContent(private val cardType: DashboardCardType) : Function2<i0.g_2, Int, Unit> {
    override fun invoke(composer: i0.g_2, changed: Int) {
        if ((changed and 0xB) == 2 && composer.r()) composer.z() else {
            val rootModifier = u0.j_2.a_2.a
            androidx.compose.material.n0_2.a(
                ae.w_2.A(rootModifier, "topLine"),
                ea.e_2.j(R.color.dashboardCardTopline, composer),
                4f, 0.0f,
                composer,
                390,
                8
            )
            val locale = Locale.ROOT
            // The title resource comes from DashboardCardResources.titleResources, and !! throws
            // NullPointerException for a type the map lacks. Locale.ROOT keeps the upper-casing
            // independent of the device locale.
            val string = a2.g_2.S(
                DashboardCardResources.titleResources[cardType]!!,
                composer
            ).toUpperCase(locale)
            val materialTypography = e5_2.a_5
            val style = composer.u(materialTypography)
                .i
            val colorResource = ea.e_2.j(R.color.whiteTextHigh, composer)
            a5_2.c(
                string,
                ae.y_2.I(
                    ae.w_2.A(rootModifier, "title"),
                    16f
                ),
                colorResource,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                style,
                composer,
                48,
                0,
                32760
            )
            val description = a2.g_2.S(R.string.today_all_exercises_completed, composer)
            val descriptionStyle = composer.u(materialTypography)
                .j
            a5_2.c(
                description,
                ae.y_2.M(
                    ae.w_2.A(rootModifier, "description"),
                    16f,
                    8f,
                    16f,
                    0.0f,
                    8
                ),
                ea.e_2.j(R.color.whiteTextHigh, composer),
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                descriptionStyle,
                composer,
                0,
                0,
                32760
            )
            // The modifier is built inside out: the tickIcon tag first, then ae.y_2.I with 8f,
            // w.y0_2.k with 30f, and last the doneCheckboxBackground color with c0.g_2.a. It goes
            // to the box node's materializer, not to the check image.
            val tickIconModifier = ae.y_2.k(
                w.y0_2.k(
                    ae.y_2.I(
                        ae.w_2.A(rootModifier, "tickIcon"),
                        8f
                    ),
                    30f
                ),
                ea.e_2.j(R.color.doneCheckboxBackground, composer),
                c0.g_2.a
            )

            // Box node that hosts the centered check image
            composer.e(733328855)
            // The box node is emitted with the same composer call sequence as the box branch of
            // DashboardCardComposables. The difference is that the view configuration is also read
            // and set here.
            val measurePolicy = w.f_2.d(u0.a_2.a_3.b, false, composer, 0)
            composer.e(-1323940314)
            val density = composer.u(androidx.compose.ui.platform.o0_2.e_5)
            val layoutDirection = composer.u(androidx.compose.ui.platform.o0_2.k_3)
            val viewConfiguration = composer.u(androidx.compose.ui.platform.o0_2.o_2)
            val constructor = n1.a_2.a_3.b_4
            val materializer = androidx.compose.ui.layout.n_2.b(tickIconModifier)
            if (composer.v() !is i0.d_2) {
                wg.a_2.r()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.s(constructor)
            } else {
                composer.F()
            }
            composer.t()
            d2_2.a(composer, measurePolicy, n1.a_2.a_3.e_5)
            d2_2.a(composer, density, n1.a_2.a_3.d_4)
            d2_2.a(composer, layoutDirection, n1.a_2.a_3.f)
            // f.h_2.b receives the view configuration under n1.a_2.a_3.g. Its result is the
            // updater the materializer is invoked with.
            val updater = f.h_2.b(composer, viewConfiguration, n1.a_2.a_3.g, composer)
            materializer.invoke(updater, composer, 0)
            composer.e(2058660585)
            composer.e(-2137368960)
            val checkPainter = f.k_2.J(R.drawable.ic_check, composer, 0)
            val center = u0.a_2.a_3.e
            // The check image is placed with alignModifier, built by w.e_2 from the alignment
            // u0.a_2.a_3.e, rather than with a string tag.
            val alignModifier = w.e_2(center, false, androidx.compose.ui.platform.d1_2.b)
            rootModifier.q0(alignModifier)
            t.d1_2.a(checkPainter, null, alignModifier, null, null, 0.0f, null, composer, 56, 120)
            f.i_2.a(composer)
            // The completed image uses the same !! lookup rule as the title, here in
            // completedIconResources. It is emitted after f.i_2.a with the completedIcon tag.
            val resId = DashboardCardResources.completedIconResources[cardType]!!
            t.d1_2.a(
                f.k_2.J(resId, composer, 0),
                null,
                ae.w_2.A(rootModifier, "completedIcon"),
                null,
                null,
                0.0f,
                null,
                composer,
                440,
                120
            )
        }
    }

}
