package app.exercise.ui

import android.content.Context

import androidx.compose.material.a5_2
import androidx.compose.material.e5_2
import androidx.compose.material.k2_2
import androidx.compose.ui.platform.o0_2
import androidx.lifecycle.m0_2

import com.valnetro.android.patient.io.network.appmodels.ExerciseType
import com.valnetro.android.patient.cyrinia.R
import com.valnetro.android.patient.system.connectivity.ConnectivityStatus
import com.google.android.exoplayer2.ui.PlayerView

import i0.h2_2

import java.util.Locale

import kotlin.jvm.internal.Lambda

import t.c2_2

import w.s0_2
import w.t0_2
import w.u0_2
import w.y0_2

import app.therapy.exercise.ExerciseFlowViewModel
import app.connectivity.ConnectionModel
import app.exercise4.ExerciseCategories
import app.exercise4.ExerciseConfiguration
import app.video.VideoController

/**
 * Draws the exercise screen body: a slot for the video first, then, once an exercise is present,
 * the title, top buttons, info row, optional tool list and bottom buttons. The states are held as
 * fields, so each call reads their current values.
 */
class ExerciseVideoContent(
    val exerciseState: h2_2<Pair<ExerciseConfiguration, ExerciseCategories?>?>,
    val playerView: PlayerView,
    val toolInfoState: h2_2<List<String>?>,
    val mediaSource: ExerciseFlowViewModel,
    val videoController: VideoController,
    val context: Context,
    val connectivityState: h2_2<ConnectionModel>
) : Lambda<Unit>(2), (i0.g_2, Int) -> Unit {

    override fun invoke(composer: i0.g_2, changed: Int) {
        // 0xB is binary 1011, so this test passes only when bit 1 is set and bits 0 and 3 are
        // clear. If composer.r() also holds, composer.z() runs and nothing below it is executed.
        if ((changed and 0xB) == 2 && composer.r()) {
            composer.z()
            return
        }
        // Both branches build the same modifier chain (the "video" tag and 1.7777778f, which is
        // 16/9), so the placeholder and the player get identical sizing.
        val exercise = exerciseState.value
        if (exercise == null) {
            // Every composer.e(key) in this body is paired with one composer.L() inside the same
            // branch. Adding or removing one without its partner breaks the pairing.
            composer.e(1094450451)
            w.f_2.a(
                ae.y_2.l(
                    ea.e_2.i(ae.w_2.A(u0.j_2.a_2.a, "video"), 1.7777778f, false, 2),
                    ea.e_2.j(R.color.videoPlaceholder, composer),
                    null,
                    2
                ),
                composer,
                0
            )
            composer.L()
        } else {
            composer.e(1094450747)
            val videoModifier = ea.e_2.i(ae.w_2.A(u0.j_2.a_2.a, "video"), 1.7777778f, false, 2)
            e2.b_2.a(
                PlayerViewFactory(playerView),
                videoModifier,
                null,
                composer,
                48,
                4
            )
            composer.L()
        }
        // This reads the state again instead of reusing exercise, so this block and the trailing
        // check each do their own null test.
        val exercise2 = exerciseState.value
        // This group stays open across the whole details block. It closes with the composer.L()
        // right after the if, whether or not exercise2 is null.
        composer.e(1094451106)
        if (exercise2 != null) {
            val toolInfo = toolInfoState
            val mediaSource2 = mediaSource
            val videoController2 = videoController
            val context2 = context
            val connectivityState2 = connectivityState
            val configuration = exercise2.first
            val modifierCompanion = u0.j_2.a_2.a
            val titleModifier = ae.y_2.M(
                ae.w_2.A(modifierCompanion, "title"),
                16f, 16f, 16f, 0.0f,
                8
            )
            val typographyLocal = e5_2.a_5
            val titleStyle = composer.u(typographyLocal).a()
            a5_2.c(
                configuration.title,
                titleModifier,
                0L, 0L, null, null, null, 0L, null,
                a2.b_2.a(5),
                0L, 0, false, 0, null,
                titleStyle,
                composer, 0, 0, 32252
            )

            // Top buttons row
            val rowModifier = ae.y_2.I(
                ae.w_2.A(modifierCompanion, "topButtons"),
                16f
            )
            // Every row and column below repeats this sequence. The measure policy, density,
            // layout direction, view configuration and factory are gathered first, then handed to
            // f.f_2.b in that order. Keep the argument order aligned when editing any copy.
            composer.e(693286680)
            val rowScope = w.c_2.a
            val startVertically = w.c_2.b
            val alignmentPoint = u0.a_2.a_3.j
            val rowMeasure = s0_2.a(startVertically, alignmentPoint, composer, 0)
            val rowDensity = m0_2.c(composer, -1323940314) as d2.b_2
            val rowLayoutDirection = composer.u(o0_2.c())
            val rowViewConfiguration = composer.u(o0_2.d())
            val nodeCompanion = n1.a_2.v
            val rowFactory = nodeCompanion.a()
            val rowMeasured = androidx.compose.ui.layout.n_2.b(rowModifier)
            // In every copy, this check and the l()/s()/F() branch come before f.f_2.b. Keep that
            // order.
            if (composer.v() !is i0.d_2<*>) {
                wg.a_2.r()
            }
            composer.q()
            if (composer.l()) {
                composer.s(rowFactory)
            } else {
                composer.F()
            }
            val rowUpdater = f.f_2.b(
                composer, nodeCompanion, composer, rowMeasure, composer, rowDensity,
                composer, rowLayoutDirection, composer, rowViewConfiguration, composer
            )
            rowMeasured(rowUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            val weightedRowBox = u0_2.a
            // Both top buttons get weight 1.0f, so they share the row evenly. The inner 4f on each
            // side leaves 8 between them.
            val weightedRowChild = t0_2.a_2.a(weightedRowBox, modifierCompanion, 1.0f, false, 2, null)
            // In the trailing mask, set bits mark arguments left at their defaults. 11 is binary
            // 1011, so only the third value, 4f, comes from this call. The 14 (binary 1110) below
            // keeps only the first value.
            val startPadding = ae.y_2.M(
                weightedRowChild,
                0.0f, 0.0f, 4f, 0.0f,
                11
            )
            val repeat = ExerciseExecutionViewModel(mediaSource2)
            val buttonContents = ExerciseButtonContents
            androidx.compose.material.t_2.c(
                repeat, startPadding, false, null, null, null,
                null, null, null,
                buttonContents.topStartContent(),
                composer,
                805306368,
                508
            )
            val endPadding = ae.y_2.M(
                t0_2.a_2.a(weightedRowBox, modifierCompanion, 1.0f, false, 2, null),
                4f, 0.0f, 0.0f, 0.0f,
                14
            )
            val endButton = TopEndButtonClick(mediaSource2)
            androidx.compose.material.t_2.c(
                endButton, endPadding, false, null, null, null,
                null, null, null,
                buttonContents.topEndContent(),
                composer,
                805306368,
                508
            )
            // These five calls close the groups and the node opened for this row, innermost first.
            // Their count must match the openings above.
            composer.L()
            composer.L()
            composer.M()
            composer.L()
            composer.L()

            // Middle info row
            val infoModifier = ae.y_2.l(
                ae.w_2.A(modifierCompanion, "middleInfo"),
                ea.e_2.j(R.color.overlayColour, composer),
                null,
                2
            )
            composer.e(693286680)
            val infoRowMeasurePolicy = s0_2.a(startVertically, alignmentPoint, composer, 0)
            val infoRowDensity = m0_2.c(composer, -1323940314) as d2.b_2
            val infoRowLayoutDirection = composer.u(o0_2.c())
            val infoRowViewConfiguration = composer.u(o0_2.d())
            val infoRowFactory = nodeCompanion.a()
            val infoRowMeasured = androidx.compose.ui.layout.n_2.b(infoModifier)
            if (composer.v() !is i0.d_2<*>) {
                wg.a_2.r()
            }
            composer.q()
            if (composer.l()) {
                composer.s(infoRowFactory)
            } else {
                composer.F()
            }
            val infoRowUpdater = f.f_2.b(
                composer, nodeCompanion, composer, infoRowMeasurePolicy, composer, infoRowDensity,
                composer, infoRowLayoutDirection, composer, infoRowViewConfiguration, composer
            )
            infoRowMeasured(infoRowUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            // The info row uses weight 1.0f for the total-time column and 0.5f each for sets and
            // reps, a 2:1:1 ratio. With all three columns shown, a 360-wide row gives 180, 90 and
            // 90. In the sets-only case the ratio is 1:1.
            val columnModifier = t0_2.a_2.a(weightedRowBox, modifierCompanion, 1.0f, false, 2, null)
            val columnVertically = u0.a_2.a_3.n
            composer.e(-483455358)
            val columnArrangement = w.c_2.d
            val columnMeasurePolicy = w.m_2.a(columnArrangement, columnVertically, composer, 48)
            val columnDensity = m0_2.c(composer, -1323940314) as d2.b_2
            val columnLayoutDirection = composer.u(o0_2.c())
            val columnViewConfiguration = composer.u(o0_2.d())
            val columnFactory = nodeCompanion.a()
            val columnMeasured = androidx.compose.ui.layout.n_2.b(columnModifier)
            if (composer.v() !is i0.d_2<*>) {
                wg.a_2.r()
            }
            composer.q()
            if (composer.l()) {
                composer.s(columnFactory)
            } else {
                composer.F()
            }
            val columnUpdater = f.f_2.b(
                composer, nodeCompanion, composer, columnMeasurePolicy, composer, columnDensity,
                composer, columnLayoutDirection, composer, columnViewConfiguration, composer
            )
            columnMeasured(columnUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-1163856341)
            val totalTimeModifier = ae.y_2.M(
                modifierCompanion,
                0.0f, 16f, 0.0f, 6f,
                5
            )
            val totalTimeStyle = composer.u(typographyLocal).f()
            // Locale.ROOT makes the uppercasing independent of the device locale, so a Turkish
            // locale, for example, does not turn "i" into a dotted capital.
            val totalTime = a2.g_2.S(R.string.exercise_info_total_time, composer)
                .uppercase(Locale.ROOT)
            a5_2.c(
                totalTime,
                totalTimeModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, null, totalTimeStyle, composer, 48, 0, 32764
            )
            val totalTimeValueModifier = ae.y_2.M(
                modifierCompanion,
                0.0f, 6f, 0.0f, 16f,
                5
            )
            val totalTimeValueStyle = composer.u(typographyLocal).e()
            // durationMinutes is the only format argument passed to generic_time_x_min.
            a5_2.c(
                a2.g_2.T(
                    R.string.generic_time_x_min,
                    arrayOf<Any?>(configuration.durationMinutes),
                    composer
                ),
                totalTimeValueModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, null, totalTimeValueStyle, composer, 48, 0, 32764
            )
            composer.L()
            composer.L()
            composer.M()
            composer.L()
            composer.L()
            // There are three cases. REPETITIONS_AND_SETS shows both sets and reps. Otherwise a
            // sets column appears only when sets is above 1, so a count of 1, 0 or less adds
            // nothing.
            if (configuration.exerciseType == ExerciseType.REPETITIONS_AND_SETS) {
                composer.e(831565106)
                val setsModifier = t0_2.a_2.a(weightedRowBox, modifierCompanion, 0.5f, false, 2, null)
                composer.e(-483455358)
                val setsColumnMeasurePolicy = w.m_2.a(columnArrangement, columnVertically, composer, 48)
                val setsColumnDensity = m0_2.c(composer, -1323940314) as d2.b_2
                val setsColumnLayoutDirection = composer.u(o0_2.c())
                val setsColumnViewConfiguration = composer.u(o0_2.d())
                val setsColumnFactory = nodeCompanion.a()
                val setsColumnMeasured = androidx.compose.ui.layout.n_2.b(setsModifier)
                if (composer.v() !is i0.d_2<*>) {
                    wg.a_2.r()
                }
                composer.q()
                if (composer.l()) {
                    composer.s(setsColumnFactory)
                } else {
                    composer.F()
                }
                val setsColumnUpdater = f.f_2.b(
                    composer, nodeCompanion, composer, setsColumnMeasurePolicy, composer, setsColumnDensity,
                    composer, setsColumnLayoutDirection, composer, setsColumnViewConfiguration, composer
                )
                setsColumnMeasured(setsColumnUpdater, composer, 0)
                composer.e(2058660585)
                composer.e(-1163856341)
                val setsLabelModifier = ae.y_2.M(
                    modifierCompanion,
                    0.0f, 16f, 0.0f, 6f,
                    5
                )
                val setsLabelStyle = composer.u(typographyLocal).f()
                val setsLabel = a2.g_2.S(R.string.exercise_info_sets, composer)
                    .uppercase(Locale.ROOT)
                a5_2.c(
                    setsLabel,
                    setsLabelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, null, setsLabelStyle, composer, 48, 0, 32764
                )
                val setsValueModifier = ae.y_2.M(
                    modifierCompanion,
                    0.0f, 6f, 0.0f, 16f,
                    5
                )
                val setsValueStyle = composer.u(typographyLocal).e()
                a5_2.c(
                    configuration.sets.toString(),
                    setsValueModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, null, setsValueStyle, composer, 48, 0, 32764
                )
                f.i_2.a(composer)
                val repsModifier = t0_2.a_2.a(weightedRowBox, modifierCompanion, 0.5f, false, 2, null)
                composer.e(-483455358)
                val repsColumnMeasurePolicy = w.m_2.a(columnArrangement, columnVertically, composer, 48)
                val repsColumnDensity = m0_2.c(composer, -1323940314) as d2.b_2
                val repsColumnLayoutDirection = composer.u(o0_2.c())
                val repsColumnViewConfiguration = composer.u(o0_2.d())
                val repsColumnFactory = nodeCompanion.a()
                val repsColumnMeasured = androidx.compose.ui.layout.n_2.b(repsModifier)
                if (composer.v() !is i0.d_2<*>) {
                    wg.a_2.r()
                }
                composer.q()
                if (composer.l()) {
                    composer.s(repsColumnFactory)
                } else {
                    composer.F()
                }
                val repsColumnUpdater = f.f_2.b(
                    composer, nodeCompanion, composer, repsColumnMeasurePolicy, composer, repsColumnDensity,
                    composer, repsColumnLayoutDirection, composer, repsColumnViewConfiguration, composer
                )
                repsColumnMeasured(repsColumnUpdater, composer, 0)
                composer.e(2058660585)
                composer.e(-1163856341)
                val repsLabelModifier = ae.y_2.M(
                    modifierCompanion,
                    0.0f, 16f, 0.0f, 6f,
                    5
                )
                val repsLabelStyle = composer.u(typographyLocal).f()
                val repsLabel = a2.g_2.S(R.string.exercise_info_reps, composer)
                    .uppercase(Locale.ROOT)
                a5_2.c(
                    repsLabel,
                    repsLabelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, null, repsLabelStyle, composer, 48, 0, 32764
                )
                val repsValueModifier = ae.y_2.M(
                    modifierCompanion,
                    0.0f, 6f, 0.0f, 16f,
                    5
                )
                val repsValueStyle = composer.u(typographyLocal).e()
                a5_2.c(
                    configuration.repetitions.toString(),
                    repsValueModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, null, repsValueStyle, composer, 48, 0, 32764
                )
                composer.L()
                composer.L()
                composer.M()
                composer.L()
                composer.L()
                // The sixth L closes the 831565106 group. The sets-only branch ends the same way
                // for 831566971.
                composer.L()
            } else if (configuration.sets > 1) {
                composer.e(831566971)
                val setsOnlyModifier = t0_2.a_2.a(weightedRowBox, modifierCompanion, 1.0f, false, 2, null)
                composer.e(-483455358)
                val setsOnlyColumnMeasurePolicy = w.m_2.a(columnArrangement, columnVertically, composer, 48)
                val setsOnlyDensity = m0_2.c(composer, -1323940314) as d2.b_2
                val setsOnlyLayoutDirection = composer.u(o0_2.c())
                val setsOnlyViewConfiguration = composer.u(o0_2.d())
                val setsOnlyFactory = nodeCompanion.a()
                val setsOnlyMeasured = androidx.compose.ui.layout.n_2.b(setsOnlyModifier)
                if (composer.v() !is i0.d_2<*>) {
                    wg.a_2.r()
                }
                composer.q()
                if (composer.l()) {
                    composer.s(setsOnlyFactory)
                } else {
                    composer.F()
                }
                val setsOnlyUpdater = f.f_2.b(
                    composer, nodeCompanion, composer, setsOnlyColumnMeasurePolicy, composer, setsOnlyDensity,
                    composer, setsOnlyLayoutDirection, composer, setsOnlyViewConfiguration, composer
                )
                setsOnlyMeasured(setsOnlyUpdater, composer, 0)
                composer.e(2058660585)
                composer.e(-1163856341)
                val setsOnlyLabelModifier = ae.y_2.M(
                    modifierCompanion,
                    0.0f, 16f, 0.0f, 6f,
                    5
                )
                val setsOnlyLabelStyle = composer.u(typographyLocal).f()
                val setsOnlyLabel = a2.g_2.S(R.string.exercise_info_sets, composer)
                    .uppercase(Locale.ROOT)
                a5_2.c(
                    setsOnlyLabel,
                    setsOnlyLabelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, null, setsOnlyLabelStyle, composer, 48, 0, 32764
                )
                val setsOnlyValueModifier = ae.y_2.M(
                    modifierCompanion,
                    0.0f, 6f, 0.0f, 16f,
                    5
                )
                val setsOnlyValueStyle = composer.u(typographyLocal).e()
                a5_2.c(
                    configuration.sets.toString(),
                    setsOnlyValueModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, null, setsOnlyValueStyle, composer, 48, 0, 32764
                )
                composer.L()
                composer.L()
                composer.M()
                composer.L()
                composer.L()
                composer.L()
            } else {
                // This branch is empty but still opens and closes its own key, so every case
                // leaves the same number of open groups.
                composer.e(831567897)
                composer.L()
            }
            composer.L()
            composer.L()
            composer.M()
            composer.L()
            composer.L()

            // Required tools, shown only when the list is not empty
            val toolInfoList = toolInfo.value
            composer.e(1094457232)
            // A null list and an empty list are treated alike: neither the heading nor the list is
            // composed.
            if (toolInfoList != null && !toolInfoList.isEmpty()) {
                val toolInfoBoxModifier = ae.y_2.M(
                    y0_2.g(
                        ae.w_2.A(modifierCompanion, "toolInfo"),
                        0.0f, 1
                    ),
                    0.0f,
                    16f, 0.0f, 0.0f,
                    13
                )
                composer.e(-483455358)
                val startAlignment = u0.a_2.a_3.m
                val toolInfoColumnMeasurePolicy = w.m_2.a(columnArrangement, startAlignment, composer, 0)
                val toolInfoColumnDensity = m0_2.c(composer, -1323940314) as d2.b_2
                val toolInfoColumnLayoutDirection = composer.u(o0_2.c())
                val toolInfoColumnViewConfiguration = composer.u(o0_2.d())
                val toolInfoColumnFactory = nodeCompanion.a()
                val toolInfoColumnMeasured = androidx.compose.ui.layout.n_2.b(toolInfoBoxModifier)
                if (composer.v() !is i0.d_2<*>) {
                    wg.a_2.r()
                }
                composer.q()
                if (composer.l()) {
                    composer.s(toolInfoColumnFactory)
                } else {
                    composer.F()
                }
                val toolInfoColumnUpdater = f.f_2.b(
                    composer, nodeCompanion, composer, toolInfoColumnMeasurePolicy, composer, toolInfoColumnDensity,
                    composer, toolInfoColumnLayoutDirection, composer, toolInfoColumnViewConfiguration, composer
                )
                toolInfoColumnMeasured(toolInfoColumnUpdater, composer, 0)
                composer.e(2058660585)
                composer.e(-1163856341)
                val prepNeededModifier = ae.y_2.M(
                    modifierCompanion,
                    16f, 0.0f, 0.0f, 0.0f,
                    14
                )
                val prepNeededStyle = composer.u(typographyLocal).f()
                val prepNeededColor = ea.e_2.j(R.color.blackTextHigh, composer)
                val prepNeededText = a2.g_2.S(R.string.exercise_preparation_need, composer)
                    .uppercase(Locale.ROOT)
                a5_2.c(
                    prepNeededText, prepNeededModifier, prepNeededColor,
                    0L, null, null, null, 0L,
                    null, null, 0L, 0, false,
                    0, null, prepNeededStyle, composer, 48, 0, 32760
                )
                val toolInfoLazyColumnModifier = c2_2.c(
                    ae.y_2.L(
                        modifierCompanion,
                        16f, 8f, 16f, 16f
                    ),
                    c2_2.b(0, composer, 1),
                    false, null, false,
                    14
                )
                // ToolInfoContent receives the same list that was checked for emptiness above.
                z5.n_2.a(
                    toolInfoLazyColumnModifier,
                    startAlignment,
                    5f,
                    10f,
                    f.k_2.x(
                        composer,
                        1519571599, true,
                        ToolInfoContent(toolInfoList)
                    ) as (i0.g_2, Int) -> Unit,
                    composer, 28080, 0
                )
                f.i_2.a(composer)
            }
            composer.L()

            // Bottom buttons row
            val bottomButtonsModifier = ae.y_2.M(
                ae.w_2.A(modifierCompanion, "bottomButtons"),
                0.0f, 0.0f, 0.0f,
                16f, 7
            )
            composer.e(693286680)
            val bottomRowMeasurePolicy = s0_2.a(startVertically, alignmentPoint, composer, 0)
            val bottomRowDensity = m0_2.c(composer, -1323940314) as d2.b_2
            val bottomRowLayoutDirection = composer.u(o0_2.c())
            val bottomRowViewConfiguration = composer.u(o0_2.d())
            val bottomRowFactory = nodeCompanion.a()
            val bottomRowMeasured = androidx.compose.ui.layout.n_2.b(bottomButtonsModifier)
            if (composer.v() !is i0.d_2<*>) {
                wg.a_2.r()
            }
            composer.q()
            if (composer.l()) {
                composer.s(bottomRowFactory)
            } else {
                composer.F()
            }
            val bottomRowUpdater = f.f_2.b(
                composer, nodeCompanion, composer, bottomRowMeasurePolicy, composer, bottomRowDensity,
                composer, bottomRowLayoutDirection, composer, bottomRowViewConfiguration, composer
            )
            bottomRowMeasured(bottomRowUpdater, composer, 0)
            composer.e(2058660585)
            composer.e(-678309503)
            // This group is opened and closed whether or not the repeat button is shown, so both
            // outcomes keep the pairs balanced.
            composer.e(831570320)
            // When isEnabled() returns false, the repeat button is left out entirely rather than
            // shown disabled. The check runs again on every pass.
            if (videoController2.isEnabled()) {
                val repeatButtonModifier = ae.y_2.M(
                    t0_2.a_2.a(
                        weightedRowBox,
                        modifierCompanion, 1.0f, false, 2, null
                    ),
                    16f, 0.0f, 0.0f, 0.0f,
                    14
                )
                // The border is 1f wide. Black is passed with 0.12f as its only non-default value
                // (mask 14).
                val repeatButtonBorder = me.a_2.a(
                    1f,
                    z0.r_2.b(
                        ea.e_2.j(android.R.color.black, composer),
                        0.12f, 0.0f, 0.0f, 0.0f, 14
                    )
                )
                val repeatButtonShape = c0.g_2.a(4f)
                val repeatButtonColors = androidx.compose.material.p_2.a.a(
                    ea.e_2.j(android.R.color.transparent, composer),
                    0L, 0L, 0L,
                    composer, 32768, 14
                )
                androidx.compose.material.t_2.b(
                    RepeatButtonClick(videoController2, context2, mediaSource2),
                    repeatButtonModifier, false, null, null,
                    repeatButtonShape,
                    repeatButtonBorder,
                    repeatButtonColors,
                    null,
                    buttonContents.repeatContent(),
                    composer,
                    805306368,
                    284
                )
            }
            composer.L()
            // The next button gets 16f on both sides: mask 10 (binary 1010) keeps the first and
            // third values.
            val nextButtonModifier = ae.y_2.M(
                t0_2.a_2.a(
                    weightedRowBox,
                    modifierCompanion,
                    1.0f, false,
                    2, null
                ),
                16f, 0.0f, 16f, 0.0f,
                10
            )
            val nextButtonColors = androidx.compose.material.p_2.a.a(
                ea.e_2.j(R.color.buttonsColor, composer),
                0L, 0L, 0L,
                composer, 32768, 14
            )
            // If connectionModelOf returns null, the safe call yields null, which is not
            // AVAILABLE. The next button therefore stays disabled until the status reads
            // AVAILABLE.
            val connectionModel = connectionModelOf(connectivityState2)
            val isEnabled = connectionModel?.status == ConnectivityStatus.AVAILABLE
            // The click handler receives connectivityState2 itself, not isEnabled or the status
            // read above.
            val nextButtonContent = NextButtonClick(configuration, mediaSource2, context2, connectivityState2)
            androidx.compose.material.t_2.a(
                nextButtonContent,
                nextButtonModifier,
                isEnabled,
                null,
                null,
                null,
                null,
                nextButtonColors,
                null,
                buttonContents.nextContent(),
                composer,
                805306368,
                376
            )
            f.i_2.a(composer)
        }
        composer.L()
        // This is a third, separate read. k2_2.b is composed after the placeholder only while no
        // exercise is present.
        if (exerciseState.value == null) {
            k2_2.b(
                ae.y_2.l(
                    y0_2.g(u0.j_2.a_2.a, 0.0f, 1),
                    ea.e_2.j(R.color.white, composer), null, 2
                ),
                ea.e_2.j(R.color.colorPrimary, composer), 0L,
                composer,
                0,
                4
            )
        }
    }
}
