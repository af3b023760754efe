/*
 * Binds goods details to DetailTitleView and checks the tag-prefixed title, the quality tag with
 * its dialog, and the rules for fitting and replacing the recommendation tag row. The quality
 * helper builds a QualityTagDialogInfo from an empty Parcel, then sets its item list. The item
 * helper writes three strings and reads them back through CREATOR. The recommendation tests call
 * measure on GoodsDetailRecommendTagLayout directly, because its child count changes with the
 * width it is measured at.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.GoodsQualityTagInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The goods detail's title block: tagged title, recommendation tags, the quality tag and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class DetailTitleViewTest {

    private DetailTitleView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new DetailTitleView(activity);
        activity.setContentView(view);
    }

    @Test
    public void theTaggedTitleShowsAndTheQualityTagOpensItsDialogWithEachItem() {
        KMGoodsDetail detail = detail(quality("品质优选", item("产地"), item("检测")));
        view.bindDetail(detail);

        assertEquals(View.VISIBLE, view.getVisibility());
        String title = view.tvTagTitle.getText().toString();
        // The title must start with the title tag's content and end with the spu title. Whatever
        // separates them is not checked.
        assertTrue(title, title.startsWith("自营") && title.endsWith("花生油 5L"));
        GoodsQualityInfoLayout quality = view.layoutQualityTagInfo;
        assertEquals(View.VISIBLE, quality.layoutTagInfo.getVisibility());
        assertEquals("品质优选", quality.tvTagContent.getText().toString());

        quality.layoutTagInfo.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The shown dialog is found through ShadowDialog as the latest one. It must be the quality
        // dialog and be showing.
        assertTrue(dialog instanceof GoodsDetailQualityInfoDialog && dialog.isShowing());
        RecyclerView items = ((GoodsDetailQualityInfoDialog) dialog).recyclerView;
        assertEquals(2, items.getAdapter().getItemCount());
        // Position 1 is the second item. Its desc is its name plus the suffix written by the item
        // helper.
        assertEquals("检测说明", ((TextView) items.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void aTagWithoutContentOrIconIsHiddenAndOneWithoutDialogItemsOpensNothing() {
        // Empty content hides the tag; no icon is set in this detail.
        view.bindDetail(detail(quality("")));
        assertEquals(View.GONE, view.layoutQualityTagInfo.layoutTagInfo.getVisibility());

        view.bindDetail(detail(quality("品质优选")));
        view.layoutQualityTagInfo.layoutTagInfo.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // There is content but no dialog items, so the tap shows nothing. No earlier dialog exists
        // in this test, so null means none was opened.
        assertNull(ShadowDialog.getLatestDialog());

        view.bindDetail(null);
        // A null detail hides the whole title view.
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void recommendationTagsShowOnlyWhileTheyFitTheWidth() {
        KMGoodsDetail.DetailRecommendTag tag = new KMGoodsDetail.DetailRecommendTag();
        tag.content = "回购率高";
        GoodsDetailRecommendTagLayout tags = view.recommendTagLayout;
        // The same tag object is used twice, inside a mutable ArrayList.
        tags.setRecommendTags(new ArrayList<>(Arrays.asList(tag, tag)));

        // At 2000 pixels both tags fit.
        tags.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(2, tags.getChildCount());
        // At 1 pixel neither fits. The children are removed and the height becomes 0, rather than
        // the tags being clipped.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(0, tags.getChildCount());
        assertEquals(0, tags.getMeasuredHeight());

        tags.setRecommendTags(Collections.emptyList());
        // An empty list hides the row.
        assertEquals(View.GONE, tags.getVisibility());
    }

    @Test
    public void aFirstTagWithoutContentLeavesTheFirstShownTagFlushLeft() {
        KMGoodsDetail.DetailRecommendTag tag = new KMGoodsDetail.DetailRecommendTag();
        tag.content = "回购率高";
        GoodsDetailRecommendTagLayout tags = view.recommendTagLayout;
        // The first tag has no content, so only the second is shown. It gets no left margin, which
        // means the margin follows the shown position, not the list index.
        tags.setRecommendTags(Arrays.asList(new KMGoodsDetail.DetailRecommendTag(), tag));

        tags.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(1, tags.getChildCount());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) tags.getChildAt(0).getLayoutParams()).leftMargin);
    }

    @Test
    public void aDetailWithoutTagsLeavesTheEarlierDetailsTagsInPlace() {
        KMGoodsDetail.DetailRecommendTag tag = new KMGoodsDetail.DetailRecommendTag();
        tag.content = "回购率高";
        ArrayList<KMGoodsDetail.DetailRecommendTag> earlier = new ArrayList<>(Arrays.asList(tag, tag));
        view.recommendTagLayout.setRecommendTags(earlier);

        // A null list leaves the caller's earlier list at size 2, so the layout does not clear it.
        view.recommendTagLayout.setRecommendTags(null);
        assertEquals(2, earlier.size());
    }

    private static KMGoodsDetail detail(GoodsQualityTagInfo quality) {
        KMGoodsDetail detail = new KMGoodsDetail();
        detail.setSpuTitle("花生油 5L");
        KMGoodsCard.GoodsTag tag = new KMGoodsCard.GoodsTag();
        tag.content = "自营";
        detail.setTitleTagList(Collections.singletonList(tag));
        detail.setQualityTagInfo(quality);
        return detail;
    }

    private static GoodsQualityTagInfo quality(String content, GoodsQualityTagInfo.QualityTagDialogContentItem... items) {
        GoodsQualityTagInfo info = new GoodsQualityTagInfo();
        info.content = content;
        // An empty parcel is read by the constructor and recycled straight after. The item list is
        // then set on the object.
        Parcel parcel = Parcel.obtain();
        info.dialogInfo = new GoodsQualityTagInfo.QualityTagDialogInfo(parcel);
        parcel.recycle();
        info.dialogInfo.contentList = new ArrayList<>(Arrays.asList(items));
        return info;
    }

    private static GoodsQualityTagInfo.QualityTagDialogContentItem item(String name) {
        Parcel parcel = Parcel.obtain();
        // The write order must match the order CREATOR reads: a null, the name, then the name plus
        // the suffix.
        parcel.writeString(null);
        parcel.writeString(name);
        parcel.writeString(name + "说明");
        // Rewinds to the start, so CREATOR reads from the first string written.
        parcel.setDataPosition(0);
        GoodsQualityTagInfo.QualityTagDialogContentItem item = GoodsQualityTagInfo.QualityTagDialogContentItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return item;
    }
}
