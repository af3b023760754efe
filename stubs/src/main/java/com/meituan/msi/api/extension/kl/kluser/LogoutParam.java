// Stand-in for the MSI SDK's kl user API LogoutParam (outside code, not served): the app reads none of its fields.
package com.meituan.msi.api.extension.kl.kluser;

public class LogoutParam {
}
