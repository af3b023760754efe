/*
 * Keeps the cards registered on each RecyclerView, in registration order. The first register for a
 * list adds a scroll listener, so every idle scroll state checks that list's cards. A card that is
 * a View also gets one check posted right after it registers.
 */
package com.priratia.xgfe.android.kmall.search;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Reports the exposure of the cards a list registers while they are attached: each time the
 * list stops scrolling, and once when a card is registered, every registered card that shows on
 * screen and hasn't reported yet reports itself.
 */
public final class ExposureRegistry {

    private static final ExposureRegistry INSTANCE = new ExposureRegistry();

    /**
     * Weak keys let a list that nothing else holds drop out with its card set; a card registered
     * twice is kept once.
     */
    private final Map<RecyclerView, Set<Reportable>> cards = new WeakHashMap<>();

    private ExposureRegistry() {
    }

    public static ExposureRegistry getInstance() {
        return INSTANCE;
    }

    public void register(RecyclerView list, Reportable card) {
        Set<Reportable> listCards = cards.get(list);
        if (listCards == null) {
            listCards = new LinkedHashSet<>();
            cards.put(list, listCards);
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportShown(recyclerView);
                    }
                }
            });
        }
        listCards.add(card);
        // Posting defers the check until the view's queue runs, after any pending layout, so the
        // visibility test sees the card's placement.
        if (card instanceof View) {
            ((View) card).post(() -> reportIfShown(card));
        }
    }

    public void unregister(RecyclerView list, Reportable card) {
        Set<Reportable> listCards = cards.get(list);
        if (listCards != null) {
            listCards.remove(card);
        }
    }

    private void reportShown(RecyclerView list) {
        Set<Reportable> listCards = cards.get(list);
        if (listCards != null) {
            // Iterates over a copy, so a card that registers or unregisters during its report
            // cannot disturb the loop.
            for (Reportable card : new ArrayList<>(listCards)) {
                reportIfShown(card);
            }
        }
    }

    /**
     * A card that is not a View, or is wholly clipped so getGlobalVisibleRect returns false, never
     * reports here.
     */
    private static void reportIfShown(Reportable card) {
        if (!card.isReported() && card instanceof View && ((View) card).isShown()
                && ((View) card).getGlobalVisibleRect(new Rect())) {
            card.reportExposure();
        }
    }
}
