/*
 * Builds a checkbox from an icon TextView and a label TextView inflated into this LinearLayout.
 * The constructor loads the PckCheckBoxBean chosen by pClass and the alpha pair for the bean's
 * style key, inflates and styles the two views, and only then sets the enabled state, unchecked
 * state, label and click handler, because those calls read the style and the views. The checked
 * field is the single record of state: clicks, toggle and setChecked all write it, and setChecked
 * redraws the icon and notifies the listener.
 */
package com.meituan.peacock.widget.checkbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.peacock.ConfigManager;
import com.meituan.peacock.StyleKey;
import com.meituan.peacock.lib.R;
import com.meituan.peacock.utils.PckUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PckCheckBox extends LinearLayout implements Checkable {

    /**
     * Shared by every instance and passed to the PatchProxy check that opens most methods;
     * isChecked and setOnCheckedChangeListener have no such check.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Inflating with attachToRoot true returns the parent, so this holds the checkbox itself
     * rather than a child view.
     */
    private View rootView;

    private TextView iconView;
    private TextView textView;

    /**
     * At most one listener; while it is null, setChecked skips the callback.
     */
    private OnCheckedChangeListener listener;
    //the checkbox is checked or not
    private boolean checked;

    private PckCheckBoxBean style;

    private float enabledAlpha;
    private float disabledAlpha;

    public PckCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // PatchProxy.accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "667fc9bb9ddb84a4ea2ae2da26829648", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "667fc9bb9ddb84a4ea2ae2da26829648");
            return;
        }
        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "de51c80f825345c6d2d483fac9d2ce59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "de51c80f825345c6d2d483fac9d2ce59");
            return;
        }
        // With no attributes (a checkbox made in code) the default style applies and the views are
        // still inflated, since setText, getText and setChecked rely on them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Pck);
        try {
            String pClass = typedArray.getString(R.styleable.Pck_pClass);
            ConfigManager configManager = ConfigManager.get(context);
            style = configManager.getBean(PckCheckBoxBean.class, pClass);
            // The key comes from the StyleKey annotation on the bean class and selects which alpha
            // pair ConfigManager returns.
            String styleKey = PckCheckBoxBean.class.getAnnotation(StyleKey.class).value();
            enabledAlpha = configManager.getEnabledAlpha(styleKey);
            disabledAlpha = configManager.getDisabledAlpha(styleKey);
            // Must run after style is assigned, since it reads the bean's sizes and colors.
            inflateLayout(context);

            // A substring test: any pClass containing "disabled", such as "primary-disabled",
            // starts the checkbox disabled, while a null or empty pClass starts it enabled.
            if (!TextUtils.isEmpty(pClass) && pClass.contains("disabled")) {
                setEnabled(false);
            } else {
                setEnabled(true);
            }

            // Draws the unchecked icon; the listener is still null here, so construction fires no
            // callback.
            setChecked(false);
            // A missing pText passes null, which leaves the label empty.
            setText(typedArray.getString(R.styleable.Pck_pText));

            setOnClickListener(this::onClick);
        } finally {
            typedArray.recycle();
        }
    }

    public final void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "e087c33d7431d794297d1d86c9efac0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "e087c33d7431d794297d1d86c9efac0e");
            return;
        }
        // Clicks on a disabled checkbox leave its state untouched.
        if (!isEnabled()) {
            return;
        }
        // The field is flipped first and setChecked writes the same value back, so a click acts
        // like toggle plus the enabled check.
        checked = !checked;
        setChecked(checked);
    }

    /**
     * 加载布局
     */
    private void inflateLayout(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "94107fbe1b3144e6cb3fbff4935f41c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "94107fbe1b3144e6cb3fbff4935f41c5");
            return;
        }
        // The layout's views are added to this LinearLayout, so the findViewById calls below
        // search its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.pck_layout_checkbox, this, true);
        iconView = (TextView) rootView.findViewById(R.id.pck_checkbox_icon);
        textView = (TextView) rootView.findViewById(R.id.pck_checkbox_text);
        // Icon and label share style.size; the icon is text drawn in the typeface from
        // ConfigManager, so setChecked swaps glyph strings rather than images.
        iconView.setTextSize(style.size);
        iconView.setTextColor(PckUtils.parseColor(style.iconColor));
        iconView.setTypeface(ConfigManager.get(context).getTypeface());
        textView.setTextSize(style.size);
        textView.setTextColor(PckUtils.parseColor(style.textColor));
        rootView.setBackgroundColor(PckUtils.parseColor(style.backgroundColor));
        // This alpha lands on the checkbox itself and is replaced right after by setEnabled, which
        // the constructor calls next with enabledAlpha or disabledAlpha.
        rootView.setAlpha(style.alpha);
    }

    /**
     * 注册一个可有用户更改的监听器
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // A new listener replaces the old one; passing null stops callbacks.
        this.listener = listener;
    }

    /**
     * 得到CheckBox旁边的文字描述
     */
    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "115acaf4a09b3744accc54514cd71a9c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "115acaf4a09b3744accc54514cd71a9c");
        }
        // Converts whatever CharSequence the label holds; after setText(null) this is an empty
        // string.
        return textView.getText().toString();
    }

    /**
     * 设置CheckBox旁边的文字描述
     */
    public void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "aa799136fe4b1e0302e8afa46b72909f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "aa799136fe4b1e0302e8afa46b72909f");
            return;
        }
        textView.setText(text);
    }

    /**
     * Enables or disables the checkBox and applies
     * the matching alpha.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "aef4504e5195014a8d730282480f67a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "aef4504e5195014a8d730282480f67a2");
            return;
        }
        // The alpha applies to the whole layout, fading icon and label together.
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(enabledAlpha);
        } else {
            setAlpha(disabledAlpha);
        }
    }

    /**
     * Returns the checkBox checked status
     * Checked or unchecked.
     *
     * @return True if the checkBox is checked, False otherwise.
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Change the checkBox checked status
     */
    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "5687930d454e22bd1a7be4c002c5dbfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "5687930d454e22bd1a7be4c002c5dbfa");
            return;
        }
        // The listener fires on every call, even when the value does not change, so
        // setChecked(true) twice gives two callbacks with true.
        this.checked = checked;
        if (this.checked) {
            iconView.setTextColor(PckUtils.parseColor(style.checkedIconColor));
            iconView.setText(R.string.pck_icon_success);
        } else {
            iconView.setTextColor(PckUtils.parseColor(style.iconColor));
            iconView.setText(R.string.pck_icon_checkbox_default);
        }
        if (listener != null) {
            listener.onCheckedChanged(this, this.checked);
        }
    }

    /**
     * Toggle the checkBox between the final
     * checked and unchecked states.
     */
    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bf6cea11169411cf228c0370fa76477a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bf6cea11169411cf228c0370fa76477a");
            return;
        }
        // Unlike a click, this ignores the enabled state, so a disabled checkbox can still be
        // toggled from code.
        setChecked(!checked);
    }

    /**
     * 用于监听这个checkbox改变监听器。
     */
    public interface OnCheckedChangeListener {
        /**
         * checkbox之间的改变
         *
         * @param pckCheckBox the dynamic view instance
         */
        void onCheckedChanged(PckCheckBox pckCheckBox, boolean isChecked);
    }
}
