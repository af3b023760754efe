/*
 * Robolectric tests of CommonSearchTipBarV2, the tip bar with a search button. barOnPage signs a
 * buyer in, attaches a bar for category 1/11 and idles the main looper. The first test checks the
 * same word roll as the plain bar, plus the button label. The second obtains a skin through
 * SkinManager and hands its colours to setSkinColors. UserManager and SkinManager are both
 * singletons, so signOut resets each of them after every test.
 */
package com.priratia.xgfe.android.kmall.commonwidget.search;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The tip bar with its search button: it rolls the category's words, and the home's skin colours its box and button. */
@RunWith(RobolectricTestRunner.class)
public class CommonSearchTipBarV2Test {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
        // Applying an empty skin data resets the skin, so colours from one test do not reach the
        // next.
        SkinManager.getInstance().applySkin(new KMResSkinInfo.Data());
    }

    private static CommonSearchTipBarV2 barOnPage() {
        // The login comes before the bar is built, so the bar loads its words as a signed-in
        // buyer.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonSearchTipBarV2 bar = new CommonSearchTipBarV2(activity);
        bar.setCategoryIds(1L, 11L);
        activity.setContentView(bar);
        shadowOf(Looper.getMainLooper()).idle();
        return bar;
    }

    @Test
    public void theBarWithAButtonRollsTheCategorysWords() throws Exception {
        CommonSearchTipBarV2 bar = barOnPage();
        View words = bar.findViewById(R.id.rv_word_list);
        // Words load asynchronously, so the hint is checked only after the list shows.
        await(() -> words.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bar.findViewById(R.id.tv_hint).getVisibility());
        bar.onPositionChanged(0);
        assertEquals("金穗", bar.getCurrentWord().word);
        bar.onPositionSettled(1);
        assertEquals("田园", bar.getCurrentWord().word);
        // The button label is fixed text and does not depend on the word roll.
        assertEquals("搜索", ((TextView) bar.findViewById(R.id.tv_search_button)).getText().toString());
    }

    @Test
    public void theSkinFromTheServerColoursTheBoxAndButtonAndWithoutOneTheRedStyleStays() throws Exception {
        CommonSearchTipBarV2 bar = barOnPage();
        TextView button = bar.findViewById(R.id.tv_search_button);
        List<KMResSkinInfo.Data> skins = new ArrayList<>();
        // The skin is reset first so that the change observed afterwards comes from the refresh.
        SkinManager.getInstance().applySkin(new KMResSkinInfo.Data());
        // skip(1) ignores the first emission. Only an emission after that one, expected from
        // refresh(true), lands in the list.
        SkinManager.getInstance().getSkinProvider().observeSkinChanges().skip(1).subscribe(skins::add);
        SkinManager.getInstance().refresh(true);
        // refresh delivers its skin asynchronously, so the test waits until one has been received.
        await(() -> !skins.isEmpty());

        // the home hands the bar its skin's colours, as it does for its search box
        KMResSkinInfo.SkinData skin = skins.get(0).skinData;
        // The arguments go in this order: search text, search icon, button text, button background
        // and border. The checks below cover the last three.
        bar.setSkinColors(skin.navBar_searchTextColor, skin.navBar_searchIcon, skin.navBar_searchButtonTextColor,
                skin.navBar_searchButtonBgColor, skin.navBar_searchBorderColor);

        // The expected hex colours are the ones the local backend's skin carries.
        assertEquals(Color.parseColor("#222222"), button.getCurrentTextColor());
        assertEquals(Color.parseColor("#FFD100"),
                shadowOf((GradientDrawable) button.getBackground()).getLastSetColor());
        assertEquals(Color.parseColor("#FF6600"), shadowOf((GradientDrawable) bar.getBackground()).getStrokeColor());

        // a buyer without a skin: the red style is kept, the button goes back to white on red
        SkinManager.getInstance().applySkin(new KMResSkinInfo.Data());
        // applyRedSkin sets the bar background. It is captured so the next step can check that the
        // same object is kept.
        bar.applyRedSkin();
        Drawable red = bar.getBackground();
        // All-null colours stand for a buyer without a skin. The bar keeps its background object
        // and the button returns to white text on its red rounded resource.
        bar.setSkinColors(null, null, null, null, null);
        assertSame(red, bar.getBackground());
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        // getCreatedFromResId tells which drawable resource the button's background was loaded
        // from.
        assertEquals(R.drawable.bg_ff3b0a_corner_22, shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
