/*
 * Builds a clinic welcome screen when invoked with a composer. A column holds an optional welcome
 * title and motto taken from clinic, the first clinic video if there is one, a button labelled
 * with my_clinic_more_info inside a box, and a clickable my_clinic_not_now link; a snackbar host
 * follows outside the column. Both clicks go to the one navigator, through NavigatorClick and
 * NotNowClick. The video action, SnackbarBody and the error job share scope, context and
 * snackbarHostState, so they all work against the same host state. The column and the box each
 * read density, layout direction and view configuration from the composer and apply them through
 * the same n1.a_2.a_3 setters before running their content.
 */
package app.clinic.video

import ae.w_2
import ae.y_2
import android.content.Context
import androidx.compose.material.a5_2
import androidx.compose.material.c3_2
import androidx.compose.material.d5_2
import androidx.compose.material.e5_2
import androidx.compose.material.f3_2
import androidx.compose.material.p0_2
import androidx.compose.ui.layout.v_2
import androidx.compose.ui.platform.d1_2
import androidx.compose.ui.platform.g2_2
import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.text.s_2
import androidx.compose.ui.unit.LayoutDirection
import com.valnetro.android.patient.io.PatientException
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import i0.f1_2
import i0.h2_2
import i0.v1_2
import app.rentania.MyRentaNiaViewModel
import java.util.Locale
import kn.g0_2
import app.exercise4.Clinic
import w.y0_2

