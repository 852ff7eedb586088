// Stand-in for the MSA device-id (OAID) SDK, which no registry serves. It answers as a device
// without that service: InitSdk returns 1008612 ("device not supported") and never calls the
// listener, so the caller (OaidHelper) reports the failure itself through onSupport/OnIdsFail.
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20240310;

    /** The "device not supported" result code of InitSdk. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    /** Accepts any non-empty certificate; nothing is checked. */
    public static boolean InitCert(Context context, String certPem) {
        return certPem != null && !certPem.isEmpty();
    }

    public static void setGlobalTimeout(long timeoutMillis) {
    }

    public static int InitSdk(Context context, boolean logOn, boolean getOAID, boolean getVAID,
            boolean getAAID, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    /** No permission dialog exists on such a device: does nothing. */
    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
    }
}
