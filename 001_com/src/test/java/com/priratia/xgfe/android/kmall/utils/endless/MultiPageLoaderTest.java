/*
 * Exercises MultiPageLoader with Pages, an in-memory PageSource numbering pages 1 to 3. Pages
 * either answers each loadPage at once or keeps the listener so the test can answer it later. load
 * asks the source for the page after the last one answered. A listener's onLoaded moves that
 * position on. reset starts over from page 1 and makes the answer to an earlier request count for
 * nothing.
 */
package com.priratia.xgfe.android.kmall.utils.endless;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Pages load one after another, whether the source answers at once or later. */
public class MultiPageLoaderTest {

    /** Pages 1 to 3; answers at once when cached, else keeps the listener for a later answer. */
    private static class Pages implements MultiPageLoader.PageSource<Integer> {
        final List<Integer> asked = new ArrayList<>();
        boolean cached;
        /**
         * Holds the listener of the latest unanswered load; each uncached load replaces it.
         */
        MultiPageLoader.PageLoadListener pending;

        @Override
        public Integer nextPage(Integer lastPage) {
            // A null last page means nothing is loaded yet, so page 1 comes first. Past 3, null
            // marks the end.
            int next = lastPage == null ? 1 : lastPage + 1;
            return next > 3 ? null : next;
        }

        @Override
        public void loadPage(Integer page, MultiPageLoader.PageLoadListener listener) {
            asked.add(page);
            if (cached) {
                listener.onLoaded();
            } else {
                pending = listener;
            }
        }

        @Override
        public void onFinished(Integer current) {
        }
    }

    @Test
    public void aSourceAnsweringAtOnceGetsEachNextPage() {
        Pages pages = new Pages();
        pages.cached = true;
        MultiPageLoader<Integer> loader = new MultiPageLoader<>(pages);

        loader.load();
        // Each load is answered at once, so the next load moves on: 1, then 2, then 3.
        loader.load();
        loader.load();

        assertEquals(List.of(1, 2, 3), pages.asked);
    }

    @Test
    public void anAnswerToARequestMadeBeforeAResetMovesNothingOn() {
        Pages pages = new Pages();
        MultiPageLoader<Integer> loader = new MultiPageLoader<>(pages);
        loader.load();
        // Kept so the test can answer this request after the reset.
        MultiPageLoader.PageLoadListener beforeReset = pages.pending;

        loader.reset();
        // This stale answer is ignored, so the next load asks for page 1 again. Answering that one
        // moves on to page 2, giving [1, 1, 2].
        beforeReset.onLoaded();
        loader.load();
        pages.pending.onLoaded();
        loader.load();

        assertEquals(List.of(1, 1, 2), pages.asked);
    }
}
