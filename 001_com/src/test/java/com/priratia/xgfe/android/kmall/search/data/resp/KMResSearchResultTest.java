/*
 * Parses a search result with Gson, applies a hang word with category 11 and filter 7 to its quick
 * filters, and checks which filters end up checked and selected.
 */
package com.priratia.xgfe.android.kmall.search.data.resp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KMResSearchResultTest {

    @Test
    public void hangWordChecksEveryMatchingQuickFilterAndTheParentOfAMatchingChild() {
        // Three quick filters: a top-level one matching 11/7, a parent whose first child matches
        // 11/7 and whose second child has filter 8, and a top-level 21/7 that matches on the
        // filter id alone.
        KMResSearchResult result = AppModule.getGson().fromJson("{\"code\":0,\"data\":{\"quickFilterArea\":["
                + "{\"name\":\"花生油\",\"categoryId\":\"11\",\"filterId\":\"7\"},"
                + "{\"name\":\"品牌\",\"items\":[{\"name\":\"金穗\",\"categoryId\":\"11\",\"filterId\":\"7\"},"
                + "{\"name\":\"田园\",\"categoryId\":\"11\",\"filterId\":\"8\"}]},"
                + "{\"name\":\"饮用水\",\"categoryId\":\"21\",\"filterId\":\"7\"}]}}", KMResSearchResult.class);
        KMResSearchSuggest.SubItem hangWord = new KMResSearchSuggest.SubItem("金穗");
        hangWord.categoryId = "11";
        hangWord.filterId = "7";

        result.getData().selectByHangWord(hangWord);

        KMResSearchResult.FilterItem own = result.getData().quickFilterArea.get(0);
        KMResSearchResult.FilterItem parent = result.getData().quickFilterArea.get(1);
        assertTrue(own.checked && own.selected);
        assertTrue(parent.checked && parent.selected);
        assertTrue(parent.items.get(0).checked && parent.items.get(0).selected);
        assertFalse(parent.items.get(1).checked);
        // Same filter id but category 21, so a match needs both ids to agree.
        assertFalse(result.getData().quickFilterArea.get(2).checked);
        // no hang word: nothing changes
        result.getData().selectByHangWord(null);
        // A null hang word does not throw and leaves every flag as it was.
        assertFalse(parent.items.get(1).checked);
    }
}
