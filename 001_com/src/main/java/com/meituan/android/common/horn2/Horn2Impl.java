/*
 * Implements IHorn as a layer over the static InnerHorn methods, with nearly every method first
 * offering its call to PatchProxy. Each guarded method packs its arguments into an Object array,
 * boxing booleans as a Byte of 1 or 0, and asks PatchProxy.isSupport with its own signature
 * string. On a match, PatchProxy.accessDispatch handles the call: its result is cast to String
 * where the method returns one, and otherwise the method returns at once. Without a match, the
 * call falls through to InnerHorn. The two-argument initContext also prints a marker and, once per
 * instance, starts a HornRefactorRevert listener flagged true.
 */
package com.meituan.android.common.horn2;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.common.horn.BlobCallback;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.IHorn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class Horn2Impl implements IHorn {
    /**
     * Shared by every guarded method below; each copies it into a local of the same name before
     * checking, so the check and the dispatch within one call see the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first two-argument initContext call; compareAndSet lets only one caller win, so
     * later or concurrent calls skip creating another revert listener.
     */
    public final AtomicBoolean first = new AtomicBoolean();

    @Override
    public void initContext(@NonNull Context context) {
        // Arguments go into the array in parameter order, and that array is exactly what
        // PatchProxy receives for this signature.
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5d8c8fe9d98038b5007879b774d3dbb0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5d8c8fe9d98038b5007879b774d3dbb0");
            return;
        }
        // Single-argument setup: no marker is printed and no revert listener starts, whereas the
        // overload below does both.
        InnerHorn.initContext(context);
    }

    @Override
    public void initContext(Context context, HornConfiguration config) {
        Object[] args = {context, config};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "60521e8d0a382a37aa7d4e381cba7d03",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "60521e8d0a382a37aa7d4e381cba7d03");
            return;
        }
        // Printed on every call to this overload, repeats included, before InnerHorn is
        // initialized.
        System.out.println("HORN_DEBUG: horn use new logic");
        InnerHorn.initContext(context, config);
        // Start listening for a revert only on the first initialization
        if (first.compareAndSet(false, true)) {
            // Passes this instance and true; HornOldImpl calls the same constructor with false.
            HornRefactorRevert revert = new HornRefactorRevert(this, context, true);
            revert.listenRevert();
        }
    }

    @Override
    public void preload(String... types) {
        // The whole varargs array becomes one element, so PatchProxy sees a single String[]
        // argument rather than each type separately.
        Object[] args = {types};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9fd08f2e5c72a69b7b8d75d9704923a6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9fd08f2e5c72a69b7b8d75d9704923a6");
            return;
        }
        InnerHorn.preload(types);
    }

    @Override
    public void preload(String type, Map extra) {
        // The raw Map is stored and forwarded unchanged, with no copy or type check on its
        // entries.
        Object[] args = {type, extra};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a5bd92a553c62faf3c1292a3aa3e4d03",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a5bd92a553c62faf3c1292a3aa3e4d03");
            return;
        }
        InnerHorn.preload(type, extra);
    }

    @Override
    public void register(String type, HornCallback callback) {
        Object[] args = {type, callback};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f9359c05c301b1cc3b7c7bc5f1fab82d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f9359c05c301b1cc3b7c7bc5f1fab82d");
            return;
        }
        InnerHorn.register(type, callback);
    }

    @Override
    public void registerBinaryFile(String type, BlobCallback callback) {
        Object[] args = {type, callback};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "34626aa59e788d7092e5a0775e99751a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "34626aa59e788d7092e5a0775e99751a");
            return;
        }
        InnerHorn.registerBinaryFile(type, callback);
    }

    @Override
    public void register(String type, HornCallback callback, Map<String, Object> extra) {
        Object[] args = {type, callback, extra};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a69d0d0951d39d4a5d34767f200d6c59",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a69d0d0951d39d4a5d34767f200d6c59");
            return;
        }
        // extra travels as the third array element and is then forwarded unchanged to InnerHorn
        // along with the callback.
        InnerHorn.register(type, callback, extra);
    }

    @Override
    public void registerBinaryFile(String type, BlobCallback callback, Map<String, Object> extra) {
        Object[] args = {type, callback, extra};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "04e45e12c89b4f85deb40d9d9d16b0a8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "04e45e12c89b4f85deb40d9d9d16b0a8");
            return;
        }
        InnerHorn.registerBinaryFile(type, callback, extra);
    }

    @Override
    public void invalidateCache(String type) {
        Object[] args = {type};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "20296600a378b41fd1965749cc982723",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "20296600a378b41fd1965749cc982723");
            return;
        }
        // Reached only when no redirect applies; a redirected call returns before InnerHorn's
        // cache for this type is invalidated.
        InnerHorn.invalidateCache(type);
    }

    @Override
    public void debug(Context context, boolean debug) {
        // A primitive boolean is boxed for the Object array as a Byte, with true as 1 and false as
        // 0.
        Object[] args = {context, new Byte(debug ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3ce92991b1d3006e53479a2b003456ee",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3ce92991b1d3006e53479a2b003456ee");
            return;
        }
        InnerHorn.debug(context, debug);
    }

    @Override
    public void debug(Context context, String uuid, boolean debug) {
        // Same Byte encoding as the two-argument debug, with uuid kept in second position.
        Object[] args = {context, uuid, new Byte(debug ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5dda8cd4f77f148390d6880a7643ad05",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5dda8cd4f77f148390d6880a7643ad05");
            return;
        }
        InnerHorn.debug(context, uuid, debug);
    }

    @Override
    public void clearCache(Context context, String sign) {
    }

    @Override
    public void mock(Context context, boolean isMock) {
        // isMock gets the same Byte encoding: 1 for true and 0 for false.
        Object[] args = {context, new Byte(isMock ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "17f410902203eaf49472d28d4561ebff",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "17f410902203eaf49472d28d4561ebff");
            return;
        }
        InnerHorn.mock(context, isMock);
    }

    @Override
    public void accessCache(String type, HornCallback hornCallback) {
        Object[] args = {type, hornCallback};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2e135e93a80fd17a9ea3bd61bc52c300",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2e135e93a80fd17a9ea3bd61bc52c300");
            return;
        }
        InnerHorn.accessCache(type, hornCallback);
    }

    @Override
    public boolean isTypeRegistered(@NonNull String type) {
        // Unlike the other methods, this lookup goes straight to InnerHorn with no PatchProxy
        // check.
        return InnerHorn.isTypeRegistered(type);
    }

    @Override
    public String accessCache(String type) {
        Object[] args = {type};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "32b679a608a11294bb74308a9432c660",
                4611686018427387904L)) {
            // A redirected call returns whatever accessDispatch yields, cast to String; a result
            // of another type would throw ClassCastException here.
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "32b679a608a11294bb74308a9432c660");
        }
        return InnerHorn.accessCache(type);
    }

    @Override
    public String accessBinaryFile(String type) {
        Object[] args = {type};
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "27bff6933a8b2b27513131a1e474f0e3",
                4611686018427387904L)) {
            // Same redirect-and-cast path as accessCache(String); otherwise InnerHorn's value is
            // returned unchanged.
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "27bff6933a8b2b27513131a1e474f0e3");
        }
        return InnerHorn.accessBinaryFile(type);
    }

    @Override
    public void disablePoll() {
        // There are no arguments, so an empty array is passed rather than null.
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Horn2Impl.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "52de4c20ad9a6d245e4160c2ff8066a3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "52de4c20ad9a6d245e4160c2ff8066a3");
            return;
        }
        InnerHorn.disablePoll();
    }
}
