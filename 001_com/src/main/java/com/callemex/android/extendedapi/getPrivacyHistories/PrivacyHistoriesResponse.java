/*
 * Carries a JSONObject result; the package-private constructor limits creation to code in this
 * package.
 */
package com.callemex.android.extendedapi.getPrivacyHistories;

import com.meituan.msi.annotations.MsiSupport;

import org.json.JSONObject;

@MsiSupport
public class PrivacyHistoriesResponse{
    public JSONObject json;

    PrivacyHistoriesResponse(JSONObject json) {
        this.json = json;
    }
}
