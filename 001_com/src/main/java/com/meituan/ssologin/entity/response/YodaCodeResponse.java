package com.meituan.ssologin.entity.response;

/**
 * The request code with which the verification of a sign-in starts.
 */
public class YodaCodeResponse extends IamBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String requestCode;

        public String getRequestCode() {
            return requestCode;
        }
    }
}
