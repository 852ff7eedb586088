package com.meldelor

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.meldelor.managerlibrary.manage.env.EnvManager
import com.meldelor.managerlibrary.manage.privacy.PrivacyDialog
import com.meldelor.managerlibrary.manage.user.KUserManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import java.io.File
import java.nio.ByteBuffer
import org.greenrobot.eventbus.EventBus
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Runs the app on Robolectric as Android would: the manifest's Application is already created;
 * this points it at the stub server through EnvManager's setting and starts the launcher activity.
 */
object AppHost {

    val server: StubServer by lazy { StubServer.start(0) }

    /**
     * Robolectric makes a new Application for each test but keeps static state: this lets go of
     * what a new process would not have, the earlier tests' activities on EventBus and ARouter's
     * old Application, so that they neither receive events nor swallow navigation.
     */
    private fun newProcess() {
        val app = RuntimeEnvironment.getApplication()
        val bus = EventBus.getDefault()
        val field = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (field.get(bus) as Map<*, *>).keys.toList().filter { it !== app }.forEach { bus.unregister(it) }
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
    }

    /**
     * What a device has and Robolectric leaves out, for the workout player: the main process named
     * after the app (WorkManager runs work only there); the manifest's providers started with it
     * (androidx.startup initialises WorkManager; once per JVM, a later start reports it is done);
     * Retrofit's Android platform, which answers enqueued calls on the main thread (picked once, from
     * java.vm.name, before the first request); decoders for the server's media: H.264 frames pass
     * through, and each MP3 frame becomes the silence of its length in 16-bit PCM.
     */
    private fun device() {
        val app = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        runCatching { app.contentResolver.acquireContentProviderClient("com.meldelor.androidx-startup")?.close() }
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform", true, AppHost::class.java.classLoader) } finally { System.setProperty("java.vm.name", vm) }
        MediaCodecUtil.clearDecoderInfoCache()
        decoder("video/avc", intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)) { input, output -> output.put(input) }
        decoder("audio/mpeg", null) { input, output ->
            if (input.remaining() >= 4) {
                val mpeg1 = (input.get(input.position() + 1).toInt() shr 3 and 3) == 3
                val mono = (input.get(input.position() + 3).toInt() shr 6 and 3) == 3
                output.put(ByteArray((if (mpeg1) 1152 else 576) * (if (mono) 1 else 2) * 2))
            }
            input.position(input.limit())
        }
    }

    private fun decoder(mime: String, colors: IntArray?, process: (ByteBuffer, ByteBuffer) -> Unit) {
        val name = "device.decoder.$mime"
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) })
        if (colors != null) caps.setColorFormats(colors).setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh)
            .map { MediaCodecInfo.CodecProfileLevel().apply { profile = it; level = MediaCodecInfo.CodecProfileLevel.AVCLevel62 } }.toTypedArray())
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps.build()).build())
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(100_000, 100_000) { i, o -> process(i, o) })
    }

    /** Stores the server's URL through the app's setting, lets the app's restart pass, and reads it back as a start does. */
    fun useServer() {
        device()
        newProcess()
        EnvManager.updateEnv(server.baseUrl())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        EnvManager.configNetServiceEnv()
    }

    /** Starts the activity of the MAIN/LAUNCHER intent, as the launcher does. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * The app's first run as a user makes it: the splash, consent agreed, then the guide's device
     * login. Static state outlives a test in Robolectric's sandbox, so a later test in the same
     * class finds consent and login already kept and only starts the app.
     */
    fun enterApp() {
        useServer()
        launch()
        settle { shownDialog() is PrivacyDialog || KUserManager.isLogin() }
        (shownDialog() as? PrivacyDialog)?.findViewById<View>(com.meldelor.managerlibrary.R.id.tv_agree)?.performClick()
        settle { KUserManager.isLogin() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        if (!KUserManager.isLogin()) nextActivity()
        settle { KUserManager.isLogin() }
    }

    /** The intent with which WeChat's app starts an entry activity to hand back resp. */
    fun fromWeChat(resp: BaseResp): Intent {
        val content = "weixin://sendresp"
        return Intent().putExtras(Bundle().apply {
            resp.toBundle(this)
            putString("wx_token_key", "com.tencent.mm.openapi.token")
            putString("_mmessage_content", content)
            putInt("_mmessage_sdkVersion", 638058496)
            putString("_mmessage_appPackage", "com.tencent.mm")
            putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"))
        })
    }

    /** The next intent the app starts (ARouter may start it from its own thread), waiting up to [millis]. */
    fun started(millis: Long = 3000): Intent? {
        var intent: Intent? = null
        settle(millis) { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return intent
    }

    /** Brings up the activity the app started last (Robolectric records starts but doesn't perform them). */
    fun nextActivity(): Activity? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper and lets network and coroutine threads answer, until the time is used up or done() holds. */
    fun settle(millis: Long = 4000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun latestToast(): String? = ShadowToast.getLatestToast()?.let { toast ->
        ShadowToast.getTextOfLatestToast() ?: toast.view?.let { texts(it).joinToString(" ") }
    }

    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        if (view is TextView) return listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }

    /** Prints the screen, its dialog and the last toast, and writes a PNG of them. */
    fun report(activity: Activity, png: File): String {
        val dialog = shownDialog()
        val text = buildString {
            append("screen: ").append(activity.javaClass.name).append(if (activity.isFinishing) " (finishing)" else "").append('\n')
            append("  texts: ").append(texts(activity.window.decorView)).append('\n')
            if (dialog != null) {
                append("dialog: ").append(dialog.javaClass.name).append('\n')
                append("  texts: ").append(texts(dialog.window!!.decorView)).append('\n')
            }
            append("toast: ").append(latestToast()).append('\n')
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        if (dialog != null) {
            val view = dialog.window!!.decorView
            canvas.drawColor(Color.argb(100, 0, 0, 0))
            canvas.save()
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return text
    }
}
