// Stand-in for the web container SDK's JS bridge message (outside code, not served): one call as the page sent it.
package com.dianping.titans.js;

import org.json.JSONObject;

public class JsBean {
    public String method;
    public String args;
    public JSONObject argsJson;
    public String callbackId;
    /** Who made the call, as the page names it (the message's source parameter). */
    public String source;
}
