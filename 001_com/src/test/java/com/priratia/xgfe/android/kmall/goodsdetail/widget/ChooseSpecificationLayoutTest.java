/*
 * Builds similar-goods fixtures for an oil sold in two specs and checks the spec panel from two
 * sides. One side goes through SimilarPrefectureNormalItemView, whose add button opens a
 * SimilarGoodsDialog holding one NewMultiSpecGoodsCard. The other uses ChooseSpecificationLayout
 * directly. The panel listens to GoodsCardViewModel's shared goodsNoticeSubject. The notice test
 * pushes three answers: one for another goods, one for one of the card's specs, and one after the
 * panel is detached; only the middle answer may change the card. setUp starts each test as a guest
 * in a bare Activity. tearDown drains the main looper and clears the login so the shared
 * UserManager state does not reach the next test.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.DetailGoodsItemCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel.GoodsCardViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.NewMultiSpecGoodsCard;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.dialog.SimilarGoodsDialog;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListSpu;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.UUID;

/** The detail's choose-spec panel: a similar goods' card in a dialog, kept in step with notice answers. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSpecificationLayoutTest {

    private Activity activity;

    @Before
    public void setUp() {
        BoundClicks.enable();
        UserManager.getInstance().clearLogin();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Pending main-thread work runs before the login is cleared.
        idle();
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aSimilarGoodsAddTapOpensThePanelWithItsCardAndCloseDismissesIt() {
        SimilarPrefectureNormalItemView itemView = SimilarPrefectureNormalItemView.create(activity);
        activity.setContentView(itemView);
        KMGoodsDetailSimilar.SimilarGoodsItem item = similarOil();
        itemView.bindItem(item);
        idle();

        ((DetailGoodsItemCartButton) itemView.findViewById(R.id.cartButton)).getIvAdd().performClick();
        // Idling runs the work posted by the add tap, so the dialog exists before it is looked up.
        idle();

        // getLatestDialog returns the most recently shown dialog, which is the one the tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SimilarGoodsDialog);
        assertTrue(dialog.isShowing());
        NewMultiSpecGoodsCard card = shownCard(dialog);
        // the goods' default spec (1.8L) with the detail's report values
        assertEquals(1005L, card.cardItem.getGoodsId());
        // The card reports with cid page_csu_detail. Its tracking data carries csu_id "1005", the
        // default spec, and chengzai_csu_id "88", taken from chengZaiCsuId.
        assertEquals("page_csu_detail", card.cardItem.cid);
        assertEquals("1005", card.cardItem.getTrackingInfo().getDataMap().get("csu_id"));
        assertEquals("88", card.cardItem.getTrackingInfo().getDataMap().get("chengzai_csu_id"));
        assertEquals(15, card.cardItem.csu.style);

        // The dialog's close icon dismisses it.
        dialog.findViewById(R.id.iv_close).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNoticeAnswerForOneOfItsSpecsRebindsTheCardAnotherGoodsAndADetachedPanelDoNot() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        ChooseSpecificationLayout panel = new ChooseSpecificationLayout(activity);
        activity.setContentView(panel);
        KMGoodsDetailSimilar.SimilarGoodsItem item = similarOil();
        // Spec 1005, the second in the list, starts with a notice of type 0 whose button reads
        // 到货提醒.
        item.getGoodsCard().goodsCsuList.get(1).subscribeNotice = notice(1005L, "到货提醒", 0);
        // The goods list wraps the same goods card object that is in the item.
        panel.showSimilarGoods(item, goodsList(item));
        idle();
        // The panel's scroll view holds the card as its only child.
        NewMultiSpecGoodsCard card = (NewMultiSpecGoodsCard) panel.scrollView.getChildAt(0);
        assertEquals("到货提醒", card.subscribeNoticeLayout.actionView.getText().toString());

        // An answer for csu 2002, which is neither 1001 nor 1005, leaves the card unchanged.
        GoodsCardViewModel.getInstance().goodsNoticeSubject.onNext(notice(2002L, "已订阅", 1));
        idle();
        assertEquals("到货提醒", card.subscribeNoticeLayout.actionView.getText().toString());

        // An answer for spec 1005 rebinds the card and marks the panel's similar goods card as
        // subscribed.
        GoodsCardViewModel.getInstance().goodsNoticeSubject.onNext(notice(1005L, "已订阅", 1));
        idle();
        assertEquals("已订阅", card.subscribeNoticeLayout.actionView.getText().toString());
        assertTrue(panel.similarGoodsCard.isSubscribed());

        // Replacing the content view detaches the panel. After that, a further answer for 1005 no
        // longer reaches the card.
        activity.setContentView(new View(activity));
        GoodsCardViewModel.getInstance().goodsNoticeSubject.onNext(notice(1005L, "再次提醒", 1));
        idle();
        assertEquals("已订阅", card.subscribeNoticeLayout.actionView.getText().toString());
    }

    @Test
    public void aGoodsWithoutAGoodsCardLeavesThePanelEmpty() {
        // This panel is never attached to a window, yet showSimilarGoods still adds the card.
        ChooseSpecificationLayout panel = new ChooseSpecificationLayout(activity);
        KMGoodsDetailSimilar.SimilarGoodsItem item = similarOil();
        panel.showSimilarGoods(item, goodsList(item));
        assertEquals(1, panel.scrollView.getChildCount());

        item.setGoodsCard(null);
        // Showing again without a goods card leaves the scroll view empty, so the earlier card is
        // removed rather than kept.
        panel.showSimilarGoods(item, goodsList(item));
        assertEquals(0, panel.scrollView.getChildCount());
    }

    /**
     * Fails unless the dialog's scroll view holds exactly one child, then returns that child as
     * the card.
     */
    private static NewMultiSpecGoodsCard shownCard(Dialog dialog) {
        ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.scroll_view);
        assertEquals(1, scrollView.getChildCount());
        return (NewMultiSpecGoodsCard) scrollView.getChildAt(0);
    }

    /**
     * Only goodsCard is set on the list; every other field keeps its default.
     */
    private static KMGoodsList goodsList(KMGoodsDetailSimilar.SimilarGoodsItem item) {
        KMGoodsList goodsList = new KMGoodsList();
        goodsList.goodsCard = item.getGoodsCard();
        return goodsList;
    }

    /**
     * Every notice built here has businessType 1. csuCode decides which spec an answer is for.
     */
    private static KMResSubscribeNoticeInfo.Data notice(long csuCode, String buttonText, int noticeType) {
        KMResSubscribeNoticeInfo.Data notice = new KMResSubscribeNoticeInfo.Data();
        notice.csuCode = csuCode;
        notice.noticeBtnText = buttonText;
        notice.noticeType = noticeType;
        notice.businessType = 1;
        return notice;
    }

    /** Peanut oil in two specs, 1.8L by default, shown as similar on the detail of goods 88. */
    private static KMGoodsDetailSimilar.SimilarGoodsItem similarOil() {
        KMGoodsCard goods = new KMGoodsCard();
        goods.goodsSpu = new KMGoodsCard.SpuGoodsCard();
        goods.goodsSpu.spuTitle = "花生油";
        goods.goodsSpu.defaultCsuCode = 1005L;
        goods.goodsCsuList = Arrays.asList(spec(1001L, "89.90", "5L/桶"), spec(1005L, "36.00", "1.8L/桶"));
        KMGoodsDetailSimilar.SimilarGoodsItem item = new KMGoodsDetailSimilar.SimilarGoodsItem();
        item.setGoodsCard(goods);
        item.setDetailSimilarVo(new KMGoodsDetailSimilar.DetailSimilarVo());
        item.spuResVo = new KMResGoodsListSpu();
        // The goods card and spuResVo both name 1005 as the default, so the 1.8L spec is the one
        // shown.
        item.spuResVo.defaultCsuCode = 1005L;
        // 88 is the goods whose detail shows this similar item, and it comes back as
        // chengzai_csu_id in the card's tracking data.
        item.chengZaiCsuId = 88L;
        return item;
    }

    private static KMGoodsCard.CsuGoodsCard spec(long csuCode, String price, String skuSpec) {
        KMGoodsCard.CsuGoodsCard csu = new KMGoodsCard.CsuGoodsCard();
        csu.csuCode = csuCode;
        csu.spuTitle = "花生油";
        csu.salesPrice = new BigDecimal(price);
        csu.skuUnit = "桶";
        csu.skuSpec = skuSpec;
        // Each spec has stock 30 and a minimum quantity of 1. Only the code, price and spec text
        // differ between the two.
        csu.stock = 30;
        csu.minQuantity = 1;
        return csu;
    }

    /**
     * Runs every task queued on the main looper, including those posted by the steps before it.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
