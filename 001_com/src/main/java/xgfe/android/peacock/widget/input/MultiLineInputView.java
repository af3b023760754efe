/*
 * Builds, all in its constructor, a vertical stack of a label over a multi-line text field, styled
 * entirely from one input config; the two package-visible final fields let package code reach the
 * label and the typed text afterwards.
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
 * The many-line body of a {@link PckInput}: the label above the field, in the input config's
 * sizes and colours.
 */
class MultiLineInputView extends LinearLayout {
    final TextView label;
    final EditText content;

    MultiLineInputView(Context context, PckInput.InputConfig config) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.START);
        setPadding(config.paddingHorizontal, 0, config.paddingHorizontal, 0);
        setBackgroundColor(config.backgroundColor);
        label = new TextView(context);
        // A required field's label gets a leading asterisk, so "Name" becomes "*Name"; a null
        // label stays null rather than turning into "*null".
        label.setText(config.necessary && config.labelText != null ? "*" + config.labelText : config.labelText);
        label.setTextColor(config.labelColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.labelFontSize);
        // A labelWidth of zero or less lets the label wrap its text instead of taking a fixed
        // pixel width.
        LayoutParams labelParams = new LayoutParams(config.labelWidth > 0 ? config.labelWidth : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.bottomMargin = config.labelContentSpace;
        addView(label, labelParams);
        content = new EditText(context);
        content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Dropping the field's own background lets the row's config colour show through, and
        // leaves contentPaddingVertical as the only vertical padding.
        content.setBackground(null);
        content.setPadding(0, config.contentPaddingVertical, 0, config.contentPaddingVertical);
        content.setHint(config.hintText);
        content.setHintTextColor(config.hintColor);
        content.setTextColor(config.textColor);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.fontSize);
        content.setEnabled(!config.disabled);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A disabled input is both non-editable and faded to the config alpha; an enabled one is
        // set back to full opacity.
        setAlpha(config.disabled ? config.alpha : 1f);
    }
}
