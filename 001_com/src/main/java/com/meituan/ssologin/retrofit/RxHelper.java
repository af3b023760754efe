package com.meituan.ssologin.retrofit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread modes for requests.
 */
public class RxHelper {
    /** The request runs on the io threads and is answered on the main thread. */
    public static <T> ObservableTransformer<T, T> singleModeThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The same, with the view's progress shown while the request runs. */
    public static <T> ObservableTransformer<T, T> singleModeThread(IBaseView view) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> view.showProgress())
                .doFinally(view::hideProgress);
    }
}
