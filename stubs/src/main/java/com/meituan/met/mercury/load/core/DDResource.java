// Stand-in for the mercury download SDK (outside code, not served): one downloaded resource, by name
// and version, at a local path.
package com.meituan.met.mercury.load.core;

public class DDResource {
    private final String name;
    private final String version;
    private final String localPath;

    public DDResource(String name, String version, String localPath) {
        this.name = name;
        this.version = version;
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String toString() {
        return "DDResource{" + name + "@" + version + "}";
    }
}
