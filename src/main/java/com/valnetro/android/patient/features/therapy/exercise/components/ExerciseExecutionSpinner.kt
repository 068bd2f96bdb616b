/*
 * Wraps a third-party CircularProgressBar with a title and an inner text label. init inflates the
 * layout and builds the binding once, so every property setter can write its value through to the
 * matching view and then invalidate it. The active property chooses between two pairs of colours,
 * one for the bar and one for the inner text background, each resolved lazily from a provider on
 * first use. Animated changes go through the library's setProgressWithAnimation with a linear
 * interpolator.
 */
package com.valnetro.android.patient.features.therapy.exercise.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valnetro.android.patient.cyrinia.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import databinding.ExerciseSpinnerBinding
import progress.ActiveBarBgColorProvider
import progress.ActiveBarColorProvider
import progress.PausedBarBgColorProvider
import progress.PausedBarColorProvider

class ExerciseExecutionSpinner(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val binding: ExerciseSpinnerBinding
        get() = checkNotNull(_binding)
    private var _binding: ExerciseSpinnerBinding? = null

    /**
     * Int progress is converted to Float for the library bar, and maxProgress is converted from
     * Long the same way.
     */
    var progress: Int = 0
        set(_progress) {
            field = _progress
            binding.circularProgressBar.progress = _progress.toFloat()
            binding.circularProgressBar.invalidate()
        }

    /**
     * setMaxProgressWithAnimation animates towards this value, so it has to be set before that
     * call.
     */
    var maxProgress: Long = 0L
        set(_maxProgress) {
            field = _maxProgress
            binding.circularProgressBar.progressMax = _maxProgress.toFloat()
            binding.circularProgressBar.invalidate()
        }

    var title: String = ""
        set(_title) {
            field = _title
            binding.circularProgressBarTitle.text = _title
            binding.circularProgressBarTitle.invalidate()
        }

    var innerText: String = ""
        set(_innerText) {
            field = _innerText
            binding.circularProgressBarInnerText.text = _innerText
            binding.circularProgressBarInnerText.invalidate()
        }

    /**
     * The inner text's background is cast to GradientDrawable, so the layout must give that view a
     * shape drawable, or this setter throws ClassCastException.
     */
    var active: Boolean = false
        set(_active) {
            field = _active
            if (_active) {
                binding.circularProgressBar.progressBarColor = activeBarColor
                (binding.circularProgressBarInnerText.background as GradientDrawable)
                    .setColor(ColorStateList.valueOf(activeBarBgColor))

            } else {
                binding.circularProgressBar.progressBarColor = pausedBarColor
                (binding.circularProgressBarInnerText.background as GradientDrawable)
                    .setColor(ColorStateList.valueOf(pausedBarBgColor))
            }
            binding.circularProgressBar.invalidate()
            binding.circularProgressBarInnerText.invalidate()
        }

    /**
     * The provider is used as lazy's initializer, so the colour is read from the construction-time
     * context only on first access.
     */
    private val activeBarColor: Int by lazy(ActiveBarColorProvider(context))

    private val activeBarBgColor: Int by lazy(ActiveBarBgColorProvider(context))

    private val pausedBarColor: Int by lazy(PausedBarColorProvider(context))

    private val pausedBarBgColor: Int by lazy(PausedBarBgColorProvider(context))

    init {
        LayoutInflater.from(context).inflate(R.layout.view_exercise_spinner, this, false).also {
            addView(it)
            val progressBar = it.findRequiredView<CircularProgressBar>(R.id.circularProgressBar)
            val progressBarInnerText =
                it.findRequiredView<TextView>(R.id.circularProgressBarInnerText)
            val progressBarTitle = it.findRequiredView<TextView>(R.id.circularProgressBarTitle)

            _binding = ExerciseSpinnerBinding(
                it as ConstraintLayout,
                progressBar,
                progressBarInnerText,
                progressBarTitle
            )
        }
    }

    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    /**
     * Animates linearly from the bar's current value to maxProgress over duration ms; the progress
     * property keeps its old value.
     */
    fun setMaxProgressWithAnimation(duration: Long) {
        binding.circularProgressBar.setProgressWithAnimation(
            maxProgress.toFloat(),
            duration,
            LinearInterpolator()
        )
    }

    /**
     * Example: animateProgress(30) moves the bar to 30 over the default 200 ms, and as with the
     * method above, the progress property is left unchanged.
     */
    fun animateProgress(
        newValue: Long,
        duration: Long = 200L
    ) {
        binding.circularProgressBar.setProgressWithAnimation(
            newValue.toFloat(),
            duration,
            LinearInterpolator()
        )
    }
}
