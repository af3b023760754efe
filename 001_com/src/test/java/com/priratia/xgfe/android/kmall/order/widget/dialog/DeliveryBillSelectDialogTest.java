/*
 * Shows DeliveryBillSelectDialog and then PaperBillConfirmDialog over a plain Robolectric
 * activity. The bill list is parsed from JSON with Gson. The dialog's RecyclerView is measured and
 * laid out by hand and the main looper idled so rows can be looked up by position. The dialog's
 * listener records each pick as "type:needConfirm", and the confirmation dialog's callback records
 * the bill type each of its buttons stands for.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The confirm-order page's delivery bill choice and the paper bill's confirmation. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryBillSelectDialogTest {

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingTheSuggestedElectronicBillForPaperAsksForConfirmation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KMBuyer.DeliveryBillListInfo bills = new Gson().fromJson("{\"deliveryBillList\":["
                + "{\"deliveryBillType\":1,\"deliveryBillTitle\":\"电子配送单\",\"suggested\":true,\"selected\":true},"
                + "{\"deliveryBillType\":2,\"deliveryBillTitle\":\"纸质配送单\"}]}", KMBuyer.DeliveryBillListInfo.class);
        List<String> picks = new ArrayList<>();
        DeliveryBillSelectDialog dialog = new DeliveryBillSelectDialog(activity);
        dialog.listener = (type, needConfirm) -> picks.add(type + ":" + needConfirm);

        dialog.show(bills);
        // Laying the list out by hand makes the adapter bind its rows; without it
        // findViewHolderForAdapterPosition can return no holder.
        dialog.rvBill.measure(0, 0);
        dialog.rvBill.layout(0, 0, 720, 1000);
        idle();

        assertEquals(2, dialog.rvBill.getAdapter().getItemCount());
        View paper = dialog.rvBill.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("纸质配送单", ((TextView) paper.findViewById(R.id.tvTitle)).getText().toString());
        // The electronic bill at position 0, marked selected in the JSON, shows its select mark.
        assertTrue(dialog.rvBill.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSelect).isSelected());
        // Leaving the suggested electronic bill for paper must report type 2 with needConfirm true
        // and close the list dialog.
        paper.performClick();
        idle();
        assertEquals("[2:true]", picks.toString());
        assertFalse(dialog.isShowing());

        // the paper bill's confirmation: confirming keeps paper, the other button takes the electronic bill
        List<Integer> confirmed = new ArrayList<>();
        PaperBillConfirmDialog confirm = new PaperBillConfirmDialog(activity);
        confirm.callback = confirmed::add;
        confirm.show();
        idle();
        // The string resource holds markup tags; the shown text is compared with the resource
        // after everything between angle brackets is removed.
        assertEquals(activity.getString(R.string.confirm_select_paper_delivery_bill_desc).replaceAll("<[^>]*>", ""),
                confirm.tvContent.getText().toString());
        confirm.findViewById(R.id.tvConfirm).performClick();
        // Shown again because the confirm button is expected to have closed it, so the second
        // button is clicked on a showing dialog.
        confirm.show();
        idle();
        BoundClicks.enable();
        confirm.findViewById(R.id.tvSelectElecBill).performClick();
        idle();
        // Confirm gives 2 and the electronic-bill button gives 1, the same values as
        // deliveryBillType in the JSON.
        assertEquals("[2, 1]", confirmed.toString());
    }
}
