/*
 * Sizes a camera preview surface. With no ratio set, it fills the screen size taken from the
 * injected display metrics. Otherwise it fits the largest rectangle of that ratio inside the
 * parent's measured bounds. CameraFragment sets aspectRatio and requests a layout before it opens
 * the camera.
 */
package com.valnetro.android.patient.features.therapy.exercise.execution.camera

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.SurfaceView
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AutoFitSurfaceView(context: Context, attrs: AttributeSet)
    : SurfaceView(context, attrs), KoinComponent {
    private val displayMetrics: DisplayMetrics by inject()

    var aspectRatio: Float = 0f;
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        var aspectRatio = this.aspectRatio
        if (this.aspectRatio == 0f) {
            setMeasuredDimension(width, height)
        } else {
            // Orientation comes from the display metrics, not the parent. On portrait or square
            // screens the ratio is inverted, so 1920/1080 ≈ 1.778 becomes 0.5625 (view width over
            // height).
            if (width <= height) {
                aspectRatio = 1 / aspectRatio
            }
            // Example: with ratio 0.5625 and a 1080x2000 parent, 1080 is not greater than
            // 2000*0.5625 = 1125, so the view becomes 1080 by round(1080/0.5625) = 1920.
            if (parentWidth > parentHeight * aspectRatio) {
                setMeasuredDimension((parentHeight * aspectRatio).roundToInt(), parentHeight)
            } else {
                setMeasuredDimension(parentWidth, (parentWidth / aspectRatio).roundToInt())
            }
        }
    }
}
