/*
 * Checks MainNoStoreCategoryFragment, the home list without a store, inside a Robolectric-built
 * HomeActivity against the LocalBackend rule, with the buyer signed out. The first test lets the
 * real category load end in its error state and reads the sign-in prompt in the loading view. The
 * second test lets that load settle, then emits hand-built category answers into the view model's
 * categories stream. It reads back the chosen first and second category ids, the category type and
 * whether the second title row shows. firstCate builds those answers' first categories from an id,
 * a type and any second categories.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home list without a store, hosted in the home activity: its category rules. */
@RunWith(RobolectricTestRunner.class)
public class MainNoStoreCategoryFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Set by showList and destroyed in close.
     */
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

    private MainNoStoreCategoryFragment showList() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        MainNoStoreCategoryFragment fragment = new MainNoStoreCategoryFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static List<String> texts(View view, List<String> into) {
        // Only each TextView's own visibility is tested, so a visible TextView inside a hidden
        // group is still collected.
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

    private static KMResHomeGoodsCategory.FirstCate firstCate(long id, String type, KMResHomeGoodsCategory.SecondCate... tags) {
        KMResHomeGoodsCategory.FirstCate cate = new KMResHomeGoodsCategory.FirstCate();
        cate.firstCateId = id;
        cate.cateType = type;
        // With no tags given, the varargs become an empty list, as for the special category below.
        cate.secondCates = Arrays.asList(tags);
        return cate;
    }

    @Test
    public void withoutCategoriesASignedOutBuyerIsAskedToSignIn() throws Exception {
        MainNoStoreCategoryFragment fragment = showList();
        // Signed out: the categories' error ends on an empty category answer.
        await(() -> texts(fragment.loadingView, new ArrayList<>()).contains("登录后查看商品详情"));
        assertEquals(View.GONE, fragment.homeGoodsTitleLayout2.getVisibility());
        assertEquals(View.VISIBLE, fragment.llGoodContainer.getVisibility());
    }

    @Test
    public void aDefaultAndASpecialCategoryShowBothTabsAndTheDefaultsGoodsAreAskedFor() throws Exception {
        MainNoStoreCategoryFragment fragment = showList();
        // The second title row starts hidden for the signed-out buyer; from here the hand-built
        // answers decide whether it shows.
        await(() -> fragment.homeGoodsTitleLayout2.getVisibility() == View.GONE);

        KMResHomeGoodsCategory.SecondCate vegetables = new KMResHomeGoodsCategory.SecondCate();
        vegetables.secondCateId = 11;
        vegetables.secondCateName = "蔬菜";
        KMResHomeGoodsCategory categories = new KMResHomeGoodsCategory();
        categories.data = new KMResHomeGoodsCategory.Data();
        categories.data.firstCates = Arrays.asList(firstCate(-1, "often", vegetables), firstCate(-2, "special"));
        // The assertions right after this read the fields with no wait, so they rely on the
        // emission being handled on this thread.
        fragment.viewModel.categories.emit(new GoodsCategory<>(categories));

        // The default category wins: its goods (all of the back end's) are asked for and shown.
        assertEquals(-1, fragment.firstCateId);
        assertEquals(-1, fragment.secondCateId);
        assertEquals("often", fragment.cateType);
        assertEquals(View.VISIBLE, fragment.homeGoodsTitleLayout2.getVisibility());
        await(() -> {
            // A RecyclerView binds its rows during layout, so each poll measures and lays the list
            // out at 360 by 2000 px before reading its texts.
            fragment.rvMainList.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            fragment.rvMainList.layout(0, 0, 360, 2000);
            return texts(fragment.rvMainList, new ArrayList<>()).contains("花生油 5L");
        });

        // A second category that is not the special one: no tab, no goods asked for.
        categories.data.firstCates = Arrays.asList(firstCate(5, "x"), firstCate(6, "y"));
        fragment.viewModel.categories.emit(new GoodsCategory<>(categories));
        assertEquals(View.GONE, fragment.homeGoodsTitleLayout2.getVisibility());
        // The earlier choice stays: firstCateId is still -1.
        assertEquals(-1, fragment.firstCateId);
    }
}
