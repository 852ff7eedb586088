/*
 * Login screen header that inflates its layout into itself and sizes the vStatus spacer to the
 * status bar height, so content below it clears the system bar.
 */
package com.meldelor.login.common.view.header

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.login.databinding.ViewLoginHeadBinding

class LoginHeadView(context: Context, attr: AttributeSet) : FrameLayout(context,attr) {

    /**
     * Declared above init, so the binding is inflated before init reads vStatus.
     */
    private val binding = ViewLoginHeadBinding.inflate(LayoutInflater.from(context),this,true)

    init {
        refreshStatusHeight(context)
    }

    /**
     * A null context leaves the spacer untouched. When the context is an Activity, the height is
     * written into the existing layout params, which take effect at the next layout pass.
     */
    fun refreshStatusHeight(context: Context?){
        context?.let {
            if(context is Activity) {
                binding.vStatus.layoutParams.height = ImmersionBar.getStatusBarHeight(context)
            } else if((context as Any) is FrameLayout) {
                binding.vStatus.layoutParams.height = ImmersionBar.getStatusBarHeight((context as Any) as Fragment)
            }
        }
    }
}
