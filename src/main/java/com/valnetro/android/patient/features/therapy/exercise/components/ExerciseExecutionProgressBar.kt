/*
 * Shows progress through an exercise's sets, either as a row of horizontal bars (one per set) or
 * as a numeric "current / total" counter. setCompact must run first, because it inflates one of
 * two layouts and creates the binding that every other method reads through checkNotNull. setData
 * then checks the data and builds either the bars or the counter, and each updateProgress call
 * with a new set number animates that set's bar across its width over the data's duration. The
 * fields data, currentSet, hasActiveProgress and isCompact are written into a Bundle on save and
 * read back on restore; the views themselves are not rebuilt on restore.
 */
package com.valnetro.android.patient.features.therapy.exercise.components

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.valnetro.android.patient.cyrinia.R
import databinding.ExerciseProgressBinding
import databinding.ExerciseProgressCompactBinding
import livedata.combine.hideView
import livedata.combine.showView
import progress.ExerciseProgressData

class ExerciseExecutionProgressBar(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * lateinit: updateProgress and resetCounter read it, so setData must have run before either,
     * and onSaveInstanceState checks isInitialized before saving it.
     */
    private lateinit var data: ExerciseProgressData
    /**
     * 1-based number of the set last passed to updateProgress, 0 until then; setData fills every
     * bar whose index is at or below this value.
     */
    private var currentSet = DEFAULT_INDEX
    /**
     * Becomes true once a bar animation has started for currentSet, and goes back to false only
     * when a higher set arrives, so repeated calls with the same set start no new animation.
     */
    private var hasActiveProgress = false
    /**
     * The most recent bar animation; only updateProgress assigns it, with a new animator each time
     * it starts a bar.
     */
    var animator: ValueAnimator? = null
        private set
    private var isCompact = false
    /**
     * Throws IllegalStateException until setCompact(false) has inflated the full layout; the
     * compact binding below works the same way for setCompact(true).
     */
    private val binding: ExerciseProgressBinding
        get() = checkNotNull(_binding)
    private var _binding: ExerciseProgressBinding? = null
    private val bindingCompact: ExerciseProgressCompactBinding
        get() = checkNotNull(_bindingCompact)
    private var _bindingCompact: ExerciseProgressCompactBinding? = null

    init {
        // Lets the framework call onSaveInstanceState and onRestoreInstanceState for this view,
        // which also needs a view id for that.
        isSaveEnabled = true
    }

    /**
     * progress is a 1-based set number. Example with 3 sets in the full layout, after set 1:
     * updateProgress(2) clears hasActiveProgress, shows no counter because sets is at most 5,
     * stores 2, and animates child 1 from 0 to its pixel width.
     */
    fun updateProgress(progress: Int) {
        if (progress > currentSet) {
            hasActiveProgress = false
            if (!isCompact) {
                if (data.sets > 5) {
                    showCounter(progress)
                }
            } else {
                showCounter(progress)
            }
        }

        currentSet = progress

        // The compact layout always animates its single bar. The full layout animates only with 2
        // to 5 sets: a lone set's bar stays still, and with more than five sets setData added no
        // bars.
        if (hasActiveProgress.not() && (isCompact || data.sets != 1) && (isCompact || data.sets <= 5)) {
            val progressBar = if (isCompact) {
                bindingCompact.horizontalProgressBarsContainer.getChildAt(0) as ProgressBar
            } else {
                // Maps the 1-based set to a child index, so progress here has to be between 1 and
                // sets.
                binding.horizontalProgressBarsContainer.getChildAt(currentSet - 1) as ProgressBar
            }
            val progressBarWidth = progressBar.width
            // Setting max to the bar's pixel width lets the animator's pixel count go straight
            // into progress; a bar not yet laid out has width 0, which gives a 0..0 range.
            progressBar.run { this.max = progressBarWidth }

            animator = ValueAnimator.ofInt(0, progressBarWidth).apply {
                interpolator = LinearInterpolator()
                startDelay = 0
                // duration is taken as seconds, so 2.5 becomes 2500 ms.
                duration = (data.duration * 1000f).toLong()
                addUpdateListener { progressBar.progress = it.animatedValue as Int }
                start()
            }

            hasActiveProgress = true
        }
    }

    private fun showCounter(counter: Int) {
        if (isCompact) {
            bindingCompact.horizontalProgressCounterCurrent.text =
                counter.toString()
        } else {
            binding.horizontalProgressCounterCurrent.text = counter.toString()
        }
    }

    /**
     * Stores the data and switches to either counter mode or bar mode. onSetupCompleted runs on
     * every path that passes validation, including the early return for more than five sets.
     */
    fun setData(
        progressBarData: ExerciseProgressData,
        onSetupCompleted: () -> Unit
    ) {
        // zero sets are appended to validationError, so require() fails on them. A zero duration (a
        // repetition exercise without repetition duration, or a set under a second) is let through
        var validationError = ""
        if (progressBarData.sets <= 0) {
            validationError += "sets cannot be zero or less"
        }
        require(validationError.isEmpty()) { "ProgressBarData initialization error: $validationError" }

        data = progressBarData
        val title = if (isCompact) {
            bindingCompact.horizontalProgressTitle
        } else {
            binding.horizontalProgressTitle
        }
        val progressBarContainer = if (isCompact) {
            bindingCompact.horizontalProgressBarsContainer
        } else {
            binding.horizontalProgressBarsContainer
        }

        if (isCompact) {
            resetCounter()

            // Compact layout with one set: moves the guideline to the far end (percent 1) and
            // hides the no-bars container.
            if (data.sets == 1) {
                bindingCompact.horizontalProgressGuideline.setGuidelinePercent(1F)
                bindingCompact.horizontalNoProgressBarsContainer.visibility = View.GONE
            }
        } else {
            // More than five sets in the full layout shows only the counter and returns before the
            // title and bars are set up.
            if (progressBarData.sets > 5) {
                resetCounter()
                return onSetupCompleted()
            }
        }

        title.apply { visibility = View.VISIBLE }

        // Each bar gets this margin on both sides, and the full-layout container gets the same
        // margin negated, so the outer edges of the first and last bar line up with the parent.
        // The dimension value is passed through dpToPx.
        val progressBarsMargins = if (isCompact) {
            0
        } else {
            dpToPx(
                when (progressBarData.sets) {
                    in Int.MIN_VALUE..1 -> resources.getDimension(R.dimen.progressBarNoMargin)
                    2 -> resources.getDimension(R.dimen.progressBar2BarsMarginHalved)
                    else -> resources.getDimension(R.dimen.progressBar2OrMoreBarsMarginHalved)
                }
            )
        }

        progressBarContainer.apply {
            // Every bar has weight 1, so a weightSum equal to the bar count splits the width
            // evenly; the compact layout has a single bar and a sum of 1.
            weightSum = when (isCompact) {
                true -> 1F
                false -> progressBarData.sets.toFloat()
            }
        }

        if (!isCompact) {
            binding.horizontalProgressBarsContainer.run {
                layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                ).apply { setMargins(-progressBarsMargins, 0, -progressBarsMargins, 0) }
            }
        }

        (1..if (isCompact) 1 else progressBarData.sets).forEach { index ->
            ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                progressDrawable =
                    ContextCompat.getDrawable(
                        this.context,
                        R.drawable.exercise_execution_horizontal_active_progress_bar
                    )
                layoutParams = LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, dpToPx(this.context.resources.getDimension(R.dimen.progressBarHeight))
                ).apply {
                    weight = 1F
                    setMargins(progressBarsMargins, 0, progressBarsMargins, 0)
                }
                // 10000 is a provisional maximum: bars for sets already reached are filled
                // completely, and updateProgress later replaces max with the pixel width. Example:
                // currentSet 2 of 4 fills bars 1 and 2 and leaves bars 3 and 4 empty.
                max = 10000
            }.also {
                if (index <= currentSet) {
                    it.progress = 10000
                }
                progressBarContainer.addView(it)
            }
        }

        onSetupCompleted()
    }

    /**
     * Treats the value as dp, scales it by the display density and truncates it; for example 4f at
     * density 2.0 gives 8.
     */
    private fun dpToPx(dp: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
    ).toInt()

    /**
     * Inflates the compact or full layout, attaches it to this view and builds the matching
     * binding by hand from required ids; every other public method depends on this having run.
     */
    fun setCompact(compact: Boolean) {
        isCompact = compact
        if (compact) {
            LayoutInflater.from(context).inflate(R.layout.view_exercise_progress_compact, this, false).also {
                addView(it)
                val noProgressBarsContainer =
                    it.findRequiredView<LinearLayout>(R.id.horizontalNoProgressBarsContainer)
                val progressBarsContainer =
                    it.findRequiredView<LinearLayout>(R.id.horizontalProgressBarsContainer)
                val counterCurrent =
                    it.findRequiredView<TextView>(R.id.horizontalProgressCounterCurrent)
                val counterTotal =
                    it.findRequiredView<TextView>(R.id.horizontalProgressCounterTotal)
                val guideline =
                    it.findRequiredView<Guideline>(R.id.horizontalProgressGuideline)
                val remainingText =
                    it.findRequiredView<TextView>(R.id.horizontalProgressRemain)
                val title = it.findRequiredView<TextView>(R.id.horizontalProgressTitle)
                val titleNoBars =
                    it.findRequiredView<TextView>(R.id.horizontalProgressTitleNoBars)

                _bindingCompact = ExerciseProgressCompactBinding(
                    it as ConstraintLayout,
                    noProgressBarsContainer,
                    progressBarsContainer,
                    counterCurrent,
                    counterTotal,
                    guideline,
                    remainingText,
                    title,
                    titleNoBars,
                )
            }
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_exercise_progress, this, false).also {
                addView(it)
                val noProgressBarsContainer =
                    it.findRequiredView<LinearLayout>(R.id.horizontalNoProgressBarsContainer)
                val progressBarsContainer =
                    it.findRequiredView<LinearLayout>(R.id.horizontalProgressBarsContainer)
                val counterCurrent =
                    it.findRequiredView<TextView>(R.id.horizontalProgressCounterCurrent)
                val counterTotal =
                    it.findRequiredView<TextView>(R.id.horizontalProgressCounterTotal)
                val title = it.findRequiredView<TextView>(R.id.horizontalProgressTitle)
                val titleNoBars =
                    it.findRequiredView<TextView>(R.id.horizontalProgressTitleNoBars)
                _binding = ExerciseProgressBinding(
                    it as LinearLayout,
                    noProgressBarsContainer,
                    progressBarsContainer,
                    counterCurrent,
                    counterTotal,
                    title,
                    titleNoBars,
                )
            }
        }
    }

    /**
     * Throws NullPointerException naming the resource when the inflated layout lacks the id, so a
     * layout mismatch fails while the binding is being built.
     */
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    /**
     * Switches to counter mode: the full layout hides its title and bar row, the current number
     * becomes 1, the total becomes data.sets (for example 8), and the no-bars container is shown.
     */
    private fun resetCounter() {
        val currentCounterTxt = if (isCompact) {
            bindingCompact.horizontalProgressCounterTotal
        } else {
            binding.horizontalProgressCounterTotal
        }

        val noProgressBarsContainer = if (isCompact) {
            bindingCompact.horizontalNoProgressBarsContainer
        } else {
            binding.horizontalNoProgressBarsContainer
        }

        if (!isCompact) {
            binding.horizontalProgressTitle.hideView()
            binding.horizontalProgressBarsContainer.hideView()
        }

        showCounter(1)
        currentCounterTxt.text = data.sets.toString()
        noProgressBarsContainer.showView()
    }


    /**
     * Swaps the drawable on each ProgressBar child, skipping any other child views, between the
     * active and paused styles.
     */
    fun setBarColors(active: Boolean) {
        val progressBarContainer = if (isCompact) {
            bindingCompact.horizontalProgressBarsContainer
        } else {
            binding.horizontalProgressBarsContainer
        }

        progressBarContainer.children.forEach { progressBar ->

            if (progressBar is ProgressBar) {
                progressBar.progressDrawable = ContextCompat.getDrawable(
                    context,
                    when (active) {
                        true -> R.drawable.exercise_execution_horizontal_active_progress_bar
                        false -> R.drawable.exercise_execution_horizontal_paused_progress_bar
                    }
                )
            }
        }
    }

    /**
     * Acts only on a Bundle, and sets the fields only when data was saved, which means setData had
     * run. Bars, counter text and the animator are not recreated here.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        (state as? Bundle)?.run {
            super.onRestoreInstanceState(getParcelable("SUPER_STATE_KEY"))
            getParcelable<ExerciseProgressData>("PROGRESSBAR_DATA_KEY")?.let {
                data = it
                currentSet = getInt("CURRENT_SET_KEY")
                hasActiveProgress = getBoolean("HAS_ACTIVE_PROGRESS_KEY")
                isCompact = getBoolean("IS_COMPACT_KEY")
            }
        }
    }

    /**
     * Super state is always saved; the four fields are saved only after setData has initialised
     * data.
     */
    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable("SUPER_STATE_KEY", super.onSaveInstanceState())
            if (this@ExerciseExecutionProgressBar::data.isInitialized) {
                putParcelable("PROGRESSBAR_DATA_KEY", data)
                putInt("CURRENT_SET_KEY", currentSet)
                putBoolean("HAS_ACTIVE_PROGRESS_KEY", hasActiveProgress)
                putBoolean("IS_COMPACT_KEY", isCompact)
            }
        }
    }

    /**
     * Sets the title text in whichever layout setCompact inflated.
     */
    fun setIsRepBased(isReps: Boolean) {
        val title = if (isCompact) {
            bindingCompact.horizontalProgressTitle
        } else {
            binding.horizontalProgressTitle
        }

        if (isReps) {
            title.setText(R.string.exercise_execution_repetitions)
        } else {
            title.setText(R.string.exercise_execution_seconds)
        }
    }

    /**
     * Only the compact layout has a remaining-text view, so in the full layout this call changes
     * nothing.
     */
    fun setRemainingText(remainingText: String) {
        if (isCompact) {
            bindingCompact.horizontalProgressRemain.text = remainingText
        }
    }

    private companion object {
        /**
         * 0 means no set has been reached yet.
         */
        const val DEFAULT_INDEX = 0
    }
}
