// Stand-in for the network linker SDK's host interface (outside code, not served).
package dianping.com.nvlinker;

public final class NVLinker {
    private NVLinker() {
    }

    /** What the host tells the network and log SDKs about the current user. */
    public interface ILikner {
        String getCityID();

        String getUnionID();
    }
}
