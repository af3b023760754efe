// Stand-in for the MSI container SDK's encrypt answer of its trusted-encryption API (outside code, not
// served): the ciphertext, base64-encoded.
package com.meituan.msi.tte.base;

public class EncryptResponse {
    public String ciphertext;
}
