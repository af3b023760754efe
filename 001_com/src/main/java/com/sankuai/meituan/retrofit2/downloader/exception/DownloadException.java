/*
 * Runtime exception for download failures that carries an integer error code alongside the
 * message, optionally wrapping a cause; getErrCode exposes the code and toString prints it.
 */
package com.sankuai.meituan.retrofit2.downloader.exception;

public class DownloadException extends RuntimeException {
    private int errCode;

    public DownloadException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
    }

    public DownloadException(int errCode, String msg, Throwable throwable) {
        super(msg, throwable);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    @Override
    public String toString() {
        return "DownloadException{" +
                "errCode=" + errCode +
                ", message=" + this.getMessage() +
                '}';
    }
}
