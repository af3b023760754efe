/*
 * One test requests a location for an activity that holds no location permission and checks that
 * the callback ran once, with a null location and false.
 */
package com.priratia.xgfe.android.kmall.location;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    @Test
    public void withoutTheLocationPermissionTheRequestIsAnsweredAtOnceWithNoLocation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();

        LocationManager.requestLocation(activity, (location, success) -> answers.add(location + " " + success));

        // The answer is counted right after requestLocation returns, with no looper idle, so it
        // has to be given during the call itself.
        assertEquals(1, answers.size());
        assertEquals("null false", answers.get(0));
    }
}
