package com.priratia.xgfe.android.kmall.msc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's mini-program page (route /msc) as a mini-program link opens it. */
@RunWith(RobolectricTestRunner.class)
public class MSCActivityTest {

    @Test
    public void aMiniProgramLinkOpensItsPageAndThePageClosesCleanly() {
        Uri link = Uri.parse(MMPUrlBuilder.advancePayUrl());
        Intent intent = new Intent();
        intent.putExtra("appId", link.getQueryParameter("appId"));
        intent.putExtra("targetPath", link.getQueryParameter("targetPath"));

        ActivityController<MSCActivity> controller = Robolectric.buildActivity(MSCActivity.class, intent).setup();

        assertEquals("/msc", link.getPath());
        assertEquals("/packages/advance-pay/index", controller.get().l0());
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }
}
