/*
 * Custom FrameLayout that inflates its empty-state layout into itself and lets callers replace the
 * message text shown there.
 */
package com.meldelor.mine.common.empty

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.meldelor.mine.databinding.ViewMineCommonEmptyBinding

class MineCommonEmptyView : FrameLayout {

    private val binding = ViewMineCommonEmptyBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only the XML-inflation constructor exists, so instances come from layouts.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    fun updateText(text: String) {
        binding.tvTxt.text = text
    }

}
