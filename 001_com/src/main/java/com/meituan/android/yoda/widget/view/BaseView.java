/*
 * A plain View that also carries verification tracking settings (bid, confirm type, request code,
 * action, page cid, page info key, page duration) by forwarding each setting call to one private
 * YodaViewConfigImpl created in its constructor. Every constructor and method first asks
 * PatchProxy whether a replacement is registered through the shared changeQuickRedirect field; if
 * so, the call is dispatched there and the local body is skipped. Otherwise the constructor builds
 * the delegate, and each interface method forwards to it, so the delegate's state is the only
 * state these settings use.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.yoda.model.ActionTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Extends View without overriding drawing or measuring, so it behaves as an ordinary View besides
 * the config methods.
 */
public class BaseView extends View implements ActionTracker.YodaViewConfig {

    /**
     * Static, so one redirect is shared by every BaseView instance and checked at the start of
     * each constructor and method; it holds null until something outside this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the non-dispatched branch of each constructor; every getter and setter
     * below reads and writes through it.
     */
    private ActionTracker.YodaViewConfigImpl delegate;

    /**
     * All four constructors mirror the View constructors and differ only in the arguments passed
     * to super and packed into the dispatch array.
     */
    public BaseView(Context context) {
        super(context);
        // The constructor arguments are boxed into an Object array (ints via new Integer) so the
        // redirect sees the same parameters; the string argument is a key distinct for each
        // constructor and method.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8541eea6f4086c1ae73f8d481ee671fc");
        } else {
            // Runs after super(...), so the View is fully constructed before the delegate exists.
            delegate = new ActionTracker.YodaViewConfigImpl();
        }
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "44d0f7171d4db502623985b47dec4adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "44d0f7171d4db502623985b47dec4adb");
        } else {
            delegate = new ActionTracker.YodaViewConfigImpl();
        }
    }

    /**
     * defStyleAttr is boxed into an Integer so it fits the Object array handed to the redirect.
     */
    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8ff5d1e0caf3fb25425becadee3e8492");
        } else {
            delegate = new ActionTracker.YodaViewConfigImpl();
        }
    }

    /**
     * The four-argument super constructor exists only on newer Android API levels.
     */
    public BaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "9622e3f4c8c4b89cfe5aa4b8814bb590");
        } else {
            delegate = new ActionTracker.YodaViewConfigImpl();
        }
    }

    /**
     * Returns whatever the delegate returns, not this view, so a chain such as
     * withBid(...).withAction(...) continues on that returned object rather than on the BaseView.
     */
    @Override
    public ActionTracker.YodaViewConfig withBid(String bid) {
        if (PatchProxy.isSupport(new Object[]{bid}, this, changeQuickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65", 4611686018427387904L)) {
            return (ActionTracker.YodaViewConfig) PatchProxy.accessDispatch(new Object[]{bid}, this, changeQuickRedirect, false, "e84a70fc22c92e65bb84793bf5aaed65");
        } else {
            return delegate.withBid(bid);
        }
    }

    /**
     * Reads back the value stored by withBid through the same delegate, so the two stay consistent
     * only while no redirect intercepts one of them.
     */
    @Override
    public String getBid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef6897753e46eaea653b09b48f210aae", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef6897753e46eaea653b09b48f210aae");
        } else {
            return delegate.getBid();
        }
    }

    /**
     * confirmType is boxed for the redirect check but passed unboxed to the delegate.
     */
    @Override
    public ActionTracker.YodaViewConfig withConfirmType(int confirmType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(confirmType)}, this, changeQuickRedirect, false, "38e0503954fc5ec32faa4210d43d7162", 4611686018427387904L)) {
            return (ActionTracker.YodaViewConfig) PatchProxy.accessDispatch(new Object[]{new Integer(confirmType)}, this, changeQuickRedirect, false, "38e0503954fc5ec32faa4210d43d7162");
        } else {
            return delegate.withConfirmType(confirmType);
        }
    }

    @Override
    public int getConfirmType() {
        // A dispatched result comes back as Object and is cast to Integer then unboxed with
        // intValue() to match the int return type.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0bc03f8fd8590c6f75c8b920f72d601")).intValue();
        } else {
            return delegate.getConfirmType();
        }
    }


    /**
     * Same forwarding pattern as withBid; the request code is stored by the delegate and read back
     * by getRequestCode.
     */
    @Override
    public ActionTracker.YodaViewConfig withRequestCode(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "f660e27e0fc28a27d9e9352f89228124", 4611686018427387904L)) {
            return (ActionTracker.YodaViewConfig) PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "f660e27e0fc28a27d9e9352f89228124");
        } else {
            return delegate.withRequestCode(requestCode);
        }
    }

    @Override
    public String getRequestCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b068c52d942644b1170c555b7f4f543", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b068c52d942644b1170c555b7f4f543");
        } else {
            return delegate.getRequestCode();
        }
    }

    /**
     * There is no matching setter here; the returned duration comes entirely from the delegate,
     * and a dispatched value is unboxed via Long.longValue().
     */
    @Override
    public long getPageDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c3302c9712b0bf0a97d7613261daf1c")).longValue();
        } else {
            return delegate.getPageDuration();
        }
    }

    /**
     * Stores the action on the delegate; getAction below returns it.
     */
    @Override
    public ActionTracker.YodaViewConfig withAction(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "e395d459dac992e68a3e311102041018", 4611686018427387904L)) {
            return (ActionTracker.YodaViewConfig) PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "e395d459dac992e68a3e311102041018");
        } else {
            return delegate.withAction(action);
        }
    }

    @Override
    public String getAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88703da1efaca104ca290065b9eec0fd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88703da1efaca104ca290065b9eec0fd");
        } else {
            return delegate.getAction();
        }
    }

    /**
     * Forwards the page cid to the delegate, which getPageCid later reads.
     */
    @Override
    public ActionTracker.YodaViewConfig withPageCid(String pageCid) {
        if (PatchProxy.isSupport(new Object[]{pageCid}, this, changeQuickRedirect, false, "28a12f2beb8a6a261a13f754a12657de", 4611686018427387904L)) {
            return (ActionTracker.YodaViewConfig) PatchProxy.accessDispatch(new Object[]{pageCid}, this, changeQuickRedirect, false, "28a12f2beb8a6a261a13f754a12657de");
        } else {
            return delegate.withPageCid(pageCid);
        }
    }

    @Override
    public String getPageCid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dda43403eca39e35751e6c5f677495d3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dda43403eca39e35751e6c5f677495d3");
        } else {
            return delegate.getPageCid();
        }
    }

    /**
     * Last setter of the interface; like the others it returns the delegate's result rather than
     * this view.
     */
    @Override
    public ActionTracker.YodaViewConfig withPageInfoKey(String pageInfoKey) {
        if (PatchProxy.isSupport(new Object[]{pageInfoKey}, this, changeQuickRedirect, false, "335f6c643cb88e12aa5ec336958d9613", 4611686018427387904L)) {
            return (ActionTracker.YodaViewConfig) PatchProxy.accessDispatch(new Object[]{pageInfoKey}, this, changeQuickRedirect, false, "335f6c643cb88e12aa5ec336958d9613");
        } else {
            return delegate.withPageInfoKey(pageInfoKey);
        }
    }

    /**
     * Paired with withPageInfoKey; both go through the same delegate instance created in the
     * constructor.
     */
    @Override
    public String getPageInfoKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0eeb11d4becb31523f249a76a6fe6b2e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0eeb11d4becb31523f249a76a6fe6b2e");
        } else {
            return delegate.getPageInfoKey();
        }
    }

}
