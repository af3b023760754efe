/*
 * Exercises the card pool on views in a LinearLayout. recycle moves the container's children of
 * the given class into the pool. obtain hands pooled views out before it calls the supplied
 * factory. clear is static, so it acts on pool state without going through this instance.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A block's cards go back to its pool before it binds again; the home's going empties every pool. */
@RunWith(RobolectricTestRunner.class)
public class CardPoolTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recycledCardsOfTheTypeAreHandedOutAgainBeforeNewOnesAndClearEmptiesThePools() {
        CardPool<TextView> pool = new CardPool<>();
        LinearLayout container = new LinearLayout(context);
        TextView card = new TextView(context);
        View divider = new View(context);
        container.addView(card);
        container.addView(divider);

        // Only the TextView leaves the container and the plain View divider stays, so recycle
        // filters children by the class passed.
        pool.recycle(container, TextView.class);

        assertEquals(1, container.getChildCount());
        assertSame(divider, container.getChildAt(0));
        // The first obtain returns the recycled card. The second finds the pool empty and gets a
        // new view from the factory.
        assertSame(card, pool.obtain(context, () -> new TextView(context)));
        assertNotSame(card, pool.obtain(context, () -> new TextView(context)));

        container.addView(card);
        pool.recycle(container, TextView.class);
        // After clear the just-recycled card is no longer handed out, so obtain falls back to the
        // factory.
        CardPool.clear();
        assertNotSame(card, pool.obtain(context, () -> new TextView(context)));
    }
}
