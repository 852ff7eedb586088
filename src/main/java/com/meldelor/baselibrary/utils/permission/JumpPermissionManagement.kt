package com.meldelor.baselibrary.utils.permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object JumpPermissionManagement {

    /**
     * 跳转到本应用的系统设置页（权限在其中管理）
     */
    @JvmStatic
    fun GoToSetting(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Some ROMs hide the details page; the general settings page is the fallback.
            runCatching { activity.startActivity(Intent(Settings.ACTION_SETTINGS)) }
        }
    }
}
