/*
 * Callers may hand in requests from any thread. Each request becomes a message on a main-looper
 * handler, so queuing, the running flag and every permission check happen in the main thread's
 * message order. A request's permissions are checked one per message. One already granted is
 * reported at once. Otherwise the privacy guard's requestPermission is called, or, with
 * showRationale, the result is reported without a prompt. After the last permission the callback
 * gets onFinished with the combined result and the next queued request starts. Errors end the
 * current request with false and still advance the queue.
 */
package com.rentenia.android.privacy.klpermission;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.privacy.interfaces.Privacy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that queues permission requests and handles them one at a time
 * on the main thread.
 */
public class PermissionManager {

    private static final String TAG = "KLPermissionUtils";

    private static PermissionManager instance;

    /**
     * These are the distinct what codes for the three handler actions: check the current request's
     * next permission, start the next queued request, and admit a new request.
     */
    private final int msgCheck = 10087;
    private final int msgNext = 10088;
    private final int msgEnqueue = 10089;

    private Handler handler;

    /**
     * Set when ensureHandler first builds the handler; together with the null check it keeps the
     * handler from being rebuilt.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Requests waiting while another is in progress, served first in, first out; only dispatch and
     * processNext touch it, both from handler messages.
     */
    private LinkedList<PermissionRequest> pending = new LinkedList<>();

    /**
     * True from the moment a request starts until processNext finds pending empty; while it is
     * set, new requests wait in pending instead of starting.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    static {
        com.meituan.android.paladin.b.c(6932951016864460173L);
    }

    public PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the next permission off the request's queue and asks the privacy guard about it; a
     * result above zero counts as granted.
     */
    private void checkPermission(final PermissionRequest request) {
        try {
            String permission = request.pendingPermissions.poll();
            final int result = com.meituan.android.privacy.interfaces.Privacy.createPermissionGuard().checkPermission(request.activity,
                    permission, request.businessId);
            if (result > 0) {
                Log.i(TAG, String.format("createPermissionGuard#checkPermission:%s -> %d", permission, result));
                if (request.callback != null) {
                    request.callback.onItemResult(permission, true, result);
                }
                finishOrContinue(request);
            } else {
                // With showRationale set, a permission that is not already granted is reported as
                // denied straight away, with no prompt.
                if (request.showRationale) {
                    onPermissionResult(permission, result, request);
                } else {
                    Log.i(TAG, request.pendingPermissions.toString() + " " + request.pendingPermissions.size());
                    // The result arrives through this callback and goes to onPermissionResult;
                    // until then running stays true, so no other request starts.
                    com.meituan.android.privacy.interfaces.Privacy.createPermissionGuard().requestPermission(request.activity,
                            permission, request.businessId, new com.meituan.android.privacy.interfaces.PermissionCallback() {
                                @Override
                                public void onResult(String s, int i) {
                                    onPermissionResult(s, i, request);
                                }
                            });
                }
            }
        } catch (Throwable e) {
            // Any failure, including the null queue left by a failed PermissionRequest
            // constructor, ends this request with onFinished(false) and sends msgNext; without
            // that message running would stay true and every later request would sit in pending.
            System.out.println(e.getLocalizedMessage());
            com.dianping.codelog.b.a(PermissionManager.class, Log.getStackTraceString(e));
            if (request.callback != null) {
                // Guarded on its own so that a throwing callback cannot skip the msgNext below.
                try {
                    request.callback.onFinished(false);
                } catch (Throwable t) {
                    System.out.println(t.getLocalizedMessage());
                }
            }
            handler.sendEmptyMessage(msgNext);
        }
    }

    /**
     * Hands the request to the handler instead of touching the queue here, so pending and running
     * change only on the main thread; nothing happens if the request or the handler is null.
     */
    private void enqueue(PermissionRequest request) {
        if (request != null && handler != null) {
            Message message = Message.obtain();
            message.what = msgEnqueue;
            message.obj = request;
            handler.sendMessage(message);
        }
    }

    /**
     * Starts the request at once when idle; otherwise it is appended behind earlier requests.
     */
    private void dispatch(PermissionRequest request) {
        if (running.get()) {
            pending.add(request);
        } else {
            running.set(true);
            sendCheck(request);
        }
    }

    /**
     * Example: with A running and B, C pending, finishing A polls B; finishing C then finds the
     * list empty and clears running.
     */
    private void processNext() {
        if (pending.size() == 0) {
            running.set(false);
        } else {
            sendCheck(pending.poll());
        }
    }

    /**
     * When no permissions are left, onFinished gets allGranted and the queue moves on; otherwise
     * another check for the same request is posted, and it stays current because running is still
     * true.
     */
    private void finishOrContinue(PermissionRequest request) {
        try {
            if (request.pendingPermissions.size() == 0) {
                if (request.callback != null) {
                    request.callback.onFinished(request.allGranted);
                }
                handler.sendEmptyMessage(msgNext);
            } else {
                sendCheck(request);
            }
        } catch (Throwable e) {
            // A throwing onFinished still advances the queue.
            System.out.println(e.getLocalizedMessage());
            handler.sendEmptyMessage(msgNext);
        }
    }

