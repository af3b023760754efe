package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsCategory;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.HomeActivity;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsCategory;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home list with first categories in a column and second categories in tabs, hosted in the home activity. */
@RunWith(RobolectricTestRunner.class)
public class NewMainListFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private ActivityController<HomeActivity> home;

    @Before
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @After
    public void close() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private NewMainListFragment showList() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        NewMainListFragment fragment = new NewMainListFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static KMResHomeGoodsCategory.FirstCate firstCate(long id, String name, KMResHomeGoodsCategory.SecondCate... seconds) {
        KMResHomeGoodsCategory.FirstCate cate = new KMResHomeGoodsCategory.FirstCate();
        cate.firstCateId = id;
        cate.firstCateName = name;
        cate.cateType = "type" + id;
        cate.poiGoodsCatId = 900 + id;
        cate.secondCates = Arrays.asList(seconds);
        return cate;
    }

    private static KMResHomeGoodsCategory.SecondCate secondCate(long id, String name) {
        KMResHomeGoodsCategory.SecondCate cate = new KMResHomeGoodsCategory.SecondCate();
        cate.secondCateId = id;
        cate.secondCateName = name;
        return cate;
    }

    @Test
    public void theCategoryLoadsErrorHidesTheGoodsArea() throws Exception {
        NewMainListFragment fragment = showList();
        View goods = fragment.getView().findViewById(R.id.ll_goods_container);
        // No API declares the categories: their error hands the list no category.
        await(() -> goods.getVisibility() == View.GONE);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.tv_poiInfo).getVisibility());
    }

    @Test
    public void aSecondCategoryPickedInThePopupAsksForItsGoods() throws Exception {
        NewMainListFragment fragment = showList();
        View root = fragment.getView();
        await(() -> root.findViewById(R.id.ll_goods_container).getVisibility() == View.GONE);

        KMResHomeGoodsCategory categories = new KMResHomeGoodsCategory();
        categories.data = new KMResHomeGoodsCategory.Data();
        categories.data.poiCate = new KMResHomeGoodsCategory.PoiCate();
        categories.data.poiCate.poiCateName = "生鲜店";
        // The often-bought category (-1) without second categories is passed over for the next one.
        categories.data.firstCates = Arrays.asList(firstCate(-1, "常买"),
                firstCate(10, "蔬菜", secondCate(101, "叶菜"), secondCate(102, "根茎")), firstCate(20, "水果"));
        fragment.viewModel.categories.emit(new GoodsCategory<>(categories));

        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_goods_container).getVisibility());
        assertEquals("生鲜店", ((TextView) root.findViewById(R.id.tv_poiInfo)).getText().toString());
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rv_category_list)).getAdapter().getItemCount());
        TabLayout tabs = root.findViewById(R.id.tl_second_category);
        assertEquals(2, tabs.getTabCount());
        assertEquals(10, fragment.firstCateId);
        assertEquals(101, fragment.secondCateId);
        assertEquals("type10", fragment.cateType);
        // Its goods are asked for, which no API declares: the first page's error offers a retry.
        await(() -> texts(fragment.loadingView, new ArrayList<>()).contains("点击重新加载"));

        root.findViewById(R.id.ll_expand).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) ((ScrollView) popup.getContentView()).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        assertEquals(true, rows.getChildAt(0).isSelected());
        rows.getChildAt(1).performClick();

        assertFalse(popup.isShowing());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(102, fragment.secondCateId);
        assertEquals("10_102", fragment.buildRequest().getKey());
        assertFalse(texts(fragment.loadingView, new ArrayList<>()).contains("点击重新加载"));
        await(() -> texts(fragment.loadingView, new ArrayList<>()).contains("点击重新加载"));

        // A tap on a first category without second categories switches to it and hides the tabs.
        RecyclerView column = root.findViewById(R.id.rv_category_list);
        column.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        column.layout(0, 0, 200, 800);
        column.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(20, fragment.firstCateId);
        assertEquals(-1, fragment.secondCateId);
        assertEquals(View.GONE, root.findViewById(R.id.fl_second_category_container).getVisibility());
        assertEquals("20_-1", fragment.buildRequest().getKey());
    }
}
