/*
 * Wraps a standard Toast so that, below Android 8.0 (API 26), exceptions thrown inside the toast's
 * internal show step or handler are swallowed. On each show() it uses reflection to reach the
 * toast's internal mTN object. It first replaces mTN's mShow runnable with a catching wrapper. If
 * that write fails, it installs a catching Handler.Callback on mTN's handler instead. The
 * reflection helpers return null or false rather than throwing, so a missing field leaves the
 * toast unpatched.
 */
package com.rentenia.android.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

class SafeToast extends Toast {

    static {
        com.meituan.android.paladin.b.c(-4200191335898566081L);
    }

    /**
     * 查找对应的Field
     */
    private Field findField(Object object, String fieldName) {
        // Walks from the runtime class up through its superclasses, stopping before Object, and
        // returns the first declared field with that name, private ones included; null when none
        // matches.
        Class clazz = object.getClass();
        // 从当前类开始，依次向父类查找对应的Field，直到Object类
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                return field;
            } catch (NoSuchFieldException e) {
                // Field不存在，继续在父类中查找
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * 查找对象字段值
     */
    private Object getFieldValue(Object object, String fieldName) {
        // A null result can mean the field is absent, unreadable, or actually holds null.
        return readField(object, findField(object, fieldName));
    }

    /**
     * 获取字段值
     */
    private Object readField(Object object, Field field) {
        if (field != null) {
            try {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field.get(object);
            } catch (Exception e) {
                // doesn't matter
            }
        }
        return null;
    }

    /**
     * 设置字段值
     */
    private boolean setFieldValue(Object object, String fieldName, Object value) {
        Field field = findField(object, fieldName);
        if (field != null) {
            try {
                //此处代码主要是为了直接修改android.widget.Toast.TN.mShow，先去掉final修饰
                if (Modifier.isFinal(field.getModifiers())) {
                    Field modifiers = Field.class.getDeclaredField("accessFlags");
                    modifiers.setAccessible(true);
                    modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                }
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(object, value);
                return true;
            } catch (Exception e) {
                // doesn't matter
            }
        }
        return false;
    }

    protected boolean needsPatch() {
        // Patching applies only below Android 8.0 (API 26).
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    private void patchToastCallbacks() {
        try {
            // The runnable is tried first; the handler callback is used only when mShow is
            // missing, is not a Runnable, or could not be replaced.
            Object tn = getFieldValue(this, "mTN");
            if (tn != null) {
                Object show = getFieldValue(tn, "mShow");
                if (show instanceof Runnable) {
                    Runnable realShow = (Runnable) show;
                    boolean setSucc = setFieldValue(tn, "mShow", new SafeRunnable(realShow));
                    if (setSucc) {
                        return;
                    }
                }

                Object handler = getFieldValue(tn, "mHandler");
                if (handler instanceof Handler) {
                    Handler realHandler = (Handler) handler;
                    // Handler.dispatchMessage consults mCallback before its own handleMessage, so
                    // the wrapper runs the real handling inside a try block.
                    setFieldValue(handler, "mCallback", new SafeHandlerCallback(realHandler));
                }
            }
        } catch (Throwable e) {
            // doesn't matter
        }
    }

    @Override
    public void show() {
        if (needsPatch()) {
            patchToastCallbacks();
        }
        // Patching happens before super.show(), so the wrappers are in place when the toast is
        // scheduled.
        super.show();
    }

    public SafeToast(Context context) {
        // The application context is used, so the toast holds no reference to an Activity.
        super(context.getApplicationContext());
    }

    private class SafeRunnable implements Runnable {

        private final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                // Any Throwable from the real show step is dropped, so the toast just fails to
                // appear instead of crashing.
                runnable.run();
            } catch (Throwable t) {
                // doesn't matter
            }
        }
    }

    private class SafeHandlerCallback implements Handler.Callback {

        private final Handler handler;

        public SafeHandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable e) {
                // doesn't matter
            }
            // Returning true tells Handler.dispatchMessage the message is handled, so the
            // handler's own handleMessage does not run a second time outside the try.
            return true;
        }
    }
}
