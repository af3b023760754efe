/*
 * Opens a Recce page as its own activity and connects it to the bus. selectParam fixes the
 * container, onUpdate the page name, and onStart then builds a RecceAdapter and starts the
 * activity. invokeAsync and getPageItem work through that adapter, so both rely on onStart having
 * run. subscribe and unsubscribe forward bus events for a page id, and a one-shot ready listener
 * added in onStart reports when the page is ready.
 */
package com.meituan.android.sakbus.recce;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.recce.common.bridge.eventCenter.EventCenter;
import com.meituan.android.recce.common.bridge.eventCenter.EventSubscriber;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.server.BusPageServer;
import com.meituan.android.sakbus.protocol.server.param.BaseParam;
import com.meituan.android.sakbus.protocol.server.param.BusParam;
import com.meituan.android.sakbus.protocol.server.param.EventParam;
import com.meituan.android.sakbus.protocol.server.param.HeadlessParam;
import com.meituan.android.sakbus.protocol.server.param.PageParam;
import com.meituan.android.sakbus.recce.adapter.RecceAdapter;
import com.meituan.android.sakbus.recce.utils.OfflineUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.json.JSONObject;

/**
 * 单页面Recce
 */
public class ReccePageService implements BusPageServer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced on each onStart. invokeAsync uses it directly, so onStart must come first.
     */
    public RecceAdapter pageAdapter;
    public PageParam pageListener;
    /**
     * Set by onUpdate and passed to the adapter as the page to open in onStart.
     */
    public String pageName;
    /**
     * Chosen by selectParam. It supplies both the container name and the URL to onStart.
     */
    public BusParam pageParam;

    /**
     * Holds subscriptions keyed by event name and page id. subscribe fills it and unsubscribe
     * clears entries.
     */
    private final PageEventSubscribers eventSubscribers = new PageEventSubscribers();

    static {
        PaladinLoader.load(7580241930828760136L);
    }

    @Override
    public void subscribe(final EventParam eventParam) {
        Object[] args = {eventParam};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 390342)) {
            PatchProxy.accessDispatch(args, this, redirect, 390342);
            return;
        }
        // A null param or an empty event name is ignored, and no listener is added.
        if (eventParam == null) {
            return;
        }
        if (TextUtils.isEmpty(eventParam.eventName)) {
            return;
        }
        final String eventName = eventParam.eventName;
        eventSubscribers.add(eventName, eventParam.pageId, //监听总线事件
                new EventSubscriber() {
                    @Override
                    public void onEvent(String data) {
                        // Each delivery is sent to the host as a "bus_event_subscribe_result_"
                        // event for the subscribing page, with the event name and data wrapped in
                        // one JSON object.
                        JSONObject resultJson = new JSONObject();
                        try {
                            resultJson.put("eventName", eventName);
                            resultJson.put("eventData", data);
                        } catch (Exception e) {
                            //ignore
                        }
                        BusCore.getInstance().getEventListener().onEvent(eventParam.pageId, "bus_event_subscribe_result_", resultJson);
                    }
                });
    }

    @Override
    public void unsubscribe(EventParam eventParam) {
        Object[] args = {eventParam};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 405534)) {
            PatchProxy.accessDispatch(args, this, redirect, 405534);
            return;
        }
        if (eventParam == null) {
            return;
        }
        if (TextUtils.isEmpty(eventParam.eventName)) {
            return;
        }
        // Only the subscribers this page registered for the event name are removed.
        eventSubscribers.remove(eventParam.eventName, eventParam.pageId);
    }

    @Override
    public void onStart(final BaseParam baseParam) {
        Object[] args = {baseParam};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15096270)) {
            PatchProxy.accessDispatch(args, this, redirect, 15096270);
            return;
        }
        //监听recce内部事件,收到后取消监听
        EventCenter.getInstance().addSubscriber("bus_event_ready_" + baseParam.pageId, new EventSubscriber() {
            @Override
            public void onEvent(String data) {
                JSONObject resultJson = new JSONObject();
                try {
                    // As in the listener's key, a page id of 7 gives the name "bus_event_ready_7".
                    resultJson.put("eventName", "bus_event_ready_" + baseParam.pageId);
                    resultJson.put("eventData", data);
                } catch (Exception e) {
                    //ignore
                }
                BusCore.getInstance().getEventListener().onEvent(baseParam.pageId, "bus_event_subscribe_result_", resultJson);
                // Inside the anonymous subscriber `this` is the listener, so removing it here
                // makes the ready notice fire once per onStart.
                EventCenter.getInstance().removeSubscriber(this);

            }
        });
        // Name and URL are taken together. With no selected param or an empty name, both stay
        // empty even if the param has a value.
        String containerName = "", containerUrl = "";
        if (pageParam != null && !TextUtils.isEmpty(pageParam.getName())) {
            containerName = pageParam.getName();
            containerUrl = pageParam.getValue();
        }
        // Each onStart builds a new adapter that replaces any earlier one.
        pageAdapter = new RecceAdapter(baseParam, containerUrl);
        pageAdapter.startRecceActivity(containerName, pageName);
    }

    public RecceAdapter.AsyncCall getPageItem(int i) {
        Object[] args = {Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4676248)) {
            return (RecceAdapter.AsyncCall) PatchProxy.accessDispatch(args, this, redirect, 4676248);
        }
        // Returns null before the first onStart. Otherwise the lookup of index i is left to the
        // adapter.
        if (pageAdapter != null) {
            return pageAdapter.getAsyncCall(i);
        }else{
            return null;
        }

    }

    @Override
    public void startPage(PageParam pageParam) {
        this.pageListener = pageParam;
    }

    @Override
    public void onUpdate(BaseParam baseParam, String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onDestroy(BaseParam baseParam) {
        // Only this page's ready listeners are dropped. The adapter and the event subscriptions
        // are left in place.
        if (baseParam != null) {
            EventCenter.getInstance().removeEvents("bus_event_ready_" + baseParam.pageId);
        }
    }

    @Override
    public void invokeAsync(HeadlessParam headlessParam, BusCallback busCallback) {
        Object[] args = {headlessParam, busCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11193268)) {
            PatchProxy.accessDispatch(args, this, redirect, 11193268);
            return;
        }
        // The request and its callback are wrapped together and handed to the adapter, which must
        // already exist from onStart. A null request is still wrapped and passed on.
        pageAdapter.invokeAsync(new RecceAdapter.AsyncCall(headlessParam, busCallback));
    }

    @Override
    public BusParam selectParam(Context context, List<BusParam> list) {
        Object[] args = {context, list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6436405)) {
            return (BusParam) PatchProxy.accessDispatch(args, this, redirect, 6436405);
        }
        // The choice is kept for onStart, which falls back to an empty name and URL when this is
        // null or has no name.
        this.pageParam = OfflineUtils.findFirstInstalled(context, list);
        return pageParam;
    }
}
