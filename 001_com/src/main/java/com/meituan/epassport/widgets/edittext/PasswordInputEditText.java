/*
 * Password input field with up to two right-side icons, a clear button and a show/hide eye, plus
 * switching between masked and visible input. Every icon refresh follows one path: getIcons
 * rebuilds the list from enabled state, text, showClearIcon, showEyeIcon and showText;
 * computeIconSizes and computeIconListeners build arrays aligned with it; setRightDrawables from
 * MultipleDrawableEditText applies them. Refreshes run at the end of setup, after each text
 * change, on focus changes, from updatePadding and when either visibility setter changes its flag.
 * updateInputType sets the masking, and the eye handler calls it after flipping showText unless a
 * caller listener takes the click.
 */
package com.meituan.epassport.widgets.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 输入密码的EditText，可以设置是否隐藏或可见，以及右侧图标点击的监听器
 */
public class PasswordInputEditText extends MultipleDrawableEditText {

    /**
     * Checked by PatchProxy.isSupport at the top of each method; when that check passes, the
     * method hands its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect5;
    /**
     * True means the text is shown unmasked; read from piet_isShownText, flipped by the eye
     * handler, and used by getIcons to pick which eye drawable to add.
     */
    protected boolean showText;
    /**
     * Added by getIcons while showText is true, closeEyeIcon while it is false; both are matched
     * by reference and share the shown size and eyeIconListener.
     */
    protected Drawable openEyeIcon;
    /**
     * Scratch list cleared on every getIcons call; onFocusChanged also reads and edits it
     * directly, relying on it still holding the entries from the getIcons call just made.
     */
    private ArrayList<Drawable> icons;
    /**
     * Pixel size for the clear icon, from piet_iconClearWidth and piet_iconClearHeight or
     * defaultDrawableSize.
     */
    private int clearIconWidth;
    private int clearIconHeight;
    /**
     * Pixel size shared by both eye drawables, from piet_iconShownWidth and piet_iconShownHeight
     * or defaultDrawableSize.
     */
    private int shownIconWidth;
    private int shownIconHeight;
    private Drawable clearIcon;
    private Drawable closeEyeIcon;

    private OnClickListener clearIconListener;
    private OnClickListener eyeIconListener;
    /**
     * Optional replacement for clearing; consulted only while the view is enabled.
     */
    private OnClickListener clearClickListener;
    /**
     * Optional replacement for the show/hide toggle; it gets the click only while the view is
     * enabled.
     */
    private OnClickListener shownIconClickListener;

    /**
     * Both start true in every constructor; getIcons reads them on each refresh, so changing them
     * only shows after a refresh.
     */
    private boolean showClearIcon;
    private boolean showEyeIcon;

