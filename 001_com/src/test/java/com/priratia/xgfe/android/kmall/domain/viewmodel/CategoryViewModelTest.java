/*
 * Runs CategoryViewModel.load against the LocalBackend rule and checks the one tab list it
 * publishes on categories. Each tab is flattened to id:name, with a plus sign when isPromotion is
 * true, followed by its children's id:name pairs separated by spaces. The test subscribes to
 * categories and loadError before calling load, then pumps the Robolectric main looper until the
 * load's completion sets the done flag. The expected string depends on the data the backend rule
 * serves.
 */
package com.priratia.xgfe.android.kmall.domain.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.data.store.CategoryStore;
import com.priratia.xgfe.android.kmall.repo.http.KMResCollectionList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The older home page's category tabs: the often-bought tab, then the back end's first categories with their second ones. */
@RunWith(RobolectricTestRunner.class)
public class CategoryViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void theTabsAreTheOftenBoughtPageThenTheBackEndsFirstCategoriesWithTheirChildren() throws Exception {
        CategoryViewModel viewModel = new CategoryViewModel();
        List<Pair<List<CategoryViewModel.Category>, KMResCollectionList>> got = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        // Both subscriptions are made before load is called, so every emission from the load is
        // collected in got and errors.
        viewModel.categories.asObservable().subscribe(got::add);
        viewModel.loadError.asObservable().subscribe(errors::add);
        // A one-element array lets the completion lambda set the flag, because a local captured by
        // a lambda must be effectively final.
        boolean[] done = new boolean[1];

        viewModel.load().subscribe(() -> done[0] = true);
        // Up to 500 rounds of idling the main looper and sleeping 10 ms give at most about five
        // seconds for off-thread work to post its results back. The loop stops early once done is
        // set.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(done[0]);
        // Exactly one emission is allowed: a second publication of the tabs fails here.
        assertEquals(1, got.size());
        List<String> tabs = new ArrayList<>();
        for (CategoryViewModel.Category category : got.get(0).first) {
            // For example, the tab 0 named 常购 with no children and no promotion becomes "0:常购",
            // while tab 1 appends " 11:食用油 12:调味品".
            StringBuilder tab = new StringBuilder(category.id + ":" + category.name + (category.isPromotion() ? "+" : ""));
            if (category.children != null) {
                for (CategoryStore.Category child : category.children) {
                    tab.append(' ').append(child.id).append(':').append(child.name);
                }
            }
            tabs.add(tab.toString());
        }
        assertEquals("[0:常购, 1:粮油调味 11:食用油 12:调味品, 2:酒水饮料 21:饮用水 22:碳酸饮料]", tabs.toString());
        // a guest's often-bought page loads its own
        assertNull(got.get(0).second.getData());
        // loadError must stay silent when the load succeeds.
        assertTrue(errors.isEmpty());
    }
}
