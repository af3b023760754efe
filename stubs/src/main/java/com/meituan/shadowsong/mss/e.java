// Stand-in for the file-upload SDK's upload callback (com.meituan.shadowsong.mss.e, outside code, obfuscated
// name): told whether a file's upload succeeded.
package com.meituan.shadowsong.mss;

public interface e {
    void onSuccess();

    void onFailure();
}
