/*
 * Checks that the country-code picker writes its starting code into a text view it finds by id. On
 * a row click it updates that view, hands the chosen code to its listener as an int, and closes
 * its popup list. The picker learns which view to fill from an attribute pointing at
 * android.R.id.text1, so that view must sit in the same layout as the picker.
 */
package com.meituan.epassport.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.epassport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Picking the international code of a phone number on a sign-in form. */
@RunWith(RobolectricTestRunner.class)
public class InterCodeChoiceViewTest {

    @Test
    public void pickedCodeIsShownAndHandedOnAsANumber() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout form = new LinearLayout(activity);
        TextView shown = new TextView(activity);
        shown.setId(android.R.id.text1);
        // The attribute names the target by id, which is why shown gets android.R.id.text1 before
        // both views go into form.
        InterCodeChoiceView picker = new InterCodeChoiceView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iccv_interCodeShowView, "@android:id/text1").build());
        form.addView(shown);
        form.addView(picker);
        activity.setContentView(form);
        // Idling the main looper runs posted work; after it, the default code is expected to show.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+86", shown.getText().toString());

        List<Integer> picked = new ArrayList<>();
        picker.setOnInterCodeSelectListener(picked::add);
        picker.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The popup is taken from the application shadow as the latest one shown, and its content
        // view is the list of codes.
        PopupWindow list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) list.getContentView();
        // Position 1 is the second row, which is expected to be the 852 code.
        rows.performItemClick(null, 1, 1);

        assertEquals("+852", shown.getText().toString());
        assertEquals(852, (int) picked.get(0));
        assertFalse(list.isShowing());
    }
}
