/*
 * Gives fixed install settings for tests: an app key and secret, an empty sub-brand key and
 * secret, no service phone, an empty country-code setting and "zh" as the language. Every call
 * returns the same answer, so tests that install it see the same settings each time.
 */
package com.meituan.epassport;

/** What the host app installs the sign-in SDK with, for tests. */
public class HostParams implements EPassportSDK.IRequiredParams {
    public String getAppKey() { return "kmall"; }
    public String getAppSecret() { return "kmall-secret"; }
    public String getSubBrandWaimaiAppKey() { return ""; }
    public String getSubBrandWaimaiAppSecret() { return ""; }
    public int getBgSource() { return 1; }
    public String getAppVersion() { return "1.0"; }
    public boolean getLogDebug() { return false; }
    public String getUUID() { return "test-uuid"; }
    public String getFingerPrint() { return "test-fingerprint"; }
    public String getBizServicePhone() { return null; }
    public String getInterCodeEnv() { return ""; }
    public String getLanguageEnv() { return "zh"; }
    public int getPartType() { return 0; }
}
