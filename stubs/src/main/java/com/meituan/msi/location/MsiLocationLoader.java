// Stand-in for the MSI container SDK's location source (outside code, not served; a device).
package com.meituan.msi.location;

public interface MsiLocationLoader {
}
