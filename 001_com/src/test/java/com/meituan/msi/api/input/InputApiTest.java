/*
 * Builds an input from one parameter object on a Robolectric activity, then checks the text field
 * left as the last child of the content view. It then applies a second parameter object to that
 * field. The context, the API object and the field carry over from the first call to the second,
 * so the update is checked against the state the first call left behind.
 */
package com.meituan.msi.api.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.bean.e;
import com.meituan.msi.dispather.EventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The input component: inserted into the page as a text field that shows its parameters. */
@RunWith(RobolectricTestRunner.class)
public class InputApiTest {

    @Test
    public void anInsertedInputShowsItsParametersAndTakesUpdates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        e context = new e(activity, new EventDispatcher());
        InputParam param = new InputParam();
        param.value = "1234567";
        param.placeholder = "quantity";
        param.type = "number";
        param.maxlength = 5;
        param.textAlign = "center";
        param.fontStyle = "bold";
        InputApi api = new InputApi();

        api.o(context, param);

        assertEquals(ApiContext.STATUS_SUCCESS, context.status);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The field is taken as the newest child of the activity's content view, so any view added
        // after it would be picked instead.
        Input input = (Input) content.getChildAt(content.getChildCount() - 1);
        // The value "1234567" has seven characters and maxlength is 5, so only "12345" is expected
        // to show.
        assertEquals("12345", input.getText().toString());
        assertEquals("quantity", input.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
        assertEquals(Gravity.CENTER, input.getGravity());
        assertEquals(Typeface.BOLD, input.getTypeface().getStyle());
        int defaultColor = input.getCurrentTextColor();

        InputParam update = new InputParam();
        update.value = "9";
        // A maxlength of -1 is expected to leave no input filters at all. The type is left unset
        // here, and the field is expected to fall back to plain text.
        update.maxlength = -1;
        assertTrue(api.x(context, input, 1, 1, new JsonObject(), update));
        assertEquals("9", input.getText().toString());
        assertEquals(0, input.getFilters().length);
        assertEquals(InputType.TYPE_CLASS_TEXT, input.getInputType());
        // The update carries no colour, so the text colour must still equal the one read before
        // it.
        assertEquals(defaultColor, input.getCurrentTextColor());
    }
}
