/*
 * Builds the lazy list content for the steps history screen from several observed states. It emits
 * a week header, a progress summary, an add-steps button and one row per daily record, in that
 * order.
 */
package app.cyrinia.steps

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import app.connectivity.ConnectionModel
import app.dashboard.today.StepsProgressData
import app.exercise4.ActivityItemResult
import app.exercise4.TherapyPlan
import app.zaltalia.ZaltaLiaUser
import kotlin.jvm.internal.Lambda

/**
 * Implements the one-argument function type, so an instance can be handed directly to a lazy list
 * as its content block.
 */
class StepsHistoryListContent(
    val headerState: State<TherapyPlan?>,
    val summaryState: State<StepsProgressData?>,
    val showBanner: Boolean,
    val appContext: Context,
    val userState: State<ZaltaLiaUser?>,
    val settingsState: State<ConnectionModel?>,
    val intentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    val recordsState: State<List<ActivityItemResult>?>,
) : Lambda<Unit>(1), (LazyListScope) -> Unit {
    /**
     * State values are read each time the list content is built, and a null header or summary
     * leaves that item out.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        headerState.value?.let { plan ->
            lazyListScope.item { WeekHeaderItem(plan) }
        }

        summaryState.value?.let { data ->
            lazyListScope.item { StepsSummaryItem(showBanner, data) }
        }

        // Unlike the other items, this one is always emitted, even before any plan, summary or
        // records are loaded.
        lazyListScope.item { AddStepsButtonItem(appContext, userState, settingsState, intentLauncher) }

        recordsState.value?.let { items ->
            lazyListScope.items(items) { record ->
                DailyRecordRow(record)
            }
        }
    }

}
