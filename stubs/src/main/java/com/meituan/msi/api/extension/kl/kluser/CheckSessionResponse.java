// Stand-in for the MSI SDK's kl user API CheckSessionResponse (outside code, not served): the signed-in
// session's token, as the app fills it in.
package com.meituan.msi.api.extension.kl.kluser;

public class CheckSessionResponse {
    public String token;
}
