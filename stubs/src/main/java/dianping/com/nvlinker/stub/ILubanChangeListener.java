// Stand-in for the network linker SDK's config-center change callback (outside code, not served).
package dianping.com.nvlinker.stub;

import com.google.gson.JsonObject;

public interface ILubanChangeListener {
    /** The config of the module id changed to data. */
    void onChange(String id, JsonObject data);
}
