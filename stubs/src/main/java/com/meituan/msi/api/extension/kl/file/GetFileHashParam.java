// Stand-in for the MSI container SDK's kl.getFileHash request (outside code, not served).
package com.meituan.msi.api.extension.kl.file;

public class GetFileHashParam {
    public String filePath;
    public String sceneToken;
    public String calcType;
    public int calcLength;
}
