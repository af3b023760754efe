package com.priratia.xgfe.android.kmall;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.android.aurora.b;
import com.meituan.android.aurora.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's init runs only once the privacy agreement is given, and then once. */
@RunWith(RobolectricTestRunner.class)
public class KmallApplicationStartTest {

    @Test
    public void initWaitsForThePrivacyAgreementAndRunsOnce() {
        KmallApplication app = KmallApplication.getInstance();
        final List<String> ran = new ArrayList<>();
        b.e().add(app, KmallApplication.STAGE_CREATE, new h("create.task") {
            @Override
            public void b(Application application) {
                ran.add(getName());
            }
        });
        app.doOnCreate(false);
        assertEquals(0, ran.size());
        app.doOnCreate(true);
        app.doOnCreate(true);
        assertEquals(1, ran.size());
    }
}
