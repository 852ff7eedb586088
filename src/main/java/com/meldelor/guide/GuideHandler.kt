/*
 * Declares a Handler that is bound to a given Looper and adds nothing of its own.
 */
package com.meldelor.guide

import android.os.Handler
import android.os.Looper

class GuideHandler(looper: Looper) : Handler(looper)
{
}
