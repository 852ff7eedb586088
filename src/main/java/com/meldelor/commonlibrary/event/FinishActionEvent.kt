package com.meldelor.commonlibrary.event

/**
 * Posted when a workout is finished; type 0 is a plan day, 1 a course set.
 */
class FinishActionEvent {
    var type: Int = 0
}
