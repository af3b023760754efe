// Stand-in for the MSI container SDK's page info, under its obfuscated name (not in the first commit).
package com.meituan.msi.bean;

public class d {
}
