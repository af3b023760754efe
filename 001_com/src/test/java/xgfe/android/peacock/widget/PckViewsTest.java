/*
 * Tests the Pck widgets under Robolectric, each built in a plain set-up Activity from an attribute
 * set made in code, so a widget sees only the attributes its test adds. It covers toggling and
 * disabling the check box and switch, the switch listener on changes made from code, theme colors
 * where no attribute is given, and the single-line input's title, hint and clear button. It also
 * covers AttrReader's style classes and ActionItemView firing on release.
 */
package xgfe.android.peacock.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.test.pck_views.R;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import xgfe.android.peacock.mvp.AttrReader;
import xgfe.android.peacock.mvp.bean.PckButtonBean;
import xgfe.android.peacock.widget.actionsheet.ActionItem;
import xgfe.android.peacock.widget.actionsheet.ActionItemView;
import xgfe.android.peacock.widget.badge.PckBadge;
import xgfe.android.peacock.widget.checkbox.PckCheckBox;
import xgfe.android.peacock.widget.input.PckSingleLineInput;
import xgfe.android.peacock.widget.pswitch.PckSwitch;

@RunWith(RobolectricTestRunner.class)
public class PckViewsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A single-pointer event at (1, 1), with its down time and event time both set to now.
     */
    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 1, 1, 0);
    }

    @Test
    public void checkBoxAndSwitchToggleOnTouch() {
        // With pChecked false the check box starts unchecked and shows the empty box character,
        // then the tick once clicked.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pChecked, "false").build();
        PckCheckBox checkBox = new PckCheckBox(activity, attrs);
        TextView icon = checkBox.findViewById(R.id.pckIcon);
        assertEquals("\u2610", icon.getText().toString());
        checkBox.performClick();
        assertTrue(checkBox.getChecked());
        assertEquals("\u2713", icon.getText().toString());

        // pDisable makes the click change nothing.
        PckCheckBox disabled = new PckCheckBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pDisable, "true").build());
        disabled.performClick();
        assertFalse(disabled.getChecked());

        PckSwitch pckSwitch = new PckSwitch(activity, Robolectric.buildAttributeSet().build());
        final boolean[] state = new boolean[1];
        pckSwitch.setSwitchStateChangeListener(checked -> state[0] = checked);
        // A down followed by an up toggles the switch. It starts off because the attribute set is
        // empty, so the listener receives true.
        pckSwitch.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
        pckSwitch.onTouchEvent(touch(MotionEvent.ACTION_UP));
        assertTrue(state[0]);
        pckSwitch.setpDisabled(true);
        // Once disabled, the switch does not consume the touch and returns false.
        assertFalse(pckSwitch.onTouchEvent(touch(MotionEvent.ACTION_DOWN)));
    }

    @Test
    public void switchSetFromCodeTellsItsListenerBothWays() {
        PckSwitch pckSwitch = new PckSwitch(activity, Robolectric.buildAttributeSet().build());
        final boolean[] state = new boolean[1];
        pckSwitch.setSwitchStateChangeListener(checked -> state[0] = checked);
        // Setting the state from code calls the listener too, in both directions.
        pckSwitch.setpIsOn(true);
        assertTrue(state[0]);
        pckSwitch.setpIsOn(false);
        assertFalse(state[0]);
    }

    @Test
    public void themeValuesStandWhereTheLayoutSetsNone() {
        PckCheckBox checkBox = new PckCheckBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pChecked, "true").build());
        TextView icon = checkBox.findViewById(R.id.pckIcon);
        // The layout gives no color, so the checked icon takes its color from the theme.
        assertEquals(Color.parseColor("#FFB000"), icon.getCurrentTextColor());

        PckBadge badge = new PckBadge(activity, Robolectric.buildAttributeSet().build());
        // The badge's background is a GradientDrawable, and its solid color comes from the theme.
        GradientDrawable background = (GradientDrawable) badge.findViewById(R.id.textView).getBackground();
        assertEquals(Color.parseColor("#FF4A26"), background.getColor().getDefaultColor());
    }

    @Test
    public void singleLineInputShowsItsTitleAndClearsOnInput() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pTitleText, "Name")
                .addAttribute(R.attr.pHintText, "Your name")
                .addAttribute(R.attr.pNecessary, "true").build();
        PckSingleLineInput input = new PckSingleLineInput(activity, attrs);
        // pNecessary adds a leading "*" to the title.
        assertEquals("*Name", ((TextView) input.findViewById(R.id.title)).getText().toString());
        EditText content = input.findViewById(R.id.content);
        assertEquals("Your name", content.getHint().toString());
        // The clear button follows the field's text: it is shown while there is text and GONE once
        // the field is empty.
        content.setText("Li");
        assertEquals(View.VISIBLE, input.findViewById(R.id.clear).getVisibility());
        content.setText("");
        assertEquals(View.GONE, input.findViewById(R.id.clear).getVisibility());
    }

    @Test
    public void styleClassesOverrideTheDefaultsOfTheirSection() {
        // With no class, the button section's defaults apply: #FFD100 and a height of 40. The
        // classes "secondary small" override them with white and 28. A section that does not exist
        // gives null.
        PckButtonBean plain = (PckButtonBean) AttrReader.getInstance().readAttrBean(activity, "button", null, PckButtonBean.class);
        PckButtonBean small = (PckButtonBean) AttrReader.getInstance().readAttrBean(activity, "button", "secondary small", PckButtonBean.class);
        assertEquals("#FFD100", plain.backgroundColor);
        assertEquals(40d, plain.height, 0d);
        assertEquals("#FFFFFF", small.backgroundColor);
        assertEquals(28d, small.height, 0d);
        assertEquals(null, AttrReader.getInstance().readAttrBean(activity, "missing", "", PckButtonBean.class));
    }

    @Test
    public void actionItemRunsItsListenerOnRelease() {
        final AtomicInteger picked = new AtomicInteger();
        ActionItemView item = new ActionItemView(activity);
        item.setAttrs(new ActionItem("Delete", 3, v -> picked.incrementAndGet()));
        // A down alone must not fire the listener. The following up fires it exactly once.
        item.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals(0, picked.get());
        item.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals(1, picked.get());
        assertNotNull(item.getBackground());
    }
}
