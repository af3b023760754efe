// Stand-in for the MSI SDK's kl user API CheckSessionResponse (outside code, not served): the app reads none of its fields.
package com.meituan.msi.api.extension.kl.kluser;

public class CheckSessionResponse {
}
