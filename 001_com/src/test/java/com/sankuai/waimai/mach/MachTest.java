/*
 * Drives the Mach renderer end to end under Robolectric. Mach.render binds a JSON template to a
 * data map through {{ }} expressions and puts the views into a FrameLayout; a render listener
 * records every success or failure code in order, along with the latest exception. Script traffic
 * is simulated through MachJSEngine: callJavaScriptInterface plays a call made by the script, and
 * ScriptFunction instances registered by name record what native code sends back. Results come
 * back on two loopers, the main looper and the engine's JS executor, so a test idles whichever one
 * carries the result it checks.
 */
package com.sankuai.waimai.mach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianping.jscore.JavaScriptInterface;
import com.dianping.jscore.Value;
import com.dianping.jscore.model.ArchiveException;
import com.sankuai.waimai.mach.component.cover.CoverContainer;
import com.sankuai.waimai.mach.component.cover.flipper.CoverFlipper;
import com.sankuai.waimai.mach.exception.ExpressionException;
import com.sankuai.waimai.mach.exception.UnknownElementTagException;
import com.sankuai.waimai.mach.expression.exception.ResolveException;
import com.sankuai.waimai.mach.expression.exception.TokenException;
import com.sankuai.waimai.mach.js.MachJSEngine;
import com.sankuai.waimai.mach.widget.MachLayoutParams;
import com.sankuai.waimai.mach.widget.MachViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Yoga classes are instrumented so that ShadowYogaNative can replace their native layout calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.yoga", shadows = ShadowYogaNative.class)
public class MachTest {

    /**
     * A red 300x80 row with a bold blue text bound to shop.name and shop.count, followed by a view
     * at 50% opacity.
     */
    private static final String CARD = "{\"template\":{\"tag\":\"view\","
            + "\"style\":{\"background\":\"#ff0000\",\"width\":\"300px\",\"height\":\"80px\",\"flex-direction\":\"row\",\"padding\":\"8px\",\"border-radius\":\"4px\"},"
            + "\"children\":[{\"tag\":\"text\",\"attrs\":{\"content\":\"{{shop.name}} ({{shop.count}})\"},"
            + "\"style\":{\"font-weight\":\"bold\",\"color\":\"#0000ff\"}},"
            + "{\"tag\":\"view\",\"style\":{\"opacity\":\"50%\"}}]}}";

