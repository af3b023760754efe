package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the CMS rule request: the keys of the rules to fetch.
 */
public class KMRuleKeys {

    @SerializedName("ruleKeys")
    public List<String> ruleKeys;

    public List<String> getRuleKeys() {
        return ruleKeys;
    }

    public void setRuleKeys(List<String> ruleKeys) {
        this.ruleKeys = ruleKeys;
    }
}
