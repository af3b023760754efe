package com.priratia.xgfe.android.kmall.oftenbuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.widget.view.NextCategoryView;
import com.priratia.xgfe.android.kmall.oftenbuy.viewmodel.OftenBuyListViewModel;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsList;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The often-buy landing page, opened by its intent: no API declares its category, goods or remove
 * requests, so it shows what its view model gives on their failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OftenBuyLandingPageActivityTest {

    private ActivityController<OftenBuyLandingPageActivity> controller;

    @Before
    public void setUp() {
        BoundClicks.enable();
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().clearLogin();
    }

    private OftenBuyLandingPageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OftenBuyLandingPageActivity.class)
                .putExtra(OftenBuyLandingPageActivity.KEY_PAGE_SOURCE, "home");
        controller = Robolectric.buildActivity(OftenBuyLandingPageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void withoutItsCategoriesThePageShowsItsEmptyPageAndTheFailure() {
        OftenBuyLandingPageActivity activity = open();

        assertEquals("home", activity.pageSource);
        assertEquals(View.VISIBLE, activity.llEmpty.getVisibility());
        assertEquals(View.GONE, activity.llGoodsContainer.getVisibility());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(activity.getString(R.string.network_failure_please_retry), textOf(toast.getView()));

        // the empty page's button leaves it
        activity.findViewById(R.id.tv_to_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void givenCategoriesTheFirstIsChosenAndItsGoodsListShowsItsErrorWithAReload() {
        OftenBuyLandingPageActivity activity = open();
        OftenBuyListViewModel viewModel = ReflectionHelpers.getField(activity, "oftenBuyListViewModel");
        viewModel.categoryResult.emit(new Gson().fromJson("{\"code\":0,\"data\":{\"cats\":["
                + "{\"catId\":-1,\"catType\":-1,\"catName\":\"常购\",\"filters\":[{\"items\":["
                + "{\"filterId\":-1,\"filterType\":-1,\"filterName\":\"全部\"},{\"filterId\":7,\"filterType\":1,\"filterName\":\"粮油\"}]}]},"
                + "{\"catId\":12,\"catType\":0,\"catName\":\"\"},"
                + "{\"catId\":2,\"catType\":0,\"catName\":\"酒水饮料\"}]}}", KMResOftenGoodsCategory.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.llGoodsContainer.getVisibility());
        assertEquals(View.GONE, activity.llEmpty.getVisibility());
        // a category without a name is left out
        RecyclerView categories = activity.rvCategoryList;
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("常购", textOf(categories.getChildAt(0)));
        assertTrue(categories.getChildAt(0).isSelected());
        assertEquals("-1_-1_-1_-1", activity.getGoodsListKey());

        // the goods request fails: the list shows the failure and a reload button
        assertEquals(Arrays.asList(activity.getString(R.string.network_failure_please_retry), activity.getString(R.string.click_reload)),
                textsIn(activity.rvGoodsList));
        Button reload = findButton(activity.rvGoodsList);
        reload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.click_reload), findButton(activity.rvGoodsList).getText().toString());

        // a tap on the second category chooses it; it has no filters
        categories.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(categories.getChildAt(1).isSelected());
        assertEquals("2_0_-1_-1", activity.getGoodsListKey());
        assertEquals(activity.getString(R.string.click_reload), findButton(activity.rvGoodsList).getText().toString());

        // releasing a pull-down past the top (what the ElasticLayout hands on) goes back to the previous category
        activity.layoutElasticContainer.dragCallback.onPullDown(false, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(categories.getChildAt(0).isSelected());
        assertEquals("-1_-1_-1_-1", activity.getGoodsListKey());
    }


    @Test
    public void handedGoodsAreListedWithTheNextCategoryAndALongPressOffersTheirRemoval() {
        OftenBuyLandingPageActivity activity = open();
        OftenBuyListViewModel viewModel = ReflectionHelpers.getField(activity, "oftenBuyListViewModel");
        viewModel.categoryResult.emit(new Gson().fromJson("{\"code\":0,\"data\":{\"cats\":["
                + "{\"catId\":-1,\"catType\":-1,\"catName\":\"常购\"},"
                + "{\"catId\":2,\"catType\":0,\"catName\":\"酒水饮料\"}]}}", KMResOftenGoodsCategory.class));
        shadowOf(Looper.getMainLooper()).idle();
        viewModel.goodsListResult.emit(new Gson().fromJson("{\"page\":{\"hasNextPage\":false},\"goodsList\":["
                + "{\"goodsCard\":{\"goodsCsuList\":[{\"csuCode\":3001,\"spuTitle\":\"可乐 330ml×24\",\"salesPrice\":45,\"skuUnit\":\"箱\"}]}},"
                + "{\"goodsCard\":{\"goodsCsuList\":[{\"csuCode\":3002,\"spuTitle\":\"食用油 5L\",\"salesPrice\":60,\"skuUnit\":\"桶\"}]}}]}",
                KMResHomeGoodsList.Data.class));
        shadowOf(Looper.getMainLooper()).idle();

        // two goods rows, then the footer naming the next category (the last page of the first one)
        RecyclerView goods = activity.rvGoodsList;
        assertEquals(3, goods.getAdapter().getItemCount());
        List<String> texts = textsIn(goods);
        assertTrue(texts.toString(), texts.contains("可乐 330ml×24") && texts.contains("食用油 5L"));
        assertTrue(goods.getChildAt(2) instanceof NextCategoryView);

        // a long press asks first; the removal is undeclared, so its failure shows and the goods stay
        goods.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.delete_often_buy_dialog_title),
                textOf(dialog.findViewById(R.id.tvTitle)));
        dialog.findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertEquals(activity.getString(R.string.network_failure_please_retry), textOf(ShadowToast.getLatestToast().getView()));
        assertEquals(3, goods.getAdapter().getItemCount());
    }

    private static String textOf(View view) {
        return ((TextView) view).getText().toString();
    }

    private static List<String> textsIn(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                    texts.addAll(textsIn(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
