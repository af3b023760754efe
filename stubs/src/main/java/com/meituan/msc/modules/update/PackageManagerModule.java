// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a mini program's packages: the main one and sub packages by the root of their pages. No package
// is downloaded here: they are known as the engine is told of them.
package com.meituan.msc.modules.update;

import com.meituan.msc.modules.page.render.RenderType;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.util.ArrayList;
import java.util.List;

public class PackageManagerModule {
    private final String rootPath;
    private final PackageInfoWrapper mainPackage = new PackageInfoWrapper("main", "");
    private final List<PackageInfoWrapper> subPackages = new ArrayList<>();

    /** A mini program whose first page is at rootPath. */
    public PackageManagerModule(String rootPath) {
        this.rootPath = rootPath;
    }

    public synchronized void addSubPackage(String name, String root) {
        subPackages.add(new PackageInfoWrapper(name, root));
    }

    public String getRootPath() {
        return rootPath;
    }

    public PackageInfoWrapper getMainPackage() {
        return mainPackage;
    }

    /** The sub package holding the page at that path; null for a main-package page. */
    public synchronized PackageInfoWrapper getPackageByPath(String path) {
        if (path == null) {
            return null;
        }
        String page = path.startsWith("/") ? path.substring(1) : path;
        for (PackageInfoWrapper subPackage : subPackages) {
            if (page.startsWith(subPackage.getRoot() + "/")) {
                return subPackage;
            }
        }
        return null;
    }

    /** The package of that name; null when the app has none. */
    public synchronized PackageInfoWrapper getPackageInfo(String name) {
        if (mainPackage.getPackageName().equals(name)) {
            return mainPackage;
        }
        for (PackageInfoWrapper subPackage : subPackages) {
            if (subPackage.getPackageName().equals(name)) {
                return subPackage;
            }
        }
        return null;
    }

    /** How the page at that path is drawn: every page is a WebView page here. */
    public RenderType getRenderType(String path) {
        return RenderType.WEBVIEW;
    }
}
