/*
 * Keeps per-session lists of user actions and answers queries for the newest N entries or the
 * first entry of each. The lists hold searched keywords; viewed, clicked and carted goods as event
 * objects; and bare ids for search-driven clicks and carts, tab clicks and activity clicks. Each
 * recording method first calls resetIfSessionExpired, which compares UserActionTracker.nowMillis
 * with lastEventTimeStamp and clears all eight lists once more than 30 minutes have passed since
 * the last accepted event. Only after that check is the input validated, appended and the
 * timestamp refreshed. Every method except the constructor is synchronized on the instance, so
 * nested calls reenter the same monitor, and each guarded method defers to a PatchProxy patch when
 * one is registered for its id.
 */
package com.priratia.xgfe.android.kmall.component.projectw.data.collection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.AddCartEvent;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.ClickGoodsEvent;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.ViewGoodsDetailEvent;

import java.util.LinkedList;
import java.util.List;

public final class UserAction {

    static {
        b.c(-8621599007313489089L);
    }

    // 30 minutes
    public static final long SESSION_EXPIRED_MS = 1800000L;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each list holds one kind of action, appended at the tail so index 0 is the oldest and
     * duplicates stay as separate entries. Code that reaches these public fields directly skips
     * both the instance lock and the expiry check.
     */
    public LinkedList<String> keywordSearchEvents;
    public LinkedList<ViewGoodsDetailEvent> viewGoodsDetailEvents;
    public LinkedList<ClickGoodsEvent> clickGoodsEvents;
    public LinkedList<AddCartEvent> addCartEvents;
    /**
     * The lists from here down hold bare ids, which are checked only for null rather than wrapped
     * in an event object with a validity test.
     */
    public LinkedList<Long> addCartFromSearchEvents;
    public LinkedList<Long> clickGoodsFromSearchEvents;
    public LinkedList<Long> clickTabEvents;
    public LinkedList<Long> clickActivityEvents;

    /**
     * Holds the time of construction or of the last accepted event. Rejected inputs and forceReset
     * leave it unchanged.
     */
    public long lastEventTimeStamp;

