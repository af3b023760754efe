// Stand-in for the MRN fork's ReactRootView members (React Native's own root view lacks them): each
// root view has its first-screen time logger.
package com.facebook.react;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.log.c;

public class MRNForkReactRootView extends ReactRootView {
    private final c fsTimeLogger = new c();

    public MRNForkReactRootView(Context context) {
        super(context);
    }

    public MRNForkReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRNForkReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public c getFsTimeLogger() {
        return fsTimeLogger;
    }
}
