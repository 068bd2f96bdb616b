package progress

import android.content.Context
import androidx.core.content.ContextCompat
import com.valnetro.android.patient.cyrinia.R

/**
 * The spinner's colours, resolved from context on first use (ExerciseExecutionSpinner reads them
 * through lazy): the bar and the inner text's background, running and paused.
 */
class ActiveBarColorProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int = ContextCompat.getColor(context, R.color.exerciseProgressBarActive)
}

class ActiveBarBgColorProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int = ContextCompat.getColor(context, R.color.colorPrimary)
}

class PausedBarColorProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int = ContextCompat.getColor(context, R.color.grey_500)
}

class PausedBarBgColorProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int = ContextCompat.getColor(context, R.color.grey_300)
}
