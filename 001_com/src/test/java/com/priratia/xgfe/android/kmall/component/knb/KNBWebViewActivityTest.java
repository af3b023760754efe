/*
 * Opens the web page activity with different intent extras and checks what it loads and shows. The
 * open helper runs the full activity setup. The loadedUrl helper polls the page's web view and
 * idles the main looper each round, until a URL has been loaded or about two seconds have passed.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's web page (route /mall/page/knbWebView), opened with the extras its route fills. */
@RunWith(RobolectricTestRunner.class)
public class KNBWebViewActivityTest {

    private static KNBWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(KNBWebViewActivity.class, intent).setup().get();
    }

    private static String loadedUrl(KNBWebViewActivity page) throws InterruptedException {
        String url = null;
        for (int i = 0; i < 100 && url == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Reads the last URL given to the web view's shadow; it stays null until the page asks
            // the web view to load.
            url = shadowOf(page.knbCompat.getWebView()).getLastLoadedUrl();
        }
        return url;
    }

    @Test
    public void aLinkOpensInTheWebPageWithItsShareButton() throws InterruptedException {
        KNBWebViewActivity page = open(new Intent()
                .putExtra("url", "https://shop.example/mall/promo?id=7")
                .putExtra("canShare", true));

        assertEquals("https://shop.example/mall/promo?id=7", loadedUrl(page));
        // The page's class name is the link's path, without host or query.
        assertEquals("/mall/promo", page.getClassName());
        assertNotNull(page.findViewById(R.id.btnShare));
    }

    @Test
    public void theLinkCanHideTheTitleBarAndColourTheStatusBar() {
        KNBWebViewActivity page = open(new Intent()
                .putExtra("url", "https://shop.example/mall/promo?kl_hideNavBarType=1&kl_barColor=%23FF0000")
                .putExtra("canShare", true));

        // The page reads the link's query: kl_hideNavBarType=1 sets this field, and kl_barColor,
        // %23FF0000 decoded to #FF0000, makes the status bar view visible.
        assertEquals(1, page.hideNavBarType);
        assertEquals(View.VISIBLE, page.statusBar.getVisibility());
        // no share button without the title bar
        assertNull(page.findViewById(R.id.btnShare));
    }

    @Test
    public void withoutALinkThePageSaysSoAndCloses() {
        KNBWebViewActivity page = open(new Intent());

        // Idles the looper so that the toast and the finish a missing url leads to have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("链接不存在", ((TextView) toast.getView().findViewById(R.id.kl_toast_text)).getText().toString());
    }
}
