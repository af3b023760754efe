package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class IsInstalledAppJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        boolean matches;
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String dirType = "files";
        if (PatchProxy.isSupport(params, this, redirect, false, "bb10e5bbd26d0c429fe570841dd071d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "bb10e5bbd26d0c429fe570841dd071d6");
            return;
        }
        String packageName = jsBean().argsJson.optString("package");
        JSONObject result = new JSONObject();
        boolean installed = false;
        try {
            // Each dot-separated segment must start with a letter. So com.example_app passes,
            // while 1abc, a..b or the empty string that optString returns for a missing argument
            // fail and lead straight to 0.
            matches = Pattern.compile("[a-zA-Z]+[0-9a-zA-Z_]*(\\.[a-zA-Z]+[0-9a-zA-Z_]*)*").matcher(packageName).matches();
        } catch (Exception e) {
            e.printStackTrace();
            matches = true;
        }
        int installedFlag = 0;
        Context context = jsHost().getContext();
        if (matches) {
            boolean found = false;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                }
                // Any failure while listing packages is swallowed, leaving found false so the
                // folder check still runs.
                List<PackageInfo> installedPackages = packageManager.getInstalledPackages(8192);
                if (installedPackages != null) {
                    for (int i = 0; i < installedPackages.size(); i++) {
                        if (packageName.equals(installedPackages.get(i).packageName)) {
                            found = true;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                if (KNBWebManager.isDebug()) {
                    e.printStackTrace();
                }
            }
            if (!found) {
                // fall back to looking for the package's folder beside this app's external files folder
                try {
                    String path = context.getExternalFilesDir(dirType).getPath();
                    // Example: for /storage/emulated/0/Android/data/own.pkg/files, the cut keeps
                    // /storage/emulated/0/Android/data/ and tests that folder joined with the
                    // requested name. If the path lacks this app's package name, indexOf gives -1,
                    // substring throws and the result stays false.
                    File file = new File(path.substring(0, path.indexOf(context.getPackageName())), packageName);
                    found = file.exists();
                } catch (Throwable ignored) {
                }
            }
            installed = found;
        }
        try {
            String key = "installed";
            if (installed) {
                installedFlag = 1;
            }
            result.put(key, installedFlag);
        } catch (JSONException ignored) {
        }
        jsCallback(result);
    }
}
