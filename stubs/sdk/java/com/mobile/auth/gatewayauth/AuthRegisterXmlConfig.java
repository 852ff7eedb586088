// Stand-in for the Aliyun number-auth SDK's custom-layout registration, which no registry serves.
// The auth page is never shown, so the layout is never inflated and the delegate never called.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {
    private AuthRegisterXmlConfig() {
    }

    public static class Builder {
        public Builder() {
        }

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig();
        }
    }
}
