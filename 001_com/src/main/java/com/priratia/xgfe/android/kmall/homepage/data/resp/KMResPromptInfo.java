package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * Answer of the home prompt: the notice text, its icon, the page a tap opens and the banner id
 * that its exposure and clicks report.
 */
public class KMResPromptInfo extends KMResBase {
    private Data data;

    public Data getData() {
        return this.data;
    }

    public static class Data {
        private String bannerId;
        private String closingTimeMessage;
        private String icon;
        private String targetUrl;

        public String getBannerId() {
            return this.bannerId;
        }

        public String getClosingTimeMessage() {
            return this.closingTimeMessage;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getTargetUrl() {
            return this.targetUrl;
        }
    }
}