    /**
     * Each permission gets its own handler message rather than a loop, so the main thread can
     * handle other messages between checks.
     */
    private void sendCheck(PermissionRequest request) {
        if (request != null && handler != null) {
            Message message = Message.obtain();
            message.obj = request;
            message.what = msgCheck;
            handler.sendMessage(message);
            Log.i(TAG, "doRequestPermission, run MSG_PERM_DO_NEXT");
        }
    }

    /**
     * Builds the handler on the main looper, so messages sent from any thread are handled on the
     * main thread.
     */
    private void ensureHandler() {
        if (handler != null && initialized.get()) {
            return;
        }
        initialized.set(true);
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case msgCheck:
                        checkPermission((PermissionRequest) msg.obj);
                        break;
                    case msgNext:
                        processNext();
                        break;
                    case msgEnqueue:
                        dispatch((PermissionRequest) msg.obj);
                        break;
                    default:
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Shared by the prompt callback and the showRationale path. A result of zero or below clears
     * allGranted for good: if A's check returns 1 and B's prompt returns 0, the callback gets
     * onItemResult(A, true, 1), onItemResult(B, false, 0), then onFinished(false).
     */
    private void onPermissionResult(final String s, final int i, PermissionRequest request) {
        Log.i(TAG, String.format("%s -> %d", s, i));
        // An empty permission name is only printed; the result is still reported and the request
        // goes on.
        if (TextUtils.isEmpty(s)) {
            System.out.println("invalid param s in onResult ");
        }
        if (i <= 0) {
            request.allGranted = false;
        }
        if (request.callback != null) {
            request.callback.onItemResult(s, i > 0, i);
        }
        finishOrContinue(request);
    }

    /**
     * Per-request state: pendingPermissions loses one name per check while permissionList keeps
     * the full list; allGranted starts true and can only fall.
     */
    private static class PermissionRequest {

        ArrayList<String> permissionList;
        LinkedList<String> pendingPermissions;
        PermissionCallback callback;
        Activity activity;
        String businessId;
        boolean showRationale;
        boolean allGranted;

        public PermissionRequest(String businessId, PermissionCallback callback,
                                 Activity activity, boolean showRationale, String... permissions) {
            try {
                // A null permissions array makes Arrays.asList throw. The catch then leaves both
                // lists null and allGranted false, and keeps the callback so the failed request
                // still finishes.
                List<String> permissionList = Arrays.asList(permissions);
                // Both lists are copies, so polling pendingPermissions leaves the caller's array
                // unchanged.
                this.permissionList = new ArrayList<>(permissionList);
                this.pendingPermissions = new LinkedList<>(permissionList);
                this.callback = callback;
                this.activity = activity;
                this.businessId = businessId;
                this.showRationale = showRationale;
                this.allGranted = true;
            } catch (Throwable e) {
                this.permissionList = null;
                this.callback = callback;
                this.pendingPermissions = null;
                this.activity = null;
                this.businessId = "";
                this.showRationale = false;
                this.allGranted = false;
            }
        }
    }

    public void requestWithFlag(final Activity activity, final String businessId,
                                boolean showRationale, final PermissionCallback callback,
                                String... permissions) {
        ensureHandler();
        // A null activity is never queued. The callback gets onFinished(false) directly when
        // already on the main thread, and is otherwise posted to the handler so it still runs
        // there.
        if (activity == null) {
            System.out.println("KLPermissionUtils#request function use invalid params");
            com.dianping.codelog.b.e(PermissionManager.class,
                    "KLPermissionUtils#request function use invalid params, activity is null");
            if (callback != null) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    callback.onFinished(false);
                } else {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinished(false);
                            }
                        });
                    }
                }
            }
            return;
        }
        // An empty business id is only logged; the request is still queued with it.
        if (TextUtils.isEmpty(businessId)) {
            System.out.println("KLPermissionUtils#request function businessId is null");
            com.dianping.codelog.b.e(PermissionManager.class,
                    "KLPermissionUtils#request function businessId is null");
        }
        enqueue(new PermissionRequest(businessId, callback, activity, showRationale, permissions));
    }

    /**
     * Same as requestWithFlag with showRationale false, so permissions not yet granted are
     * prompted for.
     */
    public void request(final Activity activity, final String businessId,
                        final PermissionCallback callback, String... permissions) {
        requestWithFlag(activity, businessId, false, callback, permissions);
    }


    /**
     * onFinished gets true only if no checked or prompted permission came back at zero or below;
     * onItemResult is an optional per-permission hook that receives that raw value.
     */
    public abstract static class PermissionCallback {
        protected abstract void onFinished(boolean success);

        protected void onItemResult(String permission, boolean success, int grantFlags) {
        }
    }
}
