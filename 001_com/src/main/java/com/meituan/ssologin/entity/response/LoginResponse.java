package com.meituan.ssologin.entity.response;

/**
 * The account server's answer to a sign-in; a sign-in with more to do names the page for it.
 */
public class LoginResponse extends IamBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String todoCheckUrl;

        public String getTodoCheckUrl() {
            return todoCheckUrl;
        }
    }
}
