/*
 * Binds `MainListController` to a real `EpoxyRecyclerView` on a very tall screen, so every model
 * gets a bound view holder that can be found and clicked. It checks model order, the header
 * positions the controller reports for often-bought categories, and switching the goods title type
 * to suggested goods with a reload footer. It also checks the small banner's statistics events.
 * Model building is posted, so each test idles the main looper before reading the adapter's
 * models; `signOut` drains the looper again and then clears the login.
 */
package com.priratia.xgfe.android.kmall.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.FrameLayout;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.epoxy.LoadingModel;
import com.priratia.xgfe.android.kmall.component.epoxy.LoadingState;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.MainBannerItemModel_;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.OftenCategoryItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.OftenGoodsItemModel;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.SuggestGoodsItemModel;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListSpu;
import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The home list's epoxy controller: its category positions and its goods title types (the list's job runs from its fragment: ui/fragment/MainListFragmentTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MainListControllerTest {

    /**
     * Serves the app's requests from a local back end for the duration of each test.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearLogin();
    }

    /**
     * Uses a linear layout, sized to fill the activity (-1 is match_parent), so rows are laid out
     * and can be looked up by adapter position.
     */
    private static EpoxyRecyclerView listOn(Activity activity, MainListController controller) {
        EpoxyRecyclerView list = new EpoxyRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setController(controller);
        activity.setContentView(list, new FrameLayout.LayoutParams(-1, -1));
        return list;
    }

    /**
     * Builds an often-bought group with the given category id and name and that many empty goods
     * entries, one row each.
     */
    private static KMResOftenList.Data.CollectList often(long categoryId, String name, int goodsCount) {
        KMResOftenList.Data.CollectList group = new KMResOftenList.Data.CollectList();
        group.categoryInfo = new KMResOftenList.Data.CollectList.CategoryInfo();
        group.categoryInfo.id = categoryId;
        group.categoryInfo.name = name;
        group.goodsList = new ArrayList<>();
        for (int i = 0; i < goodsCount; i++) {
            group.goodsList.add(new KMGoodsList());
        }
        return group;
    }

    @Test
    public void eachOftenBoughtCategoryIsFoundAtItsHeadersPositionAndTheTitleTypeSwitchesTheGoods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The two callbacks are no-ops; these tests only look at the models and the clicks.
        MainListController controller = new MainListController(category -> { }, () -> { });
        EpoxyRecyclerView list = listOn(activity, controller);
        KMBanner banner = new KMBanner();
        controller.setTopBannerList(new ArrayList<>(Collections.singletonList(banner)));
        KMResOftenList.Data.CollectList oils = often(11L, "粮油", 2);
        KMResOftenList.Data.CollectList drinks = often(12L, "酒水", 3);
        controller.setOftenList(new ArrayList<>(Arrays.asList(oils, drinks)));
        shadowOf(Looper.getMainLooper()).idle();

        // banner (0), goods title (1), 粮油 (2) and its 2 goods, 酒水 (5) and its 3 goods
        List<EpoxyModel<?>> models = controller.getAdapter().getCopyOfModels();
        assertTrue(models.get(0) instanceof MainBannerItemModel_);
        assertTrue(models.get(2) instanceof OftenCategoryItemModel);
        assertTrue(models.get(5) instanceof OftenCategoryItemModel);
        // 酒水's header sits at 5 and its three goods take 6 to 8, so 8 is the last goods row.
        assertTrue(models.get(8) instanceof OftenGoodsItemModel);
        // 9 = banner 1 + title 1 + first header 1 + 2 goods + second header 1 + 3 goods.
        assertEquals(9, models.size());
        // The goods title sits at position 1, right after the banner.
        assertEquals(1, controller.getOftenIndex());
        assertEquals(2, controller.getCategoryIndex(oils.categoryInfo));
        assertEquals(5, controller.getCategoryIndex(drinks.categoryInfo));
        // a category the list doesn't hold: the first header's place
        assertEquals(2, controller.getCategoryIndex(often(13L, "日化", 0).categoryInfo));
        // The category infos come back in the order their groups were given.
        assertEquals(Arrays.asList(oils.categoryInfo, drinks.categoryInfo), controller.getCategoryInfoList());

        // the suggested goods instead: no often-bought rows, a footer that reloads on a failure
        int[] reloads = new int[1];
        controller.setReloadClick(view -> reloads[0]++);
        // Title type 1 selects the suggested goods, so the often-bought rows drop out of the
        // models.
        controller.setGoodsTitleType(1);
        controller.setLoadMoreState(LoadingState.FAILED);
        shadowOf(Looper.getMainLooper()).idle();
        models = controller.getAdapter().getCopyOfModels();
        // Three models remain: the banner, the title and the loading footer in its failed state.
        assertEquals(3, models.size());
        assertTrue(models.get(2) instanceof LoadingModel);
        // Clicking the footer's row calls the reload listener exactly once.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, reloads[0]);
    }

    @Test
    public void aSuggestedGoodsEntryWithoutItsSpuStillHasItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainListController controller = new MainListController(category -> { }, () -> { });
        listOn(activity, controller);
        KMGoodsList withSpu = new KMGoodsList();
        withSpu.spuResVo = new KMResGoodsListSpu();
        withSpu.spuResVo.spuCode = "S1";
        controller.setGoodsTitleType(1);
        // The entry without `spuResVo` is listed next to one with a spu code; the `LAST` state
        // still keeps a footer at the end.
        controller.addSuggestGoodsList(new ArrayList<>(Arrays.asList(new KMGoodsList(), withSpu)), LoadingState.LAST, true);
        shadowOf(Looper.getMainLooper()).idle();

        List<EpoxyModel<?>> models = controller.getAdapter().getCopyOfModels();
        // Counts suggested-goods rows among all models, so headers and the footer are not counted.
        int suggested = 0;
        for (EpoxyModel<?> model : models) {
            if (model instanceof SuggestGoodsItemModel) {
                suggested++;
            }
        }
        assertEquals(2, suggested);
        assertTrue(models.get(models.size() - 1) instanceof LoadingModel);
    }

    @Test
    public void theSmallBannerReportsItsViewWhenBoundAndItsClickOnlyWhenTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainListController controller = new MainListController(category -> { }, () -> { });
        EpoxyRecyclerView list = listOn(activity, controller);
        // The statistics channel keeps every event, so only events recorded after this count are
        // examined.
        int before = Statistics.getChannel().getEvents().size();
        controller.setPrimaryBannerList(new ArrayList<>(Collections.singletonList(new KMBanner())));
        shadowOf(Looper.getMainLooper()).idle();
        // Binding the banner reports one view event with its bid, and no click event.
        assertEquals(Collections.singletonList(EventName.MODEL_VIEW + " b_4xtzc21m"), bannerEvents(before));

        before = Statistics.getChannel().getEvents().size();
        // A tap adds exactly one click event, with a different bid.
        list.findViewById(R.id.ivPrimaryBanner).performClick();
        assertEquals(Collections.singletonList(EventName.CLICK + " b_tht7ms2l"), bannerEvents(before));
    }

    /**
     * Keeps, from position `from` onward, only events with either banner bid, formatted as event
     * name, a space and the bid.
     */
    private static List<String> bannerEvents(int from) {
        List<EventInfo> events = Statistics.getChannel().getEvents();
        List<String> banner = new ArrayList<>();
        for (EventInfo event : events.subList(from, events.size())) {
            if ("b_4xtzc21m".equals(event.val_bid) || "b_tht7ms2l".equals(event.val_bid)) {
                banner.add(event.nm + " " + event.val_bid);
            }
        }
        return banner;
    }
}
