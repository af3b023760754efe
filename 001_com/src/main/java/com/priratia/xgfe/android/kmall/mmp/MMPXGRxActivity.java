/*
 * Adds mainAndLifecycle(), which returns a transformer that binds an Rx stream to this activity's
 * lifecycle through bindToLifecycle() and then delivers the stream's results on the Android main
 * thread. Observables, Completables and Singles all go through the same two steps, in the same
 * order.
 */
package com.priratia.xgfe.android.kmall.mmp;

import com.meituan.robust.ChangeQuickRedirect;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.meituan.robust.PatchProxy;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class MMPXGRxActivity extends MMPRxAppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A new transformer is built per call. Observables pass through bindObservable; forCompletable() hands
     * out bindCompletable for Completables, forSingle() the same binding for Singles.
     */
    public final <T> LifecycleTransformer<T> mainAndLifecycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d1ad6559a2c92e95f1aac3f4343f202", 4611686018427387904L)) {
            return (LifecycleTransformer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d1ad6559a2c92e95f1aac3f4343f202");
        } else {
            return new LifecycleTransformer<T>() {
                // The anonymous transformer has its own redirect field, so its methods are checked
                // separately from the activity's.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Observable<T> call(Observable<T> observable) {
                    // call() has no PatchProxy check of its own; any forwarding happens inside
                    // bindObservable.
                    return bindObservable(observable);
                }

                @Override
                public Completable.Transformer forCompletable() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3f63890ef844bd5be5f50b0bd64f21b", 4611686018427387904L)) {
                        return (Completable.Transformer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3f63890ef844bd5be5f50b0bd64f21b");
                    } else {
                        return this::bindCompletable;
                    }
                }

                @Override
                public Single.Transformer forSingle() {
                    // forSingle has no PatchProxy check. The lifecycle binding is composed before
                    // observeOn, so a Single cut off by the closing event never reaches the
                    // main-thread hop.
                    return single -> ((Single) single).compose(MMPXGRxActivity.this.bindToLifecycle().forSingle()).observeOn(AndroidSchedulers.mainThread());
                }

                // A Completable emits no items, so only its completion or error is moved to the
                // main thread.
                public final Completable bindCompletable(final Completable completable) {
                    if (PatchProxy.isSupport(new Object[]{completable}, this, changeQuickRedirect, false, "be558f24642296c5b7e8893ef240790a", 4611686018427387904L)) {
                        return (Completable) PatchProxy.accessDispatch(new Object[]{completable}, this, changeQuickRedirect, false, "be558f24642296c5b7e8893ef240790a");
                    } else {
                        return completable.compose(MMPXGRxActivity.this.bindToLifecycle().forCompletable()).observeOn(AndroidSchedulers.mainThread());
                    }
                }

                public Observable<T> bindObservable(Observable<T> observable) {
                    if (PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, "d74a83818c9c2cb2cbc4ddc51a2fbd6d", 4611686018427387904L)) {
                        return (Observable) PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, "d74a83818c9c2cb2cbc4ddc51a2fbd6d");
                    } else {
                        // The binding comes before observeOn: the stream is cut at the closing
                        // lifecycle event, and only what passes is posted to the main thread.
                        // bindToLifecycle() is called each time the transformer is applied, so the
                        // closing event is chosen from the activity's phase at that moment.
                        // Applied after onResume, for example, the stream ends at PAUSE.
                        return observable.compose(MMPXGRxActivity.this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread());
                    }
                }
            };
        }
    }
}
