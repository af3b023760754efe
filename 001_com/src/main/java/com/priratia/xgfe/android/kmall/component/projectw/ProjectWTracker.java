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
        UserActionTracker.getInstance().userAction.addCartEvent(goodsId, pageName, scene);
    }

    /** An add to the cart of {@code goodsId} from a card of page {@code cid}. */
    public void trackAdd(Long goodsId, String cid, String pageName) {
        UserActionTracker.getInstance().userAction.addCartEvent(goodsId, cid, pageName);
    }

    /** A tap on the card of {@code goodsId} on page {@code cid}. */
    public void trackRemove(Long goodsId, String cid, String pageName) {
        UserActionTracker.getInstance().userAction.clickGoodsEvent(goodsId, cid, pageName);
    }

    /** A tap on the card of {@code goodsId} in the search results. */
    public void trackAddSearch(Long goodsId) {
        UserActionTracker.getInstance().userAction.clickGoodsFromSearchEvent(goodsId);
    }

    /** An add to the cart of {@code goodsId} from the search results. */
    public void trackRemoveSearch(Long goodsId) {
        UserActionTracker.getInstance().userAction.addCartFromSearchEvent(goodsId);
    }
}
