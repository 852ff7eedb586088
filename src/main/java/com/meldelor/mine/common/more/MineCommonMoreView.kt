/*
 * FrameLayout that inflates its layout into itself at construction; it exposes no methods, so
 * everything it shows comes from that layout.
 */
package com.meldelor.mine.common.more

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.meldelor.mine.databinding.ViewMineCommonMoreBinding

class MineCommonMoreView : FrameLayout {

    private val binding = ViewMineCommonMoreBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

}