    public PasswordInputEditText(Context context) {
        super(context);
        // When this check passes, the return skips the defaults and initAttributes below, so no
        // icons, listeners or watcher are set up in this constructor.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect5, false, "01c0a36426482915aee07fce7ce3d50d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect5, false, "01c0a36426482915aee07fce7ce3d50d");
            return;
        }
        // Defaults are set before initAttributes, so attributes can only override them.
        clearIconWidth = clearIconHeight = defaultDrawableSize;
        shownIconWidth = shownIconHeight = defaultDrawableSize;
        showClearIcon = showEyeIcon = true;
        initAttributes(null);
    }

    public PasswordInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect5, false, "134bc09779d57011869692cbf5afdba0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect5, false, "134bc09779d57011869692cbf5afdba0");
            return;
        }
        clearIconWidth = clearIconHeight = defaultDrawableSize;
        shownIconWidth = shownIconHeight = defaultDrawableSize;
        showClearIcon = showEyeIcon = true;
        initAttributes(attrs);
    }

    public PasswordInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect5, false, "921bd66fb0103f681092ba9ca5bafab6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect5, false, "921bd66fb0103f681092ba9ca5bafab6");
            return;
        }
        clearIconWidth = clearIconHeight = defaultDrawableSize;
        shownIconWidth = shownIconHeight = defaultDrawableSize;
        showClearIcon = showEyeIcon = true;
        initAttributes(attrs);
    }

    public void setOnClearIconClickListener(OnClickListener listener) {
        clearClickListener = listener;
    }

    public void setOnShownIconClickListener(OnClickListener listener) {
        shownIconClickListener = listener;
    }

    /**
     * Reads sizes and the initial showText, loads the three drawables, draws the first icon set,
     * applies the initial masking and installs the text watcher.
     */
    private void initAttributes(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, patchRedirect5, false, "58c720a7d584a7f9b652cdaafac93a90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, patchRedirect5, false, "58c720a7d584a7f9b652cdaafac93a90");
            return;
        }
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordInputEditText);
            clearIconWidth = array.getDimensionPixelSize(R.styleable.PasswordInputEditText_piet_iconClearWidth, defaultDrawableSize);
            clearIconHeight = array.getDimensionPixelSize(R.styleable.PasswordInputEditText_piet_iconClearHeight, defaultDrawableSize);
            shownIconWidth = array.getDimensionPixelSize(R.styleable.PasswordInputEditText_piet_iconShownWidth, defaultDrawableSize);
            shownIconHeight = array.getDimensionPixelSize(R.styleable.PasswordInputEditText_piet_iconShownHeight, defaultDrawableSize);
            // Absent attribute means false, so the field starts masked.
            showText = array.getBoolean(R.styleable.PasswordInputEditText_piet_isShownText, false);
            array.recycle();
        }

        clearIcon = getContext().getResources().getDrawable(R.drawable.epassport_selector_clear_text);
        closeEyeIcon = getContext().getResources().getDrawable(R.drawable.epassport_pretty_close_eye_icon);
        openEyeIcon = getContext().getResources().getDrawable(R.drawable.epassport_pretty_open_eye_icon);

        // Calling getIcons before the listeners exist is harmless: only computeIconListeners reads
        // them, and it runs after they are created.
        Drawable[] icons = getIcons();

        clearIconListener = new ClearIconClickListener();
        eyeIconListener = new EyeIconClickListener();

        setRightDrawables(icons, computeIconSizes(icons),
                computeIconListeners(icons));

        // force is true so the initial masking is applied even when the view starts disabled.
        updateInputType(showText, true);

        addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "fcd365907723d198bb5a16b6b73c5b99", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "fcd365907723d198bb5a16b6b73c5b99");
                    return;
                }
                // Rebuilds after each edit, e.g. typing the first character turns [closeEyeIcon]
                // into [clearIcon, closeEyeIcon], and the listener array shifts with it.
                Drawable[] icons = getIcons();
                setRightDrawables(icons, computeIconSizes(icons),
                        computeIconListeners(icons));
            }
        });
    }

    /**
     * 更新EditText的inputType
     *
     * @param isShownText 是否显示
     * @param force       不可用时是否也强制更新
     */
    public void updateInputType(boolean isShownText, boolean force) {
        // Does nothing on a disabled view unless force is true. The visible branch ORs
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, whose bits already include those of
        // TYPE_TEXT_VARIATION_PASSWORD, so the result is the visible-password variation.
        if (PatchProxy.isSupport(new Object[]{new Byte(isShownText ? (byte) 1 : (byte) 0), new Byte(force ? (byte) 1 : (byte) 0)}, this, patchRedirect5, false, "4d3daa80577fb5b6c53d10a0272142f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShownText ? (byte) 1 : (byte) 0), new Byte(force ? (byte) 1 : (byte) 0)}, this, patchRedirect5, false, "4d3daa80577fb5b6c53d10a0272142f0");
            return;
        }
        if (isEnabled() || force) {
            if (isShownText) {
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // keep the cursor at the end of the text
            Editable text = getText();
            // Empty text is skipped and its selection left as is.
            if (!TextUtils.isEmpty(text)) {
                Selection.setSelection(text, text.length());
            }
        }
    }

    /**
     * Builds a new array in fixed order, clear icon first and eye second; e.g. enabled, text
     * "abc", both flags true and showText false gives [clearIcon, closeEyeIcon], while empty text
     * gives [closeEyeIcon].
     */
    private Drawable[] getIcons() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect5, false, "2e0b666dbda01a4778f02aa64299b8db", 4611686018427387904L)) {
            return (Drawable[]) PatchProxy.accessDispatch(new Object[0], this, patchRedirect5, false, "2e0b666dbda01a4778f02aa64299b8db");
        }
        if (icons == null) {
            icons = new ArrayList<>();
        }
        icons.clear();

        // A disabled view shows no icons at all, whatever the flags say.
        if (!isEnabled()) {
            return icons.toArray(new Drawable[0]);
        }

        if (!TextUtils.isEmpty(getText().toString()) && showClearIcon) {
            icons.add(clearIcon);
        }

        if (showEyeIcon) {
            if (showText) {
                icons.add(openEyeIcon);
            } else {
                icons.add(closeEyeIcon);
            }
        }
        return icons.toArray(new Drawable[icons.size()]);
    }

    /**
     * One {width, height} pair per icon in array order: configured clear size, shared eye size, or
     * intrinsic size for any other drawable. E.g. [clearIcon, openEyeIcon] with clear 48x48 and
     * eye 60x40 yields {{48, 48}, {60, 40}}; null or empty input returns null.
     */
    private int[][] computeIconSizes(Drawable[] icons) {
        if (PatchProxy.isSupport(new Object[]{icons}, this, patchRedirect5, false, "e7af01b470ac6dd65e901a24a1376eaf", 4611686018427387904L)) {
            return (int[][]) PatchProxy.accessDispatch(new Object[]{icons}, this, patchRedirect5, false, "e7af01b470ac6dd65e901a24a1376eaf");
        }
        if (icons == null || icons.length <= 0) {
            return null;
        }
        int[][] result = new int[icons.length][];
        for (int i = 0; i < icons.length; i++) {
            Drawable drawable = icons[i];
            result[i] = new int[2];
            if (drawable == clearIcon) {
                result[i][0] = clearIconWidth;
                result[i][1] = clearIconHeight;
            } else if (drawable == closeEyeIcon || drawable == openEyeIcon) {
                result[i][0] = shownIconWidth;
                result[i][1] = shownIconHeight;
            } else {
                result[i][0] = drawable.getIntrinsicWidth();
                result[i][1] = drawable.getIntrinsicHeight();
            }
        }
        return result;
    }

    /**
     * Parallel to computeIconSizes: clear icon maps to clearIconListener, either eye to
     * eyeIconListener, anything else to null; null or empty input returns null.
     */
    private OnClickListener[] computeIconListeners(Drawable[] icons) {
        if (PatchProxy.isSupport(new Object[]{icons}, this, patchRedirect5, false, "891e463615a5393c3a4b68bd4944735c", 4611686018427387904L)) {
            return (OnClickListener[]) PatchProxy.accessDispatch(new Object[]{icons}, this, patchRedirect5, false, "891e463615a5393c3a4b68bd4944735c");
        }
        if (icons == null || icons.length <= 0) {
            return null;
        }
        OnClickListener[] result = new OnClickListener[icons.length];
        for (int i = 0; i < icons.length; i++) {
            Drawable drawable = icons[i];
            if (drawable == clearIcon) {
                result[i] = clearIconListener;
            } else if (drawable == closeEyeIcon || drawable == openEyeIcon) {
                result[i] = eyeIconListener;
            } else {
                result[i] = null;
            }
        }
        return result;
    }


    public void setShowClearIcon(boolean showClearIcon) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showClearIcon ? (byte) 1 : (byte) 0)}, this, patchRedirect5, false, "262186819e3b2e82cf5c7891958ee5c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showClearIcon ? (byte) 1 : (byte) 0)}, this, patchRedirect5, false, "262186819e3b2e82cf5c7891958ee5c2");
            return;
        }
        // Refreshes only on an actual change, so repeated calls with the same value cost nothing.
        if (this.showClearIcon != showClearIcon) {
            this.showClearIcon = showClearIcon;
            Drawable[] icons = getIcons();
            setRightDrawables(icons, computeIconSizes(icons),
                    computeIconListeners(icons));
        }
    }

    public void setShowEyeIcon(boolean showEyeIcon) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showEyeIcon ? (byte) 1 : (byte) 0)}, this, patchRedirect5, false, "bbb6a31b21af875a10d5ea3fb44c6c2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showEyeIcon ? (byte) 1 : (byte) 0)}, this, patchRedirect5, false, "bbb6a31b21af875a10d5ea3fb44c6c2d");
            return;
        }
        // Same change check as setShowClearIcon; hiding the eye also removes its click target.
        if (this.showEyeIcon != showEyeIcon) {
            this.showEyeIcon = showEyeIcon;
            Drawable[] icons = getIcons();
            setRightDrawables(icons, computeIconSizes(icons),
                    computeIconListeners(icons));
        }
    }

    /**
     * 刷新右侧图标
     */
    public void updatePadding() {
        // Public way to redraw icons from current state, e.g. after the enabled state changes,
        // since getIcons reads it only during a refresh.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect5, false, "b75284bc8886fb80098fc289dc8bfd3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect5, false, "b75284bc8886fb80098fc289dc8bfd3e");
            return;
        }
        Drawable[] icons = getIcons();
        setRightDrawables(icons, computeIconSizes(icons),
                computeIconListeners(icons));
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, patchRedirect5, false, "63bb5e6b9a664c09bb2c90529a7e890a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, patchRedirect5, false, "63bb5e6b9a664c09bb2c90529a7e890a");
            return;
        }
        // The superclass handles focus first.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        Drawable[] icons = getIcons();
        // On focus loss the clear icon is removed from the list getIcons just filled and the array
        // rebuilt, so only the eye stays; e.g. [clearIcon, closeEyeIcon] becomes [closeEyeIcon]. A
        // later text change adds it back.
        if (!focused && this.icons.contains(clearIcon)) {
            this.icons.remove(clearIcon);
            icons = this.icons.toArray(new Drawable[this.icons.size()]);
        }
        setRightDrawables(icons, computeIconSizes(icons),
                computeIconListeners(icons));
    }

    /**
     * Click handler bound to whichever eye drawable is showing.
     */
    private class EyeIconClickListener implements OnClickListener {
        public static ChangeQuickRedirect patchRedirect;

        private EyeIconClickListener() {
            if (PatchProxy.isSupport(new Object[]{PasswordInputEditText.this}, this, patchRedirect, false, "1cbab4d6293576881d7e052caa1f73c7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{PasswordInputEditText.this}, this, patchRedirect, false, "1cbab4d6293576881d7e052caa1f73c7");
            }
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "9c1658b683d73bc7e9519c64267fc968", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "9c1658b683d73bc7e9519c64267fc968");
                return;
            }
            // When disabled, the else branch still flips showText, but updateInputType with force
            // false leaves the input type unchanged.
            if (shownIconClickListener != null && isEnabled()) {
                shownIconClickListener.onClick(v);
            } else {
                // showText is flipped before the call, so the eye drawable chosen by the next
                // refresh matches the new state.
                showText = !showText;
                updateInputType(showText, false);
            }
        }
    }

    /**
     * Click handler bound to the clear icon's slot.
     */
    private class ClearIconClickListener implements OnClickListener {
        public static ChangeQuickRedirect patchRedirect;

        private ClearIconClickListener() {
            if (PatchProxy.isSupport(new Object[]{PasswordInputEditText.this}, this, patchRedirect, false, "d4ac50f53322c63d7c1a8021e61fc669", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{PasswordInputEditText.this}, this, patchRedirect, false, "d4ac50f53322c63d7c1a8021e61fc669");
            }
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "3299e55538cb1d2dec3004dc7ae461e5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "3299e55538cb1d2dec3004dc7ae461e5");
                return;
            }
            // Clicks are ignored while disabled; otherwise setText("") fires the text watcher,
            // which drops the clear icon since the text is empty.
            if (isEnabled()) {
                if (clearClickListener != null) {
                    clearClickListener.onClick(v);
                } else {
                    setText("");
                }
            }
        }
    }
}
