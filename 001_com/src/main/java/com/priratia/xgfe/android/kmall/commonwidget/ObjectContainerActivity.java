/*
 * Activity base class that keeps one lazily created object per class for as long as the activity
 * instance lives. Objects are keyed by class name in mObjectContainer.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.exception.base.XGRuntimeException;
import com.priratia.xgfe.android.component.utils.DataCompare;
import com.priratia.xgfe.android.kmall.component.router.XGRouterBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ObjectContainerActivity extends XGRouterBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys are Class.getName() values, and the values are the instances created by
     * getObjectByType.
     */
    protected Map<String, Object> mObjectContainer;

    public ObjectContainerActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2572109a309465470c55bebd0908188c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2572109a309465470c55bebd0908188c");
            return;
        }
        mObjectContainer = new HashMap<>();
    }

    @SuppressLint("TypeForceCastDetector")
    public <T> T getObjectByType(Class<T> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, this, changeQuickRedirect, false, "483f9c92a6d1cfff3197f06b5e4fd2a5", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{cls}, this, changeQuickRedirect, false, "483f9c92a6d1cfff3197f06b5e4fd2a5");
        }
        try {
            // The first call for Foo.class stores a new Foo built with its no-argument
            // constructor. Later calls return that same instance. Two classes with equal names
            // would share one slot.
            Object instance = mObjectContainer.get(cls.getName());
            if (instance == null) {
                // newInstance throws InstantiationException for abstract classes, interfaces or
                // classes without a no-argument constructor, and IllegalAccessException when that
                // constructor is not accessible. Both end in the catch below.
                mObjectContainer.put(cls.getName(), cls.newInstance());
                instance = mObjectContainer.get(cls.getName());
            }
            return (T) instance;
        } catch (RuntimeException | InstantiationException | IllegalAccessException e) {
            // Only rethrow in debug builds
            if (DataCompare.compare("release", "debug")) {
                // When DataCompare.compare reports a match, the failure is wrapped in
                // XGRuntimeException; otherwise the caller gets null and must handle it. A null
                // cls also lands here, because the NullPointerException from getName is a
                // RuntimeException.
                throw new XGRuntimeException(e);
            } else {
                return null;
            }
        }
    }
}
