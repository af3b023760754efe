// Stand-in for the MSI container SDK's city info answer (outside code, not served).
package com.meituan.msi.addapter.cityinfo;

public class CityInfoResult {
    public Long id;
    public String name;
}
