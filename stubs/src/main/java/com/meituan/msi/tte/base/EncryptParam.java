// Stand-in for the MSI container SDK's encrypt request of its trusted-encryption API (outside code, not
// served): the page's text, its encoding ("string" or "base64"), the cipher suite, environment and business.
package com.meituan.msi.tte.base;

public class EncryptParam {
    public String plaintext;
    public String plaintextEncoding;
    public String cipherSuite;
    public String env;
    public String biz;
}
