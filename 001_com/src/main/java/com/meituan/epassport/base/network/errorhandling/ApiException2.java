package com.meituan.epassport.base.network.errorhandling;

/**
 * A refused request that the server wants confirmed by a Yoda check: the check's type and token,
 * whether it is a second verification, the ticket that goes back with the confirmed request, and
 * the message to show once the check has answered.
 */
public class ApiException2 extends EPassportException {
    private final String confirmType;
    private final String confirmToken;
    private final boolean secondVerify;
    private final String ticket;
    private String errorMessage;

    public ApiException2(int code, String message, String confirmType, String confirmToken, boolean secondVerify, String ticket) {
        super(code, message);
        this.confirmType = confirmType;
        this.confirmToken = confirmToken;
        this.secondVerify = secondVerify;
        this.ticket = ticket;
        this.errorMessage = message;
    }

    public String getConfirmType() {
        return confirmType;
    }

    public String getConfirmToken() {
        return confirmToken;
    }

    public boolean getSecondVerify() {
        return secondVerify;
    }

    public String getTicket() {
        return ticket;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
