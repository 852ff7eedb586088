/*
 * Hosts the home screen, where a bottom tab bar switches among plan, exercise and mine fragments
 * inside one container by hiding the others and showing or lazily adding the chosen one. Fragment
 * setup waits for the window's first focus: onWindowFocusChanged sets viewModel.isFocus, and its
 * observer builds the first fragment once, reusing fragments restored by tag when saved state
 * exists. Startup also runs an update check gated by a stored date string. The back key shows a
 * one-time back dialog for non-VIP users; otherwise it needs a second press within 2500 ms to kill
 * the app. EventBus handlers on the main thread handle token loss, tab-change requests and payment
 * results.
 */
package com.meldelor.main

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.R
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.utils.activity.ActivityStack
import com.meldelor.baselibrary.utils.datastore.key.DataStoreKey
import com.meldelor.baselibrary.utils.datastore.manager.AppDataManager
import com.meldelor.baselibrary.utils.time.TimerUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.back.LeftQuestionInfo
import com.meldelor.commonlibrary.event.HomeTabEvent
import com.meldelor.commonlibrary.event.PayEvent
import com.meldelor.databinding.ActivityMainBinding
import com.meldelor.managerlibrary.manage.back.BackDialogListener
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.managerlibrary.manage.question.BackQuestionDialog
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.isShowBackDialog
import com.meldelor.managerlibrary.manage.user.setLoginHistory
import com.meldelor.managerlibrary.manage.user.setShowBackDialog
import com.meldelor.managerlibrary.manage.version.VersionManager
import com.meldelor.managerlibrary.manage.vip.VipManager
import com.meldelor.mine.index.HomeMineFragment
import com.meldelor.plan.HomePlanFragment
import com.meldelor.plan.exercise.HomeExerciseFragment
import com.meldelor.uikit.dialog.vip.VipOpenDialog
import com.meldelor.uikit.dialog.vip.VipPayChannel
import com.meldelor.uikit.dialog.vip.VipPriceInfo
import com.meldelor.uikit.tab.HomeTabClickListener
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives tab bar callbacks through HomeTabClickListener and caches each fragment in a field, so
 * switching tabs shows or hides an existing fragment instead of adding a new one.
 */
class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>(), HomeTabClickListener {

    var exerciseFragment: HomeExerciseFragment? = null
    var planFragment: HomePlanFragment? = null
    var mineFragment: HomeMineFragment? = null
    /**
     * Stays true until the focus observer first builds fragments, and both onWindowFocusChanged
     * and the observer check it so initialization happens at most once per activity instance.
     */
    var isFirstCreate = true;


    override fun requireGetBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun isTransparentNavigationBar(): Boolean = true

