package com.meituan.epassport;

/**
 * A sign-in failure turned into what the screens show: a message and whether to show it.
 */
public class EpassportException extends Exception {
    private int code;
    private String showMessage;
    private boolean show = true;

    public EpassportException(String message) {
        super(message);
        this.showMessage = message;
    }

    public EpassportException(int code, String message) {
        this(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
