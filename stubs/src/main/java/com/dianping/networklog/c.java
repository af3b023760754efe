// Stand-in for the network-log SDK's upload settings (outside code, not served): the push token,
// union id and user id an upload is filed under.
package com.dianping.networklog;

public class c {

    public String pushToken;
    public String unionId;
    public String userId;

    public c c(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public c d(String unionId) {
        this.unionId = unionId;
        return this;
    }

    public c e(String userId) {
        this.userId = userId;
        return this;
    }
}
