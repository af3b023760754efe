/*
 * Checks the preference-backed search-history store: a list of entries is written, read back
 * through a fresh instance, replaced by a later write and emptied on delete, and a stored value
 * that isn't valid JSON reads as an empty list instead of failing.
 */
package com.priratia.xgfe.android.kmall.repo.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.store.bean.SearchHistoryBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreSpHelperImplTest {

    @Test
    public void searchHistoryIsKeptReadBackAndCleared() {
        IStoreHelper<SearchHistoryBean> store = new StoreSpHelperImpl();
        store.insertAll(Arrays.asList(new SearchHistoryBean("rice", "jasmine", "12", null, "1"),
                new SearchHistoryBean("oil", null, null, null, null)));

        // A new instance does the read, so the entries come from the stored preferences and not
        // from state held by the writing instance; the written order is kept.
        List<SearchHistoryBean> read = new StoreSpHelperImpl().getAll();
        assertEquals(2, read.size());
        assertEquals("rice", read.get(0).history);
        assertEquals("jasmine", read.get(0).subWord);
        assertEquals("12", read.get(0).categoryId);
        assertEquals("oil", read.get(1).history);

        // a later list replaces the stored one
        store.insertAll(Arrays.asList(new SearchHistoryBean("salt", null, null, null, null)));
        assertEquals(1, store.getAll().size());

        store.deleteAll();
        assertTrue(store.getAll().isEmpty());
    }

    @Test
    public void unreadableStoredHistoryReadsAsEmpty() {
        // Puts a malformed value straight under the store's key, with commit so it is in place
        // before the read.
        AppModule.getSearchPreferences().edit()
                .putString(StoreSpHelperImpl.KEY_SEARCH_HISTORY_LIST, "{not json").commit();
        assertTrue(new StoreSpHelperImpl().getAll().isEmpty());
    }
}
