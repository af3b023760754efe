/*
 * Shows QuickCopyDisableGoodsDialog under Robolectric with a reminder parsed from JSON by Gson,
 * and records which of its two listener methods fires. The dialog's RecyclerView is measured and
 * laid out by hand and the main looper idled so its rows can be looked up. The reminder message
 * must become the title and each disabled goods one row; the re-buy button must call onReBuy alone
 * and dismiss the dialog.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.bean.QuickCopyRemindBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The confirm-order page's notice of the goods a cart copied to another address can't take. */
@RunWith(RobolectricTestRunner.class)
public class QuickCopyDisableGoodsDialogTest {

    @Test
    public void theGoodsLeftBehindShowUnderTheReminderAndReselectGoesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // Each callback appends its own label, so the final list shows both which one fired and
        // that the other did not.
        QuickCopyDisableGoodsDialog dialog = new QuickCopyDisableGoodsDialog(activity,
                new QuickCopyDisableGoodsDialog.DialogActionListener() {
                    @Override
                    public void onReBuy() {
                        answers.add("back to cart");
                    }

                    @Override
                    public void onKnown() {
                        answers.add("continue");
                    }
                });
        QuickCopyRemindBean remind = new Gson().fromJson("{\"remindMessage\":\"以下商品新地址不可购买\","
                + "\"disableGoodsList\":[{\"goodsName\":\"鸡蛋\"},{\"goodsName\":\"牛奶\"}]}", QuickCopyRemindBean.class);

        dialog.show(remind);
        dialog.vRecyclerView.measure(0, 0);
        dialog.vRecyclerView.layout(0, 0, 720, 1000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("以下商品新地址不可购买", dialog.tvTitle.getText().toString());
        assertEquals(2, dialog.vRecyclerView.getAdapter().getItemCount());
        // Reading position 1 checks that the second goods lands in the second row, not just that
        // two rows exist.
        TextView second = dialog.vRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvGoodsName);
        assertEquals("牛奶", second.getText().toString());

        // After the click, idling lets any dismissal posted to the main looper finish before
        // isShowing is checked.
        dialog.tvReBuy.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[back to cart]", answers.toString());
        assertFalse(dialog.isShowing());
    }
}
