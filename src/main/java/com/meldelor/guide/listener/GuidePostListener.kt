/*
 * Callback with one no-argument hook, finishPostData, for signalling completion.
 */
package com.meldelor.guide.listener

interface GuidePostListener {

    fun finishPostData()
}
