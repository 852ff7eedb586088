/*
 * Holds one release entry from the update response and decides whether it is newer than the
 * installed app. isUpdateApp gets the installed version name from versionName, which asks the
 * package manager of BaseApp.instance, and compares it with app_version segment by segment as
 * integers.
 */
package com.meldelor.commonlibrary.bean.version

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.meldelor.baselibrary.application.BaseApp

data class VersionDataBean(

    val app_binary: String,
    val app_type: Int,
    val app_version: String,
    val channel: Int,
    val check_update: Int,
    val download_url: String,
    val id: Int,
    val update_log: String,//更新日志
    val update_type: Int
) {
    /**
     * Returns true when the first differing segment is higher in app_version, or when all shared
     * segments match and app_version has more of them; for example installed 1.2 against 1.2.1
     * gives true, and 1.3 against 1.2.1 gives false.
     */
    fun isUpdateApp(): Boolean {
        var isUpdate = false
        versionName().let {
            // Trailing empty pieces, as from a version ending in a dot, are dropped so they are
            // not counted as segments.
            val nowVersionSplit = it.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val newVerNameSplit =
                app_version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            // 相等直接排除
            if (it == app_version) {
                //最新版本
                isUpdate = false
            } else {
                // isUpdate starts true so that running out of installed segments without a
                // difference lets the longer new version win.
                if (nowVersionSplit.size < newVerNameSplit.size) {
                    //判断更新
                    // 前面各段都相同时，新版本段数更多，需要更新
                    isUpdate = true
                    for (i in nowVersionSplit.indices) {
                        val nowVersionInt = Integer.parseInt(nowVersionSplit[i])
                        val anewVersionInt = Integer.parseInt(newVerNameSplit[i])
                        if (nowVersionInt < anewVersionInt) {
                            //需要更新
                            isUpdate = true
                            break
                        } else if (nowVersionInt == anewVersionInt) {
                            //继续比较
                            continue
                        } else {
                            //不用更新
                            isUpdate = false
                            break
                        }
                    }
                } else {
                    // Only the new version's segments are compared, so extra installed segments
                    // are ignored and 1.2.1 against 1.2 ends false.
                    for (i in newVerNameSplit.indices) {
                        val nowVersionInt = Integer.parseInt(nowVersionSplit[i])
                        val anewVersionInt = Integer.parseInt(newVerNameSplit[i])
                        if (anewVersionInt < nowVersionInt) {
                            //不用更新
                            isUpdate = false
                            break
                        }
                        if (nowVersionInt == anewVersionInt) {
                            isUpdate = false
                            continue
                        } else {
                            isUpdate = true
                            break
                        }
                    }
                }
            }
        }
        return isUpdate
    }

    /**
     * Falls back to an empty string when there is no app instance, the package lookup fails, or
     * versionName is null.
     */
    private fun versionName(): String {
        var packageInfo: PackageInfo? = null
        val packageManager: PackageManager? = BaseApp.instance?.packageManager
        if (packageManager != null) {
            try {
                packageInfo = packageManager.getPackageInfo(BaseApp.instance?.packageName ?: "", 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()

            }
        }
        return packageInfo?.versionName ?: ""
    }
}
