// Stand-in for the app-update SDK's check listener (outside code, not served): a() gets the version
// found, b() the failure.
package com.meituan.android.upgrade;

import com.meituan.android.uptodate.model.VersionInfo;

public interface a {
    void a(VersionInfo versionInfo, boolean doUpgradeImmediately);

    void b(d upgradeException);
}
