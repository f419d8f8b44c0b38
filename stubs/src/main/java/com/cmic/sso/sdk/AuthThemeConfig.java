/*
 * Stand-in for the China Mobile one-key login SDK (com.cmic.sso.sdk): the look of the one-key
 * login page. This stand-in shows no such page, so the Builder's settings are accepted and not
 * used.
 */
package com.cmic.sso.sdk;

import android.view.View;

import com.cmic.sso.sdk.auth.BackPressedListener;
import com.cmic.sso.sdk.auth.LoginClickListener;

public class AuthThemeConfig {

    private AuthThemeConfig() {
    }

    public static class Builder {

        public Builder setStatusBar(int color, boolean lightStatusBar) {
            return this;
        }

        public Builder setAuthContentView(View view) {
            return this;
        }

        public Builder setClauseLayoutResID(int layoutResId, String returnButtonId) {
            return this;
        }

        public Builder setNavTextSize(int size) {
            return this;
        }

        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setNavColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumFieldOffsetY_B(int offsetY) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnImgPath(String imageName) {
            return this;
        }

        public Builder setLogBtnText(String text, int color, int size, boolean bold) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtn(int width, int height) {
            return this;
        }

        public Builder setLogBtnMargin(int marginLeft, int marginRight) {
            return this;
        }

        public Builder setCheckTipText(String text) {
            return this;
        }

        public Builder setBackPressedListener(BackPressedListener listener) {
            return this;
        }

        public Builder setLogBtnClickListener(LoginClickListener listener) {
            return this;
        }

        public Builder setCheckedImgPath(String imageName) {
            return this;
        }

        public Builder setUncheckedImgPath(String imageName) {
            return this;
        }

        public Builder setCheckBoxImgPath(String checkedImageName, String uncheckedImageName, int width, int height) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setPrivacyAlignment(String text, String clause1, String clause1Url, String clause2, String clause2Url, String clause3, String clause3Url, String clause4, String clause4Url) {
            return this;
        }

        public Builder setPrivacyText(int size, int textColor, int clauseColor, boolean gravityCenter, boolean bold) {
            return this;
        }

        public Builder setClauseColor(int textColor, int clauseColor) {
            return this;
        }

        public Builder setPrivacyMargin(int marginLeft, int marginRight) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setCheckBoxLocation(int location) {
            return this;
        }

        public Builder setAppLanguageType(int languageType) {
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean bookSymbol) {
            return this;
        }

        /**
         * Every call gives a new config that stores nothing, so configs from differently set
         * builders are alike. The SDK's config carries the settings to its login page.
         */
        public AuthThemeConfig build() {
            return new AuthThemeConfig();
        }
    }
}
