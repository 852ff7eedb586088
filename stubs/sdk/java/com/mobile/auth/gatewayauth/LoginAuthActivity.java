// Stand-in for the Aliyun number-auth SDK's auth page, which no registry serves. The app only
// checks activities against this type; the stand-in never starts it.
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
