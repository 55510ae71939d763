/*
 * Plays a repeating pulse animation on a view through the YoYo library and passes the animation's
 * end to an optional callback. A single shared instance is handed out by getInstance, and a
 * listener reports each start, end and cancel to setAnimating.
 */
package com.quanerix.spiralphoto.utils

import android.animation.Animator
import android.animation.ValueAnimator.REVERSE
import android.view.View
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.quanerix.spiralphoto.callback.ValueCallback

class AnimUtils private constructor() {

    fun setAnimating(animating: Boolean) {
    }

    fun pulse(viewToAnimate: View?, callback: ValueCallback?) {

        YoYo.with(Techniques.Pulse).duration(1000).repeatMode(REVERSE).repeat(-1).withListener(PulseListener(callback)).playOn(viewToAnimate)
    }

    /**
     * Inner so that it can call the enclosing instance's setAnimating. Only a normal end, not a
     * cancel, invokes the callback, and it passes null.
     */
    private inner class PulseListener(private val callback: ValueCallback?) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            setAnimating(true)
        }

        override fun onAnimationEnd(animation: Animator) {
            setAnimating(false)
            callback?.accept(null)
        }

        override fun onAnimationCancel(animation: Animator) {
            setAnimating(false)
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    companion object {
        private var instance: AnimUtils? = null

        fun getInstance(): AnimUtils {
            if (instance == null) {
                instance = AnimUtils()
            }
            return instance as AnimUtils
        }
    }
}
