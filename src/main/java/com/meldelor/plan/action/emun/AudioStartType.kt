/*
 * Enumerates the kinds of audio cue that a playback can start with.
 */
package com.meldelor.plan.action.emun

/**
 * TODO(每次播放的时候根据类型分别对应Audio播放啥)
 */
enum class AudioStartType {
    START_AUDIO,
    TITLE_AUDIO,
    ACTION_AUDIO,
    TIME_AUDIO,
    BG_AUDIO
}
