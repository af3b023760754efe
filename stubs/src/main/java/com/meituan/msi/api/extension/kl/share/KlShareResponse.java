// Stand-in for the MSI container SDK's klShare answer (outside code, not served).
package com.meituan.msi.api.extension.kl.share;

public class KlShareResponse {
    public String channel;
}
