// Stand-in for the network linker SDK's host interface (outside code, not served).
package dianping.com.nvlinker;

import android.content.Context;

import dianping.com.nvlinker.stub.ILuban;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

public final class NVLinker {
    private NVLinker() {
    }

    /** The host's application context: the application running in this process. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The host app's id; no host gives one to this stand-in, so 0. */
    public static int getAppID() {
        return 0;
    }

    /** The user's union id from the host; no host gives one to this stand-in, so null. */
    public static String getUnionID() {
        return null;
    }

    /** What the host tells the network and log SDKs about the current user. */
    public interface ILikner {
        String getCityID();

        String getUnionID();
    }

    /** Whether the host has set the linker up: here, once the application runs. */
    public static boolean isLinkerInit() {
        return getContext() != null;
    }

    /** The user's city id from the host; no host gives one to this stand-in, so null. */
    public static String getCityID() {
        return null;
    }

    /** The URL object for the address; this stand-in has no network stack to route it through. */
    public static URL obtainURL(String url) throws MalformedURLException {
        return new URL(url);
    }

    /**
     * The host's config-center client: the app's com.dianping.luban.LubanService, which sets itself
     * up from this linker (its private obtain()); reached by name since the client is in the app.
     * Null while the linker isn't set up or the client isn't there.
     */
    public static ILuban getLuban() {
        try {
            Method obtain = Class.forName("com.dianping.luban.LubanService")
                    .getDeclaredMethod("obtain");
            obtain.setAccessible(true);
            return (ILuban) obtain.invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
