// Stand-in for the MSI container SDK's safe-area bean of the window info answer (not in the first commit).
package com.meituan.msi.api.systeminfo;

public class SafeArea {
}
