// Stand-in for the MSI SDK's getUserInfo answer (outside code, not served): the fields the app fills in.
package com.meituan.msi.api.extension.kl.kluser;

public class GetUserInfoResponse {
    public String userId;
    public String token;
    public String city;
    public String uuid;
    public Object extraInfo;
}
