/*
 * Checks the buyer comment page, which takes a BuyerCommentBean under key_comment_bean. Blank tips
 * and labels get no view, a tapped label is appended to the comment after a full-width comma, a
 * counter shows the comment's length, and input is cut at 100 characters. Finishing returns the
 * comment under key_comment with RESULT_OK. Each test opens the page through Robolectric and
 * clicks its views directly.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.bean.BuyerCommentBean;
import com.priratia.xgfe.android.kmall.repo.http.KMRemarkTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The buyer comment page that confirm order opens with its comment bean and reads "key_comment" back from. */
@RunWith(RobolectricTestRunner.class)
public class BuyerCommentActivityTest {

    private static BuyerCommentActivity open(BuyerCommentBean bean) {
        return Robolectric.buildActivity(BuyerCommentActivity.class,
                new Intent().putExtra("key_comment_bean", bean)).setup().get();
    }

    private static KMRemarkTag tag(String text) {
        KMRemarkTag tag = new KMRemarkTag();
        tag.text = text;
        return tag;
    }

    @Test
    public void tipsAndLabelsShowAndATappedLabelIsAppendedToTheCommentThatFinishReturns() {
        BuyerCommentBean bean = new BuyerCommentBean();
        // Only the non-empty tip gets a row; the empty string and the null are both skipped.
        bean.setTips(Arrays.asList("请勿填写联系方式", "", null));
        // The label with empty text is skipped, so the second child of labelList is 电话联系.
        bean.setTagList(Arrays.asList(tag("放门口"), tag(""), tag("电话联系")));
        bean.setComment("早上送");
        BuyerCommentActivity page = open(bean);

        assertEquals(1, page.tipsLayout.getChildCount());
        assertEquals("请勿填写联系方式", ((TextView) page.tipsLayout.getChildAt(0).findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(2, page.labelList.getChildCount());
        // The counter shows the length of 早上送, which is 3.
        assertEquals("3", page.numText.getText().toString());

        page.labelList.getChildAt(1).performClick();
        // The label is joined with a full-width comma: 3 + 1 + 4 gives 8 characters.
        assertEquals("早上送，电话联系", page.commentEdit.getText().toString());
        assertEquals("8", page.numText.getText().toString());

        // The finish text sets RESULT_OK with the current comment and closes the page.
        page.finishText.performClick();
        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("早上送，电话联系", shadow.getResultIntent().getStringExtra("key_comment"));
    }

    @Test
    public void aCommentIsCutAtOneHundredCharacters() {
        // With a null bean, the page opens with an empty comment and the counter reads 0.
        BuyerCommentActivity page = open(null);
        assertEquals("0", page.numText.getText().toString());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            text.append('字');
        }
        // Setting 120 characters at once is cut to 100, and the counter follows the cut text.
        page.commentEdit.setText(text);

        assertEquals(100, page.commentEdit.getText().length());
        assertEquals("100", page.numText.getText().toString());
    }
}
