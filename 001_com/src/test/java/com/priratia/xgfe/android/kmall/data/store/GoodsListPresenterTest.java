/*
 * Drives GoodsListPresenter against the local back end and collects each GoodsPage that its
 * goodsList emits, waiting until the expected number has arrived. Setup logs in a fresh buyer and
 * adds 25 goods based on 1001, which teardown removes again. The test loads pages 1 and 2 of
 * category 1, 20 and 10 distinct goods for 30 in all, then page 1 of child category 12, which must
 * hold exactly 1003 and 1004.
 */
package com.priratia.xgfe.android.kmall.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The older home's list pages count pages; the back end pages by token: page 2 is asked with the
 * token page 1 answered, and a child category is asked by its own id.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListPresenterTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * JUnit builds a new test instance per test, so each test gets its own presenter and page
     * list.
     */
    private final GoodsListPresenter presenter = new GoodsListPresenter();

    private final List<GoodsListPresenter.GoodsPage> pages = new ArrayList<>();

    /**
     * The ids addGoods returned are kept so that tearDown removes exactly those goods.
     */
    private List<Long> added;

    @Before
    public void setUp() {
        // Any earlier login is cleared first, so the buyer starts with a new session.
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // 25 more goods in 粮油调味/食用油 (category 1, child 11): 30 in the first category.
        added = backend.addGoods(1001, 25);
        // The subscription is made before any load, so every page emitted afterwards is collected
        // in order.
        presenter.goodsList.asObservable().subscribe(pages::add);
    }

    @After
    public void tearDown() {
        backend.removeGoods(added);
    }

    /**
     * Up to 3000 rounds of draining the main looper and sleeping 10 ms, about 30 s, before the
     * count must match exactly.
     */
    private void awaitPages(int count) throws InterruptedException {
        for (int i = 0; i < 3000 && pages.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, pages.size());
    }

    /**
     * Takes the first CSU code of each card; a Set makes goods repeated across pages count once.
     */
    private static Set<Long> ids(GoodsListPresenter.GoodsPage page) {
        Set<Long> ids = new HashSet<>();
        for (KMGoodsList goods : page.getData().getGoodsList()) {
            ids.add(goods.goodsCard.goodsCsuList.get(0).csuCode);
        }
        return ids;
    }

    @Test
    public void theSecondPageTakesTheFirstPagesTokenAndAChildIsAskedByItsOwnId() throws Exception {
        CategoryStore.Category tab = new CategoryStore.Category(1, "粮油调味");
        // An empty children list makes the tab be asked for as the category itself.
        tab.children = new ArrayList<>();
        presenter.load(tab, 1);
        awaitPages(1);
        assertEquals(1, pages.get(0).getData().getPage().getPageNum());
        assertFalse(pages.get(0).getData().getPage().isLastPage());
        // With 30 goods and 20 per page, page 1 holds 20 and isn't last, while page 2 holds the
        // other 10 and is.
        assertEquals(20, pages.get(0).getData().getGoodsList().size());

        presenter.load(tab, 2);
        awaitPages(2);
        assertEquals(2, pages.get(1).getData().getPage().getPageNum());
        assertTrue(pages.get(1).getData().getPage().isLastPage());
        assertEquals(10, pages.get(1).getData().getGoodsList().size());
        Set<Long> both = ids(pages.get(0));
        both.addAll(ids(pages.get(1)));
        // 30 distinct codes across both pages shows page 2 repeated none of page 1's goods, as it
        // would if it had restarted from the first page.
        assertEquals(30, both.size());

        // Child 12 is asked for by its own id and must give exactly goods 1003 and 1004, none of
        // the 25 added ones.
        presenter.load(new CategoryStore.Category(12, "调味品"), 1);
        awaitPages(3);
        assertEquals(new HashSet<>(Arrays.asList(1003L, 1004L)), ids(pages.get(2)));
    }
}
