/*
 * Hides the soft keyboard for the window an EditText is in; if the input service is missing, the
 * call does nothing.
 */
package com.meldelor.baselibrary.utils.keyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {

    /**
     * 关闭软键盘
     */
    @JvmStatic
    fun closeKeyboard(view: EditText) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
