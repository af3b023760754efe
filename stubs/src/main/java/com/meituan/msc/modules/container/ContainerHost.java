// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the screen that holds a mini program's pages.
package com.meituan.msc.modules.container;

import android.app.Activity;

public interface ContainerHost {
    Activity getActivity();

    boolean isReady();
}