    private Activity activity;
    private FrameLayout container;
    private MachJSEngine engine;
    private Mach mach;
    /**
     * Collects one entry per render across a whole test, so an index gives the outcome of the
     * render made in that order.
     */
    private final List<String> outcomes = new ArrayList<>();
    /**
     * Holds only the most recent failure; each failed render overwrites it.
     */
    private Throwable failure;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        engine = new MachJSEngine();
        // The third argument, here null, receives knb calls; the knb test builds its own Mach with
        // a listener.
        mach = new Mach(activity, engine, null);
        mach.addRenderListener(new RenderListener() {
            @Override
            public void onRenderSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onRenderFailed(int errorCode, Throwable e) {
                outcomes.add("failed " + errorCode);
                failure = e;
            }
        });
    }

    @After
    public void tearDown() {
        // Releases the engine after every test; the knb test destroys the first engine itself
        // before replacing it.
        engine.destroy();
    }

    /**
     * Builds {"shop": {"name": name, "count": count}}, the shape the templates' expressions read.
     */
    private static Map<String, Object> shop(String name, int count) {
        return Collections.<String, Object>singletonMap("shop", new HashMap<String, Object>() {{
            put("name", name);
            put("count", count);
        }});
    }

    @Test
    public void aTemplateIsBoundToItsDataAndTurnedIntoViews() {
        // Render reports its outcome without any looper being idled, so the outcomes list can be
        // checked straight away.
        mach.render(container, new MachBundle("card", "/bundles/card"), CARD, shop("Noodle Bar", 3));

        assertEquals(Collections.singletonList("success"), outcomes);
        MachViewGroup root = (MachViewGroup) container.getChildAt(0);
        assertEquals(0xffff0000, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(300, root.getLayoutParams().width);
        assertEquals(80, root.getLayoutParams().height);
        assertEquals(2, root.getChildCount());
        TextView title = (TextView) root.getChildAt(0);
        // "{{shop.name}} ({{shop.count}})" with Noodle Bar and 3 gives "Noodle Bar (3)".
        assertEquals("Noodle Bar (3)", title.getText().toString());
        assertEquals(0xff0000ff, title.getCurrentTextColor());
        assertTrue((title.getTypeface().getStyle() & Typeface.BOLD) != 0);
        // An opacity of "50%" becomes an alpha of 0.5.
        assertEquals(0.5f, root.getChildAt(1).getAlpha(), 0.001f);
        MachLayoutParams params = (MachLayoutParams) title.getLayoutParams();
        // Each view's layout params point back to its node in the render tree, here the root
        // node's first child.
        assertSame(mach.getRootNode().getChildren().get(0), params.getRenderNode());
        // The assets path is the bundle path with "/assets/" appended.
        assertEquals("/bundles/card/assets/", params.getRenderNode().getAssetsPath());
    }

    @Test
    public void anUnknownTagOrABadExpressionFailsTheRenderAndLeavesTheViews() {
        // This first render succeeds, and the failing renders below must leave its views in place.
        mach.render(container, new MachBundle("card", null), CARD, shop("Noodle Bar", 3));
        // "marquee" is not a known tag, so the render fails with the template error code and an
        // UnknownElementTagException.
        mach.render(container, new MachBundle("card", null),
                "{\"template\":{\"tag\":\"view\",\"children\":[{\"tag\":\"marquee\"}]}}", shop("x", 1));
        assertEquals("failed " + Mach.RENDER_ERROR_TEMPLATE, outcomes.get(1));
        assertTrue(failure instanceof UnknownElementTagException);

        mach.render(container, new MachBundle("card", null),
                "{\"template\":{\"tag\":\"text\",\"attrs\":{\"content\":\"{{ shop..name }}\"}}}", shop("x", 1));
        assertEquals("failed " + Mach.RENDER_ERROR_TEMPLATE, outcomes.get(2));
        assertTrue(failure instanceof ExpressionException);
        assertTrue(failure.getCause() instanceof TokenException);

        mach.render(container, new MachBundle("card", null),
                "{\"template\":{\"tag\":\"text\",\"attrs\":{\"content\":\"{{ shops.first }}\"}}}",
                Collections.<String, Object>singletonMap("shops", Collections.singletonList("x")));
        assertTrue(failure.getCause() instanceof ResolveException);

        // A JSON array in place of a template object is also a template error, outcome index 4
        // after one success and four failures.
        mach.render(container, new MachBundle("card", null), "[1, 2]", shop("x", 1));
        assertEquals("failed " + Mach.RENDER_ERROR_TEMPLATE, outcomes.get(4));

        // The container still holds the views of the first, successful render.
        TextView title = (TextView) ((MachViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("Noodle Bar (3)", title.getText().toString());
    }

    @Test
    public void aRadiusTheParserCannotReadCountsAsNone() {
        // The parser cannot read a percentage border-radius, and the render still succeeds with a
        // radius of 0.
        mach.render(container, new MachBundle("card", null), "{\"template\":{\"tag\":\"view\","
                + "\"style\":{\"width\":\"80px\",\"height\":\"80px\",\"border-radius\":\"50%\"}}}", shop("x", 1));

        assertEquals(Collections.singletonList("success"), outcomes);
        assertEquals(0f, mach.getRootNode().getBorderRadius(), 0f);
    }

    /**
     * Builds a cover template with the given attrs and three text cards: a, b and c.
     */
    private static String cover(String attrs) {
        return "{\"template\":{\"tag\":\"cover\",\"attrs\":{" + attrs + "},\"children\":["
                + "{\"tag\":\"text\",\"attrs\":{\"content\":\"a\"}},{\"tag\":\"text\",\"attrs\":{\"content\":\"b\"}},"
                + "{\"tag\":\"text\",\"attrs\":{\"content\":\"c\"}}]}}";
    }

    private static String textOf(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void aCoverFlipsThroughItsCardsOrShowsThemInARowWhenExpanded() {
        ScriptFunction shown = new ScriptFunction();
        engine.registerJsFunction("onCard", shown);
        // Flips every 1000 ms with a 200 ms animation; the "tag" attr names the registered script
        // function that hears each card shown.
        mach.render(container, new MachBundle("cover", null), cover("\"flip-interval\":1000,\"animation-duration\":200,\"tag\":\"onCard\""), shop("x", 1));
        CoverContainer cover = (CoverContainer) container.getChildAt(0);
        CoverFlipper flipper = (CoverFlipper) cover.getChildAt(0);
        // Four children hold the three cards, and the last child shows the current card, "a" at
        // first.
        assertEquals(4, flipper.getChildCount());
        assertEquals("a", textOf(flipper.getChildAt(3)));

        // 1300 ms covers one 1000 ms interval plus the 200 ms animation, so the cover moves to
        // index 1 and the last child shows "b".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(1, cover.getCurrIndex());
        assertEquals(4, flipper.getChildCount());
        assertEquals("b", textOf(flipper.getChildAt(3)));
        // Card notifications reach the script on the JS executor, one per card shown: index 0 at
        // first, then index 1 after the flip.
        shadowOf(engine.getJsExecutor()).idle();
        assertEquals(Arrays.asList("{\"index\":0}", "{\"index\":1}"), shown.calls);

        // When expanded, the flipper is left empty and a row of all cards, at child 1, starts
        // INVISIBLE. It turns VISIBLE after 1000 ms while the flipper is hidden.
        mach.render(container, new MachBundle("cover", null), cover("\"expanded\":true"), shop("x", 1));
        cover = (CoverContainer) container.getChildAt(0);
        ViewGroup row = (ViewGroup) cover.getChildAt(1);
        assertEquals(0, ((ViewGroup) cover.getChildAt(0)).getChildCount());
        assertEquals(View.INVISIBLE, row.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.INVISIBLE, cover.getChildAt(0).getVisibility());
        assertEquals("a b c", textOf(row.getChildAt(0)) + " " + textOf(row.getChildAt(1)) + " " + textOf(row.getChildAt(2)));
    }

    @Test
    public void aSwiperTurnsItsPagesByItselfAndTellsEachPage() {
        final List<Integer> pages = new ArrayList<>();
        // Records the index_key extra of each "swiper.page" local broadcast, or -1 if the extra is
        // missing.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pages.add(intent.getIntExtra("index_key", -1));
            }
        }, new IntentFilter("swiper.page"));
        // The pages turn every 1000 ms, and loop is false, so turning stops at the last of the two
        // pages.
        mach.render(container, new MachBundle("swiper", null), "{\"template\":{\"tag\":\"swiper\",\"attrs\":{"
                + "\"direction\":\"horizontal\",\"broadcast-action\":\"swiper.page\",\"time-interval\":1000,\"loop\":false},"
                + "\"style\":{\"width\":\"320px\",\"height\":\"100px\"},\"children\":["
                + "{\"tag\":\"text\",\"attrs\":{\"content\":\"a\"},\"style\":{\"width\":\"320px\",\"height\":\"100px\"}},"
                + "{\"tag\":\"text\",\"attrs\":{\"content\":\"b\"},\"style\":{\"width\":\"320px\",\"height\":\"100px\"}}]}}",
                shop("x", 1));
        // Idling the main looper delivers the broadcast for the first page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(0), pages);

        // After 1500 ms one turn has happened, to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Arrays.asList(0, 1), pages);
        // With loop false and page 1 being the last, 3000 more ms bring no further broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Arrays.asList(0, 1), pages);
    }

    /** Records what the template's script would receive from native code. */
    private static class ScriptFunction extends JavaScriptInterface {
        final List<String> calls = new ArrayList<>();

        @Override
        public Value exec(Value[] values) {
            StringBuilder call = new StringBuilder();
            try {
                for (Value value : values) {
                    call.append(call.length() > 0 ? "|" : "").append(value.string());
                }
            } catch (ArchiveException e) {
                throw new AssertionError(e);
            }
            calls.add(call.toString());
            return null;
        }
    }

    @Test
    public void theScriptCallsANativeModuleAndGetsItsAnswerBack() {
        ScriptFunction moduleCallback = new ScriptFunction();
        // nativeModuleCallback is the script function that receives answers from native modules.
        engine.registerJsFunction("nativeModuleCallback", moduleCallback);
        final List<String> invoked = new ArrayList<>();
        // Handles only module "cart", method "add"; it records the call and answers its callback
        // id with {"count":2}.
        mach.registerNativeMethod("cart", "add", (method, params, callbackId, callback) -> {
            invoked.add(method + " " + params + " " + callbackId);
            callback.onResult(callbackId, "{\"count\":2}");
        });

        // The arguments are module, method, params and callback id. The "remove" call below has no
        // handler, and the last call has no callback id; neither reaches the handler, so it runs
        // only for cb1.
        engine.callJavaScriptInterface("bridge", new Value("cart"), new Value("add"), new Value("{\"id\":7}"), new Value("cb1"));
        engine.callJavaScriptInterface("bridge", new Value("cart"), new Value("remove"), new Value("{}"), new Value("cb2"));
        engine.callJavaScriptInterface("bridge", new Value("cart"), new Value("add"), new Value("{}"));
        // The module's answer reaches the script on the JS executor.
        shadowOf(engine.getJsExecutor()).idle();

        assertEquals(Collections.singletonList("add {\"id\":7} cb1"), invoked);
        assertEquals(Collections.singletonList("cb1|{\"count\":2}"), moduleCallback.calls);
    }

    @Test
    public void theScriptReRendersWithNewDataAndHearsTheOutcome() {
        ScriptFunction rendered = new ScriptFunction();
        engine.registerJsFunction("onRendered", rendered);
        mach.render(container, new MachBundle("card", null), CARD, shop("Noodle Bar", 3));

        // The arguments are new data, a second data map and the name of the script function to
        // call afterwards. The output is "Tea House ()": the count of 9 in the second map never
        // appears, so the missing count renders as empty.
        engine.callJavaScriptInterface("render", new Value("{\"shop\":{\"name\":\"Tea House\"}}"),
                new Value("{\"shop\":{\"name\":\"old\",\"count\":9}}"), new Value("onRendered"));
        // The re-render runs on the main looper, and the script hears the outcome on the JS
        // executor, so both are idled in this order.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(engine.getJsExecutor()).idle();

        TextView title = (TextView) ((MachViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("Tea House ()", title.getText().toString());
        assertEquals(Collections.singletonList("{\"success\":true}"), rendered.calls);
    }

    @Test
    public void eventsPassBetweenTheScriptAndTheHost() {
        ScriptFunction onReceiveEvent = new ScriptFunction();
        engine.registerJsFunction("onReceiveEvent", onReceiveEvent);
        final List<String> received = new ArrayList<>();
        // Receives events the script sends, with their params parsed into a map (printed as
        // {channel=wx}).
        mach.setReceiveJsEventListener((name, params) -> received.add(name + " " + params));

        engine.callJavaScriptInterface("sendEvent", new Value("share"), new Value("{\"channel\":\"wx\"}"));
        // The host listener is not called synchronously; the event arrives only once the main
        // looper is idled.
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("share {channel=wx}"), received);

        // Null params reach the script as "{}".
        mach.getEventListener().sendEvent("refresh", null);
        shadowOf(engine.getJsExecutor()).idle();
        assertEquals(Collections.singletonList("refresh|{}"), onReceiveEvent.calls);
    }

    @Test
    public void aKnbCallIsToldToTheHostAndAnsweredToTheScript() {
        final List<String> knbCalls = new ArrayList<>();
        // Swaps in a fresh engine so that the new Mach can take a knb listener, which records the
        // first argument of each knb call.
        engine.destroy();
        engine = new MachJSEngine();
        mach = new Mach(activity, engine, knbCalls::add);
        ScriptFunction knbCallback = new ScriptFunction();
        engine.registerJsFunction("knbCallback", knbCallback);

        engine.callJavaScriptInterface("knb", new Value("share"), new Value("open"), new Value("{}"));
        // A knb call without params reaches neither the host nor knbCallback; only the first call
        // is recorded.
        engine.callJavaScriptInterface("knb", new Value("share"), new Value("open"));
        shadowOf(engine.getJsExecutor()).idle();

        assertEquals(Collections.singletonList("share"), knbCalls);
        assertEquals(1, knbCallback.calls.size());
        assertTrue(knbCallback.calls.get(0).startsWith("open|"));
    }
}
