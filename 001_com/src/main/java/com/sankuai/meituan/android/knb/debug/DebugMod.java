/*
 * Static registry of debug switches keyed by small integer IDs, each with a title, an on/off flag
 * and an optional hook, plus handlers that react to taps and supply status text. The static block
 * registers six entries when the class loads. Three use the shared sHandler, which toggles the
 * item and copies the AppMock and offline-debug flags into other components; the others do nothing
 * on tap until a handler is installed through setStrongHandler or setWeakHandler. showItemsDialog
 * lists every entry with its status and routes a tap to the handler found for that ID, while
 * onHook and isEnable let other code consult an entry only while it is on.
 */
package com.sankuai.meituan.android.knb.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dianping.titans.service.ServiceWorkerManager;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.R;
import com.sankuai.meituan.android.knb.http.AppMockManager;

import java.lang.ref.WeakReference;

/**
 * 工具类(调试用)
 */
public final class DebugMod {
    public static final int ID_TRANS_UA = 0;
    public static final int ID_RELOAD_URL = 1;
    public static final int ID_COPY_URL = 2;
    public static final int ID_APPMOCK = 3;
    public static final int ID_OFFLINE_DEBUG = 4;
    public static final int ID_OFFLINE_STATUS = 5;


    public interface IHandler {
        void onClick(int id, Item item);

        /**
         * Returning null makes the dialog fall back to the item's own on/off text.
         */
        String onGetStatus(int id);
    }

    public static class Item {
        final String title;
        boolean isEnable;

        Item(String t) {
            title = t;
        }

        /**
         * Flips the flag and returns the new state.
         */
        public final boolean toggle() {
            return (isEnable = !isEnable);
        }

        <T> T onHook(final Class<T> clazz, final Object... args) {
            // Plain items have no hook, so DebugMod.onHook returns null for them.
            return null;
        }

        public String getStatus() {
            return isEnable ? "开" : "关";
        }
    }

    private static final SparseArray<Item> sDebuggers = new SparseArray<>();
    private static final SparseArray<IHandler> sStrongHandlers = new SparseArray<>();
    /**
     * A weakly held handler can be collected, after which its ID resolves to no handler unless a
     * strong one is set.
     */
    private static final SparseArray<WeakReference<IHandler>> sWeakHandlers = new SparseArray<>();

    private static final IHandler sHandler = new IHandler() {
        @Override
        public void onClick(int id, Item item) {
            // Toggles first, so the flags copied below already hold the new state.
            item.toggle();
            if (id == ID_APPMOCK) {
                AppMockManager.enbale = item.isEnable;
            } else if (id == ID_OFFLINE_DEBUG) {
                ServiceWorkerManager.DEBUG = item.isEnable;
            }
        }

        @Override
        public String onGetStatus(int id) {
            // Only the UA entry supplies its own status; other IDs return null and show on/off
            // instead.
            String status = null;
            if (id == ID_TRANS_UA) {
                status = "will use: " + KNBWebManager.getAppUA();
            }
            return status;
        }
    };

