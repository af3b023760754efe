// Stand-in for the MSC engine's fusion page manager (outside code, not served; in 001_com because it
// ends the program's containers): ends every container page of a mini program.
package com.meituan.msc.modules.container.fusion;

import android.content.Intent;

import com.meituan.msc.modules.container.ContainerPageStack;
import com.meituan.msc.modules.container.PageHost;

public final class FusionPageManager {
    private FusionPageManager() {
    }

    public static void finishAll(String appId, Intent intent) {
        ContainerPageStack stack = ContainerPageStack.of(appId);
        for (int i = stack.getStackSize() - 1; i >= 0; i--) {
            PageHost host = stack.getHostAt(i);
            if (host != null && host.getActivity() != null) {
                host.getActivity().finish();
            }
        }
    }
}
