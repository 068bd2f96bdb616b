package app.exercise.completion2

import android.content.Context
import android.os.Build
import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import androidx.compose.material.y1_2
import androidx.compose.ui.platform.o0_2
import com.valnetro.android.patient.features.therapy.exercise.ExerciseFlowType
import com.valnetro.android.patient.cyrinia.R
import com.google.android.gms.internal.fitness.d2_2
import app.exercise.completion.ExerciseCompletionViewModel
import exercisecompletion.SendFeedbackRequest
import app.therapy.exercise.ExerciseFlowViewModel
import app.exercise3.ExerciseExecutionState
import app.survey2.FeedbackDialog
import i0.h2_2
import i0.u0_2
import java.util.Locale
import app.storage.NeverAskStore
import t.d1_2
import app.exercise4.TherapyPlan
import w.s0_2
import w.t0_2
import w.y0_2

/**
 * Completion screen body. It draws the background, close button, illustration, title, remaining
 * texts and counter, then the button row and feedback dialog.
 */
class ExerciseCompletionContent(
    private val feedbackVisible: u0_2<Boolean>,
    private val isFinished: androidx.lifecycle.t_2<Boolean>,
    private val exercises: h2_2<List<ExerciseExecutionState>>,
    private val isLastExercise: Boolean,
    private val context: Context,
    private val repository: ExerciseCompletionViewModel,
    private val viewModel: ExerciseFlowViewModel,
    private val navigator: NeverAskStore,
    private val sessionInfo: TherapyPlan,
    private val flowType: ExerciseFlowType,
) : Function2<i0.g_2, Int, Unit> {
    override fun invoke(composer: i0.g_2, flags: Int) {
        val changed = flags and 0xB
        if ((changed xor 2) == 0 && composer.r()) {
            composer.z()
        } else {
            val baseModifier = u0.j_2.a_2.a
            val modifier = y0_2.g(y0_2.e(baseModifier, 0.0F, 1), 0.0F, 1)
            val exerciseList = ExerciseCompletionScreen.readValue(exercises)
            val size = exerciseList?.size
            // An empty list picks the last art and one entry picks the one-left art. A null list
            // has a null size, so it falls to the regular art, like two or more entries.
            val drawableRes = when {
                size == 0 -> R.drawable.ic_exercise_completion_background_last
                size == 1 -> R.drawable.ic_exercise_completion_background_one_left
                else -> R.drawable.ic_exercise_completion_background_regular
            }
            d1_2.a(
                f.k_2.J(drawableRes, composer, 0), "", modifier, null,
                androidx.compose.ui.layout.d_2.a_2.b, 0.0F, null, composer, 25016, 104
            )

            val closeButtonModifier = ae.y_2.I(baseModifier, 8f)
            val onClose = CancelFlowDialogAction(isLastExercise, context, repository, viewModel, navigator, feedbackVisible)
            // finishOnly is isLastExercise. On the last exercise, closing skips the cancel
            // confirmation and opens the review prompt.
            y1_2.a(onClose, closeButtonModifier, false, null, CompletionComposables.closeButtonContent, composer, 24624, 12)

            val imageModifier = ae.y_2.M(ae.w_2.A(baseModifier, "completionImage"), 0.0F, 0.0F, 0.0F, 19f, 7)
            // The list is read again instead of reusing exerciseList. The same size rules apply,
            // and null again gives the regular illustration.
            val exerciseList2 = ExerciseCompletionScreen.readValue(exercises)
            val size2 = exerciseList2?.size
            val illustrationRes = when {
                size2 == 0 -> R.drawable.ic_exercise_completion_illustration_last_1
                size2 == 1 -> R.drawable.ic_exercise_completion_illustration_one_left
                else -> R.drawable.ic_exercise_completion_illustration_regular
            }
            d1_2.a(f.k_2.J(illustrationRes, composer, 0), "", imageModifier, null, null, 0.0F, null, composer, 440, 120)

            val title = a2.g_2.S(R.string.exercise_completion_well_done, composer)
            val completionModifier = ae.w_2.A(baseModifier, "completionTitle")
            val spacing = 12f
            val titleModifier = ae.y_2.M(completionModifier, 0.0F, 0.0F, 0.0F, spacing, 7)
            val typographyLocal = e5_2.a_5
            a5_2.c(
                title, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                composer.u(typographyLocal).e, composer, 48, 0, 32764
            )

            val remaining = ExerciseCompletionScreen.readValue(exercises)
            // Every composer.e below has exactly one matching composer.L, including the path where
            // remaining is null. Keep the pairs balanced when adding branches.
            composer.e(1397097140)
            // A null list skips the body text, the counter and the second image entirely.
            if (remaining != null) {
                val flowViewModel = viewModel
                val bodyText: String
                when (remaining.size) {
                    0 -> {
                        composer.e(1686754387)
                        bodyText = a2.g_2.S(R.string.exercise_completion_zero_exercises_left, composer)
                        composer.L()
                    }
                    1 -> {
                        composer.e(1686754485)
                        bodyText = a2.g_2.S(R.string.exercise_completion_one_exercise_left, composer)
                        composer.L()
                    }
                    else -> {
                        composer.e(1686754584)
                        // Two or more remaining use the formatted string. For example, 3 remaining
                        // passes 3 as its only argument.
                        bodyText = a2.g_2.T(
                            R.string.exercise_completion_x_exercises_left,
                            arrayOf<Any>(remaining.size),
                            composer
                        )
                        composer.L()
                    }
                }
                val fontFamily = w1.e_2.c
                a5_2.c(
                    bodyText, ae.y_2.M(ae.w_2.A(baseModifier, "completionBody"), 0.0F, 0.0F, 0.0F, spacing, 7),
                    0L, 0L, null, null, fontFamily, 0L, null, null, 0L, 0, false, 0, null,
                    composer.u(typographyLocal).i, composer, 48, 0, 32700
                )
                // The counter text comes from the flow view model and is based only on the
                // remaining count.
                val counterText = flowViewModel.remainingCounterText(remaining.size)
                val counterModifier = ae.y_2.J(
                    ae.y_2.I(
                        ae.y_2.l(
                            ae.w_2.A(baseModifier, "completionCounter"),
                            ea.e_2.j(R.color.completionCounterBackground, composer),
                            null,
                            2
                        ),
                        0f
                    ),
                    spacing,
                    5
                )
                a5_2.c(
                    counterText, counterModifier, 0L, 0L, null, w1.m_2.h, fontFamily, 0L, null, null, 0L, 0, false,
                    0, null, composer.u(typographyLocal).i, composer, 196608, 0, 32668
                )
                // The second illustration is drawn only when nothing remains, matching the last
                // background and illustration chosen above.
                if (remaining.isEmpty()) {
                    val secondImageModifier = ae.w_2.A(baseModifier, "completionImage2")
                    d1_2.a(
                        f.k_2.J(R.drawable.ic_exercise_completion_illustration_last_2, composer, 0), "",
                        secondImageModifier, null, null, 0.0F, null, composer, 440, 120
                    )
                }
            }
            composer.L()

            // Row holding the completion buttons
            val buttonsModifier = ae.w_2.A(baseModifier, "completionButtons")
            val flowViewModel = viewModel
            composer.e(693286680)
            val rowMeasurePolicy = s0_2.a(w.c_2.b, u0.a_2.a_3.j, composer, 0)
            composer.e(-1323940314)
            val density = composer.u(o0_2.e_5)
            val layoutDirection = composer.u(o0_2.k_3)
            val viewConfiguration = composer.u(o0_2.o_2)
            val nodeFactory = n1.a_2.a_3.b_4
            val materializer = androidx.compose.ui.layout.n_2.b(buttonsModifier)
            // Any value of v() other than an i0.d_2 ends here with an exception before the row is
            // built.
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
            // The measure policy, density, layout direction and view configuration are applied in
            // this order, before the materializer runs.
            d2_2.a(composer, rowMeasurePolicy, n1.a_2.a_3.e_5)
            d2_2.a(composer, density, n1.a_2.a_3.d_4)
            d2_2.a(composer, layoutDirection, n1.a_2.a_3.f)
            val skippableUpdater = f.h_2.b(composer, viewConfiguration, n1.a_2.a_3.g, composer)
            (materializer as p0.b_2).E(skippableUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            val rowScope = w.u0_2.a
            composer.e(1686756130)
            // The secondary button is shown only when the plan has a secondary action; otherwise
            // the row holds just the main button.
            if (sessionInfo.hasSecondaryAction) {
                val secondaryModifier = ae.y_2.I(t0_2.a_2.a(rowScope, baseModifier, 1.0F, false, 2, null), 16f)
                val border = me.a_2.a(
                    1f,
                    z0.r_2.b(ea.e_2.j(android.R.color.black, composer), 0.12F, 0.0F, 0.0F, 0.0F, 14)
                )
                val shape = c0.g_2.a(4)
                val secondaryColors = androidx.compose.material.p_2.a.a(
                    ea.e_2.j(android.R.color.transparent, composer), 0L, 0L, 0L, composer, 32768, 14
                )
                // A tap only sets secondaryActionRequested; nothing else happens here.
                androidx.compose.material.t_2.b(
                    { flowViewModel.secondaryActionRequested.k(true) }, secondaryModifier, false, null, null,
                    shape, border, secondaryColors, null, CompletionComposables.secondaryButtonContent, composer,
                    805306368, 284
                )
            }
            composer.L()

            // On the last exercise this opens the review prompt. Otherwise DAILY_FLOW sets
            // isCompleted, SINGLE sets isRetrying, and any other flow type does nothing.
            val onFinish = Function0 {
                if (isLastExercise) {
                    ExerciseCompletionScreen.showReviewPrompt(context, repository, flowViewModel, navigator, feedbackVisible)
                } else {
                    when (flowType) {
                        ExerciseFlowType.DAILY_FLOW -> flowViewModel.isCompleted.k(true)
                        ExerciseFlowType.SINGLE -> flowViewModel.isRetrying.k(true)
                        else -> {}
                    }
                }
            }
            val buttonLabel: (t0_2, i0.g_2, Int) -> Unit = { _, labelComposer, labelFlags ->
                if ((labelFlags and 0x51) == 16 && labelComposer.r()) {
                    labelComposer.z()
                } else {
                    // Locale.ROOT keeps the upper-casing independent of the device locale, so the
                    // Turkish dotted i, for example, is not changed.
                    val label = a2.g_2.S(
                        if (isLastExercise) R.string.exercise_completion_finish else R.string.exercise_completion_continue,
                        labelComposer
                    ).uppercase(Locale.ROOT)
                    a5_2.c(
                        label, null, ea.e_2.j(R.color.whiteTextHigh, labelComposer), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, null, null, labelComposer, 0, 0, 65530
                    )
                }
            }
            androidx.compose.material.t_2.a(
                onFinish,
                ae.y_2.I(t0_2.a_2.a(rowScope, baseModifier, 1.0F, false, 2, null), 16f),
                false,
                null,
                null,
                c0.g_2.a(4),
                null,
                androidx.compose.material.p_2.a.a(
                    ea.e_2.j(R.color.buttonsColor, composer), 0L, 0L, 0L, composer, 32768, 14
                ),
                null,
                f.k_2.x(composer, -1425158803, true, buttonLabel) as (t0_2, i0.g_2, Int) -> Unit,
                composer,
                805306368,
                348
            )
            f.i_2.a(composer)

            // The device string joins manufacturer, brand and model with single spaces, for
            // example "Maker Brand Model".
            val onSendFeedback = Function1<String, Unit> { feedbackText ->
                val deviceModel = Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL
                val osVersion = Build.VERSION.RELEASE
                // The package name and version strings passed here are fixed literals, not values
                // read at runtime.
                kn.g_2.b(
                    repository.coroutineScope,
                    null,
                    null,
                    SendFeedbackRequest(
                        repository,
                        "com.example.android.patient.clinic",
                        "330/3.7.13",
                        deviceModel,
                        feedbackText,
                        osVersion,
                        null
                    ),
                    3,
                    null
                )
            }
            // Passed to FeedbackDialog as its second callback; it sets isRetrying to true.
            val onSetFlag = Function0<Unit> {
                viewModel.isRetrying.k(true)
            }

            FeedbackDialog.show(feedbackVisible, onSendFeedback, onSetFlag, isFinished, composer, 4102)
        }
    }
}
