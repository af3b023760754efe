// Stand-in for the Recce SDK's UI manager access (outside code, not served): the event channel of a page context.
package com.meituan.android.recce.views.base;

import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.events.RecceCustomEvent;

public class RecceUIManagerUtils {

    public static EventDispatcher getRecceEventDispatcher(RecceContext context) {
        return new EventDispatcher(context);
    }

    public static class EventDispatcher {
        private final RecceContext context;

        EventDispatcher(RecceContext context) {
            this.context = context;
        }

        public void dispatchEvent(RecceCustomEvent event) {
            context.events.add(event);
        }
    }
}