    public UserAction() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        // When PatchProxy reports a patch for this id, the patch runs instead and none of the
        // lists below is created.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12208247)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12208247);
            return;
        }
        this.keywordSearchEvents = new LinkedList<>();
        this.viewGoodsDetailEvents = new LinkedList<>();
        this.clickGoodsEvents = new LinkedList<>();
        this.addCartEvents = new LinkedList<>();
        this.addCartFromSearchEvents = new LinkedList<>();
        this.clickGoodsFromSearchEvents = new LinkedList<>();
        this.clickTabEvents = new LinkedList<>();
        this.clickActivityEvents = new LinkedList<>();
        // Stamping here starts the first session at construction. Without this call the field
        // would stay 0, and the first event would find the session expired against the real clock.
        updateLastEventTimeStamp();
    }

    /**
     * Empties all eight lists but keeps lastEventTimeStamp. Until a valid event arrives, each
     * later call still finds the session expired and clears the already empty lists again.
     */
    private synchronized void forceReset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16707590)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16707590);
            return;
        }
        this.addCartEvents.clear();
        this.clickGoodsEvents.clear();
        this.viewGoodsDetailEvents.clear();
        this.keywordSearchEvents.clear();
        this.addCartFromSearchEvents.clear();
        this.clickGoodsFromSearchEvents.clear();
        this.clickTabEvents.clear();
        this.clickActivityEvents.clear();
        UserActionTracker.log("forceReset");
    }

    private synchronized void updateLastEventTimeStamp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9234637)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9234637);
            return;
        }
        this.lastEventTimeStamp = UserActionTracker.nowMillis();
    }

    public synchronized void addCartEvent(Long spuId, String abTest, String skuId) {
        Object[] objArr = {spuId, abTest, skuId};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9964738)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9964738);
            return;
        }
        // The expiry check runs before validation, so even an input rejected below can clear an
        // expired session.
        resetIfSessionExpired();

        AddCartEvent event = new AddCartEvent(spuId, abTest, skuId);
        // valid() decides acceptance. A rejected event neither joins the list nor refreshes the
        // session clock.
        if (event.valid()) {
            this.addCartEvents.add(event);
            updateLastEventTimeStamp();
            UserActionTracker.log("addCartEvent: " + event);
        }
    }

    public synchronized void addCartFromSearchEvent(Long spuId) {
        Object[] objArr = {spuId};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 356855)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 356855);
            return;
        }
        resetIfSessionExpired();
        // A null id is dropped without notice and does not extend the session.
        if (spuId != null) {
            this.addCartFromSearchEvents.add(spuId);
            updateLastEventTimeStamp();
            UserActionTracker.log("addCartFromSearchEvent: " + spuId);
        }
    }

    public synchronized void clickActivityEvent(Long activityId) {
        Object[] objArr = {activityId};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11144633)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11144633);
            return;
        }
        resetIfSessionExpired();
        // Same null rule as the other id recorders; an accepted id refreshes lastEventTimeStamp.
        if (activityId != null) {
            this.clickActivityEvents.add(activityId);
            updateLastEventTimeStamp();
            UserActionTracker.log("clickActivityEvent: " + activityId);
        }
    }

    public synchronized void clickGoodsEvent(Long spuId, String abTest, String skuId) {
        Object[] objArr = {spuId, abTest, skuId};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11686660)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11686660);
            return;
        }
        resetIfSessionExpired();
        ClickGoodsEvent event = new ClickGoodsEvent(spuId, abTest, skuId);
        // The click event is kept only when valid() accepts it; the timestamp moves only in that
        // case.
        if (event.valid()) {
            this.clickGoodsEvents.add(event);
            updateLastEventTimeStamp();
            UserActionTracker.log("clickGoodsEvent: " + event);
        }
    }

    public synchronized void clickGoodsFromSearchEvent(Long spuId) {
        Object[] objArr = {spuId};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4844219)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4844219);
            return;
        }
        resetIfSessionExpired();
        // Null ids are skipped; the expiry check above has already run either way.
        if (spuId != null) {
            this.clickGoodsFromSearchEvents.add(spuId);
            updateLastEventTimeStamp();
            UserActionTracker.log("clickGoodsFromSearchEvent: " + spuId);
        }
    }

    public synchronized void clickTabEvent(Long tabId) {
        Object[] objArr = {tabId};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1344021)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1344021);
            return;
        }
        resetIfSessionExpired();
        // Tab ids follow the same rule: null is ignored and anything else is appended and
        // refreshes the session.
        if (tabId != null) {
            this.clickTabEvents.add(tabId);
            updateLastEventTimeStamp();
            UserActionTracker.log("clickTabEvent: " + tabId);
        }
    }

    @NonNull
    public synchronized List<String> getSearchKeywords(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10276792)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10276792);
        }
        // Worked example: with size 5 and recentCount 3, startIndex is 2, so two entries are
        // skipped and the last three are returned. recentCount 8 gives max(0, -3) = 0 and returns
        // all five. recentCount 0 skips all five and returns an empty list.
        int startIndex = Math.max(0, this.keywordSearchEvents.size() - recentCount);
        // Collectors.toList builds a new list, so callers can change the result without touching
        // the store, though the elements are the same objects.
        return Stream.of(this.keywordSearchEvents)
                .skip(startIndex)
                .collect(Collectors.toList());
    }

    @NonNull
    public synchronized List<ViewGoodsDetailEvent> getViewGoodsDetailEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15528817)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15528817);
        }
        // Same newest-N slice as getSearchKeywords, taken while holding the lock so a concurrent
        // record cannot change the list mid-stream.
        int startIndex = Math.max(0, this.viewGoodsDetailEvents.size() - recentCount);
        return Stream.of(this.viewGoodsDetailEvents)
                .skip(startIndex)
                .collect(Collectors.toList());
    }

    @NonNull
    public synchronized List<AddCartEvent> getAddCartEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12370770)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12370770);
        }
        // Same slice over add-cart events; the result keeps recording order, oldest first.
        int startIndex = Math.max(0, this.addCartEvents.size() - recentCount);
        return Stream.of(this.addCartEvents)
                .skip(startIndex)
                .collect(Collectors.toList());
    }

    @NonNull
    public synchronized List<ClickGoodsEvent> getClickGoodsEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4791656)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4791656);
        }
        // Same slice over click events.
        int startIndex = Math.max(0, this.clickGoodsEvents.size() - recentCount);
        return Stream.of(this.clickGoodsEvents)
                .skip(startIndex)
                .collect(Collectors.toList());
    }

    @NonNull
    public synchronized List<Long> getAddCartFromSearchEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5133758)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5133758);
        }
        // Same slice over the search add-cart ids.
        int startIndex = Math.max(0, this.addCartFromSearchEvents.size() - recentCount);
        return Stream.of(this.addCartFromSearchEvents)
                .skip(startIndex)
                .collect(Collectors.toList());
    }

    @NonNull
    public synchronized List<Long> getClickGoodsFromSearchEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12473324)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12473324);
        }
        // Same slice over the search click ids.
        int startIndex = Math.max(0, this.clickGoodsFromSearchEvents.size() - recentCount);
        return Stream.of(this.clickGoodsFromSearchEvents)
                .skip(startIndex)
                .collect(Collectors.toList());
    }

    @NonNull
    public synchronized List<Long> getClickTabEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6806513)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6806513);
        }
        // Same slice over tab ids.
        int startIndex = Math.max(0, this.clickTabEvents.size() - recentCount);
        return Stream.of(this.clickTabEvents)
                .skip(startIndex)
                .collect(Collectors.toList());
    }

    @NonNull
    public synchronized List<Long> getClickActivityEvents(int recentCount) {
        Object[] objArr = {Integer.valueOf(recentCount)};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7808278)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7808278);
        }
        // Same slice over activity ids.
        int startIndex = Math.max(0, this.clickActivityEvents.size() - recentCount);
        return Stream.of(this.clickActivityEvents)
                .skip(startIndex)
                .collect(Collectors.toList());
    }

    public synchronized void keywordSearchEvent(String keyword) {
        Object[] objArr = {keyword};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 41980)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 41980);
            return;
        }
        resetIfSessionExpired();
        // TextUtils.isEmpty rejects both null and zero-length strings. Keywords made only of
        // whitespace are still stored, and a repeated keyword is stored again.
        if (!TextUtils.isEmpty(keyword)) {
            this.keywordSearchEvents.add(keyword);
            updateLastEventTimeStamp();
            UserActionTracker.log("keywordSearchEvent:" + keyword);
        }
    }

    /**
     * Public so the tracker can clear a stale session before a read. Recorders call it too, and
     * because the lock is reentrant they can do so while already holding it.
     */
    public synchronized void resetIfSessionExpired() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7972326)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7972326);
            return;
        }
        if (sessionExpired()) {
            UserActionTracker.log("sessionExpired");
            // Clearing happens before the caller appends, so a new event always lands in a fresh
            // session rather than beside stale entries.
            forceReset();
        }
    }

    public synchronized void viewGoodsDetailEvent(Long spuId, String abTest, String skuId) {
        Object[] objArr = {spuId, abTest, skuId};
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4153921)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4153921);
            return;
        }
        resetIfSessionExpired();
        ViewGoodsDetailEvent event = new ViewGoodsDetailEvent(spuId, abTest, skuId);
        if (event.valid()) {
            this.viewGoodsDetailEvents.add(event);
            updateLastEventTimeStamp();
            UserActionTracker.log("viewGoodsDetailEvent: " + event);
        }
    }

    private synchronized boolean sessionExpired() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10768960)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10768960)).booleanValue();
        }
        // The comparison is strictly greater. With lastEventTimeStamp at 1,000, a call at
        // 1,801,000 keeps the session and one at 1,801,001 ends it. If the clock is moved back
        // before the last stamp, the difference is negative and the session does not expire.
        return UserActionTracker.nowMillis() - this.lastEventTimeStamp > SESSION_EXPIRED_MS;
    }

    @Nullable
    public synchronized ViewGoodsDetailEvent getFirstViewGoodsDetailEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11754488)) {
            return (ViewGoodsDetailEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11754488);
        }
        // findFirst yields index 0, the oldest view event since the last reset, and orElse(null)
        // turns an empty list into null.
        return (ViewGoodsDetailEvent) Stream.of(this.viewGoodsDetailEvents).findFirst().orElse(null);
    }

    @Nullable
    public synchronized ClickGoodsEvent getFirstClickGoodsEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9552090)) {
            return (ClickGoodsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9552090);
        }
        // Same lookup for click events: the oldest one held, or null when the list is empty.
        return (ClickGoodsEvent) Stream.of(this.clickGoodsEvents).findFirst().orElse(null);
    }

    @Nullable
    public synchronized AddCartEvent getFirstAddCartEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserAction.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5658180)) {
            return (AddCartEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5658180);
        }
        // Same lookup for add-cart events; the result is never a new object, only one already
        // stored.
        return (AddCartEvent) Stream.of(this.addCartEvents).findFirst().orElse(null);
    }
}
