/*
 * Robolectric tests of CommonSearchTipBar, run with a LocalBackend rule. Each test builds the bar
 * on a fresh Activity through barOnPage, and some sign a buyer in first. The tests then drive the
 * word roll with onPositionChanged and onPositionSettled and read the result back through
 * getCurrentWord. Login state lives in the UserManager singleton, so signOut clears it after every
 * test. Words arrive asynchronously, so tests that expect the word list wait with await before
 * asserting.
 */
package com.priratia.xgfe.android.kmall.commonwidget.search;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The search entry's tip bar: it rolls through the preset words of its category, else shows its hint. */
@RunWith(RobolectricTestRunner.class)
public class CommonSearchTipBarTest {

    /**
     * JUnit builds a new instance of this rule for every test and runs its setup and teardown
     * around each test method.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * UserManager is process-wide. A login left over from one test would otherwise make the next
     * test's bar roll words instead of showing its hint.
     */
    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    /**
     * The category ids and the search source are set before the bar is put on the page, so they
     * are in place when it is shown. cat2Id may be null, as in the signed-out test.
     */
    private static CommonSearchTipBar barOnPage(Long cat1Id, Long cat2Id) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSearchTipBar bar = new CommonSearchTipBar(activity);
        bar.setCategoryIds(cat1Id, cat2Id);
        bar.setSearchSource("category");
        activity.setContentView(bar);
        // Runs everything queued on the main looper so the bar's first layout and posted work
        // finish before the caller asserts. Words from the backend may still arrive later, which
        // is why tests await them.
        shadowOf(Looper.getMainLooper()).idle();
        return bar;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSignedInBuyerSeesTheCategorysWordsAndTheShownWordIsReportedAndHandedToTheSearch() throws Exception {
        // Signing in first is what makes the bar show the category's words; the signed-out test
        // below expects the hint instead.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        CommonSearchTipBar bar = barOnPage(1L, 11L);
        View words = bar.findViewById(R.id.rv_word_list);
        // Polls until the words arrive. The hint is expected to be GONE once the list is visible.
        await(() -> words.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bar.findViewById(R.id.tv_hint).getVisibility());

        // the roll reaching its first word reports it under the search source
        int before = Statistics.getChannel().getEvents().size();
        // Index 0 is the first word of the list; reaching it is expected both to report it and to
        // make it current.
        bar.onPositionChanged(0);
        KMResPresetSearch.PresetSearchWord shown = bar.getCurrentWord();
        assertEquals("金穗", shown.word);
        assertEquals(Long.valueOf(1L), shown.cat1Id);
        assertEquals(Long.valueOf(11L), shown.cat2Id);
        // Only events added after the count taken above are scanned, and only those with the
        // preset-word bid. Other statistics the page emits therefore do not affect the check.
        List<EventInfo> events = Statistics.getChannel().getEvents();
        List<String> reported = new ArrayList<>();
        for (EventInfo event : events.subList(before, events.size())) {
            // The custom map holds word, index and search_source. This unchecked cast is why the
            // method suppresses warnings.
            Map<String, Object> custom = (Map<String, Object>) event.val_lab.get("custom");
            if ("b_preset_search_word_mv".equals(event.val_bid)) {
                reported.add(custom.get("word") + "@" + custom.get("index") + "/" + custom.get("search_source"));
            }
        }
        // Exactly one report is expected, in the form word@index/source: here index 0 and the
        // source "category" set in barOnPage.
        assertEquals("[金穗@0/category]", reported.toString());

        // a tap on the second word makes it the one the search page opens with
        bar.onPositionSettled(1);
        // Settling on position 1 changes the current word directly, with no onPositionChanged call
        // before it.
        assertEquals("田园", bar.getCurrentWord().word);
    }

    @Test
    public void aSignedOutBuyerSeesTheHintAndTheSearchGetsAWordOfTheCategoryOnly() {
        // Nobody is signed in and cat2Id is null, so the bar is expected to show its hint text.
        CommonSearchTipBar bar = barOnPage(2L, null);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tv_hint).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.rv_word_list).getVisibility());
        assertEquals("搜索商品", ((TextView) bar.findViewById(R.id.tv_hint)).getText().toString());
        // The current word is non-null even with nothing to roll. It is a placeholder that carries
        // only the category ids.
        KMResPresetSearch.PresetSearchWord word = bar.getCurrentWord();
        assertNull(word.word);
        assertEquals(Long.valueOf(2L), word.cat1Id);

        // words of another load that are out of range leave the placeholder
        bar.onPositionSettled(5);
        // Position 5 lies past an empty word list. The placeholder with cat1Id 2 must stay, with
        // no exception and no replacement.
        assertEquals(Long.valueOf(2L), bar.getCurrentWord().cat1Id);
    }

    @Test
    public void aBarShownAgainOnItsPageTakesTheWordsOfItsNewCategory() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        CommonSearchTipBar bar = barOnPage(1L, 11L);
        await(() -> bar.findViewById(R.id.rv_word_list).getVisibility() == View.VISIBLE);
        // The bar's context is the Activity it was built with, reused here to swap the content
        // view.
        Activity page = (Activity) bar.getContext();

        // The order matters: detach the bar, change its ids, then attach it again. This exercises
        // reloading when the bar is shown again.
        page.setContentView(new View(page));
        bar.setCategoryIds(2L, 21L);
        page.setContentView(bar);
        // The reload is asynchronous. The lambda keeps settling on position 0 until the first word
        // differs from the first word of the old category.
        await(() -> {
            bar.onPositionSettled(0);
            return !"金穗".equals(bar.getCurrentWord().word);
        });
        // The first word the backend serves for category 2/21.
        assertEquals("清泉", bar.getCurrentWord().word);
    }
}
