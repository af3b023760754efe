/*
 * Carries the privacy dialog settings. Builder2 collects the required app name and policy text
 * plus optional texts, link, style and title. build wraps the builder itself in a PrivacyConfig,
 * which exposes it through getBuilder along with a listener set later. Because the builder is kept
 * rather than copied, setters called on it after build are still seen through getBuilder.
 */
package com.rentenia.android.ui.klprivacydialog.export;

import android.support.annotation.NonNull;

/**
 * 隐私政策弹框配置
 *
 */
public class PrivacyConfig {
    private Builder2 builder;
    private PrivacyTarget listener;

    static {
        com.meituan.android.paladin.b.c(-1638341134479770172L);
    }

    /**
     * Package-private, so code outside this package can only get a config from Builder2.build.
     */
    PrivacyConfig(@NonNull Builder2 builder) {
        this.builder = builder;
    }

    public Builder2 getBuilder() {
        return builder;
    }

    public PrivacyTarget getListener() {
        return listener;
    }

    /**
     * The builder does not set the listener; it stays null until this is called.
     */
    public void setListener(PrivacyTarget listener) {
        this.listener = listener;
    }

    public static class Builder2 {

        private String appName;
        private String policyText;

        /**
         * These defaults apply unless the matching setter is called. linkUrl, content and title
         * stay null, and dialogStyle stays 0, until they are set.
         */
        private String agreeText = "同意";
        private String disagreeText = "不同意";
        private String agreeButtonText = "同意";
        private int dialogStyle;
        private String linkUrl;
        private String confirmText = "同意";
        private String laterText = "暂不";
        private String content;
        private String title;

        /**
         * appName and policyText are the only required values and have no setters, so they are
         * fixed once the builder exists.
         */
        public Builder2(@NonNull String appName, @NonNull String policyText) {
            this.appName = appName;
            this.policyText = policyText;
        }

        public PrivacyConfig build() {
            return new PrivacyConfig(this);
        }

        public String getAgreeText() {
            return agreeText;
        }

        public String getDisagreeText() {
            return disagreeText;
        }

        public String getContent() {
            return policyText;
        }

        public String getAgreeButtonText() {
            return agreeButtonText;
        }

        public int getDialogStyle() {
            return dialogStyle;
        }

        public String getConfirmText() {
            return linkUrl;
        }

        public String getLaterText() {
            return confirmText;
        }

        public String getLaterTextValue() {
            return laterText;
        }

        public String getLinkUrl() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getAppName() {
            return appName;
        }

        /**
         * Each setter returns this, so calls can be chained before build.
         */
        public Builder2 setAgreeText(String agreeText) {
            this.agreeText = agreeText;
            return this;
        }

        public Builder2 setDisagreeText(String disagreeText) {
            this.disagreeText = disagreeText;
            return this;
        }

        public Builder2 setAgreeButtonText(String agreeButtonText) {
            this.agreeButtonText = agreeButtonText;
            return this;
        }

        public Builder2 setDialogStyle(int dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        public Builder2 setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public Builder2 setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder2 setLaterText(String laterText) {
            this.laterText = laterText;
            return this;
        }

        public Builder2 setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder2 setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
