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

    /**
     * The host's config-center client. The config center is a server this app can't reach; this
     * stand-in serves each key from the file key.json in a folder of this machine (system property
     * luban.config.dir, by default luban-config in the temp folder).
     */
    public static dianping.com.nvlinker.stub.ILuban getLuban() {
        return key -> {
            java.io.File file = new java.io.File(System.getProperty("luban.config.dir",
                    new java.io.File(System.getProperty("java.io.tmpdir"), "luban-config").getPath()), key + ".json");
            try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file), "UTF-8")) {
                return com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
            } catch (java.io.IOException | RuntimeException e) {
                return null;
            }
        };
    }
}
