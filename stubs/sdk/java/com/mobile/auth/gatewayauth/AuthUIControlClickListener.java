// Stand-in for the Aliyun number-auth SDK's auth-page click listener (a SAM interface), which no
// registry serves. The stand-in never shows the page, so it never calls this.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
