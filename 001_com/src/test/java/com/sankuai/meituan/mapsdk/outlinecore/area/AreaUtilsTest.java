package com.sankuai.meituan.mapsdk.outlinecore.area;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sankuai.meituan.mapsdk.internal.ShapeMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The area lookup against the outline asset that ships with the app. */
@RunWith(RobolectricTestRunner.class)
public class AreaUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private AreaRequest at(double latitude, double longitude) {
        return new AreaRequest(latitude, longitude, context, "test");
    }

    @Test
    public void pointIsFoundInTheMainlandInTaiwanOrOutside() {
        assertEquals(ShapeMetrics.AREA_MAINLAND, AreaUtils.measure(at(39.9042, 116.4074)));
        assertEquals(ShapeMetrics.AREA_TAIWAN, AreaUtils.measure(at(25.033, 121.5654)));
        assertEquals(ShapeMetrics.AREA_OUTSIDE, AreaUtils.measure(at(35.68, 139.69)));
    }

    /** A switched-off request is not looked up; a latitude past the pole or NaN is no point. */
    @Test
    public void disabledRequestAndInvalidPointAreAnsweredByTheirCodes() {
        assertEquals(ShapeMetrics.AREA_DISABLED, AreaUtils.measure(at(39.9042, 116.4074).setEnabled(false)));
        assertEquals(ShapeMetrics.AREA_INVALID_POINT, AreaUtils.measure(at(91, 116.4074)));
        assertEquals(ShapeMetrics.AREA_INVALID_POINT, AreaUtils.measure(at(39.9042, Double.NaN)));
    }
}
