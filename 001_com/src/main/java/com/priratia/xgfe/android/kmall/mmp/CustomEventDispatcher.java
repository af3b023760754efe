/*
 * Parses a JSON string into a JsonObject and publishes it through MsiEventBus with the fixed
 * arguments MSCEventEmitter and default.
 */
package com.priratia.xgfe.android.kmall.mmp;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.MsiEventBus;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public final class CustomEventDispatcher {
    public static void dispatchEvent(String eventJson) {
        // Null or empty input is dropped without logging.
        if (TextUtils.isEmpty(eventJson)) {
            return;
        }
        // Malformed JSON, or JSON whose root is not an object such as an array, throws inside the
        // try; it is only logged and nothing is published.
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(eventJson).getAsJsonObject();
            MsiEventBus.publish("MSCEventEmitter", "default", jsonObject, false);
        } catch (Throwable e) {
            LogUtils2.logErrorWithThrowable(e, "MSC=>CustomEventDispatchManager dispatchMessage error");
        }
    }
}
