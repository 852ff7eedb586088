/*
 * Gathers device and app identifiers and descriptive strings into one shared DeviceManager, plus
 * static helpers on its companion. Most instance properties fill themselves on first read. Each of
 * those getters treats null or blank as not yet loaded, loads a value from the platform,
 * BaseApp.context or DeviceIDHelper, and keeps it. The OAID and the Umeng id are not loaded on
 * read: getOAID and getUmId must run first, or oaid and umid stay empty. Companion helpers cache
 * build and channel strings in private fields the same way and join them into a user agent string.
 */
package com.meldelor.managerlibrary.manage.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.managerlibrary.manage.oaid.OaidHelper
import com.umeng.commonsdk.UMConfigure

class DeviceManager {

    /**
     * Set only by getOAID's success callback; empty until then.
     */
    var oaid = ""

    /**
     * Stays null, and is tried again on later reads, while BaseApp.context is null or the lookup
     * yields nothing.
     */
    var androidId: String? = null
        get() {
            if(field == null){
                if(BaseApp.context!=null) {
                    field = getAndroidId(BaseApp.context!!)
                }
            }
            return field
        }

    var deviceInfo: String = ""
        get() {
            if(field.isBlank()) {
                field = getInfo()
            }
            return field
        }

    /**
     * A blank result is not remembered, so every later read tries again. This happens when the
     * context is null, the read throws or the service returns null.
     */
    var imei: String = ""
        get() {
            if(field.isBlank()) {
                if(BaseApp.context!=null) {
                    field = getIMEI(BaseApp.context!!)
                }
            }
            return field
        }

    var umid = ""

    var macAddress = ""
        get() {
            if(field.isBlank()) {
                field = DeviceIDHelper.getHightMac()
            }
            return field
        }

    /**
     * Only trailing whitespace of the UID_KEY entry is dropped. A missing key gives an empty
     * string, which makes the next read look it up again.
     */
    var deviceID : String = ""
        get() {
            if(field.isBlank()) {
                field = (DeviceIDHelper.getUniquePsuedoID()["UID_KEY"] ?: "").trimEnd()
            }
            return field
        }

    /**
     * Reads UID_TYPE from its own call to getUniquePsuedoID, separate from the call deviceID
     * makes.
     */
    var srcType : String = ""
        get() {
            if(field.isBlank()) {
                field = DeviceIDHelper.getUniquePsuedoID()["UID_TYPE"] ?: ""
            }
            return field
        }

    /**
     * Reading the properties here triggers their lazy loads, so this call can itself query device
     * identifiers.
     */
    fun printAllInfo(){
        println("oaid = ${oaid}")
        println("androidId = ${androidId}")
        println("deviceInfo = ${deviceInfo}")
        println("deviceID = ${deviceID}")
        println("imei = ${imei}")
        println("umid = ${umid}")
        println("macAddress = ${macAddress}")
        println("srcType = ${srcType}")
    }

    /**
     * 获取OAID 最后闭包填入
     *
     * @param context Context
     */
    fun getOAID(context: Context, fetch: (String) -> Unit = { }) {
        // A cached OAID is passed to fetch at once. Otherwise fetch runs later from the helper's
        // callback, and never runs if the lookup fails or returns null.
        if(!TextUtils.isEmpty(oaid)) {
            fetch(oaid)
        } else {
            OaidHelper(object : OaidHelper.AppIdsUpdater {
                override fun OnIdsFail(errorCode: Int) {
                }

                override fun onIdsValid(ids: String?) {
                    if (null != ids) {
                        oaid = ids
                        fetch(oaid)
                    }
                }

            }, "msaoaidsec").getDeviceIds(context)
        }
    }

