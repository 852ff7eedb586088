/*
 * Runs the in-app update flow: it asks the server for version data, shows an update dialog,
 * downloads the APK through the system DownloadManager, then installs it. checkUpdate starts the
 * request, and updateVersion and setStart choose whether to offer an update. On confirm,
 * clickDownLoad (with a storage-permission step) leads to downloadFile, which polls download
 * progress on an AsyncTask. Progress drives the progress dialog, and failures go through the
 * main-thread handler. All steps share state through the single instance and mHelper: the activity
 * reference, the URL, the update type, the download ID and the downloading flag. updateAppShow
 * keeps a second flow from starting while one is active.
 */
package com.meldelor.managerlibrary.manage.version

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.meldelor.baselibrary.base.viewmodel.BaseViewModel
import com.meldelor.baselibrary.base.viewmodel.TokenLoseEvent
import com.meldelor.baselibrary.utils.activity.ActivityStack
import com.meldelor.baselibrary.widget.toast.CustomToast
import com.meldelor.commonlibrary.bean.version.VersionDataBean
import com.meldelor.managerlibrary.api.CommonRetrofit
import com.meldelor.managerlibrary.manage.app.AppEnterManager
import com.meldelor.managerlibrary.manage.device.DeviceManager
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.WeakReference

/**
 * Used through the shared instance, so all its fields hold process-wide state for one update flow
 * at a time.
 */
class VersionManager {
    
    /**
     * Holds the state that every step reads and writes, such as the activity reference, context,
     * apkurl, isUpdateStatus, currentDownloadID and the downloading and success flags.
     */
    internal val mHelper = VersionManagerHelper()
    /**
     * The NORMAL dialog offering the update; downloadFile dismisses it once the download starts.
     */
    private var updateDialog: VersionDialog? = null
    /**
     * The UPDATE progress dialog; onProgressUpdate writes into it, and the handler and
     * CompleteReceiver paths close it.
     */
    private var pDialog: VersionDialog? = null
    /**
     * Target APK path, chosen anew for each download; both install paths read it.
     */
    private var file: File? = null
    /**
     * The running polling task; it is kept so that a cancel or a completion broadcast can stop it,
     * and checkUpdate reads it to detect an active download.
     */
    internal var asyncTask: AsyncTask<Int, Int, Boolean>? = null
    private var completeReceiver: CompleteReceiver? = null
    /**
     * Set when an update dialog appears, and cleared on cancel, permission denial, failure,
     * completion or install. While true, checkUpdate returns at once and updateVersion does
     * nothing.
     */
    internal var updateAppShow = false

