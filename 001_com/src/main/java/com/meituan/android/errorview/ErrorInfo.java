/*
 * Describes one error page for ErrorView: a type code that picks default image and text, an
 * optional image, title and message that override those defaults, two button labels with their
 * click listeners, an error code, and reporting fields (business name, module name, extra tags).
 * Values are gathered on the mutable Builder2, whose setters each return the same builder for
 * chaining. build() then copies every field into a new ErrorInfo. The copy is shallow, so the
 * bitmap, listeners and tags map are shared by reference with the builder.
 */
package com.meituan.android.errorview;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ErrorInfo {
    /**
     * Type codes read by ErrorView's setImageByType and setTitleByType; any other int makes those
     * views hide. Because int fields default to 0, a builder whose setType is never called yields
     * NO_NETWORK.
     */
    public static final int NO_NETWORK = 0;//无网络
    public static final int NO_CONTENT = 1;//缺失内容
    public static final int NO_RESULT = 2;//结果不存在
    public static final int NO_ADDRESS = 3;//缺失地址
    public static final int NO_MESSAGE = 4;//缺失消息

    /**
     * Patch hook checked at the top of the constructor: when PatchProxy.isSupport reports a
     * redirect for the given method id, the call goes to accessDispatch and the normal body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int type;
    public Bitmap image;
    public String btnText;
    public String message;
    public String title;
    public View.OnClickListener buttonListener;
    public String subBtnText;
    public View.OnClickListener subButtonListener;
    public String errorCode;
    public String bizName;
    public String moduleName;
    public Map<String, String> tags;

    static {
        com.meituan.android.paladin.b.c(7850499597467035662L);
    }

    /**
     * Copies each builder field one by one. Fields left null on the builder stay null here, and
     * ErrorView treats a null image, title or message as a request for the type default.
     */
    public ErrorInfo(Builder2 builder) {
        Object[] args = {builder};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9130020)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9130020);
            return;
        }
        this.type = builder.type;
        this.image = builder.image;
        this.btnText = builder.btnText;
        this.message = builder.message;
        this.title = builder.title;
        this.buttonListener = builder.buttonListener;
        this.subBtnText = builder.subBtnText;
        this.subButtonListener = builder.subButtonListener;
        this.errorCode = builder.errorCode;
        this.bizName = builder.bizName;
        this.moduleName = builder.moduleName;
        // The map is stored, not copied, so changes the caller makes to it before an ErrorView is
        // built show up in what that view reports.
        this.tags = builder.tags;
    }

    public String getBizName() {
        return bizName;
    }

    public View.OnClickListener getButtonListener() {
        return buttonListener;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public String getModuleName() {
        return moduleName;
    }

    public View.OnClickListener getSubButtonListener() {
        return subButtonListener;
    }

    public String getSubBtnText() {
        return subBtnText;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Mutable holder whose public fields and chaining setters gather values before build(). One
     * builder can be built several times, and each result takes the field references present at
     * that moment.
     */
    public static final class Builder2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int type;
        public Bitmap image;
        public String btnText;
        public String message;
        public String title;
        public View.OnClickListener buttonListener;
        public String subBtnText;
        public View.OnClickListener subButtonListener;
        public String errorCode;
        public String bizName;
        public String moduleName;
        public Map<String, String> tags;

        public Builder2() {
        }

        /**
         * Runs the same patch check as the constructor under its own method id, then returns a new
         * ErrorInfo; the builder stays usable afterwards.
         */
        public ErrorInfo build() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6773665)) {
                return (ErrorInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6773665);
            }
            return new ErrorInfo(this);
        }

        public Builder2 setBizName(String bizName) {
            this.bizName = bizName;
            return this;
        }

        public Builder2 setButtonListener(View.OnClickListener buttonListener) {
            this.buttonListener = buttonListener;
            return this;
        }

        public Builder2 setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder2 setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder2 setTags(Map<String, String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder2 setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder2 setModuleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public Builder2 setSubButtonListener(View.OnClickListener subButtonListener) {
            this.subButtonListener = subButtonListener;
            return this;
        }

        public Builder2 setSubBtnText(String subBtnText) {
            this.subBtnText = subBtnText;
            return this;
        }

        public Builder2 setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder2 setType(int type) {
            this.type = type;
            return this;
        }
    }
}
