/*
 * Adds a clear button to the right of an edit field, shown while the field is enabled and holds
 * text, and dropped whenever focus leaves. Every refresh follows one path: getIcons rebuilds the
 * icon list from current state, computeIconSizes and computeIconListeners build arrays aligned
 * with it index by index, and all three go to setRightDrawables from MultipleDrawableEditText.
 * Refreshes run at the end of setup, after every text change and on each focus change. A click on
 * the icon goes to a listener set through setOnClearIconClickListener or, if none is set, empties
 * the text.
 */
package com.meituan.epassport.widgets.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class InputClearEditText extends MultipleDrawableEditText {

    /**
     * Checked by PatchProxy.isSupport at the top of each method; when that check passes, the
     * method hands its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect4;
    /**
     * Loaded once in initAttributes; computeIconSizes and computeIconListeners recognise it by
     * reference identity, so it must be the same instance that getIcons adds.
     */
    private Drawable clearIcon;
    /**
     * Scratch list reused and cleared on every getIcons call; callers only ever receive the array
     * built from it by toArray.
     */
    private ArrayList<Drawable> icons;
    /**
     * Internal handler bound to the clear icon's slot; it defers to clearClickListener when one is
     * set.
     */
    private View.OnClickListener clearIconListener;
    /**
     * Pixel size given to the clear icon, defaulting to defaultDrawableSize and overridable
     * through icet_iconWidth and icet_iconHeight.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * Optional replacement for the default clear action; while null, a click on the icon empties
     * the text.
     */
    private View.OnClickListener clearClickListener;

    public InputClearEditText(Context context) {
        super(context);
        // When this check passes, the return also skips the size defaults and initAttributes
        // below, so icon, listener and watcher setup do not run in this constructor.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect4, false, "459528997db582e73ca270e64e303297", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect4, false, "459528997db582e73ca270e64e303297");
            return;
        }
        // Sizes are defaulted before initAttributes, so they act as fallbacks that attributes can
        // only override.
        iconWidth = iconHeight = defaultDrawableSize;
        initAttributes(null);
    }

    public InputClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect4, false, "7a269f5e4aa16bb8b9353c4f4098ecf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect4, false, "7a269f5e4aa16bb8b9353c4f4098ecf4");
            return;
        }
        iconWidth = iconHeight = defaultDrawableSize;
        initAttributes(attrs);
    }

    public InputClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect4, false, "9d6b35fcef0fca741fc5a6aae74a2461", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect4, false, "9d6b35fcef0fca741fc5a6aae74a2461");
            return;
        }
        iconWidth = iconHeight = defaultDrawableSize;
        initAttributes(attrs);
    }

    /**
     * Reads the optional size attributes, loads the icon, draws the first icon set and installs
     * the text watcher; each constructor calls it after defaulting the sizes.
     */
    private void initAttributes(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, patchRedirect4, false, "b0179c955479ecda25c3b3c0dd05ffb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, patchRedirect4, false, "b0179c955479ecda25c3b3c0dd05ffb1");
            return;
        }
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.InputClearEditText);
            // getDimensionPixelSize converts the declared dimension to pixels, e.g. 20dp at a
            // density of 3 gives 60; an absent attribute yields defaultDrawableSize.
            iconWidth = array.getDimensionPixelSize(R.styleable.InputClearEditText_icet_iconWidth, defaultDrawableSize);
            iconHeight = array.getDimensionPixelSize(R.styleable.InputClearEditText_icet_iconHeight, defaultDrawableSize);
            // The TypedArray is recycled right after the reads, so it must not be used further
            // down.
            array.recycle();
        }

        clearIcon = getContext().getResources().getDrawable(R.drawable.epassport_selector_clear_text);

        // Created before the first setRightDrawables call so computeIconListeners has a non-null
        // handler to attach.
        clearIconListener = new ClearIconClickListener();

        // First pass; with empty text getIcons returns an empty array, so the size and listener
        // arrays come back null.
        Drawable[] icons = getIcons();
        setRightDrawables(icons, computeIconSizes(icons), computeIconListeners(icons));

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
                if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "a50ab14a2d4e940d2f60fa677fb4336f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "a50ab14a2d4e940d2f60fa677fb4336f");
                    return;
                }
                // Runs after every edit regardless of focus: typing the first character adds the
                // clear icon, deleting the last one removes it.
                Drawable[] icons = getIcons();
                setRightDrawables(icons, computeIconSizes(icons), computeIconListeners(icons));
            }
        });
    }

    public void setOnClearIconClickListener(OnClickListener listener) {
        clearClickListener = listener;
    }

    /**
     * Returns a new array whose only possible entry is the clear icon: length 1 when the text is
     * non-empty and the view is enabled, otherwise length 0.
     */
    private Drawable[] getIcons() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "1cd7f89aaab412fe0f24bdc0e93cb7d5", 4611686018427387904L)) {
            return (Drawable[]) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "1cd7f89aaab412fe0f24bdc0e93cb7d5");
        }
        if (icons == null) {
            icons = new ArrayList<>();
        }
        icons.clear();
        if (!TextUtils.isEmpty(getText().toString()) && isEnabled()) {
            icons.add(clearIcon);
        }
        return icons.toArray(new Drawable[icons.size()]);
    }

    /**
     * Builds one {width, height} pair per icon in array order, the configured size for the clear
     * icon and the intrinsic size for anything else; e.g. one clear icon with iconWidth 60 and
     * iconHeight 48 yields {{60, 48}}. Null or empty input returns null rather than an empty
     * array.
     */
    private int[][] computeIconSizes(Drawable[] icons) {
        if (PatchProxy.isSupport(new Object[]{icons}, this, patchRedirect4, false, "2e85de1f5a22f0af6e9a56bf7472a723", 4611686018427387904L)) {
            return (int[][]) PatchProxy.accessDispatch(new Object[]{icons}, this, patchRedirect4, false, "2e85de1f5a22f0af6e9a56bf7472a723");
        }
        if (icons == null || icons.length <= 0) {
            return null;
        }
        int[][] result = new int[icons.length][];
        for (int i = 0; i < icons.length; i++) {
            Drawable drawable = icons[i];
            result[i] = new int[2];
            if (drawable == clearIcon) {
                result[i][0] = iconWidth;
                result[i][1] = iconHeight;
            } else {
                result[i][0] = drawable.getIntrinsicWidth();
                result[i][1] = drawable.getIntrinsicHeight();
            }
        }
        return result;
    }

    /**
     * Parallel to computeIconSizes: slot i holds the handler for icons[i], clearIconListener for
     * the clear icon and null for any other drawable; null or empty input returns null.
     */
    private View.OnClickListener[] computeIconListeners(Drawable[] icons) {
        if (PatchProxy.isSupport(new Object[]{icons}, this, patchRedirect4, false, "193bdd1afd9f8675419d554a0f2f6fb8", 4611686018427387904L)) {
            return (View.OnClickListener[]) PatchProxy.accessDispatch(new Object[]{icons}, this, patchRedirect4, false, "193bdd1afd9f8675419d554a0f2f6fb8");
        }
        if (icons == null || icons.length <= 0) {
            return null;
        }
        OnClickListener[] result = new OnClickListener[icons.length];
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] == clearIcon) {
                result[i] = clearIconListener;
            } else {
                result[i] = null;
            }
        }
        return result;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, patchRedirect4, false, "5ff6aa2388ee5a6032b9a72fe2a66b7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, patchRedirect4, false, "5ff6aa2388ee5a6032b9a72fe2a66b7e");
            return;
        }
        // The superclass handles focus first; an unfocused view then gets an empty icon set,
        // removing the clear icon and its click target until focus returns or the text changes.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        Drawable[] icons = focused ? getIcons() : new Drawable[0];
        setRightDrawables(icons, computeIconSizes(icons), computeIconListeners(icons));
    }

    /**
     * Click handler bound to the clear icon's slot by computeIconListeners.
     */
    private class ClearIconClickListener implements OnClickListener {
        public static ChangeQuickRedirect patchRedirect;

        private ClearIconClickListener() {
            if (PatchProxy.isSupport(new Object[]{InputClearEditText.this}, this, patchRedirect, false, "eeea5655a3363432cfbe8ff8e108ee36", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{InputClearEditText.this}, this, patchRedirect, false, "eeea5655a3363432cfbe8ff8e108ee36");
            }
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "60f9edf6217a4533ccc625c25935c70a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "60f9edf6217a4533ccc625c25935c70a");
                return;
            }
            // A caller listener fully replaces clearing; otherwise setText("") fires the text
            // watcher, which drops the icon because the text is now empty.
            if (clearClickListener != null) {
                clearClickListener.onClick(v);
            } else {
                setText("");
            }
        }
    }

}
