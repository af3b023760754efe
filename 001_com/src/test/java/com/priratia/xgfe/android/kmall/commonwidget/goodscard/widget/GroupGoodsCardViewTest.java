/*
 * Tests GroupGoodsCardView, which shows a group's goods cards in a RecyclerView, a price tip that
 * opens a ComparePricesDialog, and cover-video autoplay. The first test binds a group of two goods
 * and lays the view out 1080 wide so the list creates its children. It then checks the rows, the
 * play state and the dialog, whose rows come from LocalBackend rather than from the bound cards.
 * The second test checks that a rebind to an empty group empties the adapter. After each test the
 * main looper is idled and the login cleared.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.comparepricesdialog.ComparePricesDialog;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/** A group ("same goods") card: its goods cards, its price tip opening the group's compare-prices dialog, its plays. */
@RunWith(RobolectricTestRunner.class)
public class GroupGoodsCardViewTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Pending main-looper work runs first, so tasks posted during the test finish before the login
     * is cleared.
     */
    @After
    public void signOut() {
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearLogin();
    }

    /**
     * Builds a goods card with one csu that has stock and a minimum quantity of 1. Only the code
     * and the cover video URL differ between cards.
     */
    private static KMGoodsCard goods(long csuCode, String cover) {
        KMGoodsCard.CsuGoodsCard csu = new KMGoodsCard.CsuGoodsCard();
        csu.csuCode = csuCode;
        csu.spuTitle = "Peanut oil 5L";
        csu.salesPrice = new BigDecimal("89.90");
        csu.skuUnit = "barrel";
        csu.stock = 40;
        csu.minQuantity = 1;
        csu.coverVideoUrl = cover;
        KMGoodsCard card = new KMGoodsCard();
        card.goodsSpu = new KMGoodsCard.SpuGoodsCard();
        card.goodsSpu.spuTitle = csu.spuTitle;
        card.goodsCsuList = new ArrayList<>(Arrays.asList(csu));
        return card;
    }

    @Test
    public void theGroupsGoodsShowAndItsPriceTipOpensTheComparePricesOfTheBackEndsGroup() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupGoodsCardView view = new GroupGoodsCardView(activity);
        activity.setContentView(view);
        KMGoodsCard.GroupGoodsCard group = new KMGoodsCard.GroupGoodsCard();
        group.groupInfo = new KMGoodsCard.GroupInfo();
        group.groupInfo.groupId = 9L;
        group.groupInfo.defaultCsuCode = 1001L;
        // The group's csuIndex of 2 is expected to appear on the second goods card after bindData.
        group.groupInfo.csuIndex = 2;
        group.groupMoreInfo = new KMGoodsCard.GroupMoreInfo();
        group.groupMoreInfo.titleDesc = "3 sellers";
        group.groupMoreInfo.actionDesc = "compare";
        group.goodsCardList = new ArrayList<>(Arrays.asList(goods(1001L, null), goods(1002L, "https://video.example/1002.mp4")));
        view.bindData(group, GoodsStatisticData.create("0018"));
        // A measure and layout pass is needed before the RecyclerView has any children to count.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());

        // The group sets no header info, and the header is expected to be hidden. The group-price
        // tip shows, while the compare-price view does not.
        assertEquals(View.GONE, view.headerView.getVisibility());
        assertEquals(2, view.goodsCardRecyclerView.getChildCount());
        assertTrue(view.goodsCardRecyclerView.getChildAt(0) instanceof NewSingleSpecGoodsCard);
        assertEquals(2, group.goodsCardList.get(1).csuIndex);
        assertEquals(View.VISIBLE, view.groupPriceTipView.getVisibility());
        assertEquals(View.GONE, view.comparePriceView.getVisibility());

        // the one goods with a cover video plays, and the group follows it
        assertTrue(view.hasCoverVideo());
        assertTrue(view.canPlay());
        // canPlay holds only until the cover has played. After startAutoPlay, both isPlaying and
        // isPlayed are true and canPlay turns false.
        view.startAutoPlay();
        assertTrue(view.isPlaying());
        assertTrue(view.isPlayed());
        assertFalse("a played cover does not play again", view.canPlay());

        // the tip opens the compare dialog on the back end's first page of the group (goods 1001's
        // kind of goods: its edible oils), each row with its seller and price
        view.groupPriceTipView.performClick();
        // The dialog appears asynchronously, so the loop idles the main looper and sleeps 10 ms
        // per round until a ComparePricesDialog is the latest dialog. It gives up after 500
        // rounds, about five seconds plus idle time.
        for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof ComparePricesDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ComparePricesDialog dialog = (ComparePricesDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title differs from the bound cards' spuTitle, which shows that the dialog is filled
        // from the back end's group data.
        assertEquals("花生油 5L", dialog.tvSpuTitle.getText().toString());
        // The dialog's list is measured and laid out by hand so that its first row exists to be
        // read.
        dialog.rvGoodsList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        dialog.rvGoodsList.layout(0, 0, 1080, 1600);
        View first = dialog.rvGoodsList.getChildAt(0);
        assertEquals("城北粮油批发", ((TextView) first.findViewById(R.id.tv_seller_name)).getText().toString());
        assertEquals("89.90", ((TextView) first.findViewById(R.id.tv_sales_price)).getText().toString());
    }

    @Test
    public void aCardBoundAgainToAGroupWithoutGoodsShowsNoneOfTheLastGroupsGoods() {
        GroupGoodsCardView view = new GroupGoodsCardView(Robolectric.buildActivity(Activity.class).setup().get());
        KMGoodsCard.GroupGoodsCard group = new KMGoodsCard.GroupGoodsCard();
        group.goodsCardList = new ArrayList<>(Arrays.asList(goods(1001L, null)));
        view.bindData(group, GoodsStatisticData.create("0018"));
        // One goods card gives one adapter item.
        assertEquals(1, view.goodsAdapter.getItemCount());

        // A GroupGoodsCard with no goods list must leave the adapter empty, without the item from
        // the earlier bind.
        view.bindData(new KMGoodsCard.GroupGoodsCard(), GoodsStatisticData.create("0018"));
        assertEquals(0, view.goodsAdapter.getItemCount());
    }
}
