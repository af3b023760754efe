package com.priratia.xgfe.android.kmall.common.cms.data;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.Map;

/**
 * The CMS rules' answer: copy-writing by rule key.
 */
public class KMNewCMSRes extends KMResBase {

    public Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
