/*
 * Holds the process-wide shared objects: the Application, two Gson instances that read and write
 * Date as seconds, three named SharedPreferences files, an RxSharedPreferences view over one of
 * them, an event bus and a ForegroundTracker. setApplication must run before getContext or any
 * preferences getter, because they read the application field and throw NullPointerException while
 * it is null. Each lazy getter uses double-checked locking on a volatile field, so callers share
 * one instance per process. Each method first asks PatchProxy whether a redirect is registered for
 * its id in changeQuickRedirect; if so, the dispatched result is returned and the body below is
 * skipped.
 */
package com.priratia.xgfe.android.kmall.appinit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.rentenia.android.rxsupport.eventbus.RxEventBus;
import com.rentenia.android.utils.NumberUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.ForegroundTracker;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * app单例的初始化
 */
public final class AppModule {
    /**
     * Assigned only through setApplication; unlike the fields below it is not volatile and has no
     * lazy default.
     */
    public static Application application;
    public static volatile Gson gson;
    public static volatile Gson gsonSerializeNulls;
    /**
     * Shared by every static method of this class; when it holds a redirect for a method's id,
     * PatchProxy routes that call away from the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile SharedPreferences searchPreferences;
    public static volatile SharedPreferences kmallPreferences;
    public static volatile SharedPreferences privacyPreferences;
    public static volatile RxSharedPreferences rxPreferences;
    public static volatile RxEventBus eventBus;
    public static volatile ForegroundTracker kmallUtils;

    static {
        PaladinLoader.load(2032621523098375484L);
    }

    public static ForegroundTracker getKmallUtils() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12535303)) {
            return (ForegroundTracker) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12535303);
        }

        // The second null check inside the lock stops two threads that both saw null from each
        // building a tracker, and volatile makes the finished object visible to threads that skip
        // the lock.
        if (kmallUtils == null) {
            synchronized (ForegroundTracker.class) {
                if (kmallUtils == null) {
                    kmallUtils = new ForegroundTracker();
                }
            }
        }
        return kmallUtils;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10508884)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10508884);
        }

        // Returns the application context rather than the Application itself.
        return application.getApplicationContext();
    }

    public static void setApplication(Application application) {
        AppModule.application = application;
    }

    public static Gson getGson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12811181)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12811181);
        }

        if (gson == null) {
            // Gson.class is also the lock for gsonSerializeNulls, so first-time creation of one of
            // the two waits for the other.
            synchronized (Gson.class) {
                if (gson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    // Both adapters are registered for Date: reading goes through DateAdapter and
                    // writing through DateSerializer, so a Date that goes out and back keeps whole
                    // seconds only.
                    builder.registerTypeAdapter(Date.class, new DateAdapter());
                    builder.registerTypeAdapter(Date.class, new DateSerializer());
                    gson = builder.create();
                }
            }
        }
        return gson;
    }

    public static Gson getGsonSerializeNulls() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14664894)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14664894);
        }

        if (gsonSerializeNulls == null) {
            synchronized (Gson.class) {
                if (gsonSerializeNulls == null) {
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(Date.class, new DateAdapter());
                    builder.registerTypeAdapter(Date.class, new DateSerializer());
                    // Same Date handling as getGson, but fields that are null are written as JSON
                    // null instead of being left out.
                    gsonSerializeNulls = builder.serializeNulls().create();
                }
            }
        }
        return gsonSerializeNulls;
    }

    public static SharedPreferences getSearchPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4131635)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4131635);
        }

        if (searchPreferences == null) {
            // The search, KMall and privacy getters share the SharedPreferences.class lock, so
            // their first creations run one at a time.
            synchronized (SharedPreferences.class) {
                if (searchPreferences == null) {
                    searchPreferences = application.getSharedPreferences("KMall_Search", Context.MODE_PRIVATE);
                }
            }
        }
        return searchPreferences;
    }

    public static SharedPreferences getKmallPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12668081)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12668081);
        }

        if (kmallPreferences == null) {
            synchronized (SharedPreferences.class) {
                if (kmallPreferences == null) {
                    // Unlike the search and privacy getters, this one opens its file through the
                    // application context.
                    kmallPreferences = application.getApplicationContext().getSharedPreferences("KMall", Context.MODE_PRIVATE);
                }
            }
        }
        return kmallPreferences;
    }

    public static RxSharedPreferences getRxPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4349836)) {
            return (RxSharedPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4349836);
        }

        if (rxPreferences == null) {
            synchronized (RxSharedPreferences.class) {
                if (rxPreferences == null) {
                    // Wraps the KMall file, so entries written through rxPreferences and through
                    // getKmallPreferences are the same; getKmallPreferences may take the
                    // SharedPreferences lock while this one is held.
                    rxPreferences = RxSharedPreferences.create(getKmallPreferences());
                }
            }
        }
        return rxPreferences;
    }

    public static SharedPreferences getPrivacyPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5444238)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5444238);
        }

        if (privacyPreferences == null) {
            synchronized (SharedPreferences.class) {
                if (privacyPreferences == null) {
                    privacyPreferences = application.getSharedPreferences("KMall_Privacy", Context.MODE_PRIVATE);
                }
            }
        }
        return privacyPreferences;
    }

    public static RxEventBus getEventBus() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16250598)) {
            return (RxEventBus) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16250598);
        }

        if (eventBus == null) {
            synchronized (RxEventBus.class) {
                if (eventBus == null) {
                    eventBus = new RxEventBus();
                }
            }
        }
        return eventBus;
    }

    // 秒级时间戳转换为Date
    public static class DateAdapter implements JsonDeserializer<Date> {
        /**
         * Separate from the outer class's field, so this adapter has its own redirect slot.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (PatchProxy.isSupport(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, 11577808)) {
                return (Date) PatchProxy.accessDispatch(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, 11577808);
            }

            // Multiplies the JSON seconds by 1000 for the millisecond Date constructor: 1700000000
            // becomes 1700000000000 ms. A non-primitive element throws IllegalStateException and a
            // non-numeric string throws NumberFormatException.
            return new Date(1000 * json.getAsJsonPrimitive().getAsLong());
        }
    }

    // Date转换为秒级时间戳
    public static class DateSerializer implements JsonSerializer<Date> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public JsonElement serialize(Date src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            if (PatchProxy.isSupport(new Object[]{src, typeOfSrc, context}, this, changeQuickRedirect, 2159627)) {
                return (JsonElement) PatchProxy.accessDispatch(new Object[]{src, typeOfSrc, context}, this, changeQuickRedirect, 2159627);
            }

            // Passes the millisecond time and 1000 to NumberUtils.safeDivideLong so the JSON holds
            // seconds, the unit DateAdapter reads back.
            return new JsonPrimitive(NumberUtils.safeDivideLong(src.getTime(), 1000L, 1L));
        }
    }
}
