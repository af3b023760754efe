/*
 * Immutable record of a failed bridge call: method, arguments, source, both page URLs, and the
 * error code and message, all fixed by the constructor. Both URL getters pass the stored value
 * through UrlUtils.clearQueryAndFragment on every call. The raw URLs stay in the fields, while
 * callers only ever see the processed form.
 */
package com.sankuai.titans.protocol.services.statisticInfo;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.titans.protocol.utils.UrlUtils;

public class BridgeErrorInfo {

    static {
        PaladinLoader.record(-1128837092782347141L);
    }

    private final String method;

    private final String args;

    private final String source;

    private final String pageOriginalUrl;

    private final String pageUrl;

    private final String errorCode;

    private final String errorMessage;

    public BridgeErrorInfo(String method, String args, String source, String pageOriginalUrl, String pageUrl, String errorCode, String errorMessage) {
        this.method = method;
        this.args = args;
        this.source = source;
        this.pageOriginalUrl = pageOriginalUrl;
        this.pageUrl = pageUrl;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getArgs() {
        return args;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getMethod() {
        return method;
    }

    /**
     * The processing runs again on each call; the result is not cached.
     */
    public String getPageOriginalUrl() {
        return UrlUtils.clearQueryAndFragment(pageOriginalUrl);
    }

    public String getPageUrl() {
        return UrlUtils.clearQueryAndFragment(pageUrl);
    }

    public String getSource() {
        return source;
    }
}
