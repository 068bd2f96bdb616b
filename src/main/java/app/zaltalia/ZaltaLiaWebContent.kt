/*
 * Composes the sources connection screen inside a layout measured by a policy from g2.p_2.c. All
 * fourteen captured values feed one SourcesConnectionContent lambda. Two remembered slot values, a
 * remeasure requester and a measurer, are shared by the policy, the layout modifier and the
 * content wrapper. The measurer's l value picks the path: a number wraps the layout in an extra
 * node with a scaled modifier and ends with measurer.e, while NaN lays it out directly on the
 * plain modifier.
 */
package app.zaltalia

import android.content.Context
import android.webkit.WebView
import androidx.compose.material.f3_2
import androidx.compose.ui.unit.LayoutDirection
import app.connectivity.ConnectionModel
import com.valnetro.android.patient.io.PatientException
import com.google.android.gms.internal.fitness.d2_2
import i0.h2_2
import i0.v1_2
import kotlin.jvm.internal.Lambda

internal class ZaltaLiaWebContent(
    val scaffoldState: f3_2,
    val webView: WebView,
    val presenter: ZaltaLiaViewModel,
    val allowBack: Boolean,
    val onBackChanged: (Boolean) -> Unit,
    val topInset: Int,
    val onProgress: (Int) -> Unit,
    val viewModel: v3.v_2,
    val canGoBackState: h2_2<Boolean>,
    val userState: h2_2<ZaltaLiaUser>,
    val errorState: h2_2<PatientException>,
    val scope: kn.g0_2,
    val context: Context,
    val messageState: h2_2<ConnectionModel>,
) :
    Lambda<Unit>(3), Function3<w.n0_2, i0.g_2, Int, Unit> {
    override fun invoke(it: w.n0_2, composer: i0.g_2, changed: Int) {
        // Masks changed with 0x51 and compares the result with 16. For example, 0x11 stays 0x11
        // and composes, while 0x10 composes only if composer.r() is false.
        if (changed and 0x51 != 16 || !composer.r()) {
            // Derived from SourcesConstraintSet.instance on every run, then handed to the measure
            // policy, the requester and the measurer below.
            val constraintSet: g2.r_2 = g2.p_2.a(SourcesConstraintSet.instance)

            val companion: u0.j_2.a_2 = u0.j_2.a_2.a
            val baseModifier: u0.j_2 = w.y0_2.e(
                companion,
                0.0f,
                1,
            )

            // Built once per run under a fixed key. Both layout branches invoke this same content
            // with 0b0110 as its flags.
            val content: p0.a_2 = f.k_2.x(
                composer,
                -1152817328,
                true,
                SourcesConnectionContent(
                    scaffoldState,
                    webView,
                    presenter,
                    allowBack,
                    onBackChanged,
                    topInset,
                    onProgress,
                    viewModel,
                    canGoBackState,
                    userState,
                    errorState,
                    scope,
                    context,
                    messageState,
                )
            )

            // On each path every composer.e has a later composer.L: five of each when l is NaN and
            // nine in the scaled branch, where composer.q is matched by composer.M. Adding or
            // removing one needs its partner.
            composer.e(-270262526)
            f.k_2.Q(0, 0, null, 7)

            composer.e(-270260735)
            composer.e(-3687241)

            // Remembered slot values are created when the slot is still empty
            val rememberedRequester: Any? = composer.f()
            val empty = i0.g_2.a_2.b
            // The slot read from composer.f() is compared with the i0.g_2.a_2.b sentinel, and
            // c.c_2.b runs only on that match. Otherwise the stored value is cast back to i0.u0_2
            // and reused.
            val remeasureRequester: i0.u0_2 = (if (rememberedRequester == empty) {
                c.c_2.b(0L, null, 2, null, composer)
            } else {
                rememberedRequester
            }) as i0.u0_2
            composer.L()

            composer.e(-3687241)
            val rememberedMeasurer: Any? = composer.f()
            // The same read-or-create step builds the measurer with ec.i_2.b. The policy and both
            // content wrappers then use that single instance.
            val measurer: g2.k0_2 = (if (rememberedMeasurer == empty) {
                ec.i_2.b(composer)
            } else {
                rememberedMeasurer
            }) as g2.k0_2
            composer.L()

            val measurePolicy: androidx.compose.ui.layout.v_2 = g2.p_2.c(
                257,
                remeasureRequester,
                constraintSet,
                measurer,
                composer,
                4144,
            )
            // Only a constraint set of type g2.g0_2 is given the requester.
            if (constraintSet is g2.g0_2) {
                constraintSet.i(remeasureRequester)
            }
            // The safe cast hands measurer.c null instead of throwing when the set is not a
            // g2.j0_2.
            measurer.c(constraintSet as? g2.j0_2)

            val forcedScaleFactor: Float = measurer.l
            // A NaN factor takes the plain branch. Any other value, for example 1.5, reaches
            // ae.y_2.O and measurer.e.
            if (!forcedScaleFactor.isNaN()) {
                composer.e(-270260121)

                val scaledModifier: u0.j_2 = ae.y_2.O(
                    baseModifier,
                    measurer.l,
                )

                composer.e(-1990474327)
                val boxMeasurePolicy: androidx.compose.ui.layout.v_2 = w.f_2.d(
                    u0.a_2.a_3.b,
                    false,
                    composer,
                    0,
                )

                composer.e(1376089335)
                val density: d2.b_2 = composer.u(androidx.compose.ui.platform.o0_2.e_5)
                val layoutDirection: LayoutDirection = composer.u(androidx.compose.ui.platform.o0_2.k_3)

                val constructor: () -> n1.a_2 = n1.a_2.a_3.b_4

                val materializer: Function3<v1_2<n1.a_2>, i0.g_2, Int, Unit> =
                    androidx.compose.ui.layout.n_2.b(companion)
                // When composer.v() is not an i0.d_2, wg.a_2.r() is called before the node is
                // created.
                if (composer.v() !is i0.d_2) {
                    wg.a_2.r()
                }

                composer.q()
                // Only when composer.l() is true does composer.s receive the constructor;
                // otherwise composer.F() is called.
                if (composer.l()) {
                    composer.s(constructor)
                } else {
                    composer.F()
                }
                composer.t()
                // Box policy, density and layout direction are each paired with their own
                // n1.a_2.a_3 key. The last pairing returns the updater that materializer receives.
                d2_2.a(
                    composer,
                    boxMeasurePolicy,
                    n1.a_2.a_3.e_5,
                )
                d2_2.a(
                    composer,
                    density,
                    n1.a_2.a_3.d_4,
                )
                val updater: v1_2<n1.a_2> = im.a_2.a(
                    composer,
                    layoutDirection,
                    n1.a_2.a_3.f,
                    composer,
                )
                materializer(
                    updater,
                    composer,
                    0,
                )
                composer.e(2058660585)

                composer.e(-1253629305)
                val boxScope: ad.c_2 = ad.c_2.a

                // Starts from scaledModifier, and its lambda passes its receiver with the measurer
                // to g2.n0_2.a.
                val compactState: u0.j_2 = r1.n_2.b(
                    scaledModifier,
                    false,
                    {
                        g2.n0_2.a(
                            this,
                            measurer,
                        )
                    },
                    1,
                )

                androidx.compose.ui.layout.n_2.a(
                    compactState,
                    f.k_2.x(
                        composer,
                        -819901215,
                        true,
                        { c: i0.g_2, i: Int ->
                            if ((i and 0b1011 != 0b0010 || !c.r())) {
                                // In both wrappers measurer.d runs before the content, using the
                                // same 0b1011 mask check as ZaltaLiaScreen-style lambdas above.
                                measurer.d(c, 8)
                                content.invoke(
                                    c,
                                    0b0110,
                                )
                            } else {
                                c.z()
                            }
                        }),
                    measurePolicy,
                    composer,
                    0b110000,
                    0,
                )

                // Runs only on this branch and only after the layout is emitted, with the fixed
                // boxScope and the factor that chose the branch.
                measurer.e(
                    boxScope,
                    forcedScaleFactor,
                    composer,
                    518,
                )
                composer.L()
                composer.L()
                composer.M()
                composer.L()
                composer.L()
                composer.L()
            } else {
                composer.e(-270259531)
                // Uses baseModifier with TestTagSemantics(measurer) and no extra node, so only the
                // single composer.L below matches the e above.
                androidx.compose.ui.layout.n_2.a(
                    r1.n_2.b(
                        baseModifier,
                        false,
                        TestTagSemantics(measurer),
                        1,
                    ),
                    f.k_2.x(
                        composer,
                        -819901739,
                        true,
                        { c: i0.g_2, i: Int ->
                            if ((i and 0b1011 != 0b0010 || !c.r())) {
                                measurer.d(c, 8)
                                content.invoke(
                                    c,
                                    0b0110,
                                )
                            } else {
                                c.z()
                            }
                        }),
                    measurePolicy,
                    composer,
                    0b110000,
                    0,
                )
                composer.L()
            }
            composer.L()
            composer.L()
        } else {
            composer.z()
        }
    }
}
