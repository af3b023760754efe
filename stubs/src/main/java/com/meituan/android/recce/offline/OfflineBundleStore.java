// Stand-in for the Recce SDK's offline bundle store (outside code, not served): the versions of a bundle installed
// on the device, under files/recce/offline/<bundle id>/<version>/. Downloading bundles is the SDK's and isn't done here.
package com.meituan.android.recce.offline;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflineBundleStore {

    public static List<OfflineBundle> getLocalBundles(Context context, String offlineId) {
        List<OfflineBundle> bundles = new ArrayList<>();
        File[] versions = new File(context.getFilesDir(), "recce/offline/" + offlineId).listFiles(File::isDirectory);
        if (versions != null) {
            for (File version : versions) {
                bundles.add(new OfflineBundle(version));
            }
        }
        return bundles;
    }
}
