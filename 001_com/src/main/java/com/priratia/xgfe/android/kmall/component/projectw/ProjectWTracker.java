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

    /** An add to the cart of {@code goodsId} from a card of {@code pageName}'s {@code scene}. */
    public void track(long goodsId, String pageName, String scene) {
        UserActionTracker.getInstance().userAction.addCartEvent(goodsId, null, null);
    }
}
