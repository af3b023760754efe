// Stand-in for the MSC engine's JS thread priority record (outside code, not served): the priorities its
// JS threads ran at, under its log tag.
package com.meituan.msc.common.utils;

import org.json.JSONObject;

public interface PriorityInfo {
    JSONObject toJson();

    String getTag();
}
