// Stand-in for the MSI container SDK's provider of a call's host facts (outside code, not served).
package com.meituan.msi.provider;

public interface MsiProvider {
}
