/*
 * Sends images and web links to WeChat through its open SDK. One lazily created instance, guarded
 * by a synchronized lazy, registers the API when it is built. isWXAppInstalledAndSupported
 * rebuilds and registers the API if the field is null, then reports whether the WeChat app is
 * installed. The friend and moment methods check that flag, report through a weakly held callback,
 * and then send an image request. Each request carries a transaction string made from its type and
 * the current time in milliseconds.
 */
package com.meldelor.managerlibrary.manage.share

import android.graphics.Bitmap
import com.meldelor.baselibrary.application.BaseApp
import com.meldelor.baselibrary.utils.image.ImageUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference

class ShareManager {

    companion object {
        // 应用同步锁
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ShareManager() }
    }

    private var mWeChatApi: IWXAPI? = null

    /**
     * Registration happens once, when the singleton is first built, so the send methods below use
     * an already registered API object.
     */
    init {
        mWeChatApi = WXAPIFactory.createWXAPI(BaseApp.instance, "YOUR_WX_APP_ID", true)
        mWeChatApi?.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * 微信分享-好友
     *
     * @param bitmap  图片
     * @param callBack
     */
    fun shareWxToFriend(bitmap: Bitmap, callBack: ISendWxCallBack) {
        val mCallBackRef = WeakReference(callBack)
        val isInstalled = isWXAppInstalledAndSupported
        if (isInstalled) {
            // onSendSucess fires before the request is sent. It signals that sending was started,
            // not how WeChat later handles it.
            mCallBackRef.get()?.apply { onSendSucess() }
            // WXSceneSession targets a single chat.
            wxShareImage(SendMessageToWX.Req.WXSceneSession, bitmap)
        } else {
            mCallBackRef.get()?.apply { onError("未安装微信客户端") }
        }
    }

    /**
     * 微信分享-朋友圈
     * @param bitmap  图片
     * @param callBack
     */
    fun shareWxToMoment(bitmap: Bitmap, callBack: ISendWxCallBack) {
        val mCallBackRef = WeakReference(callBack)
        val isInstalled = isWXAppInstalledAndSupported
        if (isInstalled) {
            mCallBackRef.get()?.apply { onSendSucess() }
            // WXSceneTimeline targets the moments feed.
            wxShareImage(SendMessageToWX.Req.WXSceneTimeline, bitmap)
        } else {
            mCallBackRef.get()?.apply { onError("未安装微信客户端") }
        }
    }

    /**
     * Unlike the image path, this method neither checks installation nor scales the bitmap. The
     * whole bitmap is converted into thumbData, and flag is used as the request scene.
     */
    fun wxShareWebLinke(flag: Int, bitmap: Bitmap,url:String){
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = "轻松健康"
        msg.description = "欢迎来到轻松健康"
        msg.thumbData = ImageUtils.bmpToByteArray(bitmap, true)
        val req = SendMessageToWX.Req()
        val transaction = buildTransaction("webpage")
        req.transaction = transaction
        req.message = msg
        req.scene = flag
        mWeChatApi?.sendReq(req)
    }

    /**
     * 微信分享指定的图片
     *
     * @param flag 发送给好友 or 朋友圈
     * @param bitmap 处理的图片
     */
    fun wxShareImage(flag: Int, bitmap: Bitmap) {
        //初始化一个WXImageObject对象
        val imgObj = WXImageObject(bitmap)
        //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj

        //设置缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        bitmap.recycle()
        msg.thumbData = ImageUtils.bmpToByteArray(thumbBmp, true)

        //构造一个Req
        val req = SendMessageToWX.Req()
        val transaction = buildTransaction("img")//transaction字段用于唯一标识一个请求
        req.transaction = transaction
        req.message = msg

        //调用api接口发送数据到微信
        req.scene = flag
        mWeChatApi?.sendReq(req)
    }

    val isWXAppInstalledAndSupported: Boolean
        get() {
            if (null == mWeChatApi) {
                mWeChatApi = WXAPIFactory.createWXAPI(BaseApp.instance, "YOUR_WX_APP_ID", true)
                mWeChatApi?.registerApp("YOUR_WX_APP_ID")
            }
            // A null API yields false.
            return mWeChatApi?.let { iwxapi ->
                iwxapi.isWXAppInstalled
            } ?: false
        }

    fun buildTransaction(type: String?): String? {
        // For example, type "img" at time 1234 ms gives "img1234", while a null type gives just
        // "1234".
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

}
