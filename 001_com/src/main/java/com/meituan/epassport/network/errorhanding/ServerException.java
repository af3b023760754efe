/*
 * Carries a failed server response as an unchecked exception: a numeric code and message, plus
 * optional verification data (captcha token, masked mobile, request code, ticket, second-verify
 * flag, verify type) and the raw response model, all filled in through setters after construction.
 * Callers get the user-facing text from getErrorMsg, which returns it, or from toastError, which
 * also shows it as a toast. Both swap in a localized account-error string for code 1001 in ERP
 * mode, but under different conditions.
 */
package com.meituan.epassport.network.errorhanding;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.epassport.R;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.networkv2.model.DataBaseModel;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServerException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    /**
     * Public and writable through setMessage. The implicit no-argument RuntimeException
     * constructor is used, so Throwable's own detail message stays unset and this field holds the
     * text.
     */
    public String message;

    /**
     * Response model attached by the code that raises the error; nothing in this class reads it,
     * and toString leaves it out.
     */
    private DataBaseModel exceptionData;

    private String mCaptchaToken;

    private String maskMobile;

    private String requestCode;

    private String ticket;

    private boolean secondVerify;

    private String verifyType;

    public ServerException(int code, String message) {
        Object[] args = {new Integer(code), message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped; each method that opens with this guard works the same way.
        if (PatchProxy.isSupport(args, this, redirect, false, "7735d18180c119607e83e03484776449", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7735d18180c119607e83e03484776449");
            return;
        }
        this.code = code;
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestCode() {
        return this.requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getMaskMobile() {
        return this.maskMobile;
    }

    public void setMaskMobile(String maskMobile) {
        this.maskMobile = maskMobile;
    }

    public String getCaptchaToken() {
        return this.mCaptchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.mCaptchaToken = captchaToken;
    }

    public String getTicket() {
        return this.ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public boolean isSecondVerify() {
        return this.secondVerify;
    }

    public void setSecondVerify(boolean secondVerify) {
        this.secondVerify = secondVerify;
    }

    public String getVerifyType() {
        return this.verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getErrorMsg() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3150faa42d2800d612826ca1bf10269d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "3150faa42d2800d612826ca1bf10269d");
        }
        // A message containing a period is returned unchanged even for code 1001, so code 1001
        // with "Account locked." never gets the ERP text.
        if (!TextUtils.isEmpty(this.message) && this.message.contains(".")) {
            return this.message;
        }
        // The localized string is used only for code 1001 in ERP mode with the theme's ERP
        // error-tip flag on; with the flag off, code 1001 and message "bad pwd" return "bad pwd".
        if (this.code == 1001 && AccountGlobal.INSTANCE.isERP() && ThemeConfig.isErpErrorTipEnabled()) {
            return ResourceUtils.getString(R.string.epassport_account_error_erp);
        }
        // Every other case, including a null or empty message, falls through to the raw message,
        // which may be null.
        return this.message;
    }

    public int getErrorCode() {
        return this.code;
    }

    /**
     * Unlike getErrorMsg, this skips both the period check and the theme flag, so code 1001 in ERP
     * mode always toasts the ERP string, loaded through the given context.
     */
    public String toastError(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ccb2aa30c023d16a15d8ded06d37195f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "ccb2aa30c023d16a15d8ded06d37195f");
        } else if (context == null) {
            // Without a context nothing is shown, and an empty string is returned rather than
            // null.
            return "";
        } else {
            String toastMessage = this.message;
            if (this.code == 1001 && AccountGlobal.INSTANCE.isERP()) {
                toastMessage = context.getString(R.string.epassport_account_error_erp);
            }
            ToastUtils.showToast(context, toastMessage);
            return toastMessage;
        }
    }

    public DataBaseModel getExceptionData() {
        return this.exceptionData;
    }

    public void setExceptionData(DataBaseModel dataBaseModel) {
        this.exceptionData = dataBaseModel;
    }

    /**
     * Prints code, message and five of the verification fields; exceptionData and verifyType are
     * omitted, and secondVerify is quoted like the string fields.
     */
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "55d39cbfdf1c6f83c92bf3621c191904", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "55d39cbfdf1c6f83c92bf3621c191904");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ServerException{code=");
        sb.append(this.code);
        sb.append(", message='");
        sb.append(this.message);
        sb.append('\'');
        sb.append(", mCaptchaToken='");
        sb.append(this.mCaptchaToken);
        sb.append('\'');
        sb.append(", maskMobile='");
        sb.append(this.maskMobile);
        sb.append('\'');
        sb.append(", requestCode='");
        sb.append(this.requestCode);
        sb.append('\'');
        sb.append(", ticket='");
        sb.append(this.ticket);
        sb.append('\'');
        sb.append(",secondVerify='");
        sb.append(this.secondVerify);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
