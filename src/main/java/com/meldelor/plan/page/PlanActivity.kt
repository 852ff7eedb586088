/*
 * Shows a timed progress screen for building a plan. A coroutine tied to the activity lifecycle
 * emits 1 to 100 at 70 ms intervals, updating a progress bar and a percent label. When it
 * finishes, the screen routes to the main page or the pay page and closes itself. If isReset is
 * true, a reset request also goes out through the view model while the animation runs. isReset is
 * read only once, so it must already be set when requireInitUIAndData runs.
 */
package com.meldelor.plan.page

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.setShowGuidePage
import com.meldelor.plan.databinding.ActivityPlanBinding

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PlanActivity : BaseActivity<ActivityPlanBinding, PlanViewModel>() {

    @JvmField
    var isReset = false

    override fun requireGetBinding(): ActivityPlanBinding {
        return ActivityPlanBinding.inflate(layoutInflater)
    }

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        hiddenNavigation()
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            flow {
                // 1 until 101 yields 1 to 100, so the run takes about 100 × 70 ms = 7 s.
                for (i in 1 until 101) {
                    delay(70)
                    emit(i)
                }
            }.onStart {
            }.onCompletion { cause ->
                // After the last step, VIP users get the guide flag and the main page; others go
                // to the pay page. A flow cancelled with the page goes nowhere.
                if (cause != null) return@onCompletion
                if (KUserManager.isVip()) {
                    KUserManager.getInstance().setShowGuidePage(true)
                    ARouter.getInstance().build("/module_main/main").navigation()
                } else {
                    ARouter.getInstance().build("/module_main/pay_vip").navigation()
                }
                // Closes this page after navigation, so going back from the next page does not
                // return here.
                finish()
            }.collect {
                BaseLog.makeLog(PlanActivity::class.java, "progress:$it")
                binding.apply {
                    plantProgress.progress = it
                    plantProgressText.text = "$it%"
                }
            }
        }
        // This runs right after the animation starts, not after it ends, because launch returns
        // without waiting.
        if (isReset) {
            viewModel.requestReset()
        }
    }

    /**
     * Back presses are ignored, so the user cannot leave before the progress completes.
     */
    override fun onBackPressed() {

    }
}
