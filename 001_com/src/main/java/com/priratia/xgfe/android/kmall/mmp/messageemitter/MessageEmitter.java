/*
 * Provides static entry points that turn app events into JSON text and hand it to
 * CustomEventDispatcher for the mini-program side. Typed messages go through emitMessage, which
 * builds the JSON from an MMPMessage, logs it, caches it in MessageCache under its type and then
 * dispatches it. JSON payloads go through emitJsonMessage, which builds the same envelope by hand
 * in generateMessage and dispatches it without caching.
 */
package com.priratia.xgfe.android.kmall.mmp.messageemitter;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.mmp.CustomEventDispatcher;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public final class MessageEmitter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(1527718662669628282L);
    }

    public static void emitMessageType(int msgType) {
        if (!PatchProxy.isSupport(new Object[]{msgType}, (Object) null, changeQuickRedirect, 7208627)) {
            emitMessage(new MMPMessage(msgType));
        } else {
            PatchProxy.accessDispatch(new Object[]{msgType}, (Object) null, changeQuickRedirect, 7208627);
        }
    }

    public static void emitMessageWithCode(int msgType, int code, String data) {
        if (!PatchProxy.isSupport(new Object[]{msgType, code, data}, (Object) null, changeQuickRedirect, 6636084)) {
            emitMessage(new MMPMessage(msgType, code, data));
        } else {
            PatchProxy.accessDispatch(new Object[]{msgType, code, data}, (Object) null, changeQuickRedirect, 6636084);
        }
    }

    public static void emitBuyerInfoCode(int code) {
        if (!PatchProxy.isSupport(new Object[]{code}, (Object) null, changeQuickRedirect, 5349446)) {
            JsonObject object = new JsonObject();
            object.addProperty("buyerInfoCode", code);
            // Type 110 carries the code as {"buyerInfoCode": code}. Because it goes through
            // emitJsonMessage, it is never stored in MessageCache.
            emitJsonMessage(110, object);
        } else {
            PatchProxy.accessDispatch(new Object[]{code}, (Object) null, changeQuickRedirect, 5349446);
        }
    }

    public static void emitMessage(MMPMessage message) {
        if (!PatchProxy.isSupport(new Object[]{message}, (Object) null, changeQuickRedirect, 9625508)) {
            // A null message is logged and dropped, so nothing is cached or dispatched.
            if (message == null) {
                LogUtils2.logError("MSC=>MSCMessageEmitter emitMessage null");
                return;
            }
            LogUtils2.logInfo("MSC=>MSCMessageEmitter emitMessage{0}", message.toString());
            // toString runs separately for logging, caching and dispatch. The timestamp is fixed
            // at construction, so each of these calls serializes the same field values.
            MessageCache.INSTANCE.put(message.getMessageType(), message.toString());
            // The cache is updated before dispatchEvent is called.
            CustomEventDispatcher.dispatchEvent(message.toString());
        } else {
            PatchProxy.accessDispatch(new Object[]{message}, (Object) null, changeQuickRedirect, 9625508);
        }
    }

    public static void emitJsonMessage(int msgType, JsonObject data) {
        if (!PatchProxy.isSupport(new Object[]{msgType, data}, (Object) null, changeQuickRedirect, 11515451)) {
            // For example, msgType 110 with {"buyerInfoCode":3} produces
            // {"messageType":110,"timeStamp":<current
            // millis>,"message":{"code":-99999,"data":{"buyerInfoCode":3}}}.
            JsonElement message = generateMessage(msgType, data);
            LogUtils2.logInfo("MSC=>MSCMessageEmitter emitMessage{0}", message.toString());
            CustomEventDispatcher.dispatchEvent(message.toString());
        } else {
            PatchProxy.accessDispatch(new Object[]{msgType, data}, (Object) null, changeQuickRedirect, 11515451);
        }
    }

    private static JsonObject generateMessage(int msgType, JsonObject data) {
        Object object;
        if (PatchProxy.isSupport(new Object[]{msgType, data}, (Object) null, changeQuickRedirect, 13921275)) {
            object = (JsonObject) PatchProxy.accessDispatch(new Object[]{msgType, data}, (Object) null, changeQuickRedirect, 13921275);
        } else {
            JsonObject msgObject = new JsonObject();

            try {
                JsonObject mssageObject = new JsonObject();
                mssageObject.addProperty("code", -99999);
                // data is added as given, and Gson's JsonObject.add stores JsonNull when the value
                // is null.
                mssageObject.add("data", data);
                msgObject.addProperty("messageType", msgType);
                msgObject.addProperty("timeStamp", System.currentTimeMillis());
                msgObject.add("message", mssageObject);
            } catch (JsonIOException e) {
                e.printStackTrace();
                LogUtils2.logInfo("MSC=>MSCMessageEmitter generateMessage error: {0}", e.getMessage());
            }

            object = msgObject;
        }

        return (JsonObject) object;
    }
}
