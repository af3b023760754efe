/*
 * A FrameLayout that inflates a labelled input row (label, EditText, clear button, error text,
 * divider, and optional left and right slots) and configures it from XML attributes in the
 * constructor. A text watcher, a focus listener, a clear click and a container touch listener are
 * bound once after inflation. They keep the clear button, error text, divider selection and bold
 * face in step with the text and focus. When inputStyle is 0, the watcher also rewrites the text
 * through ResourceUtils.formatWithSpaces and repositions the cursor, using ignoreTextChange to
 * stop its own re-entry. Focus shows or hides the keyboard through ClickActionD and adds or
 * removes a transparent full-screen overlay built in onWindowFocusChanged, and touches on it
 * outside the input area, as judged by isTouchOutside, drop focus. Most methods first ask
 * PatchProxy.isSupport and, when it answers true, hand the call to PatchProxy.accessDispatch
 * instead of running their body.
 */
package com.meituan.epassport.widgets.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.libcore.utils.ClickActionD;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportFormEditText extends FrameLayout {
    /**
     * Passed to PatchProxy.isSupport at the top of most methods. When that check succeeds, the
     * call goes to PatchProxy.accessDispatch and the method body below does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText editText;
    public TextView labelView;
    public View clearView;
    /**
     * Root of the window's view tree, captured each time the window gains focus. While it is null,
     * the focus listener neither adds nor removes the overlay.
     */
    public ViewGroup rootView;
    /**
     * Transparent match-parent view, built the first time the window gains focus. It sits in
     * rootView only while the EditText has focus, so touches anywhere on screen reach its
     * listener.
     */
    public View touchOverlay;
    public TextView errorView;
    public TextView dividerLine;
    public FrameLayout rightAddViewLayout;
    public FrameLayout leftAddViewLayout;
    /**
     * Re-entry guard for the spacing reformat. It is set just before the watcher calls
     * editText.setText, so the nested onTextChanged fired by that call skips formatting and resets
     * the flag to false.
     */
    public boolean ignoreTextChange;
    /**
     * When false, the container becomes focusable right after inflation; when true, only once the
     * EditText first gains focus.
     */
    public boolean editFocusEnabled;
    /**
     * Taken from the inputStyle attribute, with -1 when absent. Only the value 0 turns on
     * formatting in the text watcher.
     */
    public int inputStyle;
    /**
     * When true, non-empty text uses the bold default face, and empty text, where the hint shows,
     * uses the regular face.
     */
    public boolean bold;
    /**
     * Attribute value returned by getTextLabel. setLabelViewText changes the shown label without
     * updating this field.
     */
    public String labelText;
    public EditTextFocusChangeListener editTextFocusChangeListener;
    public StatisticsListener statisticsListener;
    public TextChangeListener textChangeListener;

    /**
     * Receives every focus change of the inner EditText, before the row updates its own views.
     */
    public interface EditTextFocusChangeListener {
        void onFocusChanged(boolean hasFocus);
    }

    public interface TextChangeListener {
        void onTextChange(Editable s);
    }

    /**
     * Called only when the EditText gains focus, never when it loses it.
     */
    public interface StatisticsListener{
        void onFocused();
    }

    /**
     * The chained constructors have already applied the attributes by the time this check runs,
     * and nothing follows it.
     */
    public EPassportFormEditText(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6e5afd0aff1de5494d23110d58942758", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6e5afd0aff1de5494d23110d58942758");
        }
    }

    public EPassportFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "be8819d58845f8f7717a79c80994b3d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "be8819d58845f8f7717a79c80994b3d4");
        }
    }

    /**
     * Runs applyAttributes unless PatchProxy dispatch takes over, which would also skip inflation
     * and child lookup.
     */
    public EPassportFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "17ff8d99b3419d179ac9ad22bc5d901b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "17ff8d99b3419d179ac9ad22bc5d901b");
            return;
        }
        applyAttributes(context, attrs);
    }

    /**
     * Reads every attribute and recycles the TypedArray before inflating, then looks up the
     * children by id. All child fields are assigned only here, and bindListeners must come last
     * because it dereferences them.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1a5ced1d4a557fac49ccd2de3b9759c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1a5ced1d4a557fac49ccd2de3b9759c6");
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EPassportFormEditText);
        labelText = a.getString(R.styleable.EPassportFormEditText_edit_label);
        String error = a.getString(R.styleable.EPassportFormEditText_error);
        // TYPE_NULL when the attribute is absent; the value is passed unchanged to setInputType
        // below.
        int inputType = a.getInt(R.styleable.EPassportFormEditText_android_inputType, InputType.TYPE_NULL);
        String hint = a.getString(R.styleable.EPassportFormEditText_android_hint);
        // -1 marks an absent attribute. Any value of 0 or below leaves the field without a length
        // filter.
        int maxLength = a.getInt(R.styleable.EPassportFormEditText_android_maxLength, -1);
        inputStyle = a.getInt(R.styleable.EPassportFormEditText_inputStyle, -1);
        editFocusEnabled = a.getBoolean(R.styleable.EPassportFormEditText_editFocus, false);
        boolean lineVisible = a.getBoolean(R.styleable.EPassportFormEditText_lineVisible, true);
        bold = a.getBoolean(R.styleable.EPassportFormEditText_isBold, false);
        boolean singleLine = a.getBoolean(R.styleable.EPassportFormEditText_android_singleLine, false);
        a.recycle();

        // attachToRoot is true, so the layout's views become children of this FrameLayout, which
        // is why findViewById works on this right after.
        LayoutInflater.from(context).inflate(R.layout.epassport_form_edit_text_layout, this, true);
        if (!editFocusEnabled) {
            setFocusable(true);
            setFocusableInTouchMode(true);
        }
        labelView = (TextView) findViewById(R.id.label);
        editText = (EditText) findViewById(R.id.input);
        clearView = findViewById(R.id.clear);
        errorView = (TextView) findViewById(R.id.error_message);
        dividerLine = (TextView)findViewById(R.id.edit_divider_line);
        rightAddViewLayout = (FrameLayout) findViewById(R.id.right_add_view_layout);
        leftAddViewLayout = (FrameLayout)findViewById(R.id.left_add_view_layout);
        if(lineVisible){
            dividerLine.setVisibility(VISIBLE);
        }else{
            dividerLine.setVisibility(GONE);
        }
        // The divider starts unselected; the focus listener selects it while the EditText has
        // focus.
        dividerLine.setSelected(false);
        labelView.setText(labelText);
        editText.setInputType(inputType);
        editText.setHint(hint);
        errorView.setText(error);
        // Multi-line fields allow up to three lines and scroll vertically, while single-line
        // fields scroll horizontally instead.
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
        // For example, maxLength 11 installs one LengthFilter of 11. Otherwise an empty array
        // replaces whatever filters the EditText had.
        if (maxLength > 0) {
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(inputFilters);
        } else {
            InputFilter[] inputFilters = {};
            editText.setFilters(inputFilters);
        }
        // Applied after setInputType, which for password input types can switch the EditText to a
        // monospace face; this restores the default face.
        editText.setTypeface(Typeface.DEFAULT);
        bindListeners();
    }

    /**
     * Runtime counterpart of the lineVisible attribute. GONE also frees the divider's layout
     * space.
     */
    public void setLineVisible(boolean visible){
        if(PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"6e484bbbc2e26899907dfb6dde7cd043",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"6e484bbbc2e26899907dfb6dde7cd043");
        }else if(visible){
            dividerLine.setVisibility(VISIBLE);
        }else{
            dividerLine.setVisibility(GONE);
        }
    }

    /**
     * Called only from applyAttributes, after every child has been looked up.
     */
    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64cd952855035cb54d4a3f061126ffc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64cd952855035cb54d4a3f061126ffc3");
            return;
        }

        editText.addTextChangedListener(new TextWatcher() {
            // Not used; the watcher reacts in onTextChanged and afterTextChanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }


            // Empty text hides the clear button and removes bold. Non-empty text shows the clear
            // button and hides the error only while the EditText is focused, so a setText on an
            // unfocused field leaves both as they were.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, "939fff6c4a5a95bf1c0927a0bda8ed68", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, "939fff6c4a5a95bf1c0927a0bda8ed68");
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    if (bold) {
                        editText.setTypeface(Typeface.DEFAULT);
                    }
                    clearView.setVisibility(View.GONE);
                } else {
                    if (bold) {
                        editText.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    if (editText.isFocused()) {
                        clearView.setVisibility(View.VISIBLE);
                    }
                    if (editText.isFocused()) {
                        if (errorView.getVisibility() == View.VISIBLE) {
                            errorView.setVisibility(View.GONE);
                        }
                    }

                    // The EditText already holds the new text here, so formatting works on the
                    // whole content, not just the changed range.
                    String text = getText();
                    String execute = null;
                    if (inputStyle == 0) {
                        execute = ResourceUtils.formatWithSpaces(text);
                    }
                    // Only the outer call formats. The setText below fires this watcher again at
                    // once, and that nested call sees ignoreTextChange true and lands in the else
                    // branch, which resets it. When execute is not null, afterTextChanged, and so
                    // textChangeListener, also runs once for that nested setText.
                    if (inputStyle == 0 && !ignoreTextChange) {
                        ignoreTextChange = true;
                        if (execute != null) {
                            editText.setText(execute);
                            // start + count is where the edit ended. If that is short of both the
                            // formatted and the old length, the cursor stays near it; otherwise it
                            // goes to the end. For example, typing one character at start 3 with a
                            // space at index 3 of execute puts the cursor at 5. Deleting one
                            // character at start 4 (before 1, count 0) with a space at index 3
                            // puts it at 3. With no space there, the cursor goes to start + count.
                            if ((start + count) < execute.length() && (start + count) < s.length()) {
                                // keep the cursor next to the inserted or removed separator space
                                if (before > 0 && (start + count - 1) >= 0 && execute.charAt(start + count - 1) == ' ') {
                                    editText.setSelection(start + count - 1);
                                } else if ((start + count - 1) >= 0 && execute.charAt(start + count - 1) == ' ') {
                                    editText.setSelection(start + count + 1);
                                } else {
                                    editText.setSelection(start + count);
                                }
                            } else {
                                editText.setSelection(execute.length());
                            }
                        }
                    } else if (ignoreTextChange) {
                        ignoreTextChange = false;
                    }
                }

            }

            // Forwards each completed change to textChangeListener, including changes made through
            // setText and the clear button.
            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "b1559c92812c2413113e3a1668a377d7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "b1559c92812c2413113e3a1668a377d7");
                    return;
                }
                if(textChangeListener != null){
                    textChangeListener.onTextChange(s);
                }
            }
        });

        // The outside listeners are told first. The clear button then shows only with both focus
        // and text, and the divider is selected only while the EditText is focused.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b2cc8fe78233574ac016ea07d5fe0b58", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b2cc8fe78233574ac016ea07d5fe0b58");
                    return;
                }
                if(editTextFocusChangeListener != null){
                    editTextFocusChangeListener.onFocusChanged(hasFocus);
                }
                if(hasFocus && statisticsListener != null){
                    statisticsListener.onFocused();
                }
                boolean textExist = !TextUtils.isEmpty(editText.getText()) && hasFocus;
                clearView.setVisibility(textExist ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    dividerLine.setSelected(true);
                    // Gaining focus hides any shown error, as typing does.
                    if (errorView.getVisibility() == View.VISIBLE) {
                        errorView.setVisibility(View.GONE);
                    }
                    // With editFocus enabled, the container becomes focusable only here, after the
                    // EditText's first focus.
                    if (editFocusEnabled) {
                        setFocusable(true);
                        setFocusableInTouchMode(true);
                    }
                    editText.requestFocus();
                    ClickActionD.showSoftInput(editText);
                    // The overlay is added on top of the root's children while the field is
                    // focused. Before the window has gained focus once, both are null and nothing
                    // is added.
                    if(touchOverlay != null && rootView != null){
                        rootView.addView(touchOverlay);
                    }
                } else {
                    dividerLine.setSelected(false);
                    // Dropping focus also hides the keyboard and removes the overlay, so touches
                    // reach the screen normally again.
                    editText.clearFocus();
                    ClickActionD.hideSoftInput(editText);
                    if( touchOverlay != null && rootView != null){
                        rootView.removeView(touchOverlay);
                    }
                }
            }
        });

        // Clearing goes through setText(""), so the watcher's empty branch hides this button and
        // afterTextChanged reports the empty text.
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d77dd6798e33f4bd690a86d65b2d2d78", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d77dd6798e33f4bd690a86d65b2d2d78");
                    return;
                }
                editText.setText("");
            }
        });
        // Touches on the container that miss the input area, such as on the label, drop focus.
        // Returning false leaves the event to normal handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "a9499f673dd941d29887bed21ade6010", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "a9499f673dd941d29887bed21ade6010");
                }
                if(isTouchOutside(v,event,getContext())){
                    editText.clearFocus();
                }
                return false;
            }
        });
    }

    /**
     * Never returns null: a null Editable yields "". The watcher and isTextValid rely on this.
     */
    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2e15f0356866ac4df6dc0f298b4536b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2e15f0356866ac4df6dc0f298b4536b");
        }
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public String getTextLabel() {
        return labelText;
    }

    /**
     * Goes through the EditText, so the watcher runs, and with inputStyle 0 the text is
     * reformatted.
     */
    public void setText(CharSequence s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "1da42d78850a68ec87cea0609f09ac45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "1da42d78850a68ec87cea0609f09ac45");
            return;
        }
        editText.setText(s);
    }

    /**
     * Overridden to send the listener to the inner EditText rather than this container, since key
     * events arrive at the focused EditText.
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, "337ed518b89427588803bf7fb3c6ea77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, "337ed518b89427588803bf7fb3c6ea77");
            return;
        }
        editText.setOnKeyListener(l);
    }

    public void setLabelViewText(String labelStr) {
        if (PatchProxy.isSupport(new Object[]{labelStr}, this, changeQuickRedirect, false, "e1ce2fd6de96d623e7246bf209325150", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{labelStr}, this, changeQuickRedirect, false, "e1ce2fd6de96d623e7246bf209325150");
            return;
        }
        labelView.setText(labelStr);
    }

    /**
     * Changes only the message text. Visibility is left as it is, so showErrorMsg is needed to
     * display the message.
     */
    public void setErrorMsg(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, "7da3613a5a724f80073fff07ff624a84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, "7da3613a5a724f80073fff07ff624a84");
            return;
        }
        errorView.setText(errorMsg);
    }

    public void setContentViewHint(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, false, "173f765e6863ab224eab8df7ec8ccb9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, false, "173f765e6863ab224eab8df7ec8ccb9f");
            return;
        }
        editText.setHint(hint);
    }

    /**
     * Each call makes the slot visible and adds one more child. FrameLayout stacks several
     * children on top of one another.
     */
    public void addRightView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6ca20e06796b0a0eae6be64e1d9dc06b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6ca20e06796b0a0eae6be64e1d9dc06b");
            return;
        }
        if(rightAddViewLayout != null){
            rightAddViewLayout.setVisibility(View.VISIBLE);
            rightAddViewLayout.addView(view);
        }
    }

    public void addLeftView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ba7f519743f749425f9a482c12f4a50d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ba7f519743f749425f9a482c12f4a50d");
            return;
        }
        if(leftAddViewLayout != null){
            leftAddViewLayout.setVisibility(View.VISIBLE);
            leftAddViewLayout.addView(view);
        }
    }

    /**
     * Stays shown until the user types while focused or the EditText regains focus, both of which
     * hide it.
     */
    public void showErrorMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4731f99b9ce8fa62ddfdf57cc83f75df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4731f99b9ce8fa62ddfdf57cc83f75df");
            return;
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the text as the field shows it, including any formatting the watcher applied. The
     * rules themselves live in ResourceUtils.isValidText.
     */
    public boolean isTextValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d343475739b269b4c3ffca28ae44b6da", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d343475739b269b4c3ffca28ae44b6da");
        }
        return ResourceUtils.isValidText(getText());
    }

    /**
     * Calls super first. Then, on gaining window focus, it refreshes rootView each time but builds
     * touchOverlay only once, so its touch listener is set a single time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2cbd9fee2a575ac81902aab97d5de0e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2cbd9fee2a575ac81902aab97d5de0e6");
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);

        if(hasWindowFocus){
            rootView = (ViewGroup) getRootView();
            if(touchOverlay == null) {
                touchOverlay = new View(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                // A transparent color keeps the overlay invisible while it still takes part in
                // touch dispatch.
                touchOverlay.setBackgroundColor(getResources().getColor(R.color.epassport_color_transparent));
                touchOverlay.setLayoutParams(params);
                touchOverlay.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "063c0b2c748db9ca3c17ecb53eb00a63", 4611686018427387904L)) {
                            return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "063c0b2c748db9ca3c17ecb53eb00a63");
                        }
                        // Tests against this row, not the overlay, so touches in the row's input
                        // area keep focus. Returning false leaves the touch unconsumed, so it can
                        // still reach the views under the overlay.
                        if(isTouchOutside(EPassportFormEditText.this,event,getContext())){
                            ClickActionD.hideSoftInput(editText);
                            editText.clearFocus();
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Returns false only when the point lies strictly inside the view's screen rectangle and right
     * of the label. The label area and the edges count as outside. For example, with left 0, label
     * width 120, width 600, top 200 and height 100, the point (300, 250) is inside, while (100,
     * 250) is outside.
     */
    public boolean isTouchOutside(View view, MotionEvent event, Context context){
        if (PatchProxy.isSupport(new Object[]{view, event, context}, this, changeQuickRedirect, false, "30384d5c9cbbf9ecde8caf4cc006ff29", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event, context}, this, changeQuickRedirect, false, "30384d5c9cbbf9ecde8caf4cc006ff29");
        }
        // getLocationOnScreen gives screen coordinates, matching getRawX and getRawY, so no window
        // offset is subtracted. labelRight treats the label as starting at the view's left edge.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int buttom = top + view.getHeight();
        int right = left + view.getWidth();
        int labelRight = left + labelView.getWidth();
        if ((event.getRawX() > labelRight && event.getRawX() < right)
                && (event.getRawY() > top && event.getRawY() < buttom)) {
            // 点击的是输入框区域，保留点击EditText的事件
            return false;
        } else {
            return true;
        }
    }


    /**
     * Single slot: a new listener replaces the old one, and passing null removes it.
     */
    public void setOnEditTextFocusChangeListener(EditTextFocusChangeListener listener){
        editTextFocusChangeListener = listener;
    }

    public void setStatisticsListener(StatisticsListener listener){
        statisticsListener = listener;
    }

    public void setTextChangeListener(TextChangeListener listener){
        this.textChangeListener = listener;
    }
}
