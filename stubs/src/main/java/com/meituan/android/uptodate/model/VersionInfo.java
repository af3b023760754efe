// Stand-in for the app-update SDK's version answer (outside code, not served): isUpdated tells that a
// newer version is out; the rest describes it.
package com.meituan.android.uptodate.model;

public class VersionInfo {
    public boolean isUpdated;
    public int currentVersion;
    public String changeLog;
    public String versionname;
    public String appurl;
    public String appHttpsUrl;
    public int forceupdate;
}
