package com.dianping.titans.js.jshandler;

import android.content.Intent;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

/**
 * One bridge method: JsHandlerFactory makes one for each call, hands it the host and the call, and
 * runs doExec.
 */
public interface JsHandler {

    void setJsHost(JsHost jsHost);

    void setJsBean(JsBean jsBean);

    JsHost jsHost();

    JsBean jsBean();

    /**
     * Answers the call: exec when the method is supported here, else an error.
     */
    void doExec();

    void exec();

    boolean isApiSupported();

    int jsHandlerType();

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
