/*
 * Unchecked exception whose message names the context and the interface it must implement.
 */
package com.priratia.xgfe.android.kmall.component.env;

import android.content.Context;

public class FragmentListenerException extends RuntimeException {
    public FragmentListenerException(Context context, Class<?> interfaceCls) {
        super(context.toString() + " must implement " + interfaceCls.getSimpleName());
    }
}
