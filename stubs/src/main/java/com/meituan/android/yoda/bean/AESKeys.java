// Stand-in for the Yoda verification SDK's frame keys (outside code, not served): the AES key and IV the face frames
// are encrypted with before upload (Base64).
package com.meituan.android.yoda.bean;

public class AESKeys {
    public String key;
    public String iv;
}
