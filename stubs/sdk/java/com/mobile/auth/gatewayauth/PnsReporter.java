// Stand-in for the Aliyun number-auth SDK's reporter, which no registry serves: logs and sends
// nothing.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    PnsReporter() {
    }

    public void setLoggerEnable(boolean enable) {
    }
}
