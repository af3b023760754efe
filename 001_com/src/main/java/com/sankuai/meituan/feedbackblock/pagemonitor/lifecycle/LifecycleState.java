package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

/**
 * A page's lifecycle states; LifecycleHolder says which moves between them are allowed.
 */
public enum LifecycleState {
    CREATE,
    CONTAINER_ENTER,
    ENTER,
    RE_ENTER,
    EXIT,
    DESTROY;

    /** ENTER, RE_ENTER and CONTAINER_ENTER: the page is being shown. */
    public boolean isEntered() {
        return this == ENTER || this == RE_ENTER || this == CONTAINER_ENTER;
    }
}
