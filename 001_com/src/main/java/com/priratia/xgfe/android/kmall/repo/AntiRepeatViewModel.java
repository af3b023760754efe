/*
 * Drops repeated Rx requests started from the same view while an earlier one from that view is
 * still running. filter(view) gives the view a numeric id, stored as a String tag under
 * R.id.tag_anti_repeat on first use. It then checks that id against a static synchronized list
 * that every instance shares, where an id already present means a request is in flight. The
 * returned FilterTransform either swaps the stream for an empty Observable or passes it on with a
 * CleanAction, which takes the id out of the list once the stream emits.
 */
package com.priratia.xgfe.android.kmall.repo;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Action1;

/**
 * 根据view上的tag过滤重复请求,同一tag的请求未结束前后续请求直接抛弃
 */
public class AntiRepeatViewModel {
    /**
     * When PatchProxy.isSupport reports a redirect registered here for a method's key string, that
     * method hands its arguments to PatchProxy.accessDispatch and returns that result instead of
     * running its own body. Every method below starts with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Counter for new view ids. It is incremented before use, so the first id is 1 and 0 stays
     * free to mean untagged.
     */
    private static AtomicInteger identity;
    /**
     * Ids of requests in flight, shared by all instances. Compound check-then-add and
     * iterate-then-remove steps also lock on this list.
     */
    private static List<Integer> ids;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "77234264ce01a1465de959725d24176f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "77234264ce01a1465de959725d24176f", new Class[0], Void.TYPE);
        } else {
            identity = new AtomicInteger();
            ids = Collections.synchronizedList(new LinkedList<>());
        }
    }

    public AntiRepeatViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c469b3d00c598a26dad1b7681dca564", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c469b3d00c598a26dad1b7681dca564", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns true when the request must be dropped, and otherwise marks the view's id as in
     * flight. Example: an untagged view reads 0, is tagged "1" if the counter was 0, 1 is added,
     * and the result is false. A second call before cleanup finds 1 in the list and returns true.
     */
    private boolean antiRepeatReq(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "151dc0af4a5e2e549f3d38f8e8a9ff15", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "151dc0af4a5e2e549f3d38f8e8a9ff15", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        // A null view is never a repeat. filter then reads id 0, which removeReq ignores.
        if (view == null) {
            return false;
        }
        int tag = getTag(view);
        // Holding the lock makes the contains check and the add one step, so two callers cannot
        // both see the id missing and both pass.
        synchronized (ids) {
            if (tag == 0) {
                // 为view添加tag
                view.setTag(R.id.tag_anti_repeat, String.valueOf(identity.incrementAndGet()));
                ids.add(identity.get());
                return false;
            }
            // A tagged view whose id is absent has finished its earlier request, so the same id is
            // marked in flight again.
            if (ids.contains(tag)) {
                return true;
            } else {
                ids.add(tag);
                return false;
            }
        }
    }

    /**
     * Reads the id back from the view tag. It returns 0 for a null view, a missing or non-String
     * tag, or text that fails to parse, and the parse exception is swallowed.
     */
    private int getTag(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "83d64c9ab256deee6f7aee4522627592", 4611686018427387904L, new Class[]{View.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "83d64c9ab256deee6f7aee4522627592", new Class[]{View.class}, Integer.TYPE)).intValue();
        }
        int sign = 0;
        if (view != null) {
            Object tag = view.getTag(R.id.tag_anti_repeat);
            if (tag instanceof String) {
                try {
                    sign = Integer.valueOf((String) tag);
                } catch (Exception e) {

                }
            }
        }
        return sign;
    }

    /**
     * Releases an id so the view's next request passes. Id 0 is skipped because it never marks a
     * recorded request.
     */
    private void removeReq(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "a99fe3fd7f27398d93f0422c4be91d53", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "a99fe3fd7f27398d93f0422c4be91d53", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (id == 0) {
            return;
        }

        synchronized (ids) {
            for (Integer in : ids) {
                // in is unboxed here, so values are compared rather than Integer references.
                if (in == id) {
                    ids.remove(in);
                    // The loop stops right after the removal, so the iterator is never advanced
                    // over the changed list, and at most one entry goes.
                    break;
                }
            }
        }
    }

    /**
     * The decision and the in-flight mark happen when filter is called, not at subscription. The
     * id is read after antiRepeatReq so that a view tagged during this call passes its new id on.
     */
    public <T> FilterTransform<T> filter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a959620e9f5981b353b09c3ba4a0fc27", 4611686018427387904L, new Class[]{View.class}, FilterTransform.class)) {
            return (FilterTransform) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a959620e9f5981b353b09c3ba4a0fc27", new Class[]{View.class}, FilterTransform.class);
        }
        boolean transform = antiRepeatReq(view);
        int id = getTag(view);
        return new FilterTransform(transform, id);
    }

    /**
     * Frees the recorded id when the stream it is attached to emits.
     */
    private class CleanAction<T> implements Action1<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int id;

        public CleanAction(int id) {
            if (PatchProxy.isSupport(new Object[]{AntiRepeatViewModel.this, new Integer(id)}, this, changeQuickRedirect, false, "70a98e8047ed865cc5605076772a999d", 4611686018427387904L, new Class[]{AntiRepeatViewModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AntiRepeatViewModel.this, new Integer(id)}, this, changeQuickRedirect, false, "70a98e8047ed865cc5605076772a999d", new Class[]{AntiRepeatViewModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.id = id;
        }

        @Override
        public void call(T t) {
            if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "4cf8864e138bb82e3853d8a0f1f5acef", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "4cf8864e138bb82e3853d8a0f1f5acef", new Class[]{Object.class}, Void.TYPE);
            } else {
                // Runs for every notification. After the first one the id is gone, and later calls
                // find nothing to remove.
                removeReq(id);
            }
        }
    }

    private class FilterTransform<T> implements Observable.Transformer<T, T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean transform;

        private int id;

        public FilterTransform(boolean transform, int id) {
            if (PatchProxy.isSupport(new Object[]{AntiRepeatViewModel.this, new Byte(transform ? (byte) 1 : (byte) 0), new Integer(id)}, this, changeQuickRedirect, false, "5d4b6a20fa874bdf0e1c05bbf8bc2396", 4611686018427387904L, new Class[]{AntiRepeatViewModel.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AntiRepeatViewModel.this, new Byte(transform ? (byte) 1 : (byte) 0), new Integer(id)}, this, changeQuickRedirect, false, "5d4b6a20fa874bdf0e1c05bbf8bc2396", new Class[]{AntiRepeatViewModel.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.transform = transform;
            this.id = id;
        }

        @Override
        public Observable<T> call(Observable<T> tObservable) {
            if (PatchProxy.isSupport(new Object[]{tObservable}, this, changeQuickRedirect, false, "8897e973a5d7a3d8bf936bf20a802de7", 4611686018427387904L, new Class[]{Observable.class}, Observable.class)) {
                return (Observable) PatchProxy.accessDispatch(new Object[]{tObservable}, this, changeQuickRedirect, false, "8897e973a5d7a3d8bf936bf20a802de7", new Class[]{Observable.class}, Observable.class);
            }
            // A dropped request becomes Observable.empty(), which completes with no items, and
            // gets no CleanAction, so the id stays held by the request still running.
            return this.transform ? Observable.empty() : tObservable.doOnEach(new CleanAction(this.id));
        }
    }
}
