/*
 * Supplies app-wide objects: the application under three types, a Gson that reads and writes dates
 * as whole seconds, the private preferences file and its Rx wrapper, an encrypted database
 * session, the sensor service, an event bus and a statistics reporter. Every method except the
 * three getters and statisticReport() first asks PatchProxy.isSupport whether a replacement is
 * installed. If one is, the method returns what accessDispatch yields instead of running its own
 * body. The only state is the application kept from construction, so gson(), daoSession() and
 * rxEventBus() build a new object on every call. The AppModule_* factory classes call these
 * methods and reject null results.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.rentenia.android.rxsupport.eventbus.RxEventBus;
import com.priratia.xgfe.android.kmall.common.statistics.StatisticReport;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.repo.database.DBOpenHelper;
import com.priratia.xgfe.android.kmall.repo.database.DaoMaster;
import com.priratia.xgfe.android.kmall.repo.database.DaoSession;

import java.lang.reflect.Type;
import java.util.Date;

public class AppModule {
    /**
     * Shared redirect slot that every PatchProxy check in this class reads to decide whether a
     * method body is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor; application(), context(), app() and sensorManager() all read
     * it.
     */
    public KmallApplication app;

    public AppModule(KmallApplication application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "5a2cef6c6c0c08ccd27724918ada5494", 4611686018427387904L, new Class[]{KmallApplication.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "5a2cef6c6c0c08ccd27724918ada5494", new Class[]{KmallApplication.class}, Void.TYPE);
        } else {
            // When the PatchProxy check takes the constructor, this assignment is skipped, so app
            // stays null unless the replacement sets it.
            app = application;
        }
    }

    /**
     * application(), context() and app() all hand out the same KmallApplication instance under different types.
     */
    public Application application() {
        return app;
    }

    public Context context() {
        return app;
    }

    public KmallApplication app() {
        return app;
    }

    public Gson gson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee452d955c6a320b6d40fa2578440c61", 4611686018427387904L, new Class[0], Gson.class)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee452d955c6a320b6d40fa2578440c61", new Class[0], Gson.class);
        }
        // A new builder and Gson are made on every call; nothing here caches the instance.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateAdapter());
        // The two adapters split the work for Date: the first only deserializes and this one only
        // serializes, so Gson uses each for its own direction and a value round-trips in whole
        // seconds.
        gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
        return gsonBuilder.create();
    }

    // Reads dates sent as seconds since the epoch
    private static class DateAdapter implements JsonDeserializer<Date> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DateAdapter() {
            super();
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d5f6816972a3d775145db55cafdc26c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d5f6816972a3d775145db55cafdc26c", new Class[0], Void.TYPE);
            }
        }

        @Override
        public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
            if (PatchProxy.isSupport(new Object[]{element, type, context}, this, changeQuickRedirect, false, "b11d42cfa837e0951deaf76c37fbeb83", 4611686018427387904L, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, Date.class)) {
                return (Date) PatchProxy.accessDispatch(new Object[]{element, type, context}, this, changeQuickRedirect, false, "b11d42cfa837e0951deaf76c37fbeb83", new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, Date.class);
            }
            // Seconds are scaled to milliseconds, so 1500000000 becomes a Date at 1500000000000
            // ms. getAsJsonPrimitive throws if the element is an object or array, and getAsLong
            // also parses a numeric string such as "1500000000".
            return new Date(element.getAsJsonPrimitive().getAsLong() * 1000);
        }
    }

    // Writes dates as seconds since the epoch
    private static class DateSerializer implements JsonSerializer<Date> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DateSerializer() {
            super();
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab7004342ea53c2d9bcf7f6f9273c3e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab7004342ea53c2d9bcf7f6f9273c3e1", new Class[0], Void.TYPE);
            }
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            if (PatchProxy.isSupport(new Object[]{src, typeOfSrc, context}, this, changeQuickRedirect, false, "c1aae11b1bc55556353f4f3e43d12845", 4611686018427387904L, new Class[]{Date.class, Type.class, JsonSerializationContext.class}, JsonElement.class)) {
                return (JsonElement) PatchProxy.accessDispatch(new Object[]{src, typeOfSrc, context}, this, changeQuickRedirect, false, "c1aae11b1bc55556353f4f3e43d12845", new Class[]{Date.class, Type.class, JsonSerializationContext.class}, JsonElement.class);
            }
            // Integer division drops the milliseconds: 1500000000999 ms is written as 1500000000
            // and reads back as 1500000000000, so sub-second parts are lost. For dates before 1970
            // the division truncates toward zero, so -1500 ms is written as -1.
            return new JsonPrimitive((src.getTime() / 1000));
        }
    }

    public SharedPreferences sharedPreferences(KmallApplication app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, changeQuickRedirect, false, "468ff3e569c32b53bb25c125ce7c9acf", 4611686018427387904L, new Class[]{KmallApplication.class}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{app}, this, changeQuickRedirect, false, "468ff3e569c32b53bb25c125ce7c9acf", new Class[]{KmallApplication.class}, SharedPreferences.class);
        }
        // Opens the preferences file named "KMall" in private mode through the application passed
        // in, not the app field.
        return app.getSharedPreferences("KMall", Context.MODE_PRIVATE);
    }

    public RxSharedPreferences rxSharedPreferences(SharedPreferences sharedPreferences) {
        if (PatchProxy.isSupport(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, "5ccd0c67ea58cf3f1d1aac69ac37505e", 4611686018427387904L, new Class[]{SharedPreferences.class}, RxSharedPreferences.class)) {
            return (RxSharedPreferences) PatchProxy.accessDispatch(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, "5ccd0c67ea58cf3f1d1aac69ac37505e", new Class[]{SharedPreferences.class}, RxSharedPreferences.class);
        }
        // Wraps the given preferences so that their values can be read and observed as Rx streams.
        return RxSharedPreferences.create(sharedPreferences);
    }

    public DaoSession daoSession(KmallApplication application, Logger logger) {
        if (PatchProxy.isSupport(new Object[]{application, logger}, this, changeQuickRedirect, false, "fe55d56b691973e57db10cca4e7889a9", 4611686018427387904L, new Class[]{KmallApplication.class, Logger.class}, DaoSession.class)) {
            return (DaoSession) PatchProxy.accessDispatch(new Object[]{application, logger}, this, changeQuickRedirect, false, "fe55d56b691973e57db10cca4e7889a9", new Class[]{KmallApplication.class, Logger.class}, DaoSession.class);
        }
        // Every unpatched call opens a new helper on the database named "KMallDB" and hands it the
        // logger.
        DBOpenHelper dbOpenHelper = new DBOpenHelper(application, "KMallDB", logger);
        // The database is opened through the helper's encrypted writable path, which takes its key
        // as a char array. The session returned below works on that open database.
        DaoMaster daoMaster = new DaoMaster(dbOpenHelper.getEncryptedWritableDb("YOUR_DB_PASSWORD".toCharArray()));
        return daoMaster.newSession();
    }


    public SensorManager sensorManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53da171813b117738dbb96d866a1c904", 4611686018427387904L, new Class[0], SensorManager.class)) {
            return (SensorManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53da171813b117738dbb96d866a1c904", new Class[0], SensorManager.class);
        }
        // Looks up the platform sensor service through the held application and casts the result
        // to SensorManager.
        return (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }


    public RxEventBus rxEventBus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61aa66f3b65afbc9453133fcf02ae547", 4611686018427387904L, new Class[0], RxEventBus.class)) {
            return (RxEventBus) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61aa66f3b65afbc9453133fcf02ae547", new Class[0], RxEventBus.class);
        }
        // Nothing is cached here, so two calls give two separate buses. Events posted on one bus
        // are not seen by subscribers of the other.
        return new RxEventBus();
    }

    public StatisticReport statisticReport() {
        // This method has no PatchProxy check, so it always builds a plain new StatisticReport.
        return new StatisticReport();
    }
}
