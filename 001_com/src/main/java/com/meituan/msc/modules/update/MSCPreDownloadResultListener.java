/*
 * Receives the result of a package pre-download and, when both the app metadata and the downloaded
 * resource are present, passes the resource on to PackageUpdateManager under that app's id.
 */
package com.meituan.msc.modules.update;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.android.mercury.msc.adaptor.core.IMSCPreDownloadResultListener;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.msc.modules.update.pkg.PackageUpdateManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MSCPreDownloadResultListener implements IMSCPreDownloadResultListener {
    /**
     * Static redirect handle that method a reads before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(3813273638441269752L);
    }

    public MSCPreDownloadResultListener() {
    }

    @Override
    public void a(MSCAppMetaInfo mscAppMetaInfo, DDResource ddResource) {
        Object[] args = {mscAppMetaInfo, ddResource};
        ChangeQuickRedirect redirect = MSCPreDownloadResultListener.changeQuickRedirect;
        // Hotfix patch dispatch
        if (PatchProxy.isSupport(args, this, redirect, 10675054)) {
            // When a patch claims this method by its id, the patch handles the call and the
            // logging and handoff below are skipped.
            PatchProxy.accessDispatch(args, this, redirect, 10675054);
            return;
        }
        MSCLog.log("MSCPreDownloadResultListener", "onSuccess: ", mscAppMetaInfo, ", ddResource: ", ddResource);
        // If either argument is null, the result is only logged and nothing is passed on.
        if (mscAppMetaInfo != null && ddResource != null) {
            String appId = mscAppMetaInfo.getAppId();
            // The wrapper is given only the downloaded resource; the app id travels separately as
            // the first argument below.
            PackageInfoWrapper packageInfoWrapper = new PackageInfoWrapper();
            packageInfoWrapper.setDDResource(ddResource);
            PackageUpdateManager.onPackagePreDownloaded(appId, packageInfoWrapper);
        }
    }

    @Override
    public void b(MSCAppMetaInfo mscAppMetaInfo, Exception exception) {
    }
}
