/*
 * Shows the about screen: it titles and colours the navigation bar, tints the status bar, and
 * shows the studio name and the app version. Both agreement rows open the shared
 * CommonModule.PAGE_PRIVACY page. They differ only in the title extra and in the url extra, which
 * is read from AppEnterManager's appOpenBean when the row is tapped.
 */
package com.meldelor.mine.about

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.base.activity.BaseActivity
import com.meldelor.baselibrary.widget.navigation.BaseNavigationBar
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.router.RoutePath
import com.meldelor.mine.R
import com.meldelor.mine.databinding.ActivityAboutBinding

class AboutActivity : BaseActivity<ActivityAboutBinding, AboutViewModel>() {
    override fun requireGetBinding() = ActivityAboutBinding.inflate(layoutInflater)
    override fun requireSetCustomNavigationBar(navigationBar: BaseNavigationBar) {

        navigationBar.setTitle("关于轻松健身")
            .setNavBgColor(resources.getColor(R.color.main_bg_color))

        // The status bar uses the same colour as the navigation bar, and fitsSystemWindows(true)
        // keeps the layout below the status bar.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true)
            .statusBarColor(R.color.main_bg_color)
            .init()
    }

    override fun requireInitUIAndData(savedInstanceState: Bundle?) {

        binding.tvCompanyName.text = "示例软件工作室"
        // The !! throws if BaseApp.instance has not been set when this screen initialises.
        binding.tvVersionName.text = "版本：${BaseApp.instance!!.getAppVersionName()}"


        binding.llUserAgreement.setOnClickListener {
            // The url extra is null whenever appOpenBean is null, because the ?. call yields null.
            ARouter.getInstance().build(RoutePath.CommonModule.PAGE_PRIVACY)
                .withString("title", "用户协议")
                .withString("url", AppEnterManager.instance.appOpenBean?.user_agreement)
                .navigation()
        }

        binding.llPrivacyAgreement.setOnClickListener {
            ARouter.getInstance().build(RoutePath.CommonModule.PAGE_PRIVACY)
                .withString("title", "隐私协议")
                .withString("url", AppEnterManager.instance.appOpenBean?.privacy_agreement)
                .navigation()
        }
    }


}
