/*
 * Checks SearchRecommendKeywordLayout under Robolectric. A keyword list with a null entry is
 * bound, and the test checks the shortened tag text, the exposure event listing the shown keywords
 * and the tap callback. The exposure is read as the first event added after mark, once layout is
 * done and the main looper has run.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The recommended keywords of the search page: shortened tags, their exposure and a tap. */
@RunWith(RobolectricTestRunner.class)
public class SearchRecommendKeywordLayoutTest {

    private static KMResSearchResult.RecommendKeyword keyword(String name) {
        KMResSearchResult.RecommendKeyword keyword = new KMResSearchResult.RecommendKeyword();
        keyword.name = name;
        return keyword;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void keywordsShowShortenedReportWhatIsShownWithTheirPlacesAndATapHandsOnTheKeyword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchRecommendKeywordLayout view = new SearchRecommendKeywordLayout(activity);
        activity.setContentView(view);
        List<KeywordTagLayout.TagItem> tapped = new ArrayList<>();
        // Events before mark belong to earlier work; the keyword exposure is expected as the first
        // one after it.
        int mark = Statistics.getChannel().getEvents().size();
        // The null entry is dropped, so two tags are expected.
        view.bindKeywords(Arrays.asList(keyword("green tea"), null, keyword("organic jasmine tea")),
                (v, item) -> tapped.add(item));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        // Runs the work the view posted to the main looper, so the exposure event exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        KeywordTagLayout tags = view.findViewById(R.id.keyword_tag_layout);
        assertEquals(2, tags.getChildCount());
        // Worked: "organic jasmine tea" is cut to its first six characters plus "...", giving
        // "organi...".
        assertEquals("organi...", ((TextView) tags.getChildAt(1)).getText().toString());
        EventInfo shown = Statistics.getChannel().getEvents().get(mark);
        assertEquals("b_kuailv_4gsy67lz_mv", shown.val_bid);
        // xs_list holds one map per shown keyword. Entry 1 carries index 2 and the full,
        // unshortened name.
        List<Map<String, Object>> list = (List<Map<String, Object>>) ((Map<String, Object>) shown.val_lab.get("custom")).get("xs_list");
        assertEquals(2, list.get(1).get("index"));
        assertEquals("organic jasmine tea", list.get(1).get("name"));

        tags.getChildAt(1).performClick();
        assertEquals(1, tapped.size());
        // The tapped TagItem carries the full keyword, not the shortened label.
        assertEquals("organic jasmine tea", tapped.get(0).getText());
    }
}