internal class ClinicWelcomeContent(
    private val snackbarHostState: f3_2,
    private val clinic: Clinic,
    private val scope: g0_2,
    private val context: Context,
    private val navigator: MyRentaNiaViewModel,
    private val errorState: h2_2<PatientException?>
) : (i0.g_2, Int) -> Unit {
    override fun invoke(composer: i0.g_2, changed: Int) {
        // The body is bypassed through composer.z() only when the changed bits masked with 0xb
        // equal 2 and composer.r() also returns true; any other combination runs everything below.
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.z()
        } else {
            val modifier: u0.j_2 = u0.j_2.a_2.a
            // Every later modifier is built from the same base modifier rather than from
            // columnModifier, so this 35f argument reaches only the column.
            val columnModifier: u0.j_2 = y_2.M(modifier, 0.0f, 35f, 0.0f, 0.0f, 13)

            // Column layout node
            composer.e(-483455358)
            val columnMeasurePolicy: v_2 = w.m_2.a(w.c_2.d, u0.a_2.a_3.m, composer, 0)
            composer.e(-1323940314)
            val densityLocal: f1_2<d2.b_2> = o0_2.e_5
            val density: d2.b_2 = composer.u(densityLocal)
            val layoutDirectionLocal: f1_2<LayoutDirection> = o0_2.k_3
            val layoutDirection: LayoutDirection = composer.u(layoutDirectionLocal)
            val viewConfigurationLocal: f1_2<g2_2> = o0_2.o_2
            val viewConfiguration: g2_2 = composer.u(viewConfigurationLocal)
            val nodeFactory: () -> n1.a_2 = n1.a_2.a_3.b_4
            val columnContent: (v1_2<n1.a_2>, i0.g_2, Int) -> Unit = androidx.compose.ui.layout.n_2.b(columnModifier)
            if (composer.v() !is i0.d_2) {
                wg.a_2.r()
            }
            composer.q()
            if (composer.l()) {
                composer.s(nodeFactory)
            } else {
                composer.F()
            }
            composer.t()
            val setMeasurePolicy: (n1.a_2, v_2) -> Unit = n1.a_2.a_3.e_5
            // Measure policy, density, layout direction and view configuration are handed over in
            // this order, each paired with its setter; the last step returns columnUpdater, which
            // columnContent needs.
            d2_2.a(composer, columnMeasurePolicy, setMeasurePolicy)
            val setDensity: (n1.a_2, d2.b_2) -> Unit = n1.a_2.a_3.d_4
            d2_2.a(composer, density, setDensity)
            val setLayoutDirection: (n1.a_2, LayoutDirection) -> Unit = n1.a_2.a_3.f
            d2_2.a(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration: (n1.a_2, g2_2) -> Unit = n1.a_2.a_3.g
            val columnUpdater: v1_2<n1.a_2> = f.h_2.b(composer, viewConfiguration, setViewConfiguration, composer)
            columnContent(columnUpdater, composer, 0)
            com.sendbird.android.b_2.b(composer, 2058660585, -1163856341, 1622934951)
            // The title appears only when clinic.title is non-empty and not the literal text
            // "null": both "" and "null" skip it, while a title such as "Riverside" is formatted
            // into R.string.my_clinic_welcome_to.
            if (clinic.title.length > 0 && clinic.title != "null") {
                val welcomeText: String = a2.g_2.T(R.string.my_clinic_welcome_to, arrayOf<Any>(clinic.title), composer)
                val welcomeStyle: s_2 = composer.u(e5_2.a_5).e
                val horizontalPadding = 16f
                a5_2.c(
                    welcomeText, y_2.M(modifier, horizontalPadding, 32f, horizontalPadding, 0.0f, 8), 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, null, welcomeStyle, composer, 0, 0, 32764
                )
            }
            composer.L()
            composer.e(1622935404)
            // This uses the same guard as the title, so an empty or "null" motto hides the text
            // entirely, with no placeholder.
            if (clinic.motto.length > 0 && clinic.motto != "null") {
                val motto: String = clinic.motto
                val mottoStyle: s_2 = composer.u(e5_2.a_5).i
                a5_2.c(
                    motto, y_2.K(modifier, 16f, 0.0f, 2), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    null, mottoStyle, composer, 48, 0, 32764
                )
            }
            composer.L()
            composer.e(1622935759)
            // Only the first entry of videoList is shown, so a list of three videos still renders
            // one item; an empty list skips both the ea.e_2.h call and the item.
            if (clinic.videoList.isNotEmpty()) {
                ea.e_2.h(y_2.M(modifier, 0.0f, 24f, 0.0f, 0.0f, 13), composer, 6)
                PatientErrorVideo.videoItem(
                    clinic.videoList[0],
                    i1.c_2.G(null, null, 2, null),
                    ColorResourcesAction(scope, snackbarHostState, context),
                    composer,
                    0
                )
            }
            composer.L()

            // "More info" button: a clickable box with a rounded background
            val buttonDimension = 40f
            // buttonDimension feeds both the y_2.M argument and the second y0_2.l argument, so one
            // edit changes both.
            val buttonModifier: u0.j_2 =
                y0_2.l(y_2.M(modifier, 0.0f, buttonDimension, 0.0f, 0.0f, 13), 130f, buttonDimension)
            val centerHorizontally: u0.a_2.b_2 = u0.a_2.a_3.n
            val inspectorInfo = d1_2.b
            // NavigatorClick(navigator) is the handler passed to t.m_2.d around the background
            // modifier; the link below passes NotNowClick with the same navigator.
            val clickableButton: u0.j_2 = t.m_2.d(
                y_2.k(
                    buttonModifier.q0(w.q_2(centerHorizontally, inspectorInfo)),
                    ea.e_2.j(R.color.buttonsColor, composer),
                    c0.g_2.a(4f)
                ),
                false, null, null, NavigatorClick(navigator), 7
            )
            val contentAlignment: u0.a_2 = u0.a_2.a_3.e
            composer.e(733328855)
            val boxMeasurePolicy: v_2 = w.f_2.d(contentAlignment, false, composer, 6)
            composer.e(-1323940314)
            // The box reads these three values again through the same locals as the column rather
            // than reusing the column's values.
            val boxDensity: d2.b_2 = composer.u(densityLocal)
            val boxLayoutDirection: LayoutDirection = composer.u(layoutDirectionLocal)
            val boxViewConfiguration: g2_2 = composer.u(viewConfigurationLocal)
            val boxContent: (v1_2<n1.a_2>, i0.g_2, Int) -> Unit = androidx.compose.ui.layout.n_2.b(clickableButton)
            if (composer.v() !is i0.d_2) {
                wg.a_2.r()
            }
            composer.q()
            if (composer.l()) {
                composer.s(nodeFactory)
            } else {
                composer.F()
            }
            val boxUpdater: v1_2<n1.a_2> = p0_2.a(
                composer, composer, boxMeasurePolicy, setMeasurePolicy, composer, boxDensity, setDensity, composer,
                boxLayoutDirection, setLayoutDirection, composer, boxViewConfiguration, setViewConfiguration, composer
            )
            boxContent(boxUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-2137368960)
            // Locale.ROOT keeps the upper-casing independent of the device language; for example,
            // an "i" never becomes a dotted capital under Turkish rules.
            val moreInfo: String = a2.g_2.S(R.string.my_clinic_more_info, composer).uppercase(Locale.ROOT)
            val typographyLocal: f1_2<d5_2> = e5_2.a_5
            val moreInfoStyle: s_2 = composer.u(typographyLocal).j
            a5_2.c(
                moreInfo, null, ea.e_2.j(R.color.whiteTextHigh, composer), 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, null, moreInfoStyle, composer, 0, 0, 32762
            )
            // These four composer.L calls and one composer.M mirror the four composer.e calls made
            // since the box began, and the column end below has the same shape; keep the counts
            // matched when adding nodes.
            composer.L()
            composer.L()
            composer.M()
            composer.L()
            composer.L()

            // "Not now" text link
            val notNow: String = a2.g_2.S(R.string.my_clinic_not_now, composer).uppercase(Locale.ROOT)
            val notNowModifier: u0.j_2 = y_2.M(modifier, 0.0f, 16f, 0.0f, 0.0f, 13)
            // Unlike the button, the link is plain clickable text with no background or box, so
            // this modifier goes straight to a5_2.c.
            val clickableNotNow: u0.j_2 = t.m_2.d(
                notNowModifier.q0(w.q_2(centerHorizontally, inspectorInfo)),
                false, null, null, NotNowClick(navigator), 7
            )
            val notNowStyle: s_2 = composer.u(typographyLocal).j
            a5_2.c(
                notNow, clickableNotNow, ea.e_2.j(R.color.buttonsColor, composer), 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, null, notNowStyle, composer, 0, 0, 32760
            )
            // These calls match the two composer.e calls made before the column policy was read
            // and the first two keys passed to com.sendbird.android.b_2.b; the third key is
            // matched by the composer.L after the title.
            composer.L()
            composer.L()
            composer.M()
            composer.L()
            composer.L()

            val snackbarModifier: u0.j_2 = w_2.A(modifier, "snackbar")
            c3_2.b(
                snackbarHostState,
                snackbarModifier,
                f.k_2.x(composer, 516610517, true, SnackbarBody(snackbarHostState)),
                composer,
                438,
                0
            )
            // This runs on every execution of the body while errorState is non-null; nothing here
            // resets errorState, so each such run hands another PatientErrorSnackbarJob to
            // kn.g_2.b.
            errorState.value?.let {
                kn.g_2.b(scope, null, null, PatientErrorSnackbarJob(it, snackbarHostState, context, null), 3, null)
            }
        }
    }
}
