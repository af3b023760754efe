// Stand-in for the outside API SDK's response: the HTTP status and the answer object (null on failure).
package com.dianping.dataservice.mapi;

public class MApiResponse {
    private final int statusCode;
    private final Object result;

    public MApiResponse(int statusCode, Object result) {
        this.statusCode = statusCode;
        this.result = result;
    }

    public int statusCode() {
        return statusCode;
    }

    public Object result() {
        return result;
    }
}
