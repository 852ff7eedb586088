/*
 * Settings screen: a list of link rows comes from SettingViewModel, and a footer view carries the
 * logoff, update check, about and permission actions. The adapter and footer are built in
 * requireInitUIAndData, and the observer refreshes both on each list emission. Tapping a row opens
 * the common privacy page route, except the privacy-revocation row, which opens a confirm dialog.
 * Both logoff and revocation end the session the same way: logout, flag updates, presentToLogin,
 * then finishAll.
 */
package com.meldelor.mine.setting

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearItemDecoration
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.utils.activity.ActivityStack
import com.meldelor.baselibrary.utils.permission.JumpPermissionManagement
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.managerlibrary.manage.dialog.AppDialogManager
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.meldelor.managerlibrary.manage.user.setAgreeLoginProtocol
import com.meldelor.managerlibrary.manage.user.setAgreeProtocol
import com.meldelor.managerlibrary.manage.user.setLoginHistory
import com.meldelor.managerlibrary.manage.user.setShowBackDialog
import com.meldelor.managerlibrary.manage.version.VersionManager
import com.meldelor.mine.R
import com.meldelor.mine.about.AboutActivity
import com.meldelor.mine.databinding.ActivitySettingBinding
import com.meldelor.mine.setting.adapter.SettingAdapter
import com.meldelor.mine.setting.bean.LinkBean
import com.meldelor.mine.setting.view.SettingFooterView
import com.meldelor.uikit.dialog.CustomDialogListener

/**
 *  设置
 */
class SettingActivity: BaseActivity<ActivitySettingBinding, SettingViewModel>() {

    /**
     * Created once in requireInitUIAndData and attached as the adapter's footer; each list
     * emission sets its text from viewModel.reportText.
     */
    private var footerView:SettingFooterView? =null

    /**
     * Stays null until requireInitUIAndData assigns it, so every use goes through safe calls.
     */
    private var mAdapter: SettingAdapter? =null

    override fun requireGetBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {
        // The navigation bar and the status bar both use main_bg_color, and the status bar is
        // given dark font.
        navigationBar.setTitle("设置").setNavBgColor(resources.getColor(R.color.main_bg_color))
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.main_bg_color).init()
    }
    override fun requireInitUIAndData(savedInstanceState: Bundle?) {
        // The observer is registered before mAdapter and footerView are assigned, and its safe
        // calls do nothing while either is null.
        bindViewModel()
        mAdapter = SettingAdapter()
        mAdapter?.apply {
            setOnItemClickListener { adapter, _, position ->
                val linkBean = adapter.data[position] as LinkBean
                // The special row is found by exact title text, not by position or a flag. If its
                // title text changed, the row would fall through to the router branch.
                if(linkBean.title == "隐私协议撤回"){
                    showCancelPrivacyDialog()
                }else{
                    // All other rows open the privacy page route, with the row's title and link
                    // passed as the "title" and "url" extras.
                    ARouter.getInstance().build("/module_common/privacy").withString(
                        "title",
                        linkBean.title).withString("url", linkBean.link).navigation()
                }
            }
        }

        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Adds a 1dp light-grey divider between rows, with the line after the last item turned
        // off.
        binding.rvList.addItemDecoration(RecyclerViewLinearItemDecoration.Builder(this)
            .color(Color.parseColor("#F7F7F7"))
            .thickness(ScreenUtils.dp2px(1f))
            .lastLineVisible(false).create())
        binding.rvList.layoutManager = mLayoutManager
        binding.rvList.adapter = mAdapter

        // The footer is attached only once, here, after the adapter exists, so its callbacks run
        // against this activity.
        footerView = SettingFooterView(context())
        footerView?.setOnFootViewListener(object : SettingFooterView.OnFootViewListener {
            override fun onLogoffClick() {
                showDialog()
            }

            override fun onUpdateCheckClick() {
                VersionManager.instance.checkUpdate(this@SettingActivity, true, true)
            }

            override fun onAboutClick() {
                openExtActivity(AboutActivity::class.java)
            }

            override fun onPermissionClick() {
                JumpPermissionManagement.GoToSetting(this@SettingActivity)
            }

        })
        // Full width with wrapped height, so the footer spans the list width.
        val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        footerView?.layoutParams = layoutParams
        footerView?.let { mAdapter?.addFooterView(it) }
        // Requested only after the observer, adapter and footer are in place, so the result can be
        // shown.
        viewModel.requestData()
    }

    private fun bindViewModel(){
        viewModel.dataList.observe(this) {
            footerView?.showText(viewModel.reportText)
            // A null list passes null through; otherwise the list is copied into a MutableList for
            // the adapter.
            mAdapter?.setNewInstance(it?.toMutableList())
        }
    }

    private fun showDialog() {
        // Has an empty title; the commit button confirms the deregistration and the cancel button
        // dismisses without action.
        AppDialogManager.instance.showCustomDialog(this, "", "确认注销会退出账号，72小时后系统将您的账号注销，用户资料和数据都会被删除，无法恢复。退出登录后72小时内再次登录则视为取消注销。", "确认注销", commitBold = false,
            cancelText = "不注销",cancelBold = true,object : CustomDialogListener {
                override fun onCancel() {}
                // Logs out, sets login history true and turns off the back dialog. It then opens
                // login and finishes every activity in the stack.
                override fun onCommit() {
                    KUserManager.getInstance().logout()
                    KUserManager.getInstance().setLoginHistory(true)
                    KUserManager.getInstance().setShowBackDialog(false)
                    KUserManager.presentToLogin()
                    ActivityStack.finishAll()
                }
            })
    }

    //隐私弹框
    private fun showCancelPrivacyDialog(){
        // The buttons are inverted: commit ("再想想", bold) does nothing, and cancel ("确认撤回")
        // performs the revocation.
        AppDialogManager.instance.showCustomDialog(this, "撤回隐私协议", "若您撤回隐私协议，将直接退出APP，继续体验本APP的全部功能需再次同意隐私协议", "再想想", commitBold = true,
            cancelText = "确认撤回",cancelBold = false,object : CustomDialogListener {
                override fun onCancel() {
                    KUserManager.getInstance().logout()
                    KUserManager.getInstance().setLoginHistory(true)
                    // Unlike logoff, this also clears both protocol-agreement flags, so the user
                    // has to agree again.
                    KUserManager.getInstance().setAgreeProtocol(false)
                    KUserManager.getInstance().setAgreeLoginProtocol(false)
                    KUserManager.getInstance().setShowBackDialog(false)
                    KUserManager.presentToLogin()
                    ActivityStack.finishAll()
                }
                override fun onCommit() { }
            })
    }

    override fun onClickPageStateErrorView() {
        super.onClickPageStateErrorView()
        // Tapping the error view re-requests the same data after the base handling runs.
        viewModel.requestData()
    }
}
