package com.meituan.ssologin.entity.response;

/**
 * Whether another person assists this sign-in (status 1), with the page to ask them and the ticket.
 */
public class AssociateAssistedRequestCodeResponseVO extends IamBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int status;
        private String url;
        private String ticket;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public String getTicket() {
            return ticket;
        }
    }
}
