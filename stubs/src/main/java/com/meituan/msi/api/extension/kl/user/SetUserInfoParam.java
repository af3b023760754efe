// Stand-in for the MSI container SDK's kl.setUserInfo request (outside code, not served).
package com.meituan.msi.api.extension.kl.user;

public class SetUserInfoParam {
    public long userId;
    public String userName;
    public Object extraInfo;
}
