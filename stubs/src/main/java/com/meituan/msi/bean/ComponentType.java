// Stand-in for the MSI container SDK's native component kinds (not in the first commit).
package com.meituan.msi.bean;

public enum ComponentType {
    WEB_VIEW
}
