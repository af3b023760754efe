/*
 * Serves config modules as JsonObject values through a lazily built singleton that hands reads and
 * updates to the data manager e. One of the init overloads must run first: it records the
 * Application, app id, version and callbacks in static fields, and the constructor throws while
 * context is still null. get and update pass through only when c.a().a("luban", true) returns
 * true. Change events from the data manager reach one internal listener, which forwards them to
 * the listeners registered for that module id in changeListeners.
 */
package com.dianping.luban;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.ILuban;
import dianping.com.nvlinker.stub.ILubanChangeListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LubanService implements ILuban {
    /**
     * Every method passes its own numeric id to PatchProxy.isSupport along with this field; when
     * that returns true, the body is skipped and the accessDispatch result is used.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets the double-checked locking in instance() publish a fully constructed object to
     * other threads.
     */
    public static volatile LubanService instance;
    public e dataManager;
    public static UnionidCallback unionidCallback;
    public static UrlFactory urlFactory;
    public static Handler statHandler;
    /**
     * Set once by init; any later init call returns at once without changing anything.
     */
    public static boolean inited = false;

    public static int appId;

    public static String appVersion;

    public static Application context;

    /**
     * If init has not run, the constructor throws, instance stays null, and a later call tries
     * again.
     */
    public static LubanService instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3174734756769905904L))
            return (LubanService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3174734756769905904L);


        if (null == instance) {
            synchronized (LubanService.class) {
                if (null == instance) {
                    instance = new LubanService();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null while neither this service nor NVLinker is initialized. Otherwise it runs init
     * from NVLinker values when needed, installs the city ID supplier that get(String) reads for
     * "appconfig", and returns the singleton.
     */
    private static LubanService obtain() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, -4078819389859024700L)) {
            return (LubanService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, -4078819389859024700L);
        }
        if (!inited) {
            if (!NVLinker.isLinkerInit()) {
                return null;
            } else {
                LubanService.init(NVLinker.getContext(), NVLinker.getAppID(),
                        new UnionidCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public String getUnionId() {
                                return NVLinker.getUnionID();
                            }
                        },
                        new UrlFactory() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public URL obtainUrl(String url) throws MalformedURLException {
                                return NVLinker.obtainURL(url);
                            }
                        });


                // Set only on the path that initializes from NVLinker; a service initialized by
                // calling init directly leaves a.b as it was.
                com.dianping.luban.a.b = new com.dianping.luban.a.a_2() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String a() {
                        return NVLinker.getCityID();
                    }
                };
            }
        }
        return LubanService.instance();
    }

    /**
     * Same as the four-argument init, with a UrlFactory that hands each string to
     * NVLinker.obtainURL.
     */
    public static void init(Context context, final int appid, final UnionidCallback unionidCallback) {
        if (PatchProxy.isSupport(new Object[]{context, appid, unionidCallback}, null, changeQuickRedirect, 7278080134878787298L)) {
            PatchProxy.accessDispatch(new Object[]{context, appid, unionidCallback}, null, changeQuickRedirect, 7278080134878787298L);
            return;
        }

        //默认通过 NVLinker 生成 URL
        init(context, appid, unionidCallback, new UrlFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public URL obtainUrl(String url) throws MalformedURLException {
                if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 4706136842892863694L))
                    return (URL) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 4706136842892863694L);

                return NVLinker.obtainURL(url);
            }
        });
    }


    public static void init(Context context, final int appid, final UnionidCallback unionidCallback, final UrlFactory urlFactory) {
        if (PatchProxy.isSupport(new Object[]{context, appid, unionidCallback, urlFactory}, null, changeQuickRedirect, 7057577630351287735L)) {
            PatchProxy.accessDispatch(new Object[]{context, appid, unionidCallback, urlFactory}, null, changeQuickRedirect, 7057577630351287735L);
            return;
        }
        // The inited check comes first, so a repeat call with a non-Application context or null
        // callbacks returns quietly instead of throwing.
        if (LubanService.inited) return;
        if (!(context instanceof Application)) {
            throw new RuntimeException("context must be application instance.");
        }
        if (unionidCallback == null || urlFactory == null) {
            throw new RuntimeException("unionidCallback or urlFactory can not be null.");
        }
        // inited and the static fields are set before the version lookup, whose failure is caught
        // and only printed.
        LubanService.inited = true;
        LubanService.context = (Application) context;
        LubanService.appId = appid;
        LubanService.unionidCallback = unionidCallback;
        LubanService.urlFactory = urlFactory;
        // versionName falls back to "1.0" both when the package lookup throws and when it yields
        // null or an empty string.
        String version = "1.0";
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LubanService.appVersion = TextUtils.isEmpty(version) ? "1.0" : version;
    }


    public static boolean isInited() {
        return inited;
    }

    public static void setBetaEnv(boolean betaEnv) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(betaEnv ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 4404486717650825765L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(betaEnv ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 4404486717650825765L);
            return;
        }

        // Only a real change in e.a touches the data manager. The call goes through instance(), so
        // calling this before init throws from the constructor.
        if (e.a != betaEnv) {
            e.a = betaEnv;
            LubanService.instance().dataManager.a();
        }
    }

    /**
     * May be null or replaced at any time; notifyX reads it on each call.
     */
    public static void setHandler(Handler handler) {
        statHandler = handler;
    }

    /**
     * Builds the data manager from the stored Application and registers the forwarding listener
     * with it; dataManager.a(listener) must come after the assignment to listener, or it would
     * receive null.
     */
    public LubanService() {
        if (context == null) {
            throw new RuntimeException("please init luban first!");
        }
        this.dataManager = new e(context);
        // The data manager calls this single listener with a module id and its new data. It fans
        // out to every listener registered under that id, and ids with no list are dropped.
        listener = new d() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @MainThread
            @Override
                public void onChange(String id, JsonObject dataObject) {
                    if (PatchProxy.isSupport(new Object[]{id, dataObject}, this, changeQuickRedirect, 4154375511635910454L)) {
                        PatchProxy.accessDispatch(new Object[]{id, dataObject}, this, changeQuickRedirect, 4154375511635910454L);
                        return;
                    }

                    List<ILubanChangeListener> ls = changeListeners.get(id);
                    if (ls != null) {
                        // The lists are CopyOnWriteArrayList, so listeners added or removed during
                        // this loop do not disturb it.
                        for (ILubanChangeListener l : ls) {
                            l.onChange(id, dataObject);
                        }
                    }
                }
        };

        dataManager.a(listener);
    }

    public d listener;
    /**
     * Must stay a ConcurrentHashMap, because registerChangeListener casts it to call putIfAbsent.
     */
    public final Map<String, List<ILubanChangeListener>> changeListeners = new ConcurrentHashMap<>();

    @Override
    public JsonObject get(String module, Map<String, String> query) {
        if (PatchProxy.isSupport(new Object[]{module, query}, this, changeQuickRedirect, 9117118378348355312L))
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{module, query}, this, changeQuickRedirect, 9117118378348355312L);

        // When the switch is off, the caller still gets a fresh empty JsonObject.
        if (com.dianping.logreportswitcher.c.a().a("luban", true)) {
            return dataManager.b(module, query);
        }
        return new JsonObject();
    }

    /**
     * Sends an empty Message to statHandler with a 2000 ms delay, and does nothing when no handler
     * is set.
     */
    public static void notifyX() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4549044934145714798L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4549044934145714798L);
            return;
        }
        if (statHandler != null) {
            statHandler.sendMessageDelayed(Message.obtain(), 2000);
        }
    }

    @Override
    public JsonObject get(String module) {
        if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, 4673224911307749883L))
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, 4673224911307749883L);

        // Only "appconfig" gets an extra query, a single "cityid" entry from the installed
        // supplier; any other module, or a missing supplier, passes a null query to get(module,
        // query).
        Map<String, String> ext = null;
        //对appconfig特殊处理
        if (module != null && module.equals("appconfig")) {
            if (com.dianping.luban.a.b != null) {
                ext = new HashMap<>();
                ext.put("cityid", com.dianping.luban.a.b.a());
            }
        }
        return get(module, ext);
    }

    public void update(String module, Map<String, String> query) {
        if (PatchProxy.isSupport(new Object[]{module, query}, this, changeQuickRedirect, -7888230026810403775L)) {
            PatchProxy.accessDispatch(new Object[]{module, query}, this, changeQuickRedirect, -7888230026810403775L);
            return;
        }
        // Gated by the same switch as get; when it is off, the update is skipped without notice.
        if (com.dianping.logreportswitcher.c.a().a("luban", true)) {
            dataManager.a(module, query);
        }

    }

    /**
     * Returns whatever list the data manager produces, without the switch that guards get and
     * update.
     */
    public List<LubanModuleInfo> getAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4573637596219566023L))
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4573637596219566023L);

        return dataManager.b();
    }

    /**
     * A null id or listener is ignored. putIfAbsent makes two threads that register the first
     * listener for a new id share one list, and a listener equal to one already present is not
     * added twice.
     */
    public void registerChangeListener(String id, d listener) {
        if (PatchProxy.isSupport(new Object[]{id, listener}, this, changeQuickRedirect, -4411224196080663732L)) {
            PatchProxy.accessDispatch(new Object[]{id, listener}, this, changeQuickRedirect, -4411224196080663732L);
            return;
        }
        if (listener == null || id == null) {
            return;
        }
        List<ILubanChangeListener> ls = changeListeners.get(id);
        if (ls == null) {
            List<ILubanChangeListener> created = new CopyOnWriteArrayList<>();
            ls = ((ConcurrentHashMap<String, List<ILubanChangeListener>>) changeListeners).putIfAbsent(id, created);
            if (ls == null) {
                ls = created;
            }
        }
        if (!ls.contains(listener)) {
            ls.add(listener);
        }
    }

    /**
     * Removes by equals; an emptied list stays in the map.
     */
    public void unregisterChangeLinsener(String id, d changeListener) {
        if (PatchProxy.isSupport(new Object[]{id, changeListener}, this, changeQuickRedirect, 8439109859986084081L)) {
            PatchProxy.accessDispatch(new Object[]{id, changeListener}, this, changeQuickRedirect, 8439109859986084081L);
            return;
        }
        if (changeListener == null || id == null) {
            return;
        }
        List<ILubanChangeListener> ls = changeListeners.get(id);
        if (ls != null) {
            ls.remove(changeListener);
        }
    }

    private void registerLinkerCallback(String id, ILubanChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{id, listener}, this, changeQuickRedirect, 6646271773605264053L)) {
            PatchProxy.accessDispatch(new Object[]{id, listener}, this, changeQuickRedirect, 6646271773605264053L);
            return;
        }
        if (listener == null || id == null) {
            return;
        }
        // Unlike registerChangeListener, this creates the list with a plain put and takes an
        // ILubanChangeListener.
        List<ILubanChangeListener> ls = changeListeners.get(id);
        if (ls == null) {
            ls = new CopyOnWriteArrayList<>();
            changeListeners.put(id, ls);
        }
        if (!ls.contains(listener)) {
            ls.add(listener);
        }
    }

    private void unregisterLinkerCallback(String id, ILubanChangeListener iLubanChangeListener) {
        if (PatchProxy.isSupport(new Object[]{id, iLubanChangeListener}, this, changeQuickRedirect, 8168582670270170082L)) {
            PatchProxy.accessDispatch(new Object[]{id, iLubanChangeListener}, this, changeQuickRedirect, 8168582670270170082L);
            return;
        }
        if (iLubanChangeListener == null || id == null) {
            return;
        }
        List<ILubanChangeListener> ls = changeListeners.get(id);
        if (ls != null) {
            ls.remove(iLubanChangeListener);
        }
    }

    public <T> T getObj(Map<String, String> query, Class<T> t) {
        if (PatchProxy.isSupport(new Object[]{query, t}, this, changeQuickRedirect, -6253764191085289727L))
            return (T) PatchProxy.accessDispatch(new Object[]{query, t}, this, changeQuickRedirect, -6253764191085289727L);

        return a.a().a(query, t);
    }

    public <T> T getObjSupportDefault(Map<String, String> query, Class<T> t) {
        if (PatchProxy.isSupport(new Object[]{query, t}, this, changeQuickRedirect, 5472636127738197889L))
            return (T) PatchProxy.accessDispatch(new Object[]{query, t}, this, changeQuickRedirect, 5472636127738197889L);

        return a.a().b(query, t);
    }

    /**
     * getObj(Class) and this method both end in a.a().a(t), so they follow the same path.
     */
    public <T> T getObjSupportDefault(Class<T> t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, 309275119880995584L))
            return (T) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, 309275119880995584L);

        return a.a().a(t);
    }

    public <T> T getObj(Class<T> t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, -4939366846760362080L))
            return (T) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, -4939366846760362080L);

        return a.a().a(t);
    }

    public void setBackgroundMode(boolean flag) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, -3419014624800718279L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, -3419014624800718279L);
            return;
        }


        // The flag goes straight to the data manager; nothing is stored here.
        dataManager.a(flag);
    }

    private <T> String getModule(Class<T> t) throws NoSuchFieldException, IllegalAccessException {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, -3921483362426316148L))
            return (String) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, -3921483362426316148L);

        // Returns "appconfig" for every class, and the declared exceptions are never thrown by
        // this body.
        return "appconfig";
    }


    /**
     * Supplies the union ID; the implementation built in obtain reads it from NVLinker.
     */
    public interface UnionidCallback {
        String getUnionId();
    }


    /**
     * Turns a string into a URL and may throw MalformedURLException; init rejects a null factory.
     */
    public interface UrlFactory {
        URL obtainUrl(String environment) throws MalformedURLException;
    }


}
