package com.sankuai.titans.protocol.lifecycle;

import com.sankuai.titans.protocol.context.ITitansContainerContext;

/**
 * What the container's page tells a plug-in about its own life.
 */
public interface IContainerLifeCycle {

    void onContainerCreated(ITitansContainerContext context);

    void onContainerResume(ITitansContainerContext context);

    void onContainerPause(ITitansContainerContext context);

    void onContainerDestroy(ITitansContainerContext context);
}
