/*
 * Makes an Activity see-through in two steps. First it calls hidden Activity methods through
 * reflection to convert the activity to translucent with its own options. Then it sets the window
 * background to transparent. Reflection failures are swallowed, so the background step still runs
 * when the hidden methods are absent.
 */
package com.meituan.android.sakbus.recce.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public class TranslucentUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(7664591459342234896L);
    }

    public static void makeActivityTranslucent(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 8861528)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 8861528);
            return;
        }
        // A null activity is tolerated here, because the reflective invoke fails inside the try
        // and is ignored. The null check below then skips the background step.
        convertToTranslucentReflective(activity);

        if (activity != null) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Converts the activity to translucent by calling hidden Activity methods through reflection.
     *
     * @param activity the target activity
     */
    private static void convertToTranslucentReflective(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 12725460)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 12725460);
            return;
        }
        try {
            // The options returned by getActivityOptions are passed on as the second argument of
            // convertToTranslucent.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);
            Class<?>[] classes = Activity.class.getDeclaredClasses();

            Class<?> translucentConversionListenerClazz = null;
            // The nested listener type is found by a simple-name match; if several classes match,
            // the last one wins.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // A null listener is passed, so no conversion callback is received.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
            //ignore
        }
    }
}
