/*
 * Hook an Activity implements to be told when ForeAndBackObserve resumes it from the background.
 */
package com.meldelor.baselibrary.observe

interface ActivityLifeSupport {
    fun onBackGroundToForeground()
}
