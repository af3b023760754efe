// Stand-in for the network linker SDK's config-center client type (outside code, not served): the
// config kept under a key, as JSON.
package dianping.com.nvlinker.stub;

import com.google.gson.JsonObject;

import java.util.Map;

public interface ILuban {
    /** The config of the key, or null when there is none. */
    JsonObject get(String key);

    /** The config of the key for the given query (such as a city id), or null when there is none. */
    JsonObject get(String key, Map<String, String> query);
}
