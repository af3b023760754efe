// Stand-in for the MSI container SDK's privacy part of a request (outside code, not served): the
// caller's privacy scene token.
package com.meituan.msi.api.common;

public class MtPrivacyParam {
    public String sceneToken;
}
