/*
 * Turns a Throwable into a message string for the user, and can also push that message into a
 * RelayHolder. An ApiException supplies its own message. A CompositeException supplies the message
 * of its first inner error. Any other error falls back to a default given by the caller. The
 * network variants fix that default to the Chinese "network is weak, please try again later" text.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.annotation.SuppressLint;

import com.annimon.stream.Optional;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;

import rx.exceptions.CompositeException;

public final class ErrorMessages {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(5364142427539155086L);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public static String getErrorMessage(final Throwable error, String defaultMessage) {
        // PatchProxy.isSupport is asked before each method body runs. When it returns true, the
        // result of PatchProxy.accessDispatch is used and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{error, defaultMessage}, null, changeQuickRedirect, 4356060)) {
            return (String) PatchProxy.accessDispatch(new Object[]{error, defaultMessage}, null, changeQuickRedirect, 4356060);
        }
        // An ApiException wins even when its message is null, so callers can get null back here
        // instead of the default.
        if (error instanceof ApiException) {
            defaultMessage = error.getMessage();
        } else if (error instanceof CompositeException) {
            // Falls back to the default when the inner list is null or empty, or when the first
            // inner error has a null message. For example, inner errors [IOException("timeout"),
            // other] give "timeout". Only index 0 is read, so later inner errors never contribute.
            defaultMessage = Optional.ofNullable((CompositeException) error)
                    .map(CompositeException::getExceptions)
                    .filter(errors -> !errors.isEmpty())
                    .map(errors -> errors.get(0))
                    .map(Throwable::getMessage)
                    .orElse(defaultMessage);
        }
        return defaultMessage;
    }

    public static String getNetworkErrorMessage(final Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, 12107682)) {
            return (String) PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, 12107682);
        }
        return getErrorMessage(error, "网络不太给力，请稍后再试");
    }

    public static void deliverNetworkError(final Throwable error, RelayHolder<String> errorRelay) {
        if (PatchProxy.isSupport(new Object[]{error, errorRelay}, null, changeQuickRedirect, 5227896)) {
            PatchProxy.accessDispatch(new Object[]{error, errorRelay}, null, changeQuickRedirect, 5227896);
            return;
        }
        deliverErrorMessage(error, errorRelay, "网络不太给力，请稍后再试");
    }

    public static void deliverErrorMessage(final Throwable error, RelayHolder<String> errorRelay, String defaultMessage) {
        if (PatchProxy.isSupport(new Object[]{error, errorRelay, defaultMessage}, null, changeQuickRedirect, 1364457)) {
            PatchProxy.accessDispatch(new Object[]{error, errorRelay, defaultMessage}, null, changeQuickRedirect, 1364457);
            return;
        }
        // Emits exactly one string per call, resolved through getErrorMessage with the caller's
        // default.
        errorRelay.emit(getErrorMessage(error, defaultMessage));
    }

}
