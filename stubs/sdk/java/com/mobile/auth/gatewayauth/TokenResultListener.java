// Stand-in for the Aliyun number-auth SDK's token listener, which no registry serves. Both
// methods get a JSON text that model.TokenRet.fromJson reads.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
