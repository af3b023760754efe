/*
 * Adds the tracking-config interface to an AppCompat text field. Every getter and with-method
 * forwards to one private YodaViewConfigImpl, so the field keeps its own bid, confirm type,
 * request code, action, page cid and page-info key. Views elsewhere can read these values back
 * through the interface.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.meituan.android.yoda.model.ActionTracker;

/**
 * a text field of the verification pages that carries its tracking data (bid, action, page), like
 * {@link BaseView}.
 */
public class BaseEditText extends AppCompatEditText implements ActionTracker.YodaViewConfig {
    /**
     * Created in the field initializer, so each constructor path gets exactly one delegate for the
     * life of the view.
     */
    private final ActionTracker.YodaViewConfigImpl delegate = new ActionTracker.YodaViewConfigImpl();

    /**
     * The three constructors mirror the code, XML and styled-XML inflation paths of the base class
     * and add nothing beyond the delegate.
     */
    public BaseEditText(Context context) {
        super(context);
    }

    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the delegate's result, not this view, so a chain of with-calls continues on whatever
     * object the delegate returns.
     */
    @Override
    public ActionTracker.YodaViewConfig withBid(String bid) {
        return delegate.withBid(bid);
    }

    @Override
    public String getBid() {
        return delegate.getBid();
    }

    @Override
    public ActionTracker.YodaViewConfig withConfirmType(int confirmType) {
        return delegate.withConfirmType(confirmType);
    }

    @Override
    public int getConfirmType() {
        return delegate.getConfirmType();
    }

    @Override
    public ActionTracker.YodaViewConfig withRequestCode(String requestCode) {
        return delegate.withRequestCode(requestCode);
    }

    @Override
    public String getRequestCode() {
        return delegate.getRequestCode();
    }

    /**
     * Has no matching setter here; the value comes from the delegate alone.
     */
    @Override
    public long getPageDuration() {
        return delegate.getPageDuration();
    }

    @Override
    public ActionTracker.YodaViewConfig withAction(String action) {
        return delegate.withAction(action);
    }

    @Override
    public String getAction() {
        return delegate.getAction();
    }

    @Override
    public ActionTracker.YodaViewConfig withPageCid(String pageCid) {
        return delegate.withPageCid(pageCid);
    }

    @Override
    public String getPageCid() {
        return delegate.getPageCid();
    }

    @Override
    public ActionTracker.YodaViewConfig withPageInfoKey(String pageInfoKey) {
        return delegate.withPageInfoKey(pageInfoKey);
    }

    @Override
    public String getPageInfoKey() {
        return delegate.getPageInfoKey();
    }
}