    @SuppressLint("HardwareIds")
    private fun getAndroidId(context: Context): String? {
        var androidID: String? = null
        // Any exception from the lookup is swallowed and leaves null.
        runCatching {
            androidID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        return androidID
    }

    /**
     * 获取设备的基本信息。
     */
    private fun getInfo(): String {
        val brand = Build.BRAND //品牌
        val device = Build.DEVICE //设备型号
        val manufacturer = Build.MANUFACTURER //厂商
        val model = Build.MODEL //型号
        // Brand "B", device "d", manufacturer "M" and model "X" give "B:d:M  X", with two spaces
        // before the model.
        return "$brand:$device:$manufacturer  $model"
    }


    /**
     * 获取IMEI
     */
    @SuppressLint("HardwareIds")
    private fun getIMEI(context: Context): String {
        var imei : String? = null
        runCatching {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // From API 26 the value comes from TelephonyManager.imei; older releases use deviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = manager.imei
            } else{
                imei = manager.deviceId
            }
        }
        return imei ?: ""
    }


    fun getUmId() {
        // Keeps the previous umid when the SDK returns null.
        if (UMConfigure.getUMIDString(BaseApp.context) != null) {
            umid = UMConfigure.getUMIDString(BaseApp.context)
        }
    }

    /**
     * 写入到本地文件去
     */
    fun setLocalDevice() {
        DeviceIDHelper.setLocalDeviceFile()
        // Clearing the cached value makes the next deviceID read query DeviceIDHelper again.
        deviceID = ""
    }

    companion object {
        /**
         * SYNCHRONIZED mode ensures only one DeviceManager is created even if threads race on
         * first access.
         */
        private val instance: Lazy<DeviceManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceManager()
        }
        fun getInstance() : DeviceManager{
            return instance.value
        }
        private var systemVersion = ""
        private var brand = ""
        private var model = ""
        private var appVersionName = ""
        private var channelName : String? = ""

        fun getDeviceModel(): String? {
            if (TextUtils.isEmpty(model)) {
                model = Build.MODEL
            }
            return model
        }

        fun getDeviceBrand(): String? {
            if (TextUtils.isEmpty(brand)) {
                brand = Build.MANUFACTURER
            }
            return brand
        }

        fun getSystemVersion(): String? {
            if (TextUtils.isEmpty(systemVersion)) {
                systemVersion = Build.VERSION.RELEASE
            }
            return systemVersion
        }

        fun getSDKVersion () : Int{
            return Build.VERSION.SDK_INT
        }

        fun versionName(): String {
            if (TextUtils.isEmpty(appVersionName)) {
                // Throws if BaseApp.instance is null.
                appVersionName = BaseApp.instance!!.getAppVersionName()
            }
            return appVersionName ?: ""
        }

        fun getAppName() : String {
            try {
                val packageManager = BaseApp.context?.packageManager
                packageManager?.let {
                    // Android 13 added the ApplicationInfoFlags overload; earlier releases take
                    // the int flag.
                    val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getApplicationInfo(BaseApp.context?.packageName?:"", PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
                    } else {
                        it.getApplicationInfo(BaseApp.context?.packageName?:"", PackageManager.GET_META_DATA)
                    }
                    return "" + applicationInfo.loadLabel(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any lookup failure returns an empty name, and a null context also falls through
                // to an empty name.
                return ""
            }
            return ""
        }

        fun getUserAgent(): String? {
            // channelName starts empty, and TextUtils also treats a null result as empty, so the
            // meta-data lookup repeats on each call until it yields text.
            if (TextUtils.isEmpty(channelName)) {
                try {
                    channelName = BaseApp.instance?.getStringMetaData("UMENG_CHANNEL")
                } catch (e: Exception) {
                }
            }
            // With version "1.0", manufacturer "M", release "13", channel "c" and model "X", the
            // result is "Android/1.0/M/13/c_1.0/X". A null channel becomes easyfit_0.
            return "Android/" + (versionName() ?: "unknown") + "/" + (getDeviceBrand() ?: "unknown") + "/" + (getSystemVersion()
                    ?: "unknown") + "/" + (channelName ?: "easyfit_0") + "_" + versionName() + "/" + (getDeviceModel()
                    ?: "unknown")
        }

        fun getChannelName() : String{
            if (TextUtils.isEmpty(channelName)) {
                try {
                    channelName = BaseApp.instance?.getStringMetaData("UMENG_CHANNEL")
                } catch (e: Exception) {
                }
            }
            // Shares the channelName cache with getUserAgent, so whichever runs first does the
            // lookup.
            return channelName ?: "easyfit_0"
        }
    }
}
