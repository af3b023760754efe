package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Cards that a list block takes back before it binds again, handed out again instead of new ones.
 * clear() empties every pool, as the home goes, so that no pool keeps its cards.
 */
public class CardPool<T extends View> {

    /** Makes a card when the pool has none. */
    public interface Factory<T> {
        T create();
    }

    private static final Set<CardPool<?>> POOLS = Collections.newSetFromMap(new WeakHashMap<CardPool<?>, Boolean>());

    private final List<T> cards = new ArrayList<>();

    public CardPool() {
        synchronized (POOLS) {
            POOLS.add(this);
        }
    }

    /** A card from the pool, else a new one from the factory. */
    public T obtain(Context context, Factory<T> factory) {
        return cards.isEmpty() ? factory.create() : cards.remove(cards.size() - 1);
    }

    /** Takes the container's cards of the given type out of it into the pool. */
    public void recycle(ViewGroup container, Class<T> type) {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (type.isInstance(child)) {
                container.removeViewAt(i);
                cards.add(type.cast(child));
            }
        }
    }

    /** Empties every pool. */
    public static void clear() {
        synchronized (POOLS) {
            for (CardPool<?> pool : POOLS) {
                pool.cards.clear();
            }
        }
    }
}
