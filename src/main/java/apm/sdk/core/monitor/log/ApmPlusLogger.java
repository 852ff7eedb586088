/*
 * Writes log text to the "APMPlus" VLog channel, gated by two flags: enabled, which starts off,
 * and alogEnabled, which a config listener updates from the "general" section. In debug mode the
 * text is also echoed to logcat, prefixed by its JSON "service" field when it parses.
 */
package apm.sdk.core.monitor.log;

import android.text.TextUtils;
import android.util.Log;

import apm.sdk.core.ApmEnvironment;
import apm.sdk.core.util.LogFormatter;
import apm.sdk.service.config.listener.ConfigRefreshListener;

import com.apm.insight.log.ILog;
import com.apm.insight.log.VLog;
import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.slardar.config.IConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ApmPlusLogger {
    public static final ApmPlusLogger INSTANCE = new ApmPlusLogger();
    /**
     * Starts false, so log drops everything until a caller sets it true.
     */
    public boolean enabled = false;
    public boolean alogEnabled = true;

    public ApmPlusLogger() {
        ((ApmDelegate.g) null).a.c();
        IConfigManager configService = ServiceManager.getService(IConfigManager.class);
        configService.registerConfigListener(new ConfigRefreshListener() {

            @Override
            public void onRefresh(JSONObject config, boolean localSettingChanged) {
                JSONObject alogConfig = config.optJSONObject("general");
                if (alogConfig != null) {
                    // A missing key keeps logging on, but a config without a "general" object
                    // turns it off.
                    alogEnabled = alogConfig.optBoolean("enable_apmplus_alog", true);
                } else {
                    alogEnabled = false;
                }
            }

            @Override
            public void onReady() {
            }
        });
    }


    public void log(String content) {
        // Any Throwable, including from the logger, is swallowed so logging never throws to
        // callers.
        try {
            if (TextUtils.isEmpty(content)) return;
            if (!enabled) return;
            if (!alogEnabled) return;
            ILog log = VLog.getInstance("APMPlus");
            if (log != null) {
                log.i("APMPlus", content);
            }
            if (ApmEnvironment.isDebugMode()) {
                JSONObject object = null;
                try {
                    object = new JSONObject(content);
                } catch (JSONException ignored) {
                }
                // Non-JSON content gets an empty prefix, so "hello" prints as ": hello".
                Log.d("APMPlus", LogFormatter.format(new String[]{(object != null ? object.optString("service") : "") + ": " + content}));
            }
        } catch (Throwable ignore) {
        }
    }
}
