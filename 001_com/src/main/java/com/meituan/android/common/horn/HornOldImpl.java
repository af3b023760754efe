/*
 * Implements IHorn by forwarding every call to the matching static InnerHorn method, passing
 * arguments and return values through unchanged. Only the two-argument initContext does more. It
 * prints a marker line and, on the first such call for this instance, starts a HornRefactorRevert
 * listener built with false as its flag. Of all the methods, only clearCache consults PatchProxy
 * before forwarding.
 */
package com.meituan.android.common.horn;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.common.horn2.HornRefactorRevert;
import com.meituan.android.common.horn2.InnerHorn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * IHorn implementation that delegates to the legacy InnerHorn logic.
 */
public class HornOldImpl implements IHorn {
    /**
     * Static redirect handle that clearCache copies into a local and hands to PatchProxy to decide
     * whether that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false and is flipped once by initContext(Context, HornConfiguration), so at most one
     * revert listener is created per instance even when initialization repeats or races across
     * threads.
     */
    public AtomicBoolean first = new AtomicBoolean();

    @Override
    public void initContext(@NonNull Context context) {
        // This overload only sets up InnerHorn; it neither prints the marker nor starts a revert
        // listener.
        InnerHorn.initContext(context);
    }

    @Override
    public void initContext(Context context, HornConfiguration config) {
        // Printed on every call to this overload, before InnerHorn is initialized, showing which
        // implementation is active.
        System.out.println("HORN_DEBUG: horn use old logic");
        InnerHorn.initContext(context, config);

        // Start listening for a revert only on the first initialization
        if (first.compareAndSet(false, true)) {
            // Created only after InnerHorn.initContext has run; the listener gets this instance
            // and false, while Horn2Impl passes true to the same constructor.
            HornRefactorRevert revert = new HornRefactorRevert(this, context, false);
            revert.listenRevert();
        }
    }

    @Override
    public void preload(String... types) {
        // The varargs array is passed on as is, so a call with no types hands InnerHorn an empty
        // array.
        InnerHorn.preload(types);
    }

    @Override
    public void preload(String type, Map extra) {
        InnerHorn.preload(type, extra);
    }

    @Override
    public void register(String type, HornCallback callback) {
        InnerHorn.register(type, callback);
    }

    @Override
    public void registerBinaryFile(String type, BlobCallback callback) {
        InnerHorn.registerBinaryFile(type, callback);
    }

    @Override
    public void register(String type, HornCallback callback, Map<String, Object> extra) {
        InnerHorn.register(type, callback, extra);
    }

    @Override
    public void registerBinaryFile(String type, BlobCallback callback, Map<String, Object> extra) {
        InnerHorn.registerBinaryFile(type, callback, extra);
    }

    @Override
    public void invalidateCache(String type) {
        InnerHorn.invalidateCache(type);
    }

    @Override
    public void debug(Context context, boolean debug) {
        InnerHorn.debug(context, debug);
    }

    @Override
    public void debug(Context context, String uuid, boolean debug) {
        InnerHorn.debug(context, uuid, debug);
    }

    @Override
    public void clearCache(Context context, String sign) {
        Object[] args = {context, sign};
        ChangeQuickRedirect changeQuickRedirect = HornOldImpl.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, accessDispatch handles the call with
        // the same two arguments and InnerHorn.clearCache is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2ec2d52a4f93e392629f62d9028352d3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2ec2d52a4f93e392629f62d9028352d3");
            return;
        }
        InnerHorn.clearCache(context, sign);
    }


    @Override
    public void mock(Context context, boolean isMock) {
        InnerHorn.mock(context, isMock);
    }

    @Override
    public void accessCache(String type, HornCallback hornCallback) {
        InnerHorn.accessCache(type, hornCallback);
    }

    @Override
    public boolean isTypeRegistered(@NonNull String type) {
        return InnerHorn.isTypeRegistered(type);
    }

    @Override
    public String accessCache(String type) {
        return InnerHorn.accessCache(type);
    }

    @Override
    public String accessBinaryFile(String type) {
        return InnerHorn.accessBinaryFile(type);
    }

    @Override
    public void disablePoll() {
        InnerHorn.disablePoll();
    }
}
