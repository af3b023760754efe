/*
 * Builds one monitoring record from an action name, a state and string params, and logs it once
 * off the calling thread. Callers chain withState and addParam or addParamIf on a subclass
 * instance, then call report. That call claims the started flag, checks the strict fields and
 * schedules sendReport on the computation scheduler.
 */
package com.priratia.xgfe.android.kmall.component.coremonitor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.annimon.stream.function.Predicate;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public abstract class BaseReportEvent {
    public String actionName;
    public Map<String, String> params = new HashMap<>();
    /**
     * Flips to true on the first report() call, so each event instance reports at most once and
     * cannot be reused.
     */
    public AtomicBoolean started = new AtomicBoolean(false);
    /**
     * When true, report throws IllegalStateException unless actionName and state both hold
     * non-blank text; the constructor starts it false.
     */
    public boolean strict;
    public String state;

    public BaseReportEvent(@NonNull String actionName) {
        this.actionName = actionName;
        this.strict = false;
    }

    @NonNull
    public BaseReportEvent withState(String state) {
        this.state = state;
        return this;
    }

    @NonNull
    public final BaseReportEvent addParam(String key, String value) {
        return addParamIf(key, value, null);
    }

    // Adds the param only when there is no predicate or the predicate passes.
    @NonNull
    public final BaseReportEvent addParamIf(String key, String value,
                                            @Nullable Predicate<BaseReportEvent> predicate) {
        if (predicate != null && !predicate.test(this)) {
            return this;
        }
        // A null or empty key is dropped silently, while a null value under a real key is still
        // stored.
        if (!TextUtils.isEmpty(key)) {
            params.put(key, value);
        }
        return this;
    }

    private void validateRequired() {
        if (strict) {
            if (TextUtils.isEmpty(actionName) || TextUtils.isEmpty(actionName.trim())) {
                throw new IllegalStateException("actionName require not empty");
            }

            if (TextUtils.isEmpty(state) || TextUtils.isEmpty(state.trim())) {
                throw new IllegalStateException("state require not empty");
            }
        }
    }

    private void sendReport(Boolean success) {
        // For action "cart" and state "add" this gives "mon/cart/add"; a null state is formatted
        // as the text "null".
        String uri = String.format("mon/%s/%s", actionName, state);
        LogUtils2.logError(uri + "/{0}", AppModule.getGson().toJson(params));
    }

    // Reports at most once, off the calling thread.
    public void report() {
        if (started.compareAndSet(false, true)) {
            // Runs on the caller's thread after the flag is set, so a thrown IllegalStateException
            // reaches the caller and the same event cannot be reported again.
            validateRequired();
            Scheduler scheduler = Schedulers.computation();
            BaseReportEvent event = this;
            // Emits a single value on the computation scheduler; sendReport receives it, and
            // reportError handles anything it throws.
            Observable.just(Boolean.TRUE)
                    .subscribeOn(scheduler)
                    .subscribe(RxSubscribers.onNextAndError(event::sendReport,
                            BaseReportEvent::reportError));
        }
    }

    private static void reportError(Throwable throwable) {
        LogUtils2.logError("BaseReportEvent report() error, {0}", throwable);
    }
}
