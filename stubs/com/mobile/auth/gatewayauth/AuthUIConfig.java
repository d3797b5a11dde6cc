// Stand-in for the carrier one-key sign-in service's page settings (com.mobile.auth.gatewayauth):
// the builder keeps nothing, since the stand-in service shows no page.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    public static class Builder {
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumFieldOffsetY_B(int offset) { return this; }
        public Builder setLogBtnOffsetY_B(int offset) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnBackgroundPath(String path) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setCheckboxHidden(boolean hidden) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacyOffsetY_B(int offset) { return this; }
        public Builder setCheckBoxWidth(int width) { return this; }
        public Builder setCheckBoxHeight(int height) { return this; }
        public Builder setPageBackgroundPath(String path) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int color) { return this; }
        public Builder setStatusBarColor(int color) { return this; }
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setSwitchAccHidden(boolean hidden) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
