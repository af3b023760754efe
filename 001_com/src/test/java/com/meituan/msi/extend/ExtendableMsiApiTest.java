/*
 * Checks that a bridge API built on ExtendableMsiApi hands a call to the extension registered in
 * MsiRegistry under that API's name, and that it reports the call as unhandled when nothing is
 * registered. GreetApi sends each of its two methods through invokeExtendApi with the kind of
 * extension it accepts: synchronous or callback. The registry is static and shared by all tests,
 * so registrations stay in place until the After method clears both names. Within a test, each
 * call sees every registration made before it.
 */
package com.meituan.msi.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meituan.msi.MsiRegistry;
import com.meituan.msi.api.ApiError;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.dispather.EventDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A bridge API that the host app extends: the extension registered under its name answers in its place. */
@RunWith(RobolectricTestRunner.class)
public class ExtendableMsiApiTest {

    /** A base-bridge API of the MSI SDK, as the SDK builds it on this base. */
    private static final class GreetApi extends ExtendableMsiApi {
        /**
         * invokeExtendApi receives the name to look up, the argument and the extension class this
         * method accepts.
         */
        ExtendResult<String> greet(MsiContext context, String name) {
            return invokeExtendApi(context, "greet", name, SyncExtension.class);
        }

        ExtendResult<String> greetLater(MsiContext context, String name) {
            return invokeExtendApi(context, "greetLater", name, CallbackExtension.class);
        }
    }

    /**
     * Overwrites both names with null after each test so an extension registered in one test is
     * not left for the next.
     */
    @After
    public void unregister() {
        MsiRegistry.registerExtension("greet", null);
        MsiRegistry.registerExtension("greetLater", null);
    }

    private static MsiContext context() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiContext context = new MsiContext(activity, new EventDispatcher());
        // A fresh ApiRequest is attached because the extend flag is read back from
        // context.apiRequest after each call.
        context.apiRequest = new ApiRequest<>(null);
        return context;
    }

    @Test
    public void aRegisteredExtensionAnswersInPlaceOfTheBridgeAndAWrongKindIsRefused() {
        GreetApi api = new GreetApi();
        MsiContext context = context();
        // With nothing registered under "greet", the result is unhandled and the request is not
        // marked as an extension call.
        ExtendResult<String> none = api.greet(context, "kl");
        assertFalse(none.handled);
        assertFalse(context.apiRequest.isExtend());

        MsiRegistry.registerExtension("greet", new SyncExtension<String, String>() {
            @Override
            public String invoke(MsiContext context, String name) {
                return "hello " + name;
            }
        });
        ExtendResult<String> answered = api.greet(context, "kl");
        assertTrue(answered.handled);
        assertEquals("hello kl", answered.data);
        assertTrue(context.apiRequest.isExtend());

        // a sync extension registered for an API that takes callback extensions is not run
        MsiRegistry.registerExtension("greetLater", MsiRegistry.getExtension("greet"));
        // A fresh context keeps the refusal's status and error apart from the earlier successful
        // call on the first context.
        MsiContext refused = context();
        ExtendResult<String> wrong = api.greetLater(refused, "kl");
        assertTrue(wrong.handled);
        assertNull(wrong.data);
        // The refusal still counts as handled but has no data. It sets status 500 and error code
        // 9986 of type 2, and leaves the request unmarked.
        assertEquals(500, refused.status);
        assertEquals(9986, refused.errorInfo.code);
        assertEquals(2, ((ApiError) refused.errorInfo).type);
        assertFalse(refused.apiRequest.isExtend());
    }

    @Test
    public void aCallbackExtensionTakesTheCallWithoutAnAnswerYet() {
        final List<String> asked = new ArrayList<>();
        MsiRegistry.registerExtension("greetLater", new CallbackExtension<String, String>() {
            @Override
            public void invoke(MsiContext context, String name, Callback<String> callback) {
                // The extension only records the name and never invokes the callback, so the
                // result is handled with no data and the context stays pending.
                asked.add(name);
            }
        });
        MsiContext context = context();
        ExtendResult<String> later = new GreetApi().greetLater(context, "kl");
        assertTrue(later.handled);
        assertNull(later.data);
        assertEquals("[kl]", asked.toString());
        assertTrue(context.apiRequest.isExtend());
        assertEquals(ApiContext.STATUS_PENDING, context.status);
    }
}
