/*
 * Defines the message envelope sent to the mini-program side: a type, a creation time in epoch
 * milliseconds, and a nested body that holds a code and a payload. The three constructors differ
 * only in how they fill the body, and they use -99999 as the code when none is given. toString
 * turns the whole object into JSON through the app's shared Gson, and MessageEmitter caches and
 * dispatches that text.
 */
package com.priratia.xgfe.android.kmall.mmp.messageemitter;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 通用的mmp消息结构
 */
@Keep
public class MMPMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-6596050005011259769L);
    }

    public int messageType;
    public long timeStamp;
    public Message message;

    public MMPMessage(int messageType) {
        if (!PatchProxy.isSupport(new Object[]{messageType}, this, changeQuickRedirect, 1233596)) {
            this.messageType = messageType;
            // The timestamp is taken at construction, so it records when the message was built
            // rather than when it was sent.
            this.timeStamp = System.currentTimeMillis();
            // Without data, the body carries an empty string rather than null. The same -99999
            // code is used by each constructor that takes no code argument and by
            // MessageEmitter.generateMessage.
            this.message = new Message(-99999, "");
        } else {
            PatchProxy.accessDispatch(new Object[]{messageType}, this, changeQuickRedirect, 1233596);
        }
    }

    public MMPMessage(int messageType, Object data) {
        if (!PatchProxy.isSupport(new Object[]{messageType, data}, this, changeQuickRedirect, 1558700)) {
            this.messageType = messageType;
            this.timeStamp = System.currentTimeMillis();
            this.message = new Message(-99999, data);
        } else {
            PatchProxy.accessDispatch(new Object[]{messageType, data}, this, changeQuickRedirect, 1558700);
        }
    }

    public MMPMessage(int messageType, int code, String data) {
        if (!PatchProxy.isSupport(new Object[]{messageType, code, data}, this, changeQuickRedirect, 5137250)) {
            this.messageType = messageType;
            this.timeStamp = System.currentTimeMillis();
            this.message = new Message(code, data);
        } else {
            PatchProxy.accessDispatch(new Object[]{messageType, code, data}, this, changeQuickRedirect, 5137250);
        }
    }

    public int getMessageType() {
        return this.messageType;
    }

    /**
     * 消息体
     */
    @Keep
    private class Message {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int code;
        public Object data;

        public Message(int code, Object data) {
            if (!PatchProxy.isSupport(new Object[]{MMPMessage.this, code, data}, this, changeQuickRedirect, 9649442)) {
                this.code = code;
                this.data = data;
            } else {
                PatchProxy.accessDispatch(new Object[]{MMPMessage.this, code, data}, this, changeQuickRedirect, 9649442);
            }
        }
    }

    @Override
    public String toString() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1293658)) {
            try {
                // Serializes through the shared Gson instance, with MMPMessage.class declared as
                // the type.
                return AppModule.getGson().toJson(this, MMPMessage.class);
            } catch (Exception e) {
                LogUtils2.logErrorWithThrowable(e, "MMP=>MMPMessage to String failed");
                // On failure this returns the empty string instead of throwing. MessageCache.put
                // ignores empty text, so a message that fails to serialize is not cached.
                return "";
            }
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1293658);
        }
    }
}
