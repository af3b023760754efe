// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a
// mini program's package and the downloaded resource that holds it.
package com.meituan.msc.modules.update.bean;

import com.meituan.met.mercury.load.core.DDResource;

public class PackageInfoWrapper {
    private DDResource ddResource;
    private String packageName;
    private String root = "";

    public PackageInfoWrapper() {
    }

    /** The package of that name, holding the pages under its root ("" for the main package). */
    public PackageInfoWrapper(String packageName, String root) {
        this.packageName = packageName;
        this.root = root;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRoot() {
        return root;
    }

    @Override
    public String toString() {
        return "{\"name\":\"" + packageName + "\",\"root\":\"" + root + "\"}";
    }

    public void setDDResource(DDResource ddResource) {
        this.ddResource = ddResource;
    }

    public DDResource getDDResource() {
        return ddResource;
    }
}
