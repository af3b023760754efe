/*
 * Checks PromotionNoticeView's binding. A notice with content makes the view visible, with its
 * content and action title in their text views. Tapping the close icon passes the notice's id to
 * the close callback, hides the view and marks it closed, and binding a notice with no content
 * hides the view again. A second test makes sure an empty icon string does not stop the text from
 * showing.
 */
package com.priratia.xgfe.android.kmall.homepage.stopordernotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.stopordernotice.data.KMResPromotionNoticeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotionNoticeViewTest {

    @Test
    public void aNoticeShowsItsTextAndItsCloseTapHandsTheBannerIdOnAndHidesIt() {
        PromotionNoticeView view = new PromotionNoticeView(RuntimeEnvironment.getApplication());
        KMResPromotionNoticeData.PromotionNoticeData notice = new KMResPromotionNoticeData.PromotionNoticeData();
        notice.content = "满300减20";
        notice.actionTitle = "去看看";
        notice.noticeId = "n-7";
        List<String> closed = new ArrayList<>();

        // closed::add stands in for the close callback and collects every id it receives.
        view.bindNotice(notice, closed::add);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("满300减20", ((TextView) view.findViewById(R.id.tvNotice)).getText().toString());
        assertEquals("去看看", ((TextView) view.findViewById(R.id.tvAction)).getText().toString());

        view.findViewById(R.id.ivNoticeClose).performClick();
        // One tap must yield exactly one id, the notice's own.
        assertEquals(List.of("n-7"), closed);
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(view.isClosed());

        KMResPromotionNoticeData.PromotionNoticeData empty = new KMResPromotionNoticeData.PromotionNoticeData();
        // The view is made visible by hand first, so the GONE below comes from binding a notice
        // whose fields are all unset and not from the earlier close.
        view.setVisibility(View.VISIBLE);
        view.bindNotice(empty, closed::add);
        assertEquals("a notice without content hides the view", View.GONE, view.getVisibility());
    }

    @Test
    public void aNoticeWithAnEmptyIconStillShowsItsText() {
        PromotionNoticeView view = new PromotionNoticeView(RuntimeEnvironment.getApplication());
        KMResPromotionNoticeData.PromotionNoticeData notice = new KMResPromotionNoticeData.PromotionNoticeData();
        notice.content = "满300减20";
        notice.icon = "";

        // The close callback does nothing, because only the binding is checked.
        view.bindNotice(notice, id -> { });
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("满300减20", ((TextView) view.findViewById(R.id.tvNotice)).getText().toString());
    }
}
