/*
 * Wires a CategoryDataViewModel to a CategoryController and subscribes to both the controller's
 * empty stream and the model's category list. It then asks for a load and polls until the first
 * list arrives from the local back end. It expects the categories in the order served and exactly
 * one false on the empty stream.
 */
package com.priratia.xgfe.android.kmall.category.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.category.CategoryController;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The category tab's first-level categories from the local back end. */
@RunWith(RobolectricTestRunner.class)
public class CategoryDataViewModelTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void theTabsCategoriesComeFromTheBackEndInTheirOrderAndTheTabIsNotEmpty() throws InterruptedException {
        CategoryController controller = new CategoryController();
        CategoryDataViewModel model = new CategoryDataViewModel();
        // The controller is set, and both subscriptions are made, before loadCategories runs, so
        // the first emission on each stream is caught.
        model.setController(controller);
        List<Boolean> empty = new ArrayList<>();
        controller.observeEmpty().subscribe(empty::add);
        List<List<KMResCategory.Category>> got = new ArrayList<>();
        model.categoryList.subscribe(got::add);

        model.loadCategories();
        // The result may come from another thread and be posted to the main looper. The loop
        // therefore alternates idling the looper with 10 ms sleeps, up to 500 rounds (about 5
        // seconds), and stops as soon as a list has arrived.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertFalse(got.isEmpty());
        List<String> names = new ArrayList<>();
        for (KMResCategory.Category category : got.get(0)) {
            // Flattens each category to "id:name" so that order and content compare as one string.
            names.add(category.id + ":" + category.name);
        }
        assertEquals("[1:粮油调味, 2:酒水饮料]", names.toString());
        assertEquals("[false]", empty.toString());
    }
}
