/*
 * Checks how BannerItemView binds a UserBanner. bindBanner is expected to set the banner as the
 * view's tag, fill the title, subtitle and button text, and change visibility when fields are
 * missing. The child views are found by id right after construction, so the constructor must
 * already have inflated the layout.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResUserBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerItemViewTest {

    @Test
    public void aUserBannerShowsItsTitlesAndButtonAndHidesWhatItLacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerItemView view = new BannerItemView(activity);
        TextView title = view.findViewById(R.id.tv_title);
        TextView subTitle = view.findViewById(R.id.tv_sub_title);
        TextView button = view.findViewById(R.id.tv_button_text);

        KMResUserBanner.UserBanner banner = new KMResUserBanner.UserBanner();
        banner.mainTitle = "会员日";
        banner.subTitle = "满100减10";
        banner.buttonText = "去看看";
        view.bindBanner(banner);
        // The tag holds the banner object itself; AutoLoopBannerTest relies on this when it finds
        // a banner's page by its tag.
        assertSame(banner, view.getTag());
        assertEquals("会员日", title.getText().toString());
        assertEquals("满100减10", subTitle.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("去看看", button.getText().toString());

        // without titles the subtitle row goes and the button keeps its place unseen
        KMResUserBanner.UserBanner bare = new KMResUserBanner.UserBanner();
        bare.buttonText = "去看看";
        view.bindBanner(bare);
        // The same view is bound twice, so a missing main title must clear the previous banner's
        // title to empty text rather than keep it.
        assertEquals("", title.getText().toString());
        assertEquals(View.GONE, subTitle.getVisibility());
        // The button hides even though buttonText is set, so its visibility follows the titles
        // rather than its own text.
        assertEquals(View.INVISIBLE, button.getVisibility());
    }
}
