/*
 * Binds hand-built KMGoodsDetail objects into the goods detail info widgets under Robolectric,
 * then reads back the widgets' package-visible fields, child counts and visibilities. Most tests
 * bind a view first with a bare detail, then fill in fields and bind the same view again, so they
 * also check that a rebind clears or replaces what the earlier bind showed. Login state lives in
 * the UserManager singleton, so any test that signs in clears the login before it ends. The goods
 * and licence helpers build the fixtures with only the fields each widget reads.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.vo.ScheduleInfo;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailActivityInfo;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailBase;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMLicenseBean;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsDetailBase;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods detail's spec bar, price blocks, delivery rows and licences. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailInfoViewsTest {

    /**
     * A new resumed Activity for each test, used only as the Context the widgets are built with;
     * no widget here is attached as its content view.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume before get() returns it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachSpecGetsACellTheCurrentIsCheckedAndATapSelectsAnotherOnce() {
        // Only big gets a per-unit price and a perSpec, so the two cells can be told apart by
        // whether a unit price shows.
        KMGoodsDetail big = goods(1L, "5L");
        big.setPerSpec("L");
        big.setSalesPricePerUnit(new BigDecimal("9.9"));
        KMGoodsDetail small = goods(2L, "1L");
        // The spec list holds small first and then big itself; the test expects one cell per entry
        // in list order, so cell 0 is small and cell 1 is big, the checked one.
        big.setAllSpecGoodsList(Arrays.<IGoodsDetailBase>asList(small, big));
        List<KMGoodsDetail> selected = new ArrayList<>();
        SpecificationListLayout specs = new SpecificationListLayout(activity, null);

        // selected::add records every goods the bar reports as chosen, so its size counts the
        // callbacks.
        specs.bindDetail(big, selected::add);

        assertEquals(2, specs.getChildCount());
        assertFalse(specs.specItems.get(0).selected);
        assertTrue(specs.specItems.get(1).selected);
        assertEquals("5L", specs.specItems.get(1).specText.getText().toString());
        // The unit price text is the per-unit price, a slash, then perSpec: 9.9 and "L" give
        // "9.9/L"; small has neither, so its unit price is hidden.
        assertEquals("9.9/L", specs.specItems.get(1).unitPriceText.getText().toString());
        assertEquals(View.GONE, specs.specItems.get(0).unitPriceText.getVisibility());

        // Tapping the same unchecked cell twice must produce one callback: after the first tap
        // that cell is checked, so the second tap adds nothing and selected holds small only once.
        specs.getChildAt(0).performClick();
        specs.getChildAt(0).performClick();
        assertEquals(Arrays.asList(small), selected);
        assertTrue(specs.specItems.get(0).selected);
        assertFalse(specs.specItems.get(1).selected);
    }

    @Test
    public void theSpecBarIsHiddenWhenTheGoodsIsNotAmongItsSpecs() {
        // The spec list holds only a goods with csuId 2, so the current goods (csuId 1) is absent
        // and the bar hides with no cells.
        KMGoodsDetail goods = goods(1L, "5L");
        goods.setAllSpecGoodsList(Arrays.<IGoodsDetailBase>asList(goods(2L, "1L")));
        SpecificationListLayout specs = new SpecificationListLayout(activity, null);
        specs.bindDetail(goods, g -> { });
        assertEquals(View.GONE, specs.getVisibility());
        assertEquals(0, specs.getChildCount());
    }

    @Test
    public void theCurrentGoodsIsCheckedAmongTheCellsWhenAnItemBeforeItGetsNoCell() {
        KMGoodsDetail big = goods(1L, "5L");
        // The bare KMGoodsDetailBase gets no cell, so three entries give two cells; big sits at
        // list index 2 yet is cell 1, so the check must follow the goods, not its list index.
        big.setAllSpecGoodsList(Arrays.<IGoodsDetailBase>asList(new KMGoodsDetailBase(), goods(2L, "1L"), big));
        SpecificationListLayout specs = new SpecificationListLayout(activity, null);
        specs.bindDetail(big, g -> { });
        assertEquals(2, specs.getChildCount());
        assertFalse(specs.specItems.get(0).selected);
        assertTrue(specs.specItems.get(1).selected);
    }

    @Test
    public void aSeckillShowsItsSalesConditionsJoinedAndNoSeckillHidesTheBlock() {
        SecKillView secKill = new SecKillView(activity);
        KMGoodsDetail goods = goods(1L, "5L");
        goods.setSecKillInfo(new KMSecKillInfo());
        // The seckill deadline is sixty seconds after now.
        goods.getSecKillInfo().endCountDown = System.currentTimeMillis() + 60_000L;
        // The two tips are expected joined by " | ".
        goods.setSalesTipInfoList(Arrays.asList("限购2件", "满10件起送"));

        secKill.setSecKillData(goods, () -> { });
        assertEquals(View.VISIBLE, secKill.getVisibility());
        assertEquals("限购2件 | 满10件起送", secKill.tvSalesCondition.getText().toString());

        // Rebinding the same view with no seckill info must hide the whole block.
        goods.setSecKillInfo(null);
        secKill.setSecKillData(goods, () -> { });
        assertEquals(View.GONE, secKill.getVisibility());
    }

    @Test
    public void theActivityPriceStripShowsTheSignedOutTextOrTheSignPriceAndAtMostTwoImages() {
        // Start signed out, whatever an earlier test in this process left in the singleton.
        UserManager.getInstance().clearLogin();
        PricePromotionView price = new PricePromotionView(activity);
        KMGoodsDetail goods = goods(1L, "5L");
        // A detail with no activity info leaves the strip hidden.
        price.updateDetail(goods, () -> { });
        assertEquals(View.GONE, price.getVisibility());

        KMGoodsDetailActivityInfo info = new KMGoodsDetailActivityInfo();
        info.unloginPriceDesc = "登录看价";
        // The empty middle tip is dropped, so only two tips are joined.
        info.salesTipInfoList = Arrays.asList("限购2件", "", "满10件起送");
        // Four URLs, one of them empty; the strip is expected to build exactly two image views.
        info.imageUrlList = Arrays.asList("https://img.example/1.png", "", "https://img.example/2.png", "https://img.example/3.png");
        goods.setActivityInfo(info);
        // Both an unlogin description and visibleForLogin are set; the shown signed-out text must
        // be visibleForLogin's.
        goods.setVisibleForLogin("登录后查看价格");
        price.updateDetail(goods, () -> { });
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("登录后查看价格", price.tvUnLoginDesc.getText().toString());
        assertEquals("限购2件 | 满10件起送", price.tvSalesCondition.getText().toString());
        assertEquals(2, price.llImageContainer.getChildCount());
        // No seckill info is set, so the strip's countdown stays hidden.
        assertEquals(View.GONE, price.secKillCountdown.getVisibility());

        // Signed in with sign price info, the strip shows signPriceDesc and hides its price row.
        UserManager.getInstance().loginAsBuyer("buyer", "token-price");
        goods.signPriceInfo = new KMGoodsDetail.SignPriceInfo();
        goods.signPriceInfo.signPriceDesc = "签约价 ¥88";
        price.updateDetail(goods, () -> { });
        assertEquals("签约价 ¥88", price.tvSignPrice.getText().toString());
        assertEquals(View.GONE, price.rlPriceInfo.getVisibility());
        // Sign out so the next test does not start signed in.
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void anEmptyEstimateHidesTheEarlierEstimateAndShowsTheOriginalPrice() {
        // Signed in, so the estimate branch is the one taken.
        UserManager.getInstance().loginAsBuyer("buyer", "token-estimate");
        PricePromotionView price = new PricePromotionView(activity);
        KMGoodsDetail goods = goods(1L, "5L");
        goods.setPrice(new BigDecimal("8.00"));
        goods.setOriginPrice(new BigDecimal("10.00"));
        KMGoodsDetailActivityInfo info = new KMGoodsDetailActivityInfo();
        info.estimatedPriceInfo = new KMGoodsDetailActivityInfo.EstimatedPriceInfo();
        info.estimatedPriceInfo.desc = "预估到手";
        info.estimatedPriceInfo.price = "7.50";
        goods.setActivityInfo(info);
        // The first bind has a description and price "7.50", so the estimate line shows.
        price.updateDetail(goods, () -> { });
        assertEquals(View.VISIBLE, price.tvEstimatePrice.getVisibility());

        // An empty EstimatedPriceInfo must hide the estimate left over from the first bind and
        // show the original price 10.00 again.
        info.estimatedPriceInfo = new KMGoodsDetailActivityInfo.EstimatedPriceInfo();
        price.updateDetail(goods, () -> { });
        assertEquals(View.GONE, price.tvEstimatePrice.getVisibility());
        assertEquals(View.VISIBLE, price.rmbOriginalPrice.getVisibility());
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theDeliveryRowsShowTheAddressAndTaggedScheduleAndTheAddressOpensTheShopSelector() {
        DetailRecipientView delivery = new DetailRecipientView(activity);
        KMGoodsDetail goods = goods(1L, "5L");
        // A detail with neither schedule nor address hides the whole view.
        delivery.bindDetail(goods);
        assertEquals(View.GONE, delivery.getVisibility());

        ScheduleInfo schedule = new ScheduleInfo();
        schedule.text = "明日达";
        schedule.tag = new KMGoodsCard.GoodsTag();
        schedule.tag.content = "预售";
        // Schedule only: the view shows, the address row stays hidden, and the schedule line is
        // the tag content directly followed by the schedule text, with no separator.
        goods.setScheduleVo(schedule);
        delivery.bindDetail(goods);
        assertEquals(View.VISIBLE, delivery.getVisibility());
        assertEquals(View.GONE, delivery.addressLayout.getVisibility());
        assertEquals("预售明日达", delivery.scheduleText.getText().toString());

        goods.setRecipientAddress("幸福路1号 好运便利店");
        delivery.bindDetail(goods);
        assertEquals("幸福路1号 好运便利店", delivery.addressText.getText().toString());
        // Tapping the address row opens the /msc route; the test only checks that the opened
        // intent's URI contains "GoodsDetail".
        delivery.addressLayout.performClick();
        assertTrue(OpenedRoutes.opened("/msc").toUri(0).contains("GoodsDetail"));
    }

    @Test
    public void theFirstThreeLicencesShowAndATapOpensTheLicencePage() {
        DetailLicenseView licences = new DetailLicenseView(activity);
        KMGoodsDetail goods = goods(1L, "5L");
        // No licences hides the view.
        licences.bindGoodsDetail(goods);
        assertEquals(View.GONE, licences.getVisibility());

        // Four licences are given, but only the first three get a row.
        goods.licenseList = Arrays.asList(licence("营业执照"), licence("食品经营许可证"), licence("生产许可证"), licence("检测报告"));
        licences.bindGoodsDetail(goods);
        assertEquals(View.VISIBLE, licences.getVisibility());
        assertEquals(3, licences.llLicenseContent.getChildCount());
        View first = licences.llLicenseContent.getChildAt(0);
        assertEquals("营业执照", ((TextView) first.findViewById(R.id.tvLicenseName)).getText().toString());

        // Tapping a row opens the web view page with that licence's own link as the "url" extra.
        first.performClick();
        assertEquals("https://licence.example/营业执照",
                OpenedRoutes.opened("/mall/page/knbWebView").getStringExtra("url"));
    }

    /**
     * Only the csuId and the unit spec are set; every other field stays at the KMGoodsDetail
     * default.
     */
    private static KMGoodsDetail goods(long csuId, String spec) {
        KMGoodsDetail goods = new KMGoodsDetail();
        goods.setCsuId(csuId);
        goods.setSkuUnitSpec(spec);
        return goods;
    }

    /**
     * Each link is a fixed prefix plus the name, so the opened URL shows which licence was tapped.
     */
    private static KMLicenseBean licence(String name) {
        KMLicenseBean licence = new KMLicenseBean();
        licence.setName(name);
        licence.setLink("https://licence.example/" + name);
        return licence;
    }
}
