/*
 * Checks the phone variant of the form field. Typed digits are regrouped with spaces, getText
 * returns the grouped text, and blank input is not valid. The cursor stays just after the digit
 * typed, even where a space is added or moved. The inputStyle attribute set to 0 selects the
 * variant these tests expect.
 */
package com.meituan.epassport.widgets.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meituan.epassport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone field of the sign-in forms. */
@RunWith(RobolectricTestRunner.class)
public class EPassportFormEditTextTest {

    @Test
    public void phoneFieldGroupsTypedDigitsAndRejectsBlanks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.inputStyle, "0").build();
        EPassportFormEditText phone = new EPassportFormEditText(activity, attrs);

        phone.getEditText().setText("13800000000");
        // Eleven digits are grouped 3, 4, 4 with single spaces.
        assertEquals("138 0000 0000", phone.getText());
        assertTrue(phone.isTextValid());

        phone.getEditText().setText("   ");
        assertFalse(phone.isTextValid());
    }

    @Test
    public void cursorStaysAfterEachDigitTypedAtTheEndOrInTheMiddle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.inputStyle, "0").build();
        EditText field = new EPassportFormEditText(activity, attrs).getEditText();

        // Typing one digit at a time goes through the field's text changes as a keyboard would,
        // unlike a single setText.
        for (char digit : "1380".toCharArray()) {
            typeAtCursor(field, String.valueOf(digit));
        }
        assertEquals("138 0", field.getText().toString());
        // After "138 0" the cursor is at 5, past the space added before the fourth digit.
        assertEquals(5, field.getSelectionEnd());

        field.setSelection(1);
        // With the cursor after "1", inserting 9 gives the digits 19380, regrouped as "193 80",
        // and the cursor stays after the 9 at index 2.
        typeAtCursor(field, "9");
        assertEquals("193 80", field.getText().toString());
        assertEquals(2, field.getSelectionEnd());
    }

    private static void typeAtCursor(EditText field, String text) {
        Editable editable = field.getText();
        // Replacing the current selection in the Editable mimics inserting text at the cursor.
        editable.replace(field.getSelectionStart(), field.getSelectionEnd(), text);
    }
}
