// Stand-in for the pay SDK's signed fingerprint result (its short name c; not in the first commit):
// the signed JSON (a) and its signature (b).
package com.meituan.android.paybase.fingerprint.soter.sotercore.external;

public class c {
    private final String json;
    private final String signature;

    public c(String json, String signature) {
        this.json = json;
        this.signature = signature;
    }

    public String a() {
        return json;
    }

    public String b() {
        return signature;
    }
}
