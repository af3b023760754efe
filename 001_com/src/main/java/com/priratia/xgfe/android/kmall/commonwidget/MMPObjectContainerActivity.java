/*
 * Activity base that keeps a per-activity map of lazily created objects, one per class.
 * getObjectByType looks an object up by its class name. On a miss it creates one with the class's
 * no-argument constructor, stores it and returns it, so later calls with the same class get the
 * same instance. Creation failures are caught and give null, unless DataCompare.isEqual reports
 * the two literals equal; then the error is rethrown wrapped in XGRuntimeException.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.exception.base.XGRuntimeException;
import com.priratia.xgfe.android.component.utils.DataCompare;
import com.priratia.xgfe.android.kmall.component.router.MMPXGRouterBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class MMPObjectContainerActivity extends MMPXGRouterBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by Class.getName(); subclasses can read or fill it directly.
     */
    protected Map<String, Object> mObjectContainer;

    public MMPObjectContainerActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd54abfab748badb41c1cd3c4014b433", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd54abfab748badb41c1cd3c4014b433");
        } else {
            mObjectContainer = new HashMap<>();
        }
    }

    @SuppressLint("TypeForceCastDetector")
    public <T> T getObjectByType(Class<T> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, this, changeQuickRedirect, false, "6d853db80767e12e7adefc256ecdb717", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{clazz}, this, changeQuickRedirect, false, "6d853db80767e12e7adefc256ecdb717");
        } else {
            try {
                T ret = (T) mObjectContainer.get(clazz.getName());
                if (ret == null) {
                    // newInstance needs an accessible no-argument constructor; an interface, an
                    // abstract class or a class without one fails here and ends up in the catch
                    // below.
                    mObjectContainer.put(clazz.getName(), clazz.newInstance());
                    ret = (T) mObjectContainer.get(clazz.getName());
                }
                return ret;
            } catch (RuntimeException | InstantiationException | IllegalAccessException ex) {
                if (DataCompare.isEqual("release", "debug")) {
                    throw new XGRuntimeException(ex);
                }
                return null;
            }
        }
    }

}
