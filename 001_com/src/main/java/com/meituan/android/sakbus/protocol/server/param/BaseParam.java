/*
 * Common request payload of data, tag, page id and hosting Activity, inherited by the headless,
 * event, component and page params.
 */
package com.meituan.android.sakbus.protocol.server.param;

import android.app.Activity;

public class BaseParam {

    public String data;
    public String tag;
    public String pageId;
    public Activity activity;
}
