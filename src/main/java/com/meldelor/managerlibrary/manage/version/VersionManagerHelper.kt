/*
 * Runs the in-app update flow. checkUpdateVersion asks the server for version data on the
 * app-entry view model's coroutine scope and passes any update_version to the caller's callback.
 * downLoadByApp checks for storage write permission before it calls the caller's download
 * function. installApk hands a downloaded APK to the system installer. The permission path needs
 * activity and rxPermissions to be set on this object first.
 */
package com.meldelor.managerlibrary.manage.version

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.version.VersionBean
import com.meldelor.commonlibrary.bean.version.VersionDataBean
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.baselibrary.container.ContainerModel
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap

class VersionManagerHelper {
    var isActiveClick = false
    var isDownloading = true
    var isDownloadSuccess = false
    var currentDownloadID:Long = 0
    val context = BaseApp.context
    var apkurl: String? = null
    /**
     * Must be created by the caller for the current Activity; while it is null, downLoadByApp
     * treats the permission as not granted.
     */
    var rxPermissions: RxPermissions? = null
    /**
     * Held weakly so this helper does not keep a finished Activity alive; get() is checked before
     * the dialog is built.
     */
    var activity: WeakReference<Activity>? = null
    var isUpdateStatus: Int = 1


    /**
     * Returns false when activeNetworkInfo is null, meaning there is no active network; otherwise
     * reports whether that network is available.
     */
    fun isNetWorkAvailable(context: Context): Boolean {
        val connectivityManager: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo?.isAvailable ?: false
    }

    //检测更新
    fun checkUpdateVersion(showToast: Boolean, updateVersion: (VersionDataBean) -> Unit) {
        val container = HashMap<String, String>()
        container["client_type"] = "android"

        AppEnterManager.instance.apply {
            // Runs in AppEnterManager's viewModelScope, so the request is cancelled when that view
            // model is cleared; the hiddenLoading calls below are made on that instance.
            this.viewModelScope.launch {
                var response: ContainerModel<VersionBean>? = null
                try {
                    response = CommonRetrofit.service?.updateCheck(mutableMapOf("app_type" to "0"))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    hiddenLoadingByNetErr()
                    CustomToast.showToast("网络连接失败")
                    return@launch
                }

                // A null response, for example when CommonRetrofit.service is null, is handled
                // like a server error.
                if (response != null) {
                    if (response.code == BaseViewModel.NET_SUCCESS_CODE) {
                        hiddenLoadingBySuc()
                        val resultBean = response.data
                        // The callback runs only when both data and its update_version are
                        // non-null; otherwise a success ends silently.
                        resultBean?.update_version?.let { updateVersion.invoke(it) }
                    } else {
                        // An expired-token code is posted as a TokenLoseEvent on EventBus and
                        // shows no toast.
                        if (response.code == BaseViewModel.TOKEN_LOSE) {
                            hiddenLoadingByServerErr()
                            EventBus.getDefault().post(TokenLoseEvent())
                            return@launch
                        }
                        hiddenLoadingByServerErr()
                        val respMsg = response.msg
                        if (showToast) {
                            // Falls back to a generic message when the server message is null or
                            // blank.
                            CustomToast.showToast((if (!respMsg.isNullOrBlank()) respMsg else "服务异常"))
                        }
                    }
                } else {
                    hiddenLoadingByServerErr()
                    if (showToast) {
                        CustomToast.showToast("服务异常")
                    }
                }
            }
        }
    }


    fun downLoadByApp(downloadFile: () -> Unit, noPermission:(Boolean) -> Unit) {

        // Below Android M, storage permission is granted at install time, so the download starts
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without a live Activity no dialog can be shown, so the caller gets
            // noPermission(true), the same signal as a user cancel.
            if(null == activity?.get()){
                noPermission.invoke(true)
                return
            }
            // A null rxPermissions is treated like a missing grant and leads to the explanatory
            // dialog.
            if (null == rxPermissions || !rxPermissions!!.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)!!) {

                if(null != activity) {
                    var versionDialog: VersionDialog? = null
                    activity!!.get()?.apply {
                        versionDialog = VersionDialog(this)
                        versionDialog?.apply {
                            this.viewType = VersionViewType.PERMISSION
                            this.listener = object : VersionDialogListener {
                                override fun onCommit() {
                                    this@apply.dismiss()
                                    // The system prompt is requested only after the user confirms
                                    // the dialog. A denial, with or without the rationale flag,
                                    // reports noPermission(false), so callers can tell a refusal
                                    // from a cancel.
                                    rxPermissions?.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe { p ->
                                        when {
                                            p.granted ->
                                                downloadFile.invoke()
                                            p.shouldShowRequestPermissionRationale ->
                                                noPermission.invoke(false)
                                            else -> {
                                                noPermission.invoke(false)
                                            }
                                        }
                                    }
                                }

                                override fun onCancel() {
                                    this@apply.dismiss()
                                    noPermission.invoke(true)
                                }

                            }
                            this.show()
                        }
                    }
                }

            }else{
                downloadFile.invoke()
            }
        }else{
            downloadFile.invoke()
        }
    }


    fun installApk(apkFile: File?) {
        // A null file does nothing.
        if (apkFile == null) {
            return
        }
        val c: Context? = context
        if (c != null) {
            val intent = Intent("android.intent.action.VIEW")
            // Needed for starting an Activity from a context that may not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N, file URIs cannot be shared with other apps, so the APK is
                // exposed through a FileProvider. Its authority is the package name plus
                // ".fileprovider" and must match the provider declared in the manifest; the read
                // grant lets the installer open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val uriForFile: Uri = FileProvider.getUriForFile(c,
                    BaseApp.instance!!.packageName.toString() + ".fileprovider", apkFile)
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive")
            }
            // Starts the installer only if some Activity can handle the intent; otherwise nothing
            // happens and no error is reported.
            if (c.packageManager.queryIntentActivities(intent, 0).size > 0) {
                c.startActivity(intent)
            }
        }
    }




    /**
     * Same permission handling as the dialog's commit path, but without the dialog; does nothing
     * while rxPermissions is null.
     */
    fun requestPermissions(downloadFile:()->Unit, noPermission:(Boolean)->Unit){
        rxPermissions?.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe { p ->
            when {
                p.granted ->
                    downloadFile.invoke()
                p.shouldShowRequestPermissionRationale ->
                    noPermission.invoke(false)
                else -> {
                    noPermission.invoke(false)
                }
            }
        }
    }

}
