/*
 * Callback that receives a NetStatus; Keep preserves it under shrinking.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.netstatus;

import android.support.annotation.Keep;

@Keep
public interface NetStatusListener
{
    void updateNetStatus(NetStatus netStatus);
}
