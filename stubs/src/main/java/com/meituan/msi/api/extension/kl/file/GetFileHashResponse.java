// Stand-in for the MSI container SDK's kl.getFileHash answer (outside code, not served).
package com.meituan.msi.api.extension.kl.file;

public class GetFileHashResponse {
    public String filePath;
    public String fileHash;
}
