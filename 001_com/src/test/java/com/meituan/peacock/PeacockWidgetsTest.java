/*
 * Builds Peacock widgets from attribute sets made in code and checks their text, state and
 * styling. pClass names one or more style classes and pText the widget's text. ConfigManager turns
 * a bean class plus a class string into a bean whose defaults are overridden by the known classes.
 * The tests cover the checkbox glyph and toggle, a disabled class that blocks clicks and lowers
 * alpha, the badge cap and a button text size taken from the bean.
 */
package com.meituan.peacock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.peacock.lib.R;
import com.meituan.peacock.widget.badge.PckBadge;
import com.meituan.peacock.widget.button.PckButton;
import com.meituan.peacock.widget.button.PckButtonBean;
import com.meituan.peacock.widget.checkbox.PckCheckBox;
import com.meituan.peacock.widget.switcher.PckSwitch;
import com.meituan.peacock.widget.toast.PckToastBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeacockWidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Adds pClass and pText only when given, so a null argument tests the widget's default for
     * that attribute.
     */
    private AttributeSet attrs(String pClass, String pText) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        if (pClass != null) {
            builder.addAttribute(R.attr.pClass, pClass);
        }
        if (pText != null) {
            builder.addAttribute(R.attr.pText, pText);
        }
        return builder.build();
    }

    @Test
    public void checkBoxInflatesWithItsTextAndTogglesOnTouch() {
        PckCheckBox checkBox = new PckCheckBox(activity, attrs(null, "Agree"));
        assertEquals("Agree", checkBox.getText());
        TextView icon = checkBox.findViewById(R.id.pck_checkbox_icon);
        // The icon is a separate text view whose glyph changes from an empty box to a check mark
        // once checked; an enabled box keeps full alpha.
        assertEquals("\u2610", icon.getText().toString());
        checkBox.performClick();
        assertTrue(checkBox.isChecked());
        assertEquals("\u2713", icon.getText().toString());
        assertEquals(1f, checkBox.getAlpha(), 0f);
    }

    @Test
    public void checkBoxMadeInCodeWithoutAttributesTakesTextAndToggles() {
        // A null attribute set is accepted, and text and checked state can then be set in code.
        PckCheckBox checkBox = new PckCheckBox(activity, null);
        checkBox.setText("Agree");
        checkBox.toggle();
        assertEquals("Agree", checkBox.getText());
        assertTrue(checkBox.isChecked());
    }

    @Test
    public void disabledClassIgnoresTouchAndDims() {
        // The checkbox-disabled class makes a click leave the box unchecked and drops alpha to
        // 0.4.
        PckCheckBox checkBox = new PckCheckBox(activity, attrs("checkbox-disabled", "Off"));
        checkBox.performClick();
        assertFalse(checkBox.isChecked());
        assertEquals(0.4f, checkBox.getAlpha(), 0f);

        // A switch with no class toggles on click, so blocking comes from the class alone.
        PckSwitch pckSwitch = new PckSwitch(activity, attrs(null, null));
        pckSwitch.performClick();
        assertTrue(pckSwitch.isChecked());
    }

    @Test
    public void numberBadgeShowsItsCountAndCapsItOnlyPastItsMax() {
        assertEquals("5", new PckBadge(activity, attrs(null, "5")).getText().toString());
        // With pBadgeMax 99 a count of 120 is past the max and shows as 99+; without a max, 5 is
        // shown as given.
        AttributeSet capped = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pText, "120").addAttribute(R.attr.pBadgeMax, "99").build();
        assertEquals("99+", new PckBadge(activity, capped).getText().toString());
    }

    @Test
    public void styleClassesApplyInOrderOverTheDefaults() {
        ConfigManager config = ConfigManager.get(activity);
        // A null class string gives the bare defaults: background #FFD100 and font size 16.
        PckButtonBean plain = config.getBean(PckButtonBean.class, null);
        // The double space and the unknown name are tolerated; the two known classes together give
        // a white background, font size 12 and text #222222.
        PckButtonBean small = config.getBean(PckButtonBean.class, "secondary  small unknown");
        assertEquals("#FFD100", plain.backgroundColor);
        assertEquals(16f, plain.fontSize, 0f);
        assertEquals("#FFFFFF", small.backgroundColor);
        assertEquals(12f, small.fontSize, 0f);
        assertEquals("#222222", small.textColor);

        PckButton button = new PckButton(activity, attrs("small", null));
        // The button treats the bean's font size as sp, so its pixel text size is 12 times
        // scaledDensity.
        assertEquals(12f * activity.getResources().getDisplayMetrics().scaledDensity, button.getTextSize(), 0.01f);
        // A bean class whose PckName section is absent resolves to null, not to a default bean.
        assertNull(config.getBean(NoSection.class, ""));
        assertEquals("#FFFFFF", PckToastBean.getInstance(activity).textColor);
    }

    @PckName(name = "none")
    static class NoSection {
    }
}
