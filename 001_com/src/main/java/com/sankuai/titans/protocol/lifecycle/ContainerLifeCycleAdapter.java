package com.sankuai.titans.protocol.lifecycle;

import com.sankuai.titans.protocol.context.ITitansContainerContext;

/**
 * Container callbacks that do nothing, for plug-ins to override the ones they need.
 */
public class ContainerLifeCycleAdapter implements IContainerLifeCycle {

    @Override
    public void onContainerCreated(ITitansContainerContext context) {
    }

    @Override
    public void onContainerResume(ITitansContainerContext context) {
    }

    @Override
    public void onContainerPause(ITitansContainerContext context) {
    }

    @Override
    public void onContainerDestroy(ITitansContainerContext context) {
    }
}
