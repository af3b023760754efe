// Stand-in for the MSI container SDK's city info request (outside code, not served).
package com.meituan.msi.addapter.cityinfo;

public class CityInfoParam {
}
