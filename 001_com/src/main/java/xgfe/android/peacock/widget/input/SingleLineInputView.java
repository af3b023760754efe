/*
 * Builds, all in its constructor, a horizontal row of a label beside a single-line text field,
 * styled entirely from one input config; the package-visible final fields let package code reach
 * the label and the typed text afterwards.
 */
package xgfe.android.peacock.widget.input;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The one-line body of a {@link PckInput}: the label beside the field, in the input config's
 * sizes and colours.
 */
class SingleLineInputView extends LinearLayout {
    final TextView label;
    final EditText content;

    SingleLineInputView(Context context, PckInput.InputConfig config) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(config.paddingHorizontal, 0, config.paddingHorizontal, 0);
        setBackgroundColor(config.backgroundColor);
        label = new TextView(context);
        // A required field's label gets a leading asterisk, so "Name" becomes "*Name"; a null
        // label stays null rather than turning into "*null".
        label.setText(config.necessary && config.labelText != null ? "*" + config.labelText : config.labelText);
        label.setTextColor(config.labelColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.labelFontSize);
        LayoutParams labelParams = new LayoutParams(config.labelWidth > 0 ? config.labelWidth : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Here the label-to-field gap is a right margin, because the field sits beside the label
        // rather than below it.
        labelParams.rightMargin = config.labelContentSpace;
        addView(label, labelParams);
        content = new EditText(context);
        content.setInputType(InputType.TYPE_CLASS_TEXT);
        // setSingleLine keeps the text on one line and stops Enter from adding new lines.
        content.setSingleLine();
        content.setBackground(null);
        content.setPadding(0, config.contentPaddingVertical, 0, config.contentPaddingVertical);
        content.setHint(config.hintText);
        content.setHintTextColor(config.hintColor);
        content.setTextColor(config.textColor);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.fontSize);
        content.setEnabled(!config.disabled);
        // A width of 0 with weight 1 makes the field take all the width left after the label and
        // the padding.
        addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // A disabled input is faded to the config alpha; an enabled one is set back to full
        // opacity.
        setAlpha(config.disabled ? config.alpha : 1f);
    }
}