    static {
        // In debug builds a failure here propagates out of class initialization; otherwise it is
        // swallowed and any entries already added stay registered.
        try {
            addDebugger(ID_TRANS_UA, new Item("TitansX/TitansNoX UA转换") {
                // Cached after the first call; later calls ignore args and return it, even after
                // the switch is turned off and on again.
                String usingUA;

                @Override
                public <T> T onHook(final Class<T> clazz, final Object... args) {
                    final T r;
                    if (!TextUtils.isEmpty(usingUA)) {
                        r = clazz.cast(usingUA);
                    } else {
                        // args[0] must be a String; a bad argument or a clazz that cannot hold a
                        // String throws, which DebugMod.onHook catches.
                        final String ua = (String) args[0];
                        // "abc TitansX abc" becomes "abc TitansNoX abc"; since "TitansNoX" does
                        // not contain "TitansX", the reverse case is reached only by the else
                        // branch.
                        if (ua.contains("TitansX")) {
                            usingUA = ua.replaceAll("TitansX", "TitansNoX");
                        } else if (ua.contains("TitansNoX")) {
                            usingUA = ua.replaceAll("TitansNoX", "TitansX");
                        } else {
                            usingUA = ua;
                        }
                        r = clazz.cast(usingUA);
                    }
                    return r;
                }
            }, sHandler);
            // Registered without a handler, so tapping it does nothing until one is set.
            addDebugger(ID_RELOAD_URL, new Item("刷新"), null);
            addDebugger(ID_COPY_URL, new Item("复制URL"), null);
            addDebugger(ID_APPMOCK, new Item("AppMock"), sHandler);
            addDebugger(ID_OFFLINE_DEBUG, new Item("离线化调试"), sHandler);
            addDebugger(ID_OFFLINE_STATUS, new Item("离线化配置"), null);
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * Replaces any earlier strong handler, and it takes precedence over a weak one for the same
     * ID.
     */
    public static void setStrongHandler(final int item, final IHandler handler) {
        sStrongHandlers.put(item, handler);
    }

    /**
     * Only a weak reference is kept, so the caller must keep the handler reachable.
     */
    public static void setWeakHandler(final int item, final IHandler handler) {
        sWeakHandlers.put(item, new WeakReference<>(handler));
    }

    /**
     * Strong handler first, then the weak one; null if neither exists or the weak one was
     * collected.
     */
    private static IHandler getDebugHandler(final int id) {
        IHandler debugger = sStrongHandlers.get(id);
        if (debugger == null) {
            final WeakReference<IHandler> ref = sWeakHandlers.get(id);
            if (ref != null) {
                debugger = ref.get();
            }
        }
        return debugger;
    }

    private static void addDebugger(final int item, final Item debugger, final IHandler handler) {
        sDebuggers.put(item, debugger);
        if (handler != null) {
            setStrongHandler(item, handler);
        }
    }

    /**
     * Returns null when the ID is unknown, the item is off or its hook returns null; in non-debug
     * builds an exception from the hook also yields null.
     */
    public static <T> T onHook(final int item, final Class<T> clazz, final Object... args) {
        T r = null;
        try {
            Item debugger = sDebuggers.get(item);
            if (debugger != null && debugger.isEnable) {
                r = debugger.onHook(clazz, args);
            }
        } catch (Throwable e) {
            if (KNBWebManager.isDebug()) {
                throw e;
            }
        }
        return r;
    }

    public static boolean isEnable(final int item) {
        final Item debugger = sDebuggers.get(item);
        return debugger != null && debugger.isEnable;
    }

    public static void showItemsDialog(final Activity activity) {
        if (activity == null) {
            // Throws only in debug builds, and otherwise silently shows nothing.
            if (KNBWebManager.isDebug()) throw new NullPointerException();
            return;
        }

        // One row per entry in ascending ID order, because SparseArray keeps its keys sorted.
        String[] items = new String[sDebuggers.size()];

        StringBuilder temp = new StringBuilder();

        for (int i = 0; i < items.length; i++) {

            if (i > 0) {
                // Clears the shared builder before each row after the first.
                temp.delete(0, temp.length());
            }

            temp.append(sDebuggers.valueAt(i).title);

            int key = sDebuggers.keyAt(i);

            IHandler handler = getDebugHandler(key);

            String status = null;

            if (handler != null) {
                status = handler.onGetStatus(key);
            }

            if (status == null) {
                status = sDebuggers.valueAt(i).getStatus();
            }

            // An empty status leaves the row as the title alone.
            if (!TextUtils.isEmpty(status)) {
                temp.append('\n').append(status);
            }

            items[i] = temp.toString();
        }

        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.knb_debug_title))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Maps the tapped row back to its ID by position, so entries must not be
                        // added between building and tapping.
                        int id = sDebuggers.keyAt(which);
                        final DebugMod.IHandler handler = getDebugHandler(id);
                        if (handler != null) {
                            handler.onClick(id, (Item) sDebuggers.valueAt(which));
                        }
                    }
                }).show();
        dialog.setCanceledOnTouchOutside(true);
    }
}
