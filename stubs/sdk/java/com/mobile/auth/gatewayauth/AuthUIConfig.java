// Stand-in for the Aliyun number-auth SDK's auth-page style, which no registry serves. The page is
// never shown, so every setter is a no-op that stores nothing.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class AuthUIConfig {
    private AuthUIConfig() {
    }

    public static class Builder {
        public Builder() {
        }

        /**
         * Every setter ignores its argument and create returns an empty config, whereas the SDK's
         * builder keeps the chosen auth-page style for setAuthUIConfig.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }

        public Builder setStatusBarColor(int color) { return this; }
        public Builder setStatusBarUIFlag(int flag) { return this; }
        public Builder setLightColor(boolean light) { return this; }
        public Builder setNavReturnScaleType(ImageView.ScaleType scaleType) { return this; }
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSizeDp(int sizeDp) { return this; }
        public Builder setNumFieldOffsetY(int offsetDp) { return this; }
        public Builder setLogBtnHeight(int heightDp) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int marginDp) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextSizeDp(int sizeDp) { return this; }
        public Builder setLogBtnOffsetY(int offsetDp) { return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable drawable) { return this; }
        public Builder setLogBtnToastHidden(boolean hidden) { return this; }
        public Builder setHiddenLoading(boolean hidden) { return this; }
        public Builder setSwitchAccHidden(boolean hidden) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacyOffsetY_B(int offsetDp) { return this; }
        public Builder setPrivacyTextSizeDp(int sizeDp) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setProtocolAction(String action) { return this; }
        public Builder setUncheckedImgDrawable(Drawable drawable) { return this; }
        public Builder setCheckedImgDrawable(Drawable drawable) { return this; }
        public Builder setWebViewStatusBarColor(int color) { return this; }
        public Builder setWebNavReturnImgDrawable(Drawable drawable) { return this; }
        public Builder setWebNavColor(int color) { return this; }
        public Builder setWebNavTextColor(int color) { return this; }
        public Builder setWebNavTextSizeDp(int sizeDp) { return this; }
    }
}
