/*
 * Runs permission requests one at a time through a Handler on the main looper, asking the Privacy
 * permission guard about each permission of a request in turn. A new request arrives as an enqueue
 * message: if none is running it is dispatched at once, otherwise it waits in pendingRequests.
 * Each do-next message handles one permission; once a request has none left, its listener gets
 * onFinished and a process-complete message starts the next queued request. Because all queue work
 * runs inside handleMessage, the queue and the in-progress flag are touched only from the
 * Handler's thread.
 */
package com.meituan.epassport.manage.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.interfaces.PermissionCallback;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.epassport.base.utils.EpLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 将权限申请排队，并在主线程的Handler中逐个处理
 */
public class PermissionManager {
    static {
        PaladinLoader.register(-2472835362472414302L);
    }

    /**
     * Message what codes for the three queue steps: handle one permission, finish a request, add a
     * new request.
     */
    private static final int MSG_PERM_DO_NEXT = 10087;
    private static final int MSG_PERM_PROCESS_COMPLETE = 10088;
    private static final int MSG_PERM_DO_ENQUEUE = 10089;
    /**
     * Set together with handler on the first initHandler call; once both are set, later calls keep
     * the existing Handler.
     */
    public AtomicBoolean handlerReady;
    public Handler handler;
    public static PermissionManager instance;
    /**
     * Requests waiting behind the current one, in arrival order; requestInProgress stays true
     * until this is empty and the current request has finished.
     */
    public LinkedList<PermissionRequest> pendingRequests;
    public AtomicBoolean requestInProgress;

    public PermissionManager() {
        handlerReady = new AtomicBoolean(false);
        pendingRequests = new LinkedList<>();
        requestInProgress = new AtomicBoolean(false);
    }

