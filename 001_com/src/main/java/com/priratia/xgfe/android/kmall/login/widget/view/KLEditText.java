/*
 * Builds a form input from an inflated layout: an inner EditText inside this FrameLayout, with a
 * clear button, an error line and left and right slots for extra views. The constructor chain
 * calls initView, which reads the XML attributes, configures the field, then hands off to
 * bindListeners for the text, focus, clear and touch handlers. As the text changes, the clear
 * button and error line follow the content and the focus. With inputStyle 0, the text is rewritten
 * through ResourceUtils.formatWithSpaces and the cursor stays after the same non-space character.
 * Gaining focus shows the keyboard and adds a transparent overlay, built in onWindowFocusChanged,
 * over the root view; a touch on that overlay outside this view drops the focus again.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.libcore.utils.ClickActionD;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class KLEditText extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText editText;
    public View clearView;
    public TextView errorMessageView;
    public FrameLayout rightAddLayout;
    public FrameLayout leftAddLayout;
    /**
     * Read from ep_editFocus (default false). When false, the outer frame is made focusable in
     * initView; when true, the frame becomes focusable only once the inner field gains focus.
     */
    public boolean editFocusable;
    /**
     * From ep_isBold. When set, the field switches to a bold typeface while it holds text and back
     * to the default typeface when it is emptied.
     */
    public boolean boldText;
    public EPassportFormEditText.TextChangeListener textChangeListener;
    public EPassportFormEditText.EditTextFocusChangeListener focusChangeListener;
    public EPassportFormEditText.StatisticsListener statisticsListener;
    /**
     * Re-entry guard for the space formatting. It is set before the formatted text is written
     * back, and the nested onTextChanged call that the write causes sees it and clears it instead
     * of formatting again.
     */
    public boolean textFormatting;
    /**
     * From ep_inputStyle, defaulting to -1 when the attribute is absent. Only the value 0 turns on
     * space formatting.
     */
    public int inputStyle;
    /**
     * Refreshed each time the window gains focus, and used as the parent that the overlay is added
     * to and removed from.
     */
    public ViewGroup rootView;
    /**
     * Null until the first window focus gain. Until then, focus changes add no overlay.
     */
    public View overlayView;

    static {
        b.c(7543914211202081251L);
    }

    public KLEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // This constructor delegates to the three-argument one first, so initView has already run
        // before this dispatch check.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 2163953)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 2163953);
            return;
        }
    }

    public KLEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each method starts with this check: when PatchProxy.isSupport returns true, the call
        // goes to accessDispatch and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, changeQuickRedirect, 1192615)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, changeQuickRedirect, 1192615);
            return;
        }
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 6542347)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 6542347);
            return;
        }
        // The getters below index into this array by position: 0 hint, 1 singleLine, 2 maxLength,
        // 3 inputType, 5 ep_editFocus, 7 ep_error, 8 ep_inputStyle, 9 ep_isBold.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.hint,
                        android.R.attr.singleLine,
                        android.R.attr.maxLength,
                        android.R.attr.inputType,
                        R.attr.ep_contentColor,
                        R.attr.ep_editFocus,
                        R.attr.ep_edit_label,
                        R.attr.ep_error,
                        R.attr.ep_inputStyle,
                        R.attr.ep_isBold,
                        R.attr.ep_labelColor,
                        R.attr.ep_labelWidthPercent,
                        R.attr.ep_lineVisible,
                        R.attr.ep_orientation});
        String errorMessage = typedArray.getString(7);
        int inputType = typedArray.getInt(3, 0);
        CharSequence hint = typedArray.getString(0);
        // The default of -1 means "no limit" in the filter step below.
        int maxLength = typedArray.getInt(2, -1);
        inputStyle = typedArray.getInt(8, -1);
        editFocusable = typedArray.getBoolean(5, false);
        typedArray.getBoolean(12, true);
        boldText = typedArray.getBoolean(9, false);
        boolean singleLine = typedArray.getBoolean(1, false);
        // All values are read before recycle, since the TypedArray must not be used afterwards.
        typedArray.recycle();

        // Uses attachToRoot true, so the inflated children become children of this frame. The
        // findViewById lookups below depend on this having run first.
        LayoutInflater.from(context).inflate(R.layout.kl_edit_text_layout, this, true);
        //如果handEdit不能获得焦点，则要把外面这层View设置可以获得焦点
        if (!editFocusable) {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
        editText = (EditText) findViewById(R.id.input);
        clearView = findViewById(R.id.clear);
        errorMessageView = (TextView) findViewById(R.id.error_message);
        rightAddLayout = (FrameLayout) findViewById(R.id.right_add_view_layout);
        leftAddLayout = (FrameLayout) findViewById(R.id.left_add_view_layout);

        editText.setInputType(inputType);
        // A missing hint becomes an empty string so that SpannableString gets a non-null source.
        SpannableString ss = new SpannableString(hint == null ? "" : hint);
        // The second argument true makes 16 a size in dip, so the hint is 16dp whatever the text
        // size is.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
        // Only sets the text; the line is shown by showErrorMessage and hidden again on focus
        // gain.
        errorMessageView.setText(errorMessage);

        // Single-line mode scrolls horizontally without a vertical scrollbar. Otherwise the field
        // grows to at most 3 lines and scrolls vertically.
        if (singleLine) {
            editText.setSingleLine();
            editText.setMaxLines(1);
            editText.setHorizontallyScrolling(true);
            editText.setVerticalScrollBarEnabled(false);
        } else {
            editText.setSingleLine(false);
            editText.setMaxLines(3);
            editText.setHorizontallyScrolling(false);
            editText.setVerticalScrollBarEnabled(true);
        }

        // A maxLength of 0 or less, including the -1 default, installs an empty filter array,
        // which drops any length filter the inflated layout may have set.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[]{});
        }

        // Runs after setInputType, so the default typeface replaces any typeface that the input
        // type chose.
        editText.setTypeface(Typeface.DEFAULT);

        // Must run after the views are looked up, because the handlers use editText and clearView.
        bindListeners();
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6261782)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6261782);
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Text that has become empty, for example after the clear button is pressed, hides
                // the clear button and restores the regular typeface.
                if (TextUtils.isEmpty(charSequence)) {
                    if (boldText) {
                        editText.setTypeface(Typeface.DEFAULT);
                    }
                    clearView.setVisibility(GONE);
                } else {
                    if (boldText) {
                        editText.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // The clear button appears only while the field is focused, so text set from
                    // code on an unfocused field leaves it hidden.
                    if (editText.isFocused()) {
                        clearView.setVisibility(VISIBLE);
                    }
                    if (editText.isFocused() && errorMessageView.getVisibility() == VISIBLE) {
                        errorMessageView.setVisibility(GONE);
                    }

                    String newString = null;
                    String text = getText();
                    // The formatted string is computed only for inputStyle 0; for other styles
                    // newString stays null and no rewriting happens.
                    if (inputStyle == 0) {
                        newString = ResourceUtils.formatWithSpaces(text);
                    }
                    // The outer pass sets the flag and writes newString. The nested call caused by
                    // that write takes the else branch and clears the flag, so the text is
                    // formatted once per user edit.
                    if (inputStyle == 0 && !textFormatting) {
                        textFormatting = true;
                        if (newString == null) {
                            return;
                        }
                        //之前光标索引前的字符数，用于计算当前光标索引后的字符数
                        int index = text.substring(0, editText.getSelectionStart()).replace(" ", "").length();
                        // This write re-enters onTextChanged synchronously before the cursor is
                        // restored below.
                        editText.setText(newString);

                        // 找到原来光标位置后一个字符的位置，
                        // 要将光标放在该字符的前面
                        int charCount = 0;
                        int i;
                        // Walks newString until it has passed index non-space characters. Example:
                        // with index 3 and newString "12 34 5", the loop counts '1', '2', skips '
                        // ', counts '3', and stops with i = 4, just after the '3'.
                        for (i = 0; i < newString.length() && charCount < index; i++) {
                            if (newString.charAt(i) != ' ') {
                                charCount++;
                            }
                        }
                        // The loop bound keeps i at most newString.length(), so the cursor lands
                        // at or before the end of the formatted text.
                        editText.setSelection(i);
                    } else if (textFormatting) {
                        textFormatting = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forwards every change, including the formatted rewrite and clears, to the
                // listener when one is set.
                if (textChangeListener == null) {
                    return;
                }
                textChangeListener.onTextChange(s);
            }
        });

        // Focus changes of the inner field drive the clear button, the error line, the keyboard
        // and the overlay in onEditFocusChanged.
        editText.setOnFocusChangeListener((view, hasF) -> KLEditText.this.onEditFocusChanged(view, hasF));
        clearView.setOnClickListener(view -> onClearClicked(view));
        // Registered on the outer frame itself, not on the inner field.
        setOnTouchListener((view, motionEvent) -> onRootTouch(view, motionEvent));
    }

    private void onClearClicked(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 9119341)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 9119341);
            return;
        }
        // Setting empty text runs the watcher's empty branch, which hides the clear button.
        editText.setText("");
    }

    private void onEditFocusChanged(View v, boolean isFocus) {
        if (PatchProxy.isSupport(new Object[]{v, Byte.valueOf(isFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9418536)) {
            PatchProxy.accessDispatch(new Object[]{v, Byte.valueOf(isFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 9418536);
            return;
        }
        //输入框焦点变化监听
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChanged(isFocus);
        }
        if (isFocus) {
            //输入框点击埋点
            if (statisticsListener != null) {
                statisticsListener.onFocused();
            }
        }
        // The clear button is shown only when the field both has text and has focus.
        boolean visible = !TextUtils.isEmpty(editText.getText()) && isFocus;
        clearView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (isFocus) {
            // Gaining focus hides an error shown by showErrorMessage.
            if (errorMessageView.getVisibility() == View.VISIBLE) {
                errorMessageView.setVisibility(View.GONE);
            }
            if (editFocusable) {
                //如果handEdit能获得焦点，其他的也是可以获得焦点
                setFocusable(true);
                setFocusableInTouchMode(true);
            }
            editText.requestFocus();
            ClickActionD.showSoftInput(editText);
            // The overlay is added only after onWindowFocusChanged has created it and recorded the
            // root.
            if (overlayView != null && rootView != null) {
                rootView.addView(overlayView);
            }
        } else {
            // Losing focus undoes the focus-gain steps: it clears focus, hides the keyboard and
            // removes the overlay.
            editText.clearFocus();
            ClickActionD.hideSoftInput(editText);
            if (overlayView != null && rootView != null) {
                rootView.removeView(overlayView);
            }
        }
    }

    private boolean onRootTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, 8047892)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, 8047892);
        }
        // Clears the inner field's focus when the touch falls outside the bounds of v, which is
        // this frame.
        if (isTouchOutside(v, event, getContext())) {
            editText.clearFocus();
        }
        // Returning false leaves the touch unconsumed, so normal touch handling continues.
        return false;
    }

    private boolean onOverlayTouch(View partentView, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{partentView, event}, this, changeQuickRedirect, 5407979)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{partentView, event}, this, changeQuickRedirect, 5407979);
        }
        // Bounds are checked against this KLEditText, not the overlay. A touch on the overlay that
        // lands over this view keeps the focus.
        if (isTouchOutside(KLEditText.this, event, getContext())) {
            ClickActionD.hideSoftInput(editText);
            editText.clearFocus();
        }
        return false;
    }

    /**
     * 在输入框的右侧添加View
     */
    public void addRightView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 10389585)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 10389585);
            return;
        }
        // Does nothing when the inflated layout has no right slot.
        if (rightAddLayout == null) {
            return;
        }
        rightAddLayout.setVisibility(VISIBLE);
        // Each call appends another child to the slot; earlier views are not removed.
        rightAddLayout.addView(v);
    }

    /**
     * 获取不包含空格的文字内容
     */
    public String getRawText() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13504186)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13504186);
        }
        String text = getText();
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            // Spaces are removed wherever they appear, so "12 34 5" becomes "12345".
            return text.replace(" ", "");
        }
    }

    /**
     * 获取包含空格的文字内容
     */
    public String getText() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3252252)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3252252);
        }
        // Always returns a non-null string, with an empty string standing in for null editor text.
        if (editText.getText() == null) {
            return "";
        } else {
            return editText.getText().toString();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void showErrorMessage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6230409)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6230409);
            return;
        }
        // The line stays visible until the field gains focus or is edited while focused.
        errorMessageView.setVisibility(View.VISIBLE);
    }

    public void setContentViewHint(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, 15364395)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, 15364395);
            return;
        }
        // Sets a plain hint, without the 16dp size span that initView applies.
        editText.setHint(hint);
    }

    public void setErrorMsg(String errorText) {
        if (PatchProxy.isSupport(new Object[]{errorText}, this, changeQuickRedirect, 2197027)) {
            PatchProxy.accessDispatch(new Object[]{errorText}, this, changeQuickRedirect, 2197027);
            return;
        }
        // Changes the text only, not the visibility.
        errorMessageView.setText(errorText);
    }

    public void setOnEditTextFocusChangeListener(EPassportFormEditText.EditTextFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        if (PatchProxy.isSupport(new Object[]{onKeyListener}, this, changeQuickRedirect, 8648043)) {
            PatchProxy.accessDispatch(new Object[]{onKeyListener}, this, changeQuickRedirect, 8648043);
            return;
        }
        // Key events are handled by the inner field, so the listener goes there rather than to
        // this frame.
        editText.setOnKeyListener(onKeyListener);
    }

    public void setStatisticsListener(EPassportFormEditText.StatisticsListener listener) {
        this.statisticsListener = listener;
    }

    public void setText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 15618637)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 15618637);
            return;
        }
        // Runs the text watcher, so with inputStyle 0 this text is reformatted as it is set.
        editText.setText(text);
    }

    public boolean isTouchOutside(View view, MotionEvent event, Context context) {
        if (PatchProxy.isSupport(new Object[]{view, event, context}, this, changeQuickRedirect, 12247944)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event, context}, this, changeQuickRedirect, 12247944);
        }
        // Bounds come from getLocationOnScreen and are compared with the event's raw X/Y. The
        // comparisons are strict, so a touch on an edge counts as outside. A view at (10,100) of
        // size 200x50 is "inside" only for 10<x<210 and 100<y<150.
        boolean isOutSide = false;
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        int leftX = location[0];
        int topY = location[1];
        int rightX = leftX + view.getWidth();
        int bottomY = topY + view.getHeight();
        if (!(event.getRawX() > leftX) || !(event.getRawX() < rightX) || !(event.getRawY() > topY) || !(event.getRawY() < bottomY)) {
            isOutSide = true;
        }
        return isOutSide;
    }

    public void setTextChangeListener(EPassportFormEditText.TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5887138)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5887138);
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Recorded on each window focus gain and cast to ViewGroup for adding the overlay.
            rootView = (ViewGroup) getRootView();
            // Built once and reused on later focus gains.
            if (overlayView == null) {
                overlayView = new View(getContext());
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                overlayView.setBackgroundColor(getResources().getColor(R.color.epassport_color_transparent));
                overlayView.setLayoutParams(layoutParams);
                // The listener returns false, so touches on the overlay are not consumed.
                overlayView.setOnTouchListener((partentView, event) -> onOverlayTouch(partentView, event));
            }
        }
    }
}
