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

    /** What the host tells the network and log SDKs about the current user. */
    public interface ILikner {
        String getCityID();

        String getUnionID();
    }
}
