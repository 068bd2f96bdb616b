package app.exercise.completion2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.storage.NeverAskStore
import app.therapy.exercise.ExerciseFlowViewModel

/**
 * "Later" on the rating dialog: asks again two weeks from now, then ends the flow.
 */
class RateLaterListener(
    private val store: NeverAskStore,
    private val key: String,
    private val viewModel: ExerciseFlowViewModel,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        store.saveRequestDate(key)
        viewModel.closeFlow.value = true
    }
}

/**
 * "No" on the rating dialog: never asks again, then ends the flow.
 */
class RateNoListener(
    private val store: NeverAskStore,
    private val key: String,
    private val viewModel: ExerciseFlowViewModel,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        store.setNeverAsk(key)
        viewModel.closeFlow.value = true
    }
}

/**
 * "Rate now" on the rating dialog: never asks again, opens the app's store page (the web page
 * when no store app takes it), then ends the flow.
 */
class RateYesListener(
    private val store: NeverAskStore,
    private val key: String,
    private val viewModel: ExerciseFlowViewModel,
    private val context: Context,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        store.setNeverAsk(key)
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
        viewModel.closeFlow.value = true
    }
}
