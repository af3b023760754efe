// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a
// mini program's package and the downloaded resource that holds it.
package com.meituan.msc.modules.update.bean;

import com.meituan.met.mercury.load.core.DDResource;

public class PackageInfoWrapper {
    private DDResource ddResource;

    public void setDDResource(DDResource ddResource) {
        this.ddResource = ddResource;
    }

    public DDResource getDDResource() {
        return ddResource;
    }
}
