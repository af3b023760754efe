/*
 * Looks up a UUID string through the GetUUID singleton, either directly with a given Context,
 * through the context stored in an instance, or as an RxJava Observable built on that instance
 * call. Each method first asks PatchProxy whether a redirect is registered in changeQuickRedirect
 * for its argument array and numeric id, and if so it returns the dispatched result instead of
 * running its own body.
 */
package com.priratia.xgfe.android.kmall.repo.mtservice;

import android.content.Context;

import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

import rx.Observable;

public class RxUUID {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-991293588565315423L);
    }

    /**
     * Set only by the constructor and read by the no-argument uUid(), so the Observable from
     * getUUid() uses whatever context the field holds when it is subscribed.
     */
    public Context context;

    public RxUUID(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = RxUUID.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15368184)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15368184);
        } else {
            this.context = context;
        }
    }


    public static String uUid(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = RxUUID.changeQuickRedirect;
        return (String) (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4296626) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4296626) : GetUUID.getInstance().getUUID(context));
    }


    public Observable<String> getUUid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RxUUID.changeQuickRedirect;
        // fromCallable delays the lookup until subscription. A thrown error becomes an empty
        // string, and a null result is filtered out, so the stream completes without a value. The
        // stream is then passed through RxSchedulers.ioTransformer().
        return (Observable) (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4045426) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4045426) : Observable.fromCallable(this::uUid)
                .onErrorReturn(tr -> "")
                .filter(s -> null != s)
                .compose(RxSchedulers.ioTransformer()));
    }

    public String uUid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RxUUID.changeQuickRedirect;
        return (String) (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1662109) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1662109) : uUid(context));
    }
}
