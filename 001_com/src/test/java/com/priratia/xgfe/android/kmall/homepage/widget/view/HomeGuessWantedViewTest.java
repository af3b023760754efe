/*
 * Tests HomeGuessWantedView. bindData gets a feed whose guessWanted list holds two words with a
 * null between them. The card must add one TextView per non-null word to
 * ly_guess_wanted_container, reading "word reason", and a tapped word must start a search.
 * reportExposure must then leave the card reported.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.search.data.bean.GuessWantedInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The home feed's guess-wanted card: a line a recommended word, a tapped word searched. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuessWantedViewTest {

    @Test
    public void eachWordShowsWithItsReasonAndATappedWordIsSearched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeGuessWantedView card = new HomeGuessWantedView(activity);
        activity.setContentView(card);
        HomeFeedData data = new HomeFeedData();
        data.csuIndex = 4;
        data.guessWanted = new GuessWantedInfo();
        // The null sits between two words, so the view has to skip it, and the second line must be
        // 大米, not an empty line.
        data.guessWanted.recommendWordList = new ArrayList<>(Arrays.asList(
                word("花生油", "常买"), null, word("大米", "热卖")));
        card.bindData(data);

        LinearLayout words = card.findViewById(R.id.ly_guess_wanted_container);
        assertEquals("a line a word, none for the null entry", 2, words.getChildCount());
        assertEquals("花生油 常买", ((TextView) words.getChildAt(0)).getText().toString());

        // Child 1 is 大米 because the null entry produced no line.
        words.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        // Either form passes: an intent whose URI contains the search route, or a keyword extra
        // equal to the tapped word. The intent's URI is the failure message.
        assertTrue(next.toUri(0), next.toUri(0).contains("mall/page/search") || "大米".equals(next.getStringExtra("keyword")));

        card.reportExposure();
        assertTrue(card.isReported());
    }

    /**
     * Sets name and word to the same text and uses a fixed background colour, so only the word and
     * reason vary between entries.
     */
    private static GuessWantedInfo.RecommendWordTag word(String word, String reason) {
        GuessWantedInfo.RecommendWordTag tag = new GuessWantedInfo.RecommendWordTag();
        tag.name = word;
        tag.word = word;
        tag.reason = reason;
        tag.bgColor = "#FFF0E6";
        return tag;
    }
}
