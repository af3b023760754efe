/*
 * Lists the page events that a plug-in returned by ITitansPlugin.getWebPageLifeCycle can hear,
 * each with the page's context: URL override and load, request and HTTP errors, and console
 * messages.
 */
package com.sankuai.titans.protocol.lifecycle;

import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.utils.WebResourceError;

/**
 * What the container's web page tells a plug-in; a true answer means the plug-in handled the event.
 */
public interface IWebPageLifeCycle {

    boolean onWebOverrideUrlLoading(ITitansWebPageContext context, WebOverrideUrlLoadingParam param);

    boolean onWebUrlLoad(ITitansWebPageContext context, WebUrlLoadParam param);

    /**
     * The two error events return void, so a plug-in can observe them but can't claim them.
     */
    void onWebReceivedError(ITitansWebPageContext context, WebResourceRequest request, WebResourceError error);

    void onWebReceivedHttpError(ITitansWebPageContext context, WebResourceRequest request, WebResourceResponse errorResponse);

    boolean onConsoleMessage(ITitansWebPageContext context, ConsoleMessage consoleMessage);
}
