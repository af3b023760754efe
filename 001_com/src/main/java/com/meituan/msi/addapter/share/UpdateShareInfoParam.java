package com.meituan.msi.addapter.share;

import com.google.gson.JsonObject;

/**
 * New share information for an open share session.
 */
public class UpdateShareInfoParam {
    public String sessionId;
    public JsonObject info;
}
