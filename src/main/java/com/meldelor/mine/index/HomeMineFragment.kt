/*
 * Shows the user's own page as one RecyclerView. Its HomeMineAdapter takes rows from
 * HomeMineViewModel.dataList and sends taps back through the HomeMineAdapterListener methods
 * implemented here. Data is requested at setup and again when the page-state error view is tapped.
 * It is also requested when EventBus delivers, on the main thread, a LoginSuccessEvent or a
 * PayEvent of type 0. Taps open activities or ARouter routes, post a HomeTabEvent, start a WeChat
 * customer-service chat, or change the login state.
 */
package com.meldelor.mine.index

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.meldelor.baselibrary.base.fragment.BaseFragment
import com.meldelor.baselibrary.base.viewmodel.LoginSuccessEvent
import com.meldelor.baselibrary.utils.activity.ActivityStack
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.event.HomeTabEvent
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.setLoginHistory
import com.meldelor.mine.course.MyCourseActivity
import com.meldelor.mine.databinding.FragmentHomeMineBinding
import com.meldelor.mine.index.adapter.HomeMineAdapter
import com.meldelor.mine.index.adapter.HomeMineAdapterListener
import com.meldelor.mine.index.adapter.bean.HomeMineToolItemBean
import com.meldelor.mine.index.adapter.bean.KeFuWxBean
import com.meldelor.mine.index.adapter.bean.MyCourseInfo
import com.meldelor.mine.index.adapter.bean.MyPlanInfo
import com.meldelor.mine.plan.MyPlanActivity
import com.meldelor.mine.setting.SettingActivity
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeMineFragment : BaseFragment<FragmentHomeMineBinding, HomeMineViewModel>(), HomeMineAdapterListener {

    companion object {
        @JvmStatic
        var TAG: String = HomeMineFragment::class.java.name
    }

    /**
     * Null until requireInitUIAndData runs; the observer reaches it through a safe call.
     */
    private var mAdapter: HomeMineAdapter? = null

    /**
     * Declared on the instance, not in the companion, so calling it needs a fragment. It returns a
     * separate new fragment with an empty arguments Bundle.
     */
    fun newInstance(): HomeMineFragment {
        val args = Bundle()
        val fragment = HomeMineFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Inflated from layoutInflater with no parent.
     */
    override fun requireGetBinding(): FragmentHomeMineBinding = FragmentHomeMineBinding.inflate(layoutInflater)

    override fun requireSetNavigationBar(navigationBar: BaseNavigationBar) {
        hiddenNavigation()
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        // This fragment is passed as the adapter's listener, so row taps come back to the
        // HomeMineAdapterListener methods below.
        mAdapter = HomeMineAdapter(this)
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = mAdapter
        // Tied to this fragment's lifecycle; each emitted list replaces the adapter's rows
        // wholesale through setNewInstance.
        viewModel.dataList.observe(this) {
            mAdapter?.setNewInstance(it)
        }
        // Issued after the observer is in place, so the first result is displayed. Setup and error
        // retry pass true, while the event handlers use requestData's default argument.
        viewModel.requestData(true)
    }

    override fun onClickPageStateErrorView() {
        super.onClickPageStateErrorView()
        viewModel.requestData(true)
    }

    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginSuccessEvent) {
        viewModel.requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PayEvent) {
        // Only a PayEvent with type 0 refreshes the page; any other type is ignored.
        if (event.type == 0) {
            viewModel.requestData()
        }
    }

    /*************************************HomeMineAdapterListener*****************************************/
    override fun onClickLogin() {
        // A guest logs in to bind the current account.
        KUserManager.presentToLogin(true)
    }

    override fun onClickVip() {
        // activity is passed as is and is null if the fragment is detached.
        viewModel.showVipDialog(activity)
    }

    override fun onClickEdit() {
        ARouter.getInstance().build("/module_main/guide")
            .withBoolean("showWelcome", false)
            .withBoolean("isReset", true)
            .navigation()
    }

    override fun onClickOpenService(kefuWeixin: KeFuWxBean?) {
        // Returns without feedback when the fragment is detached, when the bean is null, or when
        // corp_id or kf_url is null or empty. A null bean makes the ?. chain yield null, which
        // isNullOrEmpty counts as empty.
        val ctx = context ?: return
        if (kefuWeixin?.corp_id.isNullOrEmpty() || kefuWeixin?.kf_url.isNullOrEmpty()) return
        val api = WXAPIFactory.createWXAPI(ctx, "YOUR_WX_APP_ID")
        // If WeChat is not installed, a toast asks the user to install or update it and no request
        // is sent.
        if (!api.isWXAppInstalled) {
            CustomToast.showToast("您的当前手机没有安装微信或者更新微信")
            return
        }
        api.sendReq(WXOpenCustomerServiceChat.Req().apply {
            corpId = kefuWeixin?.corp_id
            url = kefuWeixin?.kf_url
        })
    }

    override fun onClickMyCourse() {
        openExtActivity(MyCourseActivity::class.java)
    }

    override fun onClickMyCourseDetail(myCourseInfo: MyCourseInfo) {
        // A null course_set sends empty strings for both course_id and title.
        ARouter.getInstance().build("/module_plan/classify_detail")
            .withString("course_id", myCourseInfo.course_set?.id ?: "")
            .withString("title", myCourseInfo.course_set?.title ?: "")
            .navigation()
    }

    override fun onClickMyPlan() {
        openExtActivity(MyPlanActivity::class.java)
    }

    /**
     * The tapped item is not passed on; a HomeTabEvent with tabIndex 0 goes to the default
     * EventBus instead.
     */
    override fun onClickMyPlanDetail(item: MyPlanInfo) {
        // The plan tab shows the current plan.
        EventBus.getDefault().post(HomeTabEvent().apply { tabIndex = 0 })
    }

    override fun onClickTool(item: HomeMineToolItemBean, kefuWeixin: KeFuWxBean?) {
        // Only SERVICE and SETTING have branches; SERVICE goes through onClickOpenService, so the
        // same empty checks apply.
        when (item) {
            HomeMineToolItemBean.SERVICE -> onClickOpenService(kefuWeixin)
            HomeMineToolItemBean.SETTING -> openExtActivity(SettingActivity::class.java)
        }
    }

    override fun onClickLogout() {
        // The session is cleared and the history flag is written before the login screen is
        // requested, and ActivityStack.finishAll runs last.
        KUserManager.getInstance().logout()
        KUserManager.getInstance().setLoginHistory(true)
        KUserManager.presentToLogin()
        ActivityStack.finishAll()
    }
}
