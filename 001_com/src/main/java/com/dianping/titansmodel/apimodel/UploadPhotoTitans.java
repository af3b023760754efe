package com.dianping.titansmodel.apimodel;

import org.json.JSONObject;

/**
 * Arguments of uploadPhoto as read from the JS call; the app reads none of them.
 */
public final class UploadPhotoTitans implements InitAPIModel {

    @Override
    public void initParamWithJSON(JSONObject json) {
    }
}
