// Stand-in for the MSI container SDK's description of the container hosting a page (outside code, not
// served): its name ("msc", "mmp", ...).
package com.meituan.msi.bean;

public class ContainerInfo {
    public final String name;

    public ContainerInfo(String name) {
        this.name = name;
    }
}
