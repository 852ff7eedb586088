// Stand-in for the Aliyun number-auth (one-key sign-in) SDK, which no registry serves. It is a
// sign-in service that never succeeds: the environment is never available, and getLoginToken
// always answers through TokenResultListener.onTokenFailed, posted to the main thread, with a code
// that is neither "600000" (token) nor "700000" (user closed the page), so the app falls back to
// its normal login panel. It shows no page and sends nothing.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    /** The failure code every token request gets: the one-key sign-in environment is unavailable. */
    public static final String CODE_ENV_UNAVAILABLE = "600008";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private volatile TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secret) {
    }

    /** Never available. */
    public boolean checkEnvAvailable() {
        return false;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Always fails: the listener set at the time of the call gets onTokenFailed, on the main thread. */
    public void getLoginToken(Context context, int timeoutMillis) {
        final TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", CODE_ENV_UNAVAILABLE);
            ret.put("msg", "one-key sign-in is not available");
        } catch (JSONException e) {
            // put only throws for non-finite numbers.
        }
        final String json = ret.toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onTokenFailed(json);
            }
        });
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthPageUseDayLight(boolean useDayLight) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
