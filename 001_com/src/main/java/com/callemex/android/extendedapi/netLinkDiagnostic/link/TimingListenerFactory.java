/*
 * Gives each call a fresh timing listener when its request carries a LinkMetrics tag. Untagged
 * calls get EventListener.NONE and record nothing.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.link;

import okhttp3.Call;
import okhttp3.EventListener;

public class TimingListenerFactory implements EventListener.Factory
{

    @Override
    public EventListener create(Call call)
    {
        LinkMetrics linkMetrics = call.request().tag(LinkMetrics.class);
        return linkMetrics != null ? new TimingEventListener(linkMetrics) : EventListener.NONE;
    }
}
