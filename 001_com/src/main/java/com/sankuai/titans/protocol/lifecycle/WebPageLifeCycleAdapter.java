/*
 * Gives each page callback a do-nothing body, so a plug-in subclass overrides only the events it
 * needs and leaves the rest unhandled.
 */
package com.sankuai.titans.protocol.lifecycle;

import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.utils.WebResourceError;

/**
 * Page callbacks that handle nothing, for plug-ins to override the ones they need.
 */
public class WebPageLifeCycleAdapter implements IWebPageLifeCycle {

    @Override
    public boolean onWebOverrideUrlLoading(ITitansWebPageContext context, WebOverrideUrlLoadingParam param) {
        // False reports the URL override as not handled by this plug-in.
        return false;
    }

    @Override
    public boolean onWebUrlLoad(ITitansWebPageContext context, WebUrlLoadParam param) {
        // Likewise false: the load is not claimed.
        return false;
    }

    /**
     * Error callbacks only observe, so an empty body changes nothing.
     */
    @Override
    public void onWebReceivedError(ITitansWebPageContext context, WebResourceRequest request, WebResourceError error) {
    }

    @Override
    public void onWebReceivedHttpError(ITitansWebPageContext context, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public boolean onConsoleMessage(ITitansWebPageContext context, ConsoleMessage consoleMessage) {
        // Console messages are not claimed either.
        return false;
    }
}