    override fun isFullscreen(): Boolean = true

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        // Makes the status bar transparent with dark icons and the navigation bar white, then
        // hides the navigation bar.
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white).statusBarDarkFont(true).init()
        hiddenNavigation()
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        binding.homeTab.initTab(savedInstanceState)
        binding.homeTab.setHomeTabClickListener(this)
        // Fragment creation is deferred to this observer, so no home fragment exists before the
        // window first gains focus.
        viewModel.isFocus.observe(this){
            if (it && isFirstCreate){
                isFirstCreate = false
                initFragment(savedInstanceState)
            }
        }
        // 检测更新
        val updateTime = AppDataManager.instance.getData(DataStoreKey.UPDATE_TIME,"")
        val nowString = TimerUtils.getNowDayString()
        // Checks only when no date is stored or TimerUtils.isDateBeforLast(today, stored) is
        // false, and then stores today's string so the next launch compares against it.
        if (TextUtils.isEmpty(updateTime) || !TimerUtils.isDateBeforLast(nowString,updateTime)){
            VersionManager.instance.checkUpdate(this,false,false)
            AppDataManager.instance.saveData(DataStoreKey.UPDATE_TIME,nowString)
        }
    }

    override fun useEventBus(): Boolean = true

    override fun userPendingTransition(): Boolean = false

    override fun onBackPressed() {
        // For a non-VIP user the back dialog is shown, and the flag is then set so later presses
        // skip it and use the double-press exit instead.
        if (!KUserManager.isVip() && !KUserManager.getInstance().isShowBackDialog()){
            showBackDialog()
            KUserManager.getInstance().setShowBackDialog(true)
        }else{
            val time = System.currentTimeMillis()
            // Example: with exitTime 0, a press at 10000 ms is more than 2500 ms later, so it
            // records 10000 and toasts; a press at 11000 ms (1000 ms gap) kills the app; a press
            // at 13000 ms (3000 ms gap) only toasts again.
            if (time - viewModel.exitTime > 2500){
                viewModel.exitTime = time
                CustomToast.showToast("再按一次退出程序")
            }else{
                ActivityStack.finishAndKill()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // 懒加载
        if (isFirstCreate && hasFocus){
            // Posts only while isFirstCreate is still true, so later focus gains do not notify the
            // observer again.
            viewModel.isFocus.value = hasFocus
        }
    }

    /**
     * 初始化fragment
     */
    private fun initFragment(savedInstanceState: Bundle?){
        // apply returns the non-null bundle, so the elvis branch runs only when there is no saved
        // state.
        savedInstanceState?.apply {
            createFragmentBySaved()
        }?:let{
            createFragmentNoSaved()
        }
    }

    /**
     * 无保存的情况下创建fragment
     */
    private fun createFragmentNoSaved(){
        // 初始情况
        if (planFragment == null){
            // Only the plan tab is created at startup; the other tabs are created on their first
            // click in setFragmentByIndex.
            planFragment =  HomePlanFragment().newInstance()
            supportFragmentManager.beginTransaction().add(
                R.id.content_fragment,
                planFragment!!,
                HomePlanFragment.TAG
            ).commitAllowingStateLoss()
        }else{
            supportFragmentManager.beginTransaction().show(planFragment!!)
        }
    }

    /**
     * 有保存情况下创建fragment
     */
    private fun createFragmentBySaved(){
        // After recreation the FragmentManager may already hold a plan fragment under its tag; it
        // is reused when found, and a new one is added only when the lookup returns null.
        supportFragmentManager.findFragmentByTag(HomePlanFragment.TAG).apply {
            planFragment = this?.let { this as HomePlanFragment }?.run {
                this
            }?:let{
                val fragment = HomePlanFragment().newInstance()
                supportFragmentManager.beginTransaction().add(
                    R.id.content_fragment,
                    fragment,
                    HomePlanFragment.TAG
                ).commitAllowingStateLoss()
                fragment
            }
        }
        // Restored exercise and mine fragments are put back into their fields so hideFragment can
        // hide them and setFragmentByIndex does not add a second copy; when they are missing the
        // fields stay null until their tab is clicked.
        supportFragmentManager.findFragmentByTag(HomeExerciseFragment.TAG)?.let { it ->
            exerciseFragment = it as HomeExerciseFragment
        }

        supportFragmentManager.findFragmentByTag(HomeMineFragment.TAG)?.let { it ->
            mineFragment = it as HomeMineFragment
        }
    }

    /**
     * 设置fragment
     */
    private fun setFragmentByIndex(index: Int){
        // The hiding and the show or add go into one transaction, so the switch is committed
        // together.
        val transaction = supportFragmentManager.beginTransaction()
        hideFragment(transaction)
        // An index outside 0 to 2 only hides the fragments, leaving the container with no visible
        // fragment.
        when(index){
            0->{
                if (planFragment == null){
                    planFragment = HomePlanFragment().newInstance()
                    transaction.add(R.id.content_fragment,planFragment!!, HomePlanFragment.TAG)
                }else{
                    transaction.show(planFragment!!)
                }
            }
            1->{
                // Records an analytics event for this tab; choosing the plan tab records none.
                MobclickAgent.onEvent(this,"home_tab_workout")
                if (exerciseFragment == null){
                    exerciseFragment = HomeExerciseFragment().newInstance()
                    transaction.add(R.id.content_fragment,exerciseFragment!!, HomeExerciseFragment.TAG)
                }else{
                    transaction.show(exerciseFragment!!)
                }
            }
            2->{
                MobclickAgent.onEvent(this,"home_tab_mine")
                if (mineFragment == null){
                    mineFragment = HomeMineFragment().newInstance()
                    transaction.add(R.id.content_fragment,mineFragment!!, HomeMineFragment.TAG)
                }else{
                    transaction.show(mineFragment!!)
                }
            }
        }
        // commitAllowingStateLoss does not throw if the state has already been saved, but such a
        // change may not survive a restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 隐藏fragment
     */
    private fun hideFragment(transaction: FragmentTransaction){
        // Null fields, meaning tabs never created, are skipped, and fragments that are already
        // hidden are not hidden again.
        planFragment?.apply {
            if (!isHidden){
                transaction.hide(this)
            }
        }
        exerciseFragment?.apply {
            if (!isHidden){
                transaction.hide(this)
            }
        }
        mineFragment?.apply {
            if (!isHidden){
                transaction.hide(this)
            }
        }
    }

    /*************************************Tab点击*********************************/
    override fun onTabClick(index: Int) {
        setFragmentByIndex(index)
    }

    override fun onTabClickAgain(index: Int) {
        // 当前fragment滚动到顶部
        when(index){
            // Repeating a click on the plan or exercise tab scrolls that fragment to the top;
            // index 2 and tabs whose fragment is null do nothing.
            0->{
                planFragment?.run {
                    this.scrollTop()
                }
            }
            1->{
                exerciseFragment?.run {
                    this.scrollTop()
                }
            }
        }
    }

    /**************************************dialog*************************************/
    /**
     * 返回弹窗
     */
    private fun showBackDialog(){
        // Exit from this dialog kills the app at once, and the VIP choice opens the VIP purchase
        // dialog instead.
        AppDialogManager.instance.showBackDialog(this,object: BackDialogListener{
            override fun onVipClick() {
                showVipDialog()
            }

            override fun onExitClick() {
                ActivityStack.finishAndKill()
            }

        })
    }

    /**
     * 显示问卷弹窗
     */
    private fun showBackQuestionDialog(){
        AppDialogManager.instance.showBackQuestionDialog(this,object: BackQuestionDialog.OnBackQuestionListener{
            override fun cancelClick(dialog: BackQuestionDialog) {
                dialog.dismiss()
            }

            override fun commitClick(
                dialog: BackQuestionDialog,
                selectList: ArrayList<LeftQuestionInfo>
            ) {
            }
        })
    }

    /**
     * 显示vip弹窗
     */
    private fun showVipDialog(){
        VipManager.instance.showVipOpenDialog(this,object: VipOpenDialog.OnVipOpenListener{
            override fun onNextClick(price: VipPriceInfo, channel: VipPayChannel) {
                MobclickAgent.onEvent(this@MainActivity, "vip_mine_open")
                // The chosen price and pay channel go to the view model to start payment, after
                // the analytics event is logged.
                viewModel.payVip(this@MainActivity,price,channel)
            }

            override fun onCloseClick() {
                MobclickAgent.onEvent(this@MainActivity, "vip_mine_close")
            }
        })
    }

    /*************************************event*****************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tokenLose(event: TokenLoseEvent){
        // 需要跳转登录页面 并且清空所有的页面
        if (KUserManager.isBindUser()){
            // A bound user has their session cleared, the login screen opened and every activity
            // finished, in that order; an unbound user stays on this screen while the device is
            // uploaded.
            CustomToast.showToast("登录已过期")
            // 退出登录
            KUserManager.getInstance().logout()
            KUserManager.getInstance().setLoginHistory(true)
            // 去登录
            KUserManager.presentToLogin()
            // 关闭所有页面
            ActivityStack.finishAll()
        }else{
            // 没有登录 上传设备
            viewModel.requestUploadDevice()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(event: HomeTabEvent){
        // Lets other code switch the home tab by posting a HomeTabEvent with the target index.
        binding.homeTab.setNewTab(event.tabIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PayEvent){
        // Only payment type 0 closes the dialog AppDialogManager currently shows; other types are
        // ignored here.
        if (event.type == 0){
            AppDialogManager.instance.dismissOldDialog()
        }
    }
}
