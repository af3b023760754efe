// Stand-in for the web container SDK's bridge delegate (outside code, not served): how a performer answers a bridge call.
package com.dianping.titans.js;

public interface IJSHandlerDelegate<T> {

    void successCallback(T result);

    void failCallback(T result);

    JsHost getJsHost();
}
