/*
 * Fetches the device advertising identifiers through the mdid SDK (MdidSdkHelper) and reports
 * either the OAID or a failure code to an AppIdsUpdater. Construction loads the native library on
 * CPUs that are not x86. getDeviceIds then initializes a certificate and calls InitSdk, passing
 * this object as the listener. The certificate comes from the highest-versioned file in the cache
 * "oaid" folder, or else from a bundled asset. Results reach onSupport either from the error-code
 * switch or from the SDK callback. When the code reports a certificate failure, onSupport asks
 * OaidManager for a new certificate and, on success, reruns getDeviceIds with isRequestAgain set.
 */
package com.meldelor.managerlibrary.manage.oaid

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IPermissionCallbackListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.utils.file.FileUtils
import com.meldelor.baselibrary.utils.log.BaseLog
import com.meldelor.managerlibrary.manage.oaid.manager.IOaidCertListener
import com.meldelor.managerlibrary.manage.oaid.manager.OaidManager
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * The init block hands lib to System.loadLibrary. The instance is the IIdentifierListener given to
 * InitSdk, so the SDK calls back its onSupport.
 */
class OaidHelper(
    // Holds the appIdsUpdater that onSupport() invokes.
    private var appIdsUpdater: AppIdsUpdater?,
    lib: String?,
) : IIdentifierListener {

    /// SDK调用返回的错误码
    var errorCode = 0

    /// SDK调用开始时间
    var startTimeMillis: Long = 0

    /// SDK调用结束时间
    var endTimeMillis: Long = 0

    /// 是否支持获取OAID
    private var isSupported = false

    /// 是否限制获取OAID
    private var isLimited = false

    /// 是否支持弹框请求OAID权限，不支持时不要弹框请求权限
    private var isSupportRequestOAIDPermission = false

    /**
     * 获取Helper版本号(与SDK版本号保持一致)
     *
     * @return Helper版本号
     */
    val HELPER_VERSION_CODE = 20240310
    /**
     * Once the first InitCert succeeds this stays true for the life of the instance, because
     * nothing resets it.
     */
    private var isCertInit = false

    val TAG = "DemoHelper"
    /**
     * Only the one-argument getDeviceIds fills this. If only the five-argument overload was used,
     * getOaidCert receives null: a new certificate is fetched, but the retry is skipped.
     */
    private var mContext:Context?=null
    // 是否为非x86架构，仅非x86架构时加载so库
    var isArchSupport = false
        /**
         * Written only by loadLibrary.
         */
        private set

    // 是否打开SDK内的日志
    var isSDKLogOn = true

    /**
     * 获取OAID，只获取OAID，不获取VAID和AAID。
     *
     * @param cxt：Context类型，上下文参
     */
    fun getDeviceIds(cxt: Context) {
        mContext = cxt
        getDeviceIds(cxt, true, false, false, false)
    }

    /**
     * 初始化证书和SDK并获取广告标识符，结果通过onSupport()回调。
     *
     * @param cxt：Context类型，上下文参
     * @param isGetOAID：是否获取OAID，根据需要传递
     * @param isGetVAID：是否获取VAID，根据需要传递
     * @param isGetAAID：是否获取AAID，根据需要传递
     * @param isRequestAgain：是否为更新证书后的再次请求
     */
     fun getDeviceIds(
        cxt: Context,
        isGetOAID: Boolean,
        isGetVAID: Boolean,
        isGetAAID: Boolean,
        isRequestAgain: Boolean,
    ) {
        // Both timestamps come from System.nanoTime(), so despite the Millis names they hold
        // nanoseconds.
        startTimeMillis = System.nanoTime()
        // Once InitCert succeeds, later calls skip it, except the retry with a newly fetched cert.
        if (!isCertInit || isRequestAgain) {
            // InitCert()需在InitSdk()前执行
            try {
                //证书文件有问题，会导致失败
                startTimeMillis = System.nanoTime()
                // InitCert receives whatever getCertString returns, which is empty text when
                // neither certificate source could be read.
                isCertInit = MdidSdkHelper.InitCert(cxt, getCertString(cxt))
            } catch (e: Error) {
                e.printStackTrace()
            }
            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed")
            }
        }
        try {
            // 设置超时时间，单位ms
            MdidSdkHelper.setGlobalTimeout(5 * 1000)
        } catch (e: Error) {
            e.printStackTrace()
        }
        var errCode = 0
        // If InitSdk throws an Error, errCode stays 0, which falls to the else branch and reports
        // failure through onSupport.
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, isGetOAID, isGetVAID, isGetAAID, this@OaidHelper)
        } catch (e: Error) { //使用Error捕获，为了防止SDK加载不成功的情况发生
            e.printStackTrace()
        } finally {
            Log.d(TAG, "Time Consume:" + (endTimeMillis - startTimeMillis))
        }
        // An empty supplier is passed in the failure branches so the updater still hears that the
        // call failed. The sync-ok and async codes leave reporting to the SDK callback.
        val _supplier = IdSupplierImpl()
        // This is assigned before the switch so that onSupport, called from the branches, reads
        // this call's code when deciding whether to fetch a new certificate.
        errorCode = errCode
        when (errCode) {
            1008610 -> {
                Log.i(TAG, "result ok (sync)")
            }
            1008611 -> {
                Log.w(TAG, "manufacturer not supported")
                onSupport(_supplier)
            }
            1008612 -> {
                Log.w(TAG, "device not supported")
                onSupport(_supplier)
            }
            1008613 -> {
                Log.w(TAG, "failed to load config file")
                onSupport(_supplier)
            }
            1008614 -> {
                Log.i(TAG, "result delay (async)")
            }
            1008615 -> {
                Log.w(TAG, "sdk call error")
                onSupport(_supplier)
            }
            1008616 -> {
                Log.w(TAG, "cert not init or check not pass")
                // On the retry, onSupport is skipped. Otherwise a second certificate failure would
                // call getOaidCert again and loop without end, so the updater gets no further
                // callback in that case.
                if (!isRequestAgain) {
                    onSupport(_supplier)
                } else {
                    BaseLog.makeLog(javaClass,"加载服务端OAID证书过期")
                }
            }
            else -> {
                Log.w(TAG, "getDeviceIds: unknown code: $errCode")
                onSupport(_supplier)
            }
        }
    }

    /**
     * Returns early, without recording flags or timing, when the supplier or the updater is null.
     */
    override fun onSupport(supplier: IdSupplier?) {
        if (supplier == null) {
            Log.w(TAG, "onSupport: supplier is null")
            return
        }
        if (appIdsUpdater == null) {
            Log.w(TAG, "onSupport: callbackListener is null")
            return
        }
        endTimeMillis = System.nanoTime()
        var `is` = false
        var limit = false
        var oaid: String? = null
        var vaid: String? = null
        var aaid: String? = null
        // When the library was not loaded, all five values keep their defaults, so the failure
        // path runs. The permission flag below is still read from the supplier.
        if (this.isArchSupport) {
            `is` = supplier.isSupported
            limit = supplier.isLimited
            oaid = supplier.oaid
            vaid = supplier.vaid
            aaid = supplier.aaid
        }
        // 耗时，单位ms
        val timeConsume = (endTimeMillis - startTimeMillis) / 1e6f
        val ids = """
             support: ${if (`is`) "true" else "false"}
             limit: ${if (limit) "true" else "false"}
             Is arch Support: ${if (this.isArchSupport) "true" else "false"}
             OAID: $oaid
             VAID: $vaid
             AAID: $aaid
             Time Consume: ${timeConsume}ms
             
             """.trimIndent()
        Log.d(TAG, "onSupport: ids: \n$ids")
        setIsSupported(`is`)
        setIsLimited(limit)
        setSupportRequestOAIDPermission(supplier.isSupportRequestOAIDPermission)
        if (`is`) {
            appIdsUpdater?.onIdsValid(oaid)
        } else {
            // A certificate failure starts an asynchronous certificate download, and OnIdsFail is
            // still reported right away.
            if (errorCode == 1008616) {
                getOaidCert(mContext)
            }
            appIdsUpdater?.OnIdsFail(errorCode)
        }
    }


    /** 读取APP的Asset目录下的证书文件内容，失败时返回空字符串 */
    fun loadPemFromAssetFile(context: Context, assetFileName: String?): String {
        // Each line read is appended with a trailing '\n', including the last. Any IOException
        // yields empty text.
        var result = ""
        var localInputStream: InputStream?=null
        try {
            val assetManager = context.assets
            // A null name throws NullPointerException, which the IOException catch does not
            // handle.
            localInputStream = assetManager.open(assetFileName!!)
            val localBufferedReader = BufferedReader(InputStreamReader(localInputStream))
            val localStringBuilder = StringBuilder()
            var str: String?
            while (localBufferedReader.readLine().also { str = it } != null) {
                localStringBuilder.append(str)
                localStringBuilder.append('\n')
            }
            result = localStringBuilder.toString()
        } catch (e: IOException) {
            Log.e(TAG, "loadPemFromAssetFile failed")
            result = ""
        }
        return result
    }

    // 获取Helper的时间消耗，可通过该接口统计Helper消耗的耗时
    fun getTimeConsume(): Long {
        // This is a nanosecond difference, because both fields come from System.nanoTime().
        val timeConsume = endTimeMillis - startTimeMillis
        return timeConsume
    }

    /**
     * 根据CPU架构决定是否加载so库，x86架构时不加载。
     *
     * @return 架构说明
     */
    fun loadLibrary(lib: String?): String {
        try {
            val cl = Class.forName("android.os.SystemProperties")
            val m = cl.getMethod("get", String::class.java, String::class.java)
            // The ABI property is read by reflection. The substring check also matches "x86_64".
            val res = m.invoke(cl, "ro.product.cpu.abi", "") as String
            if (res.contains("x86")) {
                isArchSupport = false
            } else {
                isArchSupport = true
                System.loadLibrary(lib) //参数为加载的so文件名
            }
        } catch (e: Throwable) {
            // 加载失败时按不支持处理
            isArchSupport = false
        }
        // The returned text only describes the outcome, and callers such as init ignore it.
        return if (!this.isArchSupport) {
            "Arch: x86\n"
        } else "Arch: Not x86"
    }

    /**
     * 该接口用于请求OAID权限弹框。需要先使用 getIsSupportRequestOAIDPermission() 判断是否支持请求，如果不支持请求请忽略。
     */
    fun requestOAIDPermission(
        appContext: Context?,
        listener: IPermissionCallbackListener?,
    ) {
        MdidSdkHelper.requestOAIDPermission(appContext, listener)
    }

    fun getIsSupported(): Boolean {
        return isSupported
    }

    /**
     * Returns the value just stored.
     */
    fun setIsSupported(isSupported: Boolean): Boolean {
        this.isSupported = isSupported
        return isSupported
    }

    fun getIsLimited(): Boolean {
        return isLimited
    }

    fun setIsLimited(isLimited: Boolean): Boolean {
        this.isLimited = isLimited
        return isLimited
    }

    fun getIsSupportRequestOAIDPermission(): Boolean {
        return isSupportRequestOAIDPermission
    }

    fun setSupportRequestOAIDPermission(supportRequestOAIDPermission: Boolean) {
        isSupportRequestOAIDPermission = supportRequestOAIDPermission
    }

    /**
     * Property initializers and init blocks run in textual order, so this is already set before
     * init runs.
     */
    val ASSET_FILE_NAME_CERT = "com.meldelor.cert.pem"

    /**
     * This block must stay below the isArchSupport declaration. Otherwise that field's false
     * initializer would run later and overwrite what loadLibrary set.
     */
    init {
        loadLibrary(lib)
        if (isArchSupport && MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match.")
        }
    }

    /**
     * onIdsValid receives only the OAID, and OnIdsFail receives the errorCode field.
     */
    interface AppIdsUpdater {
        fun onIdsValid(ids: String?)
        fun OnIdsFail(errorCode: Int)
    }

    private fun getOaidCert(context: Context?) {
        // The success path forces a fresh InitCert through isRequestAgain, even if an older
        // certificate had initialized.
        OaidManager.instance.getOaidCert(object : IOaidCertListener{
            override fun getOaidCertSuccess(path: String) {
                BaseLog.makeLog(javaClass,"获取OAID证书成功")
                context?.also {
                    getDeviceIds(it, true, false, false, true)
                }
            }

            override fun getOaidCertFail(msg: String) {
                BaseLog.makeLog(javaClass,"更新OAID证书失败：$msg")
            }
        })
    }

    private fun getCertString(context: Context): String {
        // When BaseApp.instance is null, the path becomes "null/oaid/".
        val rootDir = "${BaseApp.instance?.cacheDir?.absolutePath}/oaid/"
        val oaidCertList = FileUtils.getAllFilesPath(rootDir)
        var keepCertPath = ""
        // Starting at 1 with a strict comparison means only versions of 2 or more are picked, and
        // on ties the first file wins. For example, cert_3.pem and cert_2.pem give cert_3.pem.
        var version = 1
        if (oaidCertList != null && oaidCertList.isNotEmpty()) {
            for (cert in oaidCertList.filterNotNull()){
                val result = getFileVersion(cert)
                if(result>version){
                    keepCertPath = cert
                    version = result
                }
            }
        }
        val result:String
        // With no qualifying downloaded file, the certificate bundled under ASSET_FILE_NAME_CERT
        // is used.
        if (TextUtils.isEmpty(keepCertPath)){
            BaseLog.makeLog(javaClass,"oaid loadPemFromAssetFile：${ASSET_FILE_NAME_CERT}")
            result = loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT)
        }else{
            BaseLog.makeLog(javaClass,"oaid loadPemFromPathFile：${keepCertPath}")
            result = loadPemFromPathFile(context, keepCertPath)
        }
        return result
    }

    fun loadPemFromPathFile(context: Context?, certPath: String): String {
        var result = ""
        try {
            // 从文件中获得输入流
            Log.e(TAG,"loadPemFromPathFile start:${certPath}")
            val file = File(certPath)
            // A missing file returns empty text without logging a failure.
            if (!file.exists())return ""
            val `is`: InputStream = FileInputStream(file)
            val reader = BufferedReader(InputStreamReader(`is`))
            val sts = StringBuilder()
            var line: String?
            // 无限循环
            while (true) {
                // 读取文本文件的每一行
                line = reader.readLine() ?: break
                // 将读取的行追加到StringBuilder
                sts.append(line)
                sts.append('\n')
            }
            result = sts.toString()
        } catch (e: IOException) {
            Log.e(TAG, "loadPemFromPathFile failed:${e}")
            result = ""
        }
        return result
    }

    private fun getFileVersion(path: String): Int {
        // The version is the text between the last '_' and the last '.' of the whole path, for
        // example "/c/oaid/cert_5.pem" gives 5. A path with no '_' or no '.' gives 0.
        val index = path.lastIndexOf("_")
        val point = path.lastIndexOf(".")
        return if (index != -1 && point != -1) {
            val version = path.substring(index + 1, point)
            try {
                // Non-numeric text, or a '.' before the '_' (which makes substring throw), both
                // end up here and give 0.
                version.toInt()
            }catch (e:Exception){
                0
            }
        }else{
            0
        }
    }
}
