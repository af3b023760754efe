// Stand-in for the network linker SDK's host interface (outside code, not served).
package dianping.com.nvlinker;

public final class NVLinker {
    private NVLinker() {
    }

    /** The host's application context: the application running in this process. */
    public static android.content.Context getContext() {
        try {
            return (android.content.Context) Class.forName("android.app.ActivityThread")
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
}
