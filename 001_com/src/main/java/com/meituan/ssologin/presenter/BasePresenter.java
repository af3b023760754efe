package com.meituan.ssologin.presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds a presenter's running requests; detach cancels them.
 */
public class BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void detach() {
        disposables.clear();
    }
}
