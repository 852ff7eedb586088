/*
 * Wraps a success callback in a Runnable that only invokes it.
 */
package com.meldelor.guide

class GuideTwoAnimationEndRunnable(
    private val success: () -> Unit
) : Runnable {

    override fun run() {
        success()
    }

}
