package com.priratia.xgfe.android.kmall.component.projectw;

/**
 * Records the user's actions into {@link UserActionTracker}'s history, which the recommendation
 * scenes read back.
 */
public final class ProjectWTracker {

    private static final ProjectWTracker INSTANCE = new ProjectWTracker();

    private ProjectWTracker() {
    }

    public static ProjectWTracker getInstance() {
        return INSTANCE;
    }

    /** A tap on the activity (banner) {@code activityId}. */
    public void record(Long activityId) {
        UserActionTracker.getInstance().userAction.clickActivityEvent(activityId);
    }
}
