// Stand-in for the web container SDK's context of one container page (outside code, not served; here because it names the program's service manager): what the container
// hands its plug-ins' container callbacks; called members only.
package com.sankuai.titans.protocol.context;

import android.app.Activity;

import com.sankuai.titans.protocol.utils.OnWebEventListener;

public interface ITitansContainerContext {

    ITitansContext getTitansContext();

    Activity getActivity();

    void registerWebEventListener(OnWebEventListener listener);
}
