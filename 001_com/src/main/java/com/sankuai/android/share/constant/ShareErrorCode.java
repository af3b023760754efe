package com.sankuai.android.share.constant;

/**
 * Why a share failed: a code and a message for the reports.
 */
public enum ShareErrorCode {
    Data(1001, "share data missing"),
    FailedApplyPermission(1002, "permission refused"),
    FailedApplyPrvicyAPI(1003, "privacy permission service missing"),
    ErrorFailedSavePoster(1004, "saving the picture failed");

    public final int code;
    public final String message;

    ShareErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
