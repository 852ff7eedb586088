/*
 * Shows the commit-loading HUD as soon as it starts and closes itself when a LoginLoadingEvent
 * arrives on the main thread. Because the subscription is sticky, an event posted before this
 * screen subscribes is still delivered.
 */
package com.meldelor.login.loading

import android.os.Bundle
import com.meldelor.baselibrary.base.activity.TranslucentBaseActivity
import com.meldelor.baselibrary.base.viewmodel.EmptyViewModel
import com.meldelor.baselibrary.base.viewmodel.HudData
import com.meldelor.login.databinding.ActivityLoginLoadingBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginLoadingActivity : TranslucentBaseActivity<ActivityLoginLoadingBinding,EmptyViewModel>() {

    override fun requireGetBinding() = ActivityLoginLoadingBinding.inflate(layoutInflater)

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        showCommitLoading(HudData(true))
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loadingHidden(loadingEvent: LoginLoadingEvent?) {
        loadingEvent?.run {
            // The sticky event is removed first so a later instance of this screen does not
            // receive it and close at once.
            EventBus.getDefault().removeStickyEvent(this)
            hiddenCommitLoading()
            finish()
        }

    }

    override fun finish() {
        super.finish()
        // Zero enter and exit animations make the overlay vanish without a transition.
        overridePendingTransition(0,0)
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
