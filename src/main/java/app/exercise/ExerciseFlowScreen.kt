package app.exercise

import ae.y_2
import androidx.compose.material.m2_2
import androidx.compose.ui.layout.n_2
import androidx.compose.ui.platform.o0_2
import app.therapy.ExerciseCategoriesViewModel
import app.therapy.exercise.ExerciseFlowViewModel
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import com.sendbird.android.c4_2
import g2.g0_2
import g2.j0_2
import i0.g_2
import i0.u0_2
import w.n0_2
import w.y0_2

/**
 * composer must not be null, because the first line dereferences it with !!. index and
 * numberOfSets are passed to ExerciseFlowContent unchanged.
 */
fun showExerciseFlow(
    exerciseFlowViewModel: ExerciseFlowViewModel, index: Int,
    numberOfSets: Int, composer: g_2?, i: Int
) {
    val composer1 = composer!!.o(1159149206)
    composer1.e(1509148315)
    // Koin must already be started before this composes. If f0.a_2.c is null, this throws
    // IllegalStateException.
    val koinContext = f0.a_2.c ?: throw IllegalStateException(
        "KoinApplication has not been started".toString()
    )
    val scopeRegistry = koinContext.a.d
    val parameters = androidx.recyclerview.widget.b_2.b(composer1, 1509148578, composer1, -3686552)
    val changed = composer1.O(null) or composer1.O(null)
    var rememberedViewModel = composer1.f()
    // A new view model is resolved only when the remembered slot still holds g_2.a_2.b or changed
    // is true. Otherwise the remembered instance is reused.
    if (changed || rememberedViewModel === g_2.a_2.b) {
        rememberedViewModel = ho.c_2.u(
            scopeRegistry, null, { parameters }, el.z_2.a(
                ExerciseCategoriesViewModel::class.java
            ), null, null, 8
        )
        composer1.G(rememberedViewModel)
    }
    composer1.L()
    val viewModel = rememberedViewModel as ExerciseCategoriesViewModel
    composer1.L()
    val categoriesState = c4_2.A0(viewModel.categoriesLiveData, null, composer1)

    val titleContent: Function2<g_2, Int, Unit> = { composer: g_2, i: Int ->
        if ((i and 0xb) == 2 && composer.r()) {
            composer.z()
        } else {
            val whiteColor = ea.e_2.j(R.color.white, composer)
            androidx.compose.material.l_2.b(
                ExerciseContent.titleContent,
                null, f.k_2.x(composer, -919126251, true, ExerciseDialogContent(exerciseFlowViewModel)),
                null, whiteColor, 0L, 0.0f, composer, 390, 106
            )
        }
    }
    val content: Function3<n0_2, g_2, Int, Unit> = { it, innerComposer, changedFlags ->
        if ((changedFlags and 0x51) == 16 && innerComposer.r()) {
            innerComposer.z()
        } else {
            val modifier = u0.j_2.a_2.a
            val fillModifier = y0_2.e(modifier, 0.0f, 1)
            val constraintSet = g2.p_2.a(ExerciseConstraintSet)
            val slot = f.k_2.x(
                innerComposer, 1385165646, true,
                ExerciseFlowContent(index, numberOfSets, categoriesState, exerciseFlowViewModel)
            )
            innerComposer.e(-270262526)
            f.k_2.Q(0, 0, null, 7)
            innerComposer.e(-270260735)
            innerComposer.e(-3687241)
            var remembered = innerComposer.f()
            // Both remembered values are created only while their slot holds g_2.a_2.b. On later
            // passes the existing values are reused.
            if (remembered === g_2.a_2.b) {
                remembered = c.c_2.b(0L, null, 2, null, innerComposer)
            }
            innerComposer.L()
            val state = remembered as u0_2
            innerComposer.e(-3687241)
            var rememberedMeasurer = innerComposer.f()
            if (rememberedMeasurer === g_2.a_2.b) {
                rememberedMeasurer = ec.i_2.b(innerComposer)
            }
            innerComposer.L()
            val scopeState = rememberedMeasurer as g2.k0_2
            val measure = g2.p_2.c(257, state, constraintSet, scopeState, innerComposer, 4144)
            // The set goes to state only when it is a g0_2. scopeState gets it when it is a j0_2,
            // and null otherwise.
            if (constraintSet is g0_2) {
                constraintSet.i(state)
            }
            scopeState.c(if (constraintSet is j0_2) constraintSet else null)
            val scale = scopeState.l
            // A NaN scale takes the else branch, which lays out on fillModifier and skips the
            // scale-based box.
            if (!scale.isNaN()) {
                innerComposer.e(-270260121)
                val boxModifier = y_2.O(fillModifier, scopeState.l)
                innerComposer.e(-1990474327)
                val boxMeasurePolicy = w.f_2.d(u0.a_2.a_3.b, false, innerComposer, 0)
                innerComposer.e(1376089335)
                val density = innerComposer.u(o0_2.e_5)
                val direction = innerComposer.u(o0_2.k_3)
                val constructor = n1.a_2.a_3.b_4
                val materializer = n_2.b(modifier)
                // Emission continues only when innerComposer.v() is an i0.d_2. Otherwise
                // wg.a_2.r() runs and a NullPointerException is thrown.
                if (innerComposer.v() !is i0.d_2) {
                    wg.a_2.r()
                    throw NullPointerException()
                }
                innerComposer.q()
                if (innerComposer.l()) {
                    innerComposer.s(constructor)
                } else {
                    innerComposer.F()
                }
                innerComposer.t()
                d2_2.a(innerComposer, boxMeasurePolicy, n1.a_2.a_3.e_5)
                d2_2.a(innerComposer, density, n1.a_2.a_3.d_4)
                val skippableUpdate = im.a_2.a(innerComposer, direction, n1.a_2.a_3.f, innerComposer)
                materializer(skippableUpdate, innerComposer, 0)
                innerComposer.e(2058660585)
                innerComposer.e(-1253629305)
                val boxScope = ad.c_2.a
                n_2.a(
                    r1.n_2.b(boxModifier, false, BoxedLayoutSemantics(scopeState), 1),
                    f.k_2.x(innerComposer, -819901215, true, BoxedLayoutContent(scopeState, slot, 1572912)),
                    measure, innerComposer, 48, 0
                )
                scopeState.e(boxScope, scale, innerComposer, 518)
                // Each e(...) opened in this branch is matched by one L(), and q() by M(),
                // innermost first. Keep these pairs balanced when adding or removing calls.
                innerComposer.L()
                innerComposer.L()
                innerComposer.M()
                innerComposer.L()
                innerComposer.L()
                innerComposer.L()
            } else {
                innerComposer.e(-270259531)
                n_2.a(
                    r1.n_2.b(fillModifier, false, LayoutSemantics(scopeState), 1),
                    f.k_2.x(innerComposer, -819901739, true, LayoutContent(scopeState, slot, 1572912)),
                    measure, innerComposer, 48, 0
                )
                innerComposer.L()
            }
            // These close e(-270260735) and e(-270262526), which were opened before the scale
            // branch.
            innerComposer.L()
            innerComposer.L()
        }
    }
    m2_2.a(
        null,
        null,
        f.k_2.x(composer1, 1226445595, true, titleContent),
        null,
        null,
        null,
        0, false,
        null,
        false,
        null,
        0.0f,
        0,
        0, 0,
        0,
        0,
        f.k_2.x(composer1, -163709484, true, content),
        composer1,
        384,
        12582912,
        131067
    )
    // If x() returns null, nothing is registered. Otherwise the lambda re-invokes this function
    // with the same arguments and i or 1, so i = 4 becomes 5.
    val restartScope = composer1.x() ?: return
    restartScope.a { restartComposer: g_2, _: Int ->
        showExerciseFlow(
            exerciseFlowViewModel,
            index,
            numberOfSets,
            restartComposer,
            i or 1
        )
    }
}