    /**
     * Lazily creates the shared instance, checking again under the class lock so two threads
     * entering together build only one.
     */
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
     * The Handler is bound to the main looper of the first activity passed in; activities passed
     * later reuse it.
     */
    private void initHandler(Activity activity) {
        // initial Handler
        if (handler != null && handlerReady.get()) {
            return;
        }
        handlerReady.set(true);
        handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PERM_DO_NEXT: // 处理下一个request
                        processRequest((PermissionRequest) msg.obj);
                        break;
                    case MSG_PERM_PROCESS_COMPLETE: // 当前request已处理完
                        runNextRequest();
                        break;
                    case MSG_PERM_DO_ENQUEUE:
                        enqueueRequest((PermissionRequest) msg.obj);
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public interface PermissionListener {
        void onPermissionResult(String permissionName, boolean isAccepted);
        void onFinished(boolean allSucceed);
    }

    /**
     * 申请权限
     * @param activity       调用的activity（必填）
     * @param permissionName 传给权限检查的标识（必填）
     * @param listener       注册的回调函数
     * @param permissions    申请的所有权限
     */
    public void requestPermissions(Activity activity, String permissionName, final PermissionListener listener, String... permissions) {
        // Both activity and permissionName are required; without them nothing is queued and the
        // listener is never called.
        if (activity == null || TextUtils.isEmpty(permissionName)) {
            EpLogger.e("EpPermissionUtils", "EpPermissionUtils#request function use invalid params");
            return;
        }
        initHandler(activity);
        // The request is posted, not queued here, so that enqueueRequest, like all other queue
        // work, runs on the Handler's thread.
        sendRequestToHandler(new PermissionRequest(permissionName, listener, activity, permissions));
    }

    private void sendRequestToHandler(PermissionRequest request) {
        if (request == null || handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_PERM_DO_ENQUEUE;
        msg.obj = request;
        handler.sendMessage(msg);
    }

    /**
     * The first request while idle marks the queue busy and is dispatched straight away; later
     * ones wait until runNextRequest takes them.
     */
    private void enqueueRequest(PermissionRequest request) {
        if (requestInProgress.get()) {
            pendingRequests.add(request);
        } else {
            requestInProgress.set(true);
            dispatchRequest(request);
        }
    }

    /**
     * Runs after a request finishes: it starts the oldest waiting request, or clears
     * requestInProgress so the next enqueued request runs at once.
     */
    private void runNextRequest() {
        if (pendingRequests.size() != 0) {
            dispatchRequest(pendingRequests.poll());
        } else {
            requestInProgress.set(false);
        }
    }

    /**
     * Steps through a request's permissions one message at a time: while any remain it posts
     * another do-next message; when none remain, the listener gets onFinished with valid, which
     * stays true only if every guard request answered above zero. Example: permissions [A, B] with
     * A already granted and B denied give onPermissionResult(A, true), then (B, false), then
     * onFinished(false).
     */
    private void completeRequest(PermissionRequest request) {
        try {
            if (request.pendingPermissions.size() == 0) {
                if (request.listener != null) {
                    request.listener.onFinished(request.valid);
                }
                handler.sendEmptyMessage(MSG_PERM_PROCESS_COMPLETE);
            } else {
                dispatchRequest(request);
            }
        } catch (Throwable e) {
            EpLogger.logThrowable("EpPermissionUtils", e);
        }
    }

    private void dispatchRequest(PermissionRequest request) {
        if (request == null || handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.obj = request;
        msg.what = MSG_PERM_DO_NEXT;
        handler.sendMessage(msg);
        EpLogger.e("EpPermissionUtils", "doRequestPermission, run MSG_PERM_DO_NEXT");
    }

    private void processRequest(PermissionRequest request) {
        try {
            // Takes the next permission off the request; a checkPermission result above zero
            // counts as already granted and skips the request step.
            final String s = request.pendingPermissions.poll();
            int res = Privacy.createPermissionGuard().checkPermission(request.activity, s, request.permissionName);
            if (res > 0) {
                EpLogger.e("EpPermissionUtils", String.format("createPermissionGuard#checkPermission:%s -> %d", s, res));
                if (request.listener != null) {
                    request.listener.onPermissionResult(s, true);
                }
                completeRequest(request);
                return;
            }
            EpLogger.e("EpPermissionUtils", request.pendingPermissions.toString() + " " + request.pendingPermissions.size());
            // The guard answers asynchronously; its callback records a result of zero or below by
            // clearing valid, then continues the request through completeRequest.
            Privacy.createPermissionGuard().requestPermission(request.activity, s, request.permissionName, new PermissionCallback() {
                @Override
                public void onResult(String s, int i) {
                    EpLogger.e("EpPermissionUtils", String.format("%s -> %d", s, i));
                    if (TextUtils.isEmpty(s)) {
                        EpLogger.e("EpPermissionUtils", "invalid param s in onResult ");
                    }
                    if (i <= 0) {
                        request.valid = false;
                    }
                    if (request.listener != null) {
                        request.listener.onPermissionResult(s, i > 0);
                    }
                    completeRequest(request);
                }
            });
        } catch (Throwable e) {
            // Any exception ends the request: it is marked invalid, the next request is scheduled,
            // and the listener, if any, gets onFinished(false).
            EpLogger.logThrowable("EpPermissionUtils", e);
            request.valid = false;
            handler.sendEmptyMessage(MSG_PERM_PROCESS_COMPLETE);
            try {
                if (request.listener != null) {
                    request.listener.onFinished(false);
                }
            } catch (Throwable t) {
                EpLogger.logThrowable("EpPermissionUtils", t);
            }
        }
    }

    private static class PermissionRequest {
        public ArrayList<String> permissions;
        public LinkedList<String> pendingPermissions;
        public PermissionListener listener;
        public boolean valid;
        public String permissionName;
        public Activity activity;

        /**
         * Keeps two copies of the permissions: permissions holds the full list while
         * processRequest consumes pendingPermissions. If building them throws, as with a null
         * permissions array, the fields are nulled and valid is false, so processRequest fails at
         * once and its catch moves the queue on.
         */
        public PermissionRequest(String permissionName, final PermissionListener l, Activity activity, String... permissions) {
            try {
                List<String> permsList = Arrays.asList(permissions);
                this.permissions = new ArrayList<String>(permsList);
                this.pendingPermissions = new LinkedList<String>(permsList);
                this.listener = l;
                this.activity = activity;
                this.permissionName = permissionName;
                this.valid = true;
            } catch (Throwable e) {
                this.permissions = null;
                this.listener = null;
                this.pendingPermissions = null;
                this.activity = null;
                this.permissionName = "";
                this.valid = false;
            }
        }
    }
}
