// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the WebView page renderer; only its meta-info settings, which the JS reads as APP_METADATA.
package com.meituan.msc.modules.page.render.webview;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;

import java.util.Map;

public class MSCWebViewRenderer {

    /** The app's advanced build options, as handed to the JS. */
    public static class MetaInfoConfig {
        public final Map<String, Object> advanceBuildConfig;

        public MetaInfoConfig(MSCAppMetaInfo.AdvanceBuildConfig config) {
            this.advanceBuildConfig = config.options;
        }
    }
}
