/*
 * Tests how XGLottieAnimationView handles loads. applyComposition shows the composition it is
 * given. setAnimation starts a load and keeps it in loadTask, and setImageResource clears that
 * pending load. A null composition, which is the failed-load case, sets the placeholder image the
 * same way, leaving no composition and a drawable in place.
 */
package com.priratia.xgfe.android.kmall.utils.lottie;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.airbnb.lottie.LottieComposition;
import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XGLottieAnimationViewTest {

    /**
     * Built as a field, so each test method, run on its own instance, gets a new view.
     */
    private final XGLottieAnimationView view = new XGLottieAnimationView(RuntimeEnvironment.getApplication());

    @Test
    public void aLoadedCompositionIsShownAndAStaticImageCancelsAPendingLoad() {
        // The smallest Lottie JSON the test needs: 10 by 10, frames 0 to 30 at 30 fps, no layers.
        // It is parsed synchronously, so there is nothing to wait for.
        LottieComposition composition = LottieComposition.Factory.fromJsonSync(
                "{\"v\":\"5.1.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":10,\"h\":10,\"layers\":[]}");
        view.applyComposition(composition);
        assertSame(composition, view.getComposition());

        // Only the start of a load is checked here, so the resource passed is a drawable id.
        view.setAnimation(R.drawable.img_ph_list);
        assertNotNull(view.loadTask);
        view.setImageResource(R.drawable.img_ph_list);
        assertNull(view.loadTask);
    }

    @Test
    public void aFailedLoadFallsBackToThePlaceholder() {
        view.setAnimation(R.drawable.img_ph_list);
        view.applyComposition(null);
        // the placeholder is set through setImageResource, which drops the pending load
        assertNull(view.loadTask);
        assertNull(view.getComposition());
        assertNotNull(view.getDrawable());
    }
}
