/*
 * Extension functions on KUserManager that read and write app-wide flags and a counter in
 * AppDataManager, keyed by constants in KUserManager's companion. Each getter returns false, or 0
 * for the exit count, until its setter has saved a value. None of them touch the manager's login
 * state.
 */
package com.meldelor.managerlibrary.manage.user

import com.meldelor.baselibrary.utils.datastore.manager.AppDataManager

/**
 * 是否同意过协议
 */
fun KUserManager.isAgreeProtocol(): Boolean {
    // The key text includes its own version suffix; changing it creates a fresh key that reads
    // false until saved again.
    return AppDataManager.instance.getData(KUserManager.APP_AGREE_PRIVACY, false)
}

/**
 * 同意之后，调用保存
 */
fun KUserManager.setAgreeProtocol(isAgree: Boolean) {
    AppDataManager.instance.saveData(KUserManager.APP_AGREE_PRIVACY, isAgree)
}

//登录页面
fun KUserManager.isAgreeLoginProtocol(): Boolean {
    return AppDataManager.instance.getData(KUserManager.APP_AGREE_LOGIN, false)
}

fun KUserManager.setAgreeLoginProtocol(isAgree: Boolean) {
    AppDataManager.instance.saveData(KUserManager.APP_AGREE_LOGIN, isAgree)
}

/**
 * 是否展示引导页
 */
fun KUserManager.isShowGuidePage(): Boolean {
    return AppDataManager.instance.getData(KUserManager.APP_SHOW_GUIDE, false)
}

fun KUserManager.setShowGuidePage(show: Boolean) {
    AppDataManager.instance.saveData(KUserManager.APP_SHOW_GUIDE, show)
}

/**
 * 是否展示登录历史记录
 */
fun KUserManager.getHasLoginHistory(): Boolean {
    return AppDataManager.instance.getData(KUserManager.APP_LOGIN_HISTORY, false)
}

fun KUserManager.setLoginHistory(history: Boolean) {
    AppDataManager.instance.saveData(KUserManager.APP_LOGIN_HISTORY, history)
}

/**
 * 是否展示App退出弹窗
 */
fun KUserManager.isShowBackDialog(): Boolean {
    return AppDataManager.instance.getData(KUserManager.APP_SHOW_BACK_DIALOG, false)
}

fun KUserManager.setShowBackDialog(show: Boolean) {
    AppDataManager.instance.saveData(KUserManager.APP_SHOW_BACK_DIALOG, show)
}

/**
 * App退出次数
 */
val KUserManager.getExitCount: Int
    get() : Int {
        // Read as a property; to count one more exit, call setExitCount(getExitCount + 1), so a
        // stored 2 becomes 3.
        return AppDataManager.instance.getData(KUserManager.APP_EXIT_COUNT, 0)
    }

fun KUserManager.setExitCount(count: Int) {
    AppDataManager.instance.saveData(KUserManager.APP_EXIT_COUNT, count)
}
