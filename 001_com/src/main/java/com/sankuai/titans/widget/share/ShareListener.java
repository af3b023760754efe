package com.sankuai.titans.widget.share;

import org.json.JSONObject;

/**
 * One share request of a page: its args and who hears how it went.
 */
public class ShareListener {

    public interface ShareResultListener {
        void onResult(ShareWidget.Status status, int code, String message);
    }

    /**
     * Turns a page's image reference (a URL or a local id) into what the share can read.
     */
    public interface PathHandler {
        String handle(String path);
    }

    public interface ShareStatusListener extends PathHandler {
    }

    private JSONObject args;
    private PathHandler pathHandler;
    private ShareResultListener resultListener;

    public void setArgs(JSONObject args) {
        this.args = args;
    }

    public JSONObject getArgs() {
        return args;
    }

    public void setShareCallback(PathHandler pathHandler) {
        this.pathHandler = pathHandler;
    }

    public void setStatusListener(ShareStatusListener statusListener) {
        this.pathHandler = statusListener;
    }

    public PathHandler getPathHandler() {
        return pathHandler;
    }

    public void setResultCallback(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setResultListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public ShareResultListener getResultListener() {
        return resultListener;
    }
}
