package com.meituan.android.common.weaver.interfaces.feedbackblock;

import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;

/**
 * An IFFPListener that is also told when a page finished rendering after the user interacted with it.
 */
public interface IFFPListenerV2 extends IFFPListener {
    void onFFPRenderEndAfterInteract(FFPRenderEndListener.IRenderEndEvent event);
}
