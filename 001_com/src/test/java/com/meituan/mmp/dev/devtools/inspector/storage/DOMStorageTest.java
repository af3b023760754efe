/*
 * Checks the DOMStorage devtools domain over a mini program's SharedPreferences file. Items land
 * in a file named from the app id, and also the user id when one is set. Reads return keys with
 * string values, removals echo the key and storage id and notify an enabled client, and clear
 * empties the file. The client is a JsonRpcRequest whose notifier records each method name with
 * the key it carried, so the tests can count notifications after enable and disable.
 */
package com.meituan.mmp.dev.devtools.inspector.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.meituan.mmp.dev.devtools.inspector.jsonrpc.JsonRpcRequest;
import com.meituan.mmp.lib.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The devtools DOMStorage domain over a mini program's storage. */
@RunWith(RobolectricTestRunner.class)
public class DOMStorageTest {
    private Context context;
    private AppConfig config;
    private DOMStorage domain;
    /**
     * Each entry is the method name and the key, joined by a space, as recorded by the client's
     * notifier.
     */
    private final List<String> notified = new ArrayList<>();
    private JsonRpcRequest client;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        config = new AppConfig();
        config.appId = "devtools_app";
        // The second test sets userId after this line and still expects the per-user file, so the
        // domain reads the config at each call.
        domain = new DOMStorage(context, config, new StorageDispatcher());
        client = new JsonRpcRequest(1, "DOMStorage.enable", new JSONObject(),
                (method, params) -> notified.add(method + " " + params.optString("key")));
    }

    private static JSONObject json(String text) throws JSONException {
        return new JSONObject(text);
    }

    @Test
    public void aClientReadsWritesAndRemovesTheMiniProgramsStorage() throws Exception {
        domain.enable(client, new JSONObject());
        domain.setDOMStorageItem(client, json("{\"key\":\"cart\",\"value\":3}"));
        // No value is given; the later read shows it as the string "null".
        domain.setDOMStorageItem(client, json("{\"key\":\"city\"}"));

        DOMStorage result = domain.register(client);
        // Values come back as strings: the number 3 as "3" and the missing value as "null".
        assertEquals(Arrays.asList(Arrays.<Object>asList("cart", "3"), Arrays.<Object>asList("city", "null")),
                ((GetItemsResultAccess) () -> result.getDOMStorageItems(client, new JSONObject())).entries());

        DOMStorage.RemoveItemResult removed = domain.removeDOMStorageItem(client,
                json("{\"key\":\"cart\",\"storageId\":{\"securityOrigin\":\"mmp\",\"isLocalStorage\":true}}"));
        assertEquals("cart", removed.key);
        assertEquals("mmp", removed.storageId.securityOrigin);
        assertTrue(removed.storageId.isLocalStorage);
        assertEquals(Arrays.asList("DOMStorage.domStorageItemRemoved cart"), notified);
        // The item lives in a file named mmp_storage_ followed by the app id.
        assertFalse(context.getSharedPreferences("mmp_storage_devtools_app", Context.MODE_PRIVATE).contains("cart"));

        // After disable, the next removal sends no notification, so the count stays at 1.
        domain.disable(client, new JSONObject());
        domain.removeDOMStorageItem(client, json("{\"key\":\"city\",\"storageId\":{\"securityOrigin\":\"mmp\",\"isLocalStorage\":true}}"));
        assertEquals(1, notified.size());
    }

    @Test
    public void aSignedInUsersStorageIsTheirsAndARemovalNeedsItsStorageId() throws Exception {
        // With userId set to "u7", the file name gains the suffix _u7.
        config.userId = "u7";
        domain.setDOMStorageItem(client, json("{\"key\":\"draft\",\"value\":\"hello\"}"));
        assertEquals("hello", context.getSharedPreferences("mmp_storage_devtools_app_u7", Context.MODE_PRIVATE)
                .getString("draft", null));

        domain.enable(client, new JSONObject());
        try {
            // With no storageId in the params, a JSONException is expected.
            domain.removeDOMStorageItem(client, json("{\"key\":\"draft\"}"));
            fail("a removal without its storage id passed");
        } catch (JSONException expected) {
        }
        // The key is already gone from the user's file when the exception comes, and no
        // notification was sent.
        assertFalse(context.getSharedPreferences("mmp_storage_devtools_app_u7", Context.MODE_PRIVATE).contains("draft"));
        assertTrue(notified.isEmpty());

        domain.setDOMStorageItem(client, json("{\"key\":\"a\",\"value\":1}"));
        // clear empties the whole per-user file.
        domain.clear(client, new JSONObject());
        assertTrue(context.getSharedPreferences("mmp_storage_devtools_app_u7", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    /** Reads the entries of the domain's (private) items result. */
    interface GetItemsResultAccess {
        /**
         * The lambda supplies the call that returns the items result.
         */
        Object get() throws Exception;

        default Object entries() throws Exception {
            Object result = get();
            // getField finds only public fields, so entries must be public on the result class.
            return result.getClass().getField("entries").get(result);
        }
    }
}
