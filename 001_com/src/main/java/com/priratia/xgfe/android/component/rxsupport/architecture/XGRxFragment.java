/*
 * Fragment base class with two helpers. onCreateView inflates the layout id that a subclass
 * returns from getLayoutId(), and falls back to the default fragment view when that id is null.
 * mainAndLifecycle() builds a transformer that binds Observable, Single or Completable streams to
 * the fragment lifecycle and then switches delivery to the main thread.
 */
package com.priratia.xgfe.android.component.rxsupport.architecture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class XGRxFragment extends RxFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Integer layoutId = this.getLayoutId();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutId != null ? inflater.inflate(this.getLayoutId(), container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Same order as in XGRxActivity: bindToLifecycle() is composed first, then observeOn(mainThread).
     */
    public final <T> LifecycleTransformer<T> mainAndLifecycle() {
        return new LifecycleTransformer() {
            @Override
            public Observable call(Object observable) {
                return lifecycleMain((Observable) observable);
            }

            @Override
            public Completable.Transformer forCompletable() {
                return completable -> completable.compose(bindToLifecycle().forCompletable()).observeOn(AndroidSchedulers.mainThread());
            }

            @Override
            public Single.Transformer forSingle() {
                return single -> ((Single) single).compose(bindToLifecycle().forSingle()).observeOn(AndroidSchedulers.mainThread());
            }

            // call() delegates here, so Observable gets the same ordering as Single and
            // Completable.
            public Observable<T> lifecycleMain(Observable<T> observable) {
                return observable.compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * The default of null keeps the superclass view; subclasses return a layout resource to have
     * it inflated.
     */
    protected Integer getLayoutId() {
        return null;
    }
}
