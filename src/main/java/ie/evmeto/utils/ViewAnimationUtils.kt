/*
 * Animates a view's height from startHeight to endHeight over 250 ms with ease-in-out timing. Each
 * frame writes its value into layoutParams.height and requests a new layout.
 */
package ie.evmeto.utils

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

fun View.slideView(startHeight: Int, endHeight: Int) {
    val animator = ValueAnimator.ofInt(startHeight, endHeight).apply {
        duration = 250
        addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            // The view must already have layoutParams, or this line throws on the first frame.
            layoutParams.height = value
            requestLayout()
        }
    }
    AnimatorSet().apply {
        interpolator = AccelerateDecelerateInterpolator()
        play(animator)
        start()
    }
}
