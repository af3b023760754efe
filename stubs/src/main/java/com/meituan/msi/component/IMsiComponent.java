// Stand-in for the MSI container SDK's native component type (not in the first commit).
package com.meituan.msi.component;

public interface IMsiComponent<P> {
}