    companion object {
        /**
         * Created once, on first access, under a lock, so concurrent first calls get the same
         * object.
         */
        val instance: VersionManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            VersionManager()
        }
    }
    
    /**
     * 检查更新
     *
     * @param activity
     * @param isActiveClick 是否是用户主动点击
     * @param isShowToast   是否显示请求错误信息
     */
    fun checkUpdate(
        activity: Activity,
        isActiveClick: Boolean = false,
        isShowToast: Boolean = true
    ) {
        // The activity is held weakly so that a pending check or download does not keep a finished
        // activity alive; later steps return early when get() yields null.
        mHelper.activity = WeakReference(activity)
        mHelper.rxPermissions = RxPermissions(activity)

        mHelper.isActiveClick = isActiveClick

        // This runs after the activity has been stored, so even an ignored call replaces the
        // activity and permission objects used by the dialog already showing.
        if (updateAppShow) {
            return
        }

        // A user-triggered check during an active download only shows a toast and sends no
        // request.
        if (mHelper.isActiveClick && (null != asyncTask && mHelper.isDownloading)) {
            CustomToast.showToast("正在更新")
            return
        }

        val params = HashMap<String, String>()
        params["client_type"] = "android"
        val appEnter = AppEnterManager.instance
        // Runs on the app-entry view model's scope, so the request is cancelled with that scope
        // and its loading indicator is hidden on each outcome.
        appEnter.viewModelScope.launch {
            // Any exception from the request, for example a connection error, is caught here,
            // turned into a network-failure toast, and shown whatever the value of isShowToast.
            val result = runCatching {
                CommonRetrofit.service?.updateCheck(mutableMapOf("app_type" to "0"))
            }
            val e = result.exceptionOrNull()
            if (e != null) {
                e.printStackTrace()
                if (true) {
                    appEnter.apply {
                        hiddenLoadingByNetErr()
                    }
                }
                CustomToast.showToast("网络连接失败")
                return@launch
            }

            // A null body counts as a server error; this also covers the case where
            // CommonRetrofit.service is null and the safe call yields null.
            val bean = result.getOrNull()
            if (bean == null) {
                if (true) {
                    appEnter.apply {
                        hiddenLoadingByServerErr()
                    }
                }
                if (isShowToast) {
                    CustomToast.showToast("服务异常")
                }
                return@launch
            }
            // A token-loss code posts TokenLoseEvent and shows no toast; other error codes show
            // the server message, or the default text when the message is null or blank.
            if (bean.code != BaseViewModel.NET_SUCCESS_CODE) {
                if (bean.code == BaseViewModel.TOKEN_LOSE) {
                    appEnter.apply {
                        hiddenLoadingByServerErr()
                        EventBus.getDefault().post(TokenLoseEvent())
                    }
                } else {
                    if (true) {
                        appEnter.apply {
                            hiddenLoadingByServerErr()
                        }
                    }
                    if (isShowToast) {
                        val msg = bean.msg
                        if (msg.isNullOrBlank()) {
                            CustomToast.showToast("服务异常")
                        } else {
                            CustomToast.showToast(msg)
                        }
                    }
                }
                return@launch
            }
            //请求成功
            if (true) {
                appEnter.apply {
                    hiddenLoadingBySuc()
                }
            }
            // When update_version is missing the flow ends silently, with no "no update" toast,
            // even for a user-triggered check.
            val versionBean = bean.data?.update_version
            versionBean?.let {
                updateVersion(it)
                return@launch
            }

        }
    }
    
    /**
     * Listens for the system download-complete broadcast; downloadFile registers it only when the
     * update type is not 1.
     */
    private inner class CompleteReceiver : BroadcastReceiver() {
        
        override fun onReceive(context: Context, intent: Intent) {
            val completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // Matches only while currentDownloadID still holds the enqueued ID. The polling loop
            // sets it to -1 when it reads 100%, and after that this receiver ignores the
            // broadcast, leaving the install to onProgressUpdate.
            if (completeDownLoadId == mHelper.currentDownloadID) {
                mHelper.isDownloading = false
                // Stops the polling task, because the download has already finished and
                // isDownloading is now false.
                if (null != asyncTask && !asyncTask!!.isCancelled) {
                    asyncTask!!.cancel(true)
                }
                updateAppShow = false
                if (null != completeReceiver) {
                    mHelper.context?.unregisterReceiver(completeReceiver)
                }
                mHelper.installApk(file)
            }

        }
    }
    
    /**
     * A null activity reference means checkUpdate has never run, so there is no dialog host.
     */
    internal fun updateVersion(versionBean: VersionDataBean) {
        if (mHelper.activity == null) {
            return
        }
        // When updateAppShow is already true, the else branch runs, so a user-triggered call would
        // show "暂无更新" even though an update dialog is open.
        if (versionBean.isUpdateApp() && !updateAppShow) {
            setStart(versionBean, versionBean.download_url)
        } else {
            if (mHelper.isActiveClick) {
                CustomToast.showToast("暂无更新")
            }
        }
    }
    
    /**
     * apkurl and update_type are stored before the dialog is shown, because downloadFile,
     * doInBackground and the failure handler read them later from mHelper.
     */
    private fun setStart(bean: VersionDataBean, apkurl: String?) {
        val mActivity = mHelper.activity?.get() ?: return

        mHelper.apkurl = apkurl
        mHelper.isUpdateStatus = bean.update_type

        // Both branches show the same NORMAL dialog; only the cancel behaviour differs.
        if (bean.update_type == 1) {
            if (!mActivity.isFinishing) {
                updateAppShow = true
                val dialog = VersionDialog(mActivity)
                dialog.versionBean = bean
                dialog.viewType = VersionViewType.NORMAL
                dialog.listener = object : VersionDialogListener {
                    // For type 1, cancel does not dismiss the dialog and leaves updateAppShow
                    // true, so only the download path can leave this state.
                    override fun onCancel() {
                        super.onCancel()

                    }

                    override fun onCommit() {
                        clickDownLoad(bean)
                    }
                }
                dialog.show()
                updateDialog = dialog
            }
        } else {
            if (!mActivity.isFinishing) {
                updateAppShow = true
                val dialog = VersionDialog(mActivity)
                dialog.versionBean = bean
                dialog.viewType = VersionViewType.NORMAL
                dialog.listener = object : VersionDialogListener {
                    override fun onCommit() {
                        clickDownLoad(bean)
                    }

                    // For other types, cancel closes the dialog and clears updateAppShow, so a
                    // later checkUpdate can offer the update again.
                    override fun onCancel() {
                        super.onCancel()
                        dialog.dismiss()
                        updateAppShow = false
                    }
                }
                dialog.show()
                updateDialog = dialog
            }
        }
    }
    
    private fun clickDownLoad(bean: VersionDataBean) {
        val mActivity = mHelper.activity?.get()

        // The APK goes to the app's own external folder, which needs no storage permission from
        // Android 10 on (and from 13 on the permission is never granted), so only 6 to 9 ask for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Without an activity no permission dialog can be shown; clearing updateAppShow allows
            // a later retry.
            if (mActivity == null) {
                updateAppShow = false
                return
            }
            val rxPermissions = mHelper.rxPermissions
            // When there is no RxPermissions object, the app is treated as lacking the permission,
            // and the explanation dialog appears first.
            if (rxPermissions == null || !rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mHelper.activity?.get()?.let {
                    val dialog = VersionDialog(it)
                    dialog.viewType = VersionViewType.PERMISSION
                    dialog.listener = object : VersionDialogListener {
                        override fun onCommit() {
                            dialog.dismiss()
                            // A refusal, with or without the rationale flag, shows the same toast
                            // and clears updateAppShow, so the flow can be started again.
                            mHelper.rxPermissions?.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                ?.subscribe { permission ->
                                    if (permission.granted) {//用户已经同意该权限
                                        downloadFile(bean)
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        CustomToast.showToast("权限申请失败，请在系统设置中打开app的存储权限")
                                        updateAppShow = false
                                    } else {
                                        CustomToast.showToast("权限申请失败，请在系统设置中打开app的存储权限")
                                        updateAppShow = false
                                    }
                                }
                        }

                        override fun onCancel() {
                            dialog.dismiss()
                            updateAppShow = false
                        }
                    }
                    dialog.show()
                }

            } else {
                downloadFile(bean)
            }
        } else {
            downloadFile(bean)
        }
    }
    
    internal fun downloadFile(bean: VersionDataBean) {
        // The completion receiver is registered once and reused on later downloads; type 1 relies
        // only on the polling loop to install.
        if (mHelper.isUpdateStatus != 1) {
            if (null == completeReceiver) {
                completeReceiver = CompleteReceiver()
                mHelper.context?.registerReceiver(completeReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            }
        }

        // The offer dialog is replaced by the progress dialog before any file work starts.
        if (null != updateDialog) {
            updateDialog!!.dismiss()
        }
        showDialog(bean)
        // When getExternalFilesDir returns null, the path becomes "/meldelor" at the filesystem
        // root. mkdir creates only this last folder, not missing parents.
        val mDownloadPath = (mHelper.context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path?: "") + "/meldelor"

        val dirFile = File(mDownloadPath)
        if (!dirFile.exists()) {
            dirFile.mkdir()
        }
        // A millisecond timestamp in the name gives each download its own file, so an older APK is
        // never overwritten.
        file = File(mDownloadPath + "/meldelor_" + System.currentTimeMillis() + ".apk")
        asyncTask = object : AsyncTask<Int, Int, Boolean>() {

            override fun doInBackground(vararg params: Int?): Boolean {
                val apkurl = mHelper.apkurl?.let {
                    // A null or blank URL becomes "", which is then passed to Uri.parse and
                    // DownloadManager.Request.
                    if (it.isNullOrBlank()) { "" } else { it }
                } ?: ""

                val request = DownloadManager.Request(Uri.parse(apkurl))
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request
                    .NETWORK_MOBILE)

                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

                request.setTitle(DeviceManager.getAppName()+ "版本更新")

                request.setDestinationUri(Uri.fromFile(file))

                // The enqueued ID is saved so the query loop, CompleteReceiver and the cancel
                // button can all refer to this download.
                val downloadManager = mHelper.context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                mHelper.currentDownloadID = downloadManager.enqueue(request)
                Log.e("====", "DownloadManager start downloading ---------")
                // The loop ends on 100%, on lost network, or when another path (cancel button or
                // CompleteReceiver) sets isDownloading to false.
                while (mHelper.isDownloading) {
                    if (!mHelper.isNetWorkAvailable(mHelper.context)) {
                        handler.sendEmptyMessage(-1)
                        mHelper.isDownloadSuccess = false
                        break
                    }

                    val query = DownloadManager.Query()
                    query.setFilterById(mHelper.currentDownloadID)
                    val cursor = downloadManager.query(query)
                    if (null != cursor && cursor.moveToFirst()) {
                        val downloadSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)).toLong()
                        val downloadSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)).toLong()

                        // Percent is computed with integer division, for example 5242880 of
                        // 10485760 bytes gives 50. A total of 0 reports 0, which avoids dividing
                        // by zero.
                        val currentProgress = if (downloadSize != 0L) (downloadSoFar * 100 / downloadSize).toInt() else 0
                        publishProgress(currentProgress)
                        // Exactly 100 ends the loop as a success; onProgressUpdate then receives
                        // 100 and starts the install.
                        if (100 == currentProgress) {
                            mHelper.currentDownloadID = -1
                            mHelper.isDownloadSuccess = true
                            cursor.close()
                            break
                        }

                        try {
                            if (!mHelper.isNetWorkAvailable(mHelper.context)) {
                                handler.sendEmptyMessage(-1)
                                mHelper.isDownloadSuccess = false
                                cursor.close()
                                break
                            }
                            // Polls every 100 ms. cancel(true) interrupts this sleep.
                            Thread.sleep(100)
                        } catch (e: Exception) {
                            if (null != cursor) {
                                cursor.close()
                            }
                            // The stack trace is written into the StringWriter and goes nowhere
                            // else.
                            val sw = StringWriter()
                            e.printStackTrace(PrintWriter(sw, true))
                            // An interrupt comes from a deliberate cancel, so no failure toast is
                            // sent; the loop then stops only when isDownloading is false.
                            if (e !is InterruptedException) handler.sendEmptyMessage(-1)
                        }

                    }
                    if (null != cursor && !cursor.isClosed) {
                        cursor.close()
                    }

                }
                // Always true, so onPostExecute judges the result by isDownloadSuccess alone.
                return true
            }

            override fun onProgressUpdate(vararg values: Int?) {
                super.onProgressUpdate(*values)
                val mProgress = values[0]
                // Below 100 only the progress dialog is updated; 100 closes it and installs the
                // file if it exists.
                if ((mProgress ?: 0) < 100) {
                    if (null != pDialog && pDialog!!.isShowing) {
                        pDialog!!.progress = mProgress ?: 0
                    }
                } else {
                    if (null != pDialog && pDialog!!.isShowing) {
                        pDialog!!.dismiss()
                    }
                    updateAppShow = false
                    if (null != file && file!!.exists()) {
                        mHelper.installApk(file)
                    }
                }
            }

            // AsyncTask does not call onPostExecute after cancel, so a user cancel or
            // CompleteReceiver stop never shows the failure toast from here.
            override fun onPostExecute(aBoolean: Boolean?) {
                super.onPostExecute(aBoolean)
                mHelper.isDownloading = false
                if (!(null != aBoolean && aBoolean && mHelper.isDownloadSuccess)) {
                    //下载失败tip
                    handler.sendEmptyMessage(-1)
                }
            }
        }.execute(20)
    }
    
    /**
     * Bound to the main looper so that the background loop can trigger toasts and dialog changes
     * safely on the UI thread; message -1 means the download failed.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (-1 == msg.what) {
                //下载失败提示
                CustomToast.showToast("下载失败，请重新下载")

                val updateStatus = mHelper.isUpdateStatus
                // For update type 1, a failure shows the toast, then after 277 ms finishes every
                // activity and ends the process.
                if (1 == updateStatus) {
                    postDelayed({
                        ActivityStack.finishAll()
                        System.exit(0)
                    }, 277)
                } else {
                    // updateAppShow is cleared only when the progress dialog is still showing.
                    if (null != pDialog && pDialog!!.isShowing) {
                        pDialog?.dismiss()
                        updateAppShow = false
                    }
                }

            }
        }
    }

    //创建进度弹框
    private fun showDialog(bean: VersionDataBean): Dialog? {
        // When the activity is gone or finishing, no progress dialog is created and null is
        // returned; the progress calls then skip their updates, because pDialog is null or not
        // showing.
        val mActivity = mHelper.activity?.get()
        if (mActivity != null && !mActivity.isFinishing) {
            // Closes any earlier progress dialog so that only one is shown.
            getDialogDismiss()
            val dialog = VersionDialog(mActivity)
            dialog.versionBean = bean
            dialog.viewType = VersionViewType.UPDATE
            dialog.listener = object : VersionDialogListener {
                override fun onCommit() {
                    dialog.dismiss()
                }

                override fun onCancel() {
                    super.onCancel()
                    dialog.dismiss()
                    if (null != asyncTask ) {
                        val downloadManager = mHelper.context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        // A negative ID means nothing is queued, for example after the loop has
                        // already reset it to -1.
                        if (mHelper.currentDownloadID >= 0) {
                            downloadManager.remove(mHelper.currentDownloadID)
                        }
                        // The flag is cleared before cancel, so the interrupted loop exits instead
                        // of polling again.
                        mHelper.isDownloading = false
                        asyncTask?.cancel(true)
                        updateAppShow = false
                    }
                }
            }
            dialog.show()
            pDialog = dialog
            // Back presses and outside touches cannot close the dialog; only its own buttons can.
            pDialog!!.setCancelable(false)
            pDialog!!.setCanceledOnTouchOutside(false)
            pDialog!!.show()
            return pDialog
        }
        return null
    }

    /**
     * A dialog that is already hidden is neither dismissed nor cleared, so pDialog keeps pointing
     * to it.
     */
    private fun getDialogDismiss() {
        if (null != pDialog && pDialog!!.isShowing) {
            pDialog?.dismiss()
            pDialog = null

        }
    }
    
}
