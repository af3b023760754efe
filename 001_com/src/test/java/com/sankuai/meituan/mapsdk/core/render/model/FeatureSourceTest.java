/*
 * Checks how a FeatureSource numbers, removes and clears its features and mirrors them into the
 * renderer under the source's nativeId. It also checks how assignRank lifts one feature above the
 * rest. Every test builds its source through newSource, so renderer lookups use source id 7.
 */
package com.sankuai.meituan.mapsdk.core.render.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sankuai.meituan.mapsdk.core.render.MapRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A source's features as the renderer gets them: numbering, removal and the rank rule. */
@RunWith(RobolectricTestRunner.class)
public class FeatureSourceTest {

    private final MapRenderer renderer = new MapRenderer(1000, 800, null);

    private FeatureSource newSource() {
        // An anonymous subclass stubs refresh to do nothing and setEnabled to return its argument.
        FeatureSource source = new FeatureSource(renderer, null) {
            @Override
            public void refresh() {
            }

            @Override
            public boolean setEnabled(boolean enabled) {
                return enabled;
            }
        };
        // The renderer looks up this source's features by id 7.
        source.nativeId = 7;
        return source;
    }

    @Test
    public void featuresAreNumberedFromZeroAndARemovedNumberIsNotReused() {
        FeatureSource source = newSource();
        Feature first = source.addFeature();
        Feature second = source.addFeature();
        first.setProperty("id", "m1");
        assertEquals(0, first.id);
        assertEquals(1, second.id);
        assertEquals(2, renderer.getSourceFeatureNum(7));
        assertEquals("m1", renderer.getSourceFeature(7, 0).get("id"));

        // Removing id 0 clears it in the renderer. The next id is still 2, and only clearFeatures
        // brings the counter back to 0.
        source.removeFeature(first);
        assertNull(renderer.getSourceFeature(7, 0));
        assertEquals(1, source.features.size());
        assertEquals(2, source.addFeature().id);

        source.clearFeatures();
        assertEquals(0, renderer.getSourceFeatureNum(7));
        assertEquals(0, source.addFeature().id);
    }

    @Test
    public void theChosenFeatureRanksAboveAllAndGetsItsRankBackWhenAnotherIsChosen() {
        FeatureSource source = newSource();
        Feature low = source.addFeature();
        Feature high = source.addFeature();
        low.setProperty("rank", 2f);
        high.setProperty("rank", 5f);

        // The highest rank is 5, so the chosen feature gets 6, both on the feature and in the
        // renderer's copy. Choosing high next gives it 6 and returns low to its stored 2.
        source.assignRank(low);
        assertEquals(6f, (Float) low.getProperty("rank"), 0f);
        assertEquals(6f, (Float) renderer.getSourceFeature(7, 0).get("rank"), 0f);

        source.assignRank(high);
        assertEquals(2f, (Float) low.getProperty("rank"), 0f);
        assertEquals(6f, (Float) high.getProperty("rank"), 0f);
    }
}
