/*
 * Holds one process-wide, swappable instance of each callback type in a public AtomicReference, so
 * other code can install its own subclass with set and read it back from anywhere. Each getter
 * lazily installs a do-nothing default when its slot is empty, so callers get a non-null callback
 * without registering one first. The clear and reset methods put a slot back to null, so the next
 * getter call creates a fresh default.
 */
package com.meituan.epassport.manage.plugins;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.epassport.manage.plugins.callbacks.CompleteCallback;
import com.meituan.epassport.manage.plugins.callbacks.DismissCallback;
import com.meituan.epassport.manage.plugins.callbacks.ExtendedCallback;
import com.meituan.epassport.manage.plugins.callbacks.MessageCallback;
import com.meituan.epassport.manage.plugins.callbacks.ResultCallback;
import com.meituan.epassport.manage.plugins.callbacks.StartCallback;
import com.meituan.epassport.manage.plugins.callbacks.SuccessCallback;
import com.meituan.epassport.manage.plugins.callbacks.TokenCallback;

import java.util.concurrent.atomic.AtomicReference;

public class CallbackRegistry {
    static {
        PaladinLoader.register(3984936939451030671L);
    }

    /**
     * Despite its name, this slot holds the StartCallback: getStartCallback, setStartCallback and
     * resetStartCallback all use it, while getTokenCallback() uses the separate tokenCallback
     * slot.
     */
    public static final AtomicReference<StartCallback> getTokenCallback = new AtomicReference<>();
    public static final AtomicReference<SuccessCallback> successCallback = new AtomicReference<>();
    public static final AtomicReference<ResultCallback> resultCallback = new AtomicReference<>();
    public static final AtomicReference<DismissCallback> dismissCallback = new AtomicReference<>();
    public static final AtomicReference<CompleteCallback> completeCallback = new AtomicReference<>();
    public static final AtomicReference<ExtendedCallback> extendedCallback = new AtomicReference<>();
    public static final AtomicReference<MessageCallback> messageCallback = new AtomicReference<>();
    public static final AtomicReference<TokenCallback> tokenCallback = new AtomicReference<>();

    /**
     * compareAndSet(null, ...) lets only one default win if two threads find the slot empty at
     * once, and both then return that winner through get(). A callback set in between by another
     * thread is kept, not overwritten.
     */
    public static TokenCallback getTokenCallback() {
        if(tokenCallback.get() == null){
            tokenCallback.compareAndSet(null, new TokenCallback());
        }
        return tokenCallback.get();
    }

    public static MessageCallback getMessageCallback() {
        if(messageCallback.get() == null){
            messageCallback.compareAndSet(null, new MessageCallback());
        }
        return messageCallback.get();
    }

    public static ExtendedCallback getExtendedCallback() {
        if(extendedCallback.get() == null){
            extendedCallback.compareAndSet(null, new ExtendedCallback());
        }
        return extendedCallback.get();
    }

    public static StartCallback getStartCallback() {
        if(getTokenCallback.get() == null){
            getTokenCallback.compareAndSet(null, new StartCallback());
        }
        return getTokenCallback.get();
    }

    public static CompleteCallback getCompleteCallback() {
        if(completeCallback.get() == null){
            completeCallback.compareAndSet(null, new CompleteCallback());
        }
        return completeCallback.get();
    }

    public static SuccessCallback getSuccessCallback() {
        if(successCallback.get() == null){
            successCallback.compareAndSet(null, new SuccessCallback());
        }
        return successCallback.get();
    }

    public static ResultCallback getResultCallback() {
        if(resultCallback.get() == null){
            resultCallback.compareAndSet(null, new ResultCallback());
        }
        return resultCallback.get();
    }

    public static DismissCallback getDismissCallback() {
        if(dismissCallback.get() == null){
            dismissCallback.compareAndSet(null, new DismissCallback());
        }
        return dismissCallback.get();
    }

    /**
     * Passing null here has the same effect as resetStartCallback: the next getStartCallback call
     * installs a new default.
     */
    public static void setStartCallback(final StartCallback startCallback) {
        getTokenCallback.set(startCallback);
    }

    /**
     * After clearing, getExtendedCallback returns a new default instance rather than the one
     * installed before.
     */
    public static void clearExtendedCallback() {
        extendedCallback.set(null);
    }

    public static void resetStartCallback(){
        getTokenCallback.set(null);
    }
}
