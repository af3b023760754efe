/*
 * Builds and shows an error page from an ErrorInfo and records one metric event for it. The
 * constructor stores pageLevel and inflates one of three layouts chosen by that level. It then
 * looks up the child views, fills them through bind(), and reports bizName, moduleName, errorCode
 * and custom tags to MetricMonitorService. For image, title and message, an explicit value wins;
 * otherwise the type code picks a default or hides the view. Buttons and the error code show only
 * when given a listener or a non-empty code. Each method except getErrorImage first checks
 * PatchProxy and hands off the whole call when a patch is present.
 */
package com.meituan.android.errorview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.monitor.impl.MetricMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import java.util.Collections;
import java.util.Map;

public class ErrorView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Child views found by bindViews in the freshly inflated layout. Any of them is null when that
     * layout has no view with the matching id, which is why each setter checks before use.
     */
    public View layoutView;
    public ImageView errorImage;
    public TextView title;
    public TextView message;
    public TextView button;
    public TextView subButton;
    public TextView errorSubCode;
    public ImageView backButton;

    /**
     * Size bucket set by loadLayout: up to 180 uses errorpage3 and leaves the image alone, 181 to
     * 450 uses errorpage2, and above 450 uses errorpage1. The image setters read it again, so it
     * must be set before bind runs.
     */
    public int pageLevel = 0;

    static {
        com.meituan.android.paladin.b.c(-6711063166463973131L);
    }

    public ErrorView(Context context, int pageLevel, ErrorInfo errorInfo) {
        super(context);
        Object[] args = {context, pageLevel, errorInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10057832)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10057832);
            return;
        }
        // Construction is the only path that sends a metric; later bind() calls refresh the views
        // without a new report.
        init(context, pageLevel, errorInfo);
    }

    private void init(Context context, int pageLevel, ErrorInfo errorInfo) {
        Object[] args = {context, pageLevel, errorInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11929169)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11929169);
            return;
        }
        // Layout comes first so the views exist when bind fills them. The report reads only the
        // ErrorInfo, not the views.
        loadLayout(context, pageLevel, errorInfo);
        report(context, errorInfo);
    }

    /**
     * Must run after inflation, since each lookup searches layoutView. Called earlier, every field
     * would be left null or still pointing at views from a previous layout.
     */
    private void bindViews() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 822882)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 822882);
            return;
        }
        errorImage = layoutView.findViewById(R.id.error_image);//空页面空闲的图片
        title = layoutView.findViewById(R.id.error_title);//空页面标题
        message = layoutView.findViewById(R.id.error_message);//空页面的信息
        button = layoutView.findViewById(R.id.error_btn);//刷新按钮
        subButton = layoutView.findViewById(R.id.error_subBtn);
        errorSubCode = layoutView.findViewById(R.id.error_subcode);//错误代码
        backButton = layoutView.findViewById(R.id.back_btn);//返回按钮
    }

    /**
     * 加载layout
     */
    private void loadLayout(Context context, int pageLevel, ErrorInfo errorInfo) {
        Object[] args = {context, pageLevel, errorInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8234920)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8234920);
            return;
        }
        // Stored before inflating because setImage and setImageByType, reached through bind below,
        // compare it with 180.
        this.pageLevel = pageLevel;
        // Clears anything added earlier so a repeat call does not stack layouts.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Example: pageLevel 300 fails the first test and passes the second, giving errorpage2.
        // Exactly 180 still gets errorpage3, and 451 gets errorpage1.
        if (pageLevel <= 180) {
            Log.d("ErrorView", "loadLayout: errorpage3");
            // With attachToRoot true, inflate adds the layout to this FrameLayout and returns the
            // root, so layoutView is this view itself and the lookups in bindViews search the
            // whole page.
            layoutView = inflater.inflate(com.meituan.android.paladin.b.d(R.layout.errorpage3), this, true);
        } else if (pageLevel <= 450) {
            Log.d("ErrorView", "loadLayout: errorpage2");
            layoutView = inflater.inflate(com.meituan.android.paladin.b.d(R.layout.errorpage2), this, true);
        } else {
            Log.d("ErrorView", "loadLayout: errorpage1");
            layoutView = inflater.inflate(com.meituan.android.paladin.b.d(R.layout.errorpage1), this, true);
        }
        // Views must be looked up before bind fills them.
        bindViews();
        bind(errorInfo);
    }

    private void report(Context context, ErrorInfo errorInfo) {
        Object[] args = {context, errorInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7790686)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7790686);
            return;
        }
        if (context == null) {
            return;
        }
        // A new monitor is made for each report; tags are added first, and the single value last,
        // just before send().
        MetricMonitorService monitor = new MetricMonitorService(10, context);
        if (errorInfo != null) {
            // A missing bizName or moduleName falls back to the literal "default", so both tags
            // are present on every path. errorCode is added only when non-null, even if it is
            // empty.
            monitor.addTags("bizName", errorInfo.getBizName() == null ? "default" : errorInfo.getBizName())
                    .addTags("moduleName", errorInfo.getModuleName() == null ? "default" : errorInfo.getModuleName());
            if (errorInfo.getErrorCode() != null) {
                monitor.addTags("errorCode", errorInfo.getErrorCode());
            }
            // Custom tags go in after the standard ones, entry by entry in the map's iteration
            // order; a null or empty map adds nothing.
            if (errorInfo.getTags() != null && !errorInfo.getTags().isEmpty()) {
                for (Map.Entry<String, String> entry : errorInfo.getTags().entrySet()) {
                    monitor.addTags(entry.getKey(), entry.getValue());
                }
            }
        } else {
            monitor.addTags("bizName", "default")
                    .addTags("moduleName", "default");
        }
        // Each report counts one occurrence: the value 1.0 under the key common_error_view.
        monitor.addValues("common_error_view", Collections.singletonList(1.0F)).send();
    }

    /**
     * 设置默认图标
     */
    private void setImageByType(int type) {
        Object[] args = {type};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1014864)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1014864);
            return;
        }
        // Null when the inflated layout has no error_image view.
        if (errorImage == null) {
            return;
        }
        // At pageLevel 180 or below, the image is never changed here, whatever the type.
        if (pageLevel > 180) {
            errorImage.setVisibility(VISIBLE);
            switch (type) {
                case ErrorInfo.NO_NETWORK:
                    errorImage.setImageResource(com.meituan.android.paladin.b.d(R.drawable.pic_empty_state_no_network_v2));
                    break;
                case ErrorInfo.NO_CONTENT:
                    errorImage.setImageResource(com.meituan.android.paladin.b.d(R.drawable.no_content));
                    break;
                case ErrorInfo.NO_RESULT:
                    errorImage.setImageResource(com.meituan.android.paladin.b.d(R.drawable.pic_empty_state_currency_v2));
                    break;
                case ErrorInfo.NO_ADDRESS:
                    errorImage.setImageResource(com.meituan.android.paladin.b.d(R.drawable.no_address));
                    break;
                case ErrorInfo.NO_MESSAGE:
                    errorImage.setImageResource(com.meituan.android.paladin.b.d(R.drawable.no_message));
                    break;
                // Unknown types hide the image. Known types set the resource and show the view.
                default:
                    errorImage.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * 设置默认信息
     */
    private void setMessageByType(int type) {
        Object[] args = {type};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5485390)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5485390);
            return;
        }
        if (message == null) {
            return;
        }
        // Shown first so each matching case leaves it visible. NO_CONTENT, NO_ADDRESS and
        // NO_MESSAGE have no default message, so they fall to default, which hides it.
        message.setVisibility(VISIBLE);
        switch (type) {
            case ErrorInfo.NO_NETWORK:
                message.setText(R.string.error_message_no_network);
                break;
            case ErrorInfo.NO_RESULT:
                message.setText(R.string.error_message_no_result);
                break;
            default:
                message.setVisibility(GONE);
                break;
        }
    }

    /**
     * 设置默认title
     */
    private void setTitleByType(int type) {
        Object[] args = {type};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2457694)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2457694);
            return;
        }
        if (title == null) {
            return;
        }
        // Unlike the message, each of the five type codes has a default title; only values outside
        // 0 to 4 hide it.
        title.setVisibility(VISIBLE);
        switch (type) {
            case ErrorInfo.NO_NETWORK:
                title.setText(R.string.error_title_no_network);
                break;
            case ErrorInfo.NO_CONTENT:
                title.setText(R.string.error_title_no_content);
                break;
            case ErrorInfo.NO_RESULT:
                title.setText(R.string.error_title_no_result);
                break;
            case ErrorInfo.NO_ADDRESS:
                title.setText(R.string.error_title_no_address);
                break;
            case ErrorInfo.NO_MESSAGE:
                title.setText(R.string.error_title_no_message);
                break;
            default:
                title.setVisibility(GONE);
                break;
        }
    }

    /**
     * 绑定错误
     */
    public void bind(ErrorInfo errorInfo) {
        Object[] args = {errorInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1621244)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1621244);
            return;
        }
        // A null ErrorInfo changes nothing, so views keep what the layout or an earlier bind set.
        // Example: a null title with type NO_RESULT shows the no-result default title, while a
        // non-null title, even an empty one, is shown as given.
        if (errorInfo != null) {
            if (errorInfo.getImage() != null) {
                setImage(errorInfo.getImage());
            } else {
                setImageByType(errorInfo.getType());
            }
            if (errorInfo.getTitle() != null) {
                setTitle(errorInfo.getTitle());
            } else {
                setTitleByType(errorInfo.getType());
            }
            if (errorInfo.getMessage() != null) {
                setMessage(errorInfo.getMessage());
            } else {
                setMessageByType(errorInfo.getType());
            }
            // Listener is applied before text. A null listener hides the button, and null or empty
            // text keeps the layout's own label, so a button shows only when it has a listener.
            setButtonOnClickListener(errorInfo.getButtonListener());
            setBtnText(errorInfo.getBtnText());
            setSubButtonOnClickListener(errorInfo.getSubButtonListener());
            setSubBtnText(errorInfo.getSubBtnText());
            // The back button is not touched here; it stays as the layout defines it until
            // setBackBtnOnClickListener is called.
            setErrorCode(errorInfo.getErrorCode());
        }
    }

    public void setBackBtnOnClickListener(OnClickListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7911311)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7911311);
            return;
        }
        // A non-null listener also sets the back icon and shows the button; null only hides it.
        if (backButton != null) {
            if (listener != null) {
                backButton.setImageResource(com.meituan.android.paladin.b.d(R.drawable.op_back));
                this.backButton.setVisibility(VISIBLE);
                backButton.setOnClickListener(listener);
            } else {
                this.backButton.setVisibility(GONE);
            }
        }
    }

    public void setBtnText(String text) {
        Object[] args = {text};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2984890)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2984890);
            return;
        }
        // Null or empty text is ignored rather than clearing the label, and visibility is left to
        // setButtonOnClickListener.
        if (button != null && text != null && !text.isEmpty()) {
            button.setText(text);
        }
    }

    public void setButtonOnClickListener(OnClickListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10471361)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10471361);
            return;
        }
        if (button != null) {
            if (listener != null) {
                this.button.setVisibility(VISIBLE);
                button.setOnClickListener(listener);
            } else {
                this.button.setVisibility(GONE);
            }
        }
    }

    public void setErrorCode(String errorCode) {
        Object[] args = {errorCode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4986299)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4986299);
            return;
        }
        if (errorSubCode != null) {
            // Both null and empty hide the code line, while setMessage hides only on null.
            if (errorCode != null && !errorCode.isEmpty()) {
                errorSubCode.setText(errorCode);
                errorSubCode.setVisibility(VISIBLE);
            } else {
                errorSubCode.setVisibility(GONE);
            }
        }
    }

    public void setImage(Bitmap bitmap) {
        Object[] args = {bitmap};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7901527)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7901527);
            return;
        }
        if (errorImage == null) {
            return;
        }
        // Same 180 gate as setImageByType; a null bitmap hides the image only above that level.
        if (pageLevel > 180) {
            if (bitmap != null) {
                errorImage.setVisibility(VISIBLE);
                errorImage.setImageBitmap(bitmap);
            } else {
                errorImage.setVisibility(GONE);
            }
        }
    }

    public void setMessage(String messageStr) {
        Object[] args = {messageStr};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11860574)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11860574);
            return;
        }
        if (message != null) {
            // An empty string still counts as a message and makes the view visible with no text.
            if (messageStr != null) {
                message.setText(messageStr);
                message.setVisibility(VISIBLE);
            } else {
                message.setVisibility(GONE);
            }
        }
    }

    public void setSubBtnText(String text) {
        Object[] args = {text};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5324615)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5324615);
            return;
        }
        // Same rule as setBtnText: the label changes only for a non-empty value.
        if (subButton != null && text != null && !text.isEmpty()) {
            subButton.setText(text);
        }
    }

    public void setSubButtonOnClickListener(OnClickListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12326296)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12326296);
            return;
        }
        // Visibility follows the listener alone, so the sub-button can show with the layout's
        // default label.
        if (subButton != null) {
            if (listener != null) {
                this.subButton.setVisibility(VISIBLE);
                subButton.setOnClickListener(listener);
            } else {
                this.subButton.setVisibility(GONE);
            }
        }
    }

    public void setTitle(String mTitle) {
        Object[] args = {mTitle};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14191476)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14191476);
            return;
        }
        if (title != null) {
            // Only null hides the title; an empty string shows an empty title.
            if (mTitle != null) {
                title.setVisibility(VISIBLE);
                title.setText(mTitle);
            } else {
                title.setVisibility(GONE);
            }
        }
    }

    /**
     * Null if the chosen layout has no error_image view; lets callers change the image beyond what
     * bind sets.
     */
    public ImageView getErrorImage() {
        return errorImage;
    }
}
