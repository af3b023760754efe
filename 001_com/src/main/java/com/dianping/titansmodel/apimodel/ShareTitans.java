/*
 * Holds the share call's arguments as strings, filled from the call's JSON by initParamWithJSON.
 */
package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/**
 * Arguments of share as read from the JS call.
 */
public final class ShareTitans implements InitAPIModel {
    public String title;
    public String desc;
    public String url;
    public String image;
    public String miniProgramPath;

    @Override
    public void initParamWithJSON(JSONObject json) {
        // A null json leaves every field null; a missing key reads as an empty string, since
        // optString falls back to "".
        if (json != null) {
            this.title = json.optString("title");
            this.desc = json.optString("desc");
            this.url = json.optString("url");
            this.image = json.optString("image");
            this.miniProgramPath = json.optString("miniProgramPath");
        }
    }
}
