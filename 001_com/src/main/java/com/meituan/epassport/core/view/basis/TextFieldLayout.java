/*
 * A vertical LinearLayout that keeps its submit Button disabled until every visible text field
 * holds text. When inflation finishes, it gathers EditTexts from up to three levels of children
 * and takes the Button from its direct children. Only if a button is found does it disable it and
 * attach a watcher to each field. All watchers share one field list; after any edit, each recount
 * of the shown, non-empty fields enables or disables the button through the static getButton
 * accessor. Fields and button are fixed at inflation time.
 */
package com.meituan.epassport.core.view.basis;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TextFieldLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled once during onFinishInflate in depth-first child order; this same list instance is
     * handed to every watcher.
     */
    private List<EditText> editTexts;
    /**
     * The last Button among the direct children. It stays null when there is none, and then no
     * watchers are attached.
     */
    private Button submitButton;

    public TextFieldLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "98b188e2f76eaa11a34eec8ad37b00d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "98b188e2f76eaa11a34eec8ad37b00d1");
        } else {
            // Each constructor creates the list, because collectEditTexts appends to it once
            // inflation finishes.
            editTexts = new ArrayList<>();
        }
    }

    public TextFieldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c7c720448fcac85996f3036fd056fdb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c7c720448fcac85996f3036fd056fdb3");
        } else {
            editTexts = new ArrayList<>();
        }
    }

    public TextFieldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "31d56c8d5f75820a5d4f551c43ae00b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "31d56c8d5f75820a5d4f551c43ae00b1");
        } else {
            editTexts = new ArrayList<>();
        }
    }

    @TargetApi(21)
    public TextFieldLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "5f58bb31b62efa99a90b1671cc532265", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "5f58bb31b62efa99a90b1671cc532265");
        } else {
            editTexts = new ArrayList<>();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "215791b6ca3ccea2b164f0c7dbcc2f58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "215791b6ca3ccea2b164f0c7dbcc2f58");
        } else {
            // super runs first so the inflated children are present before setup scans them. setup
            // runs before styleButton so that submitButton is already resolved.
            super.onFinishInflate();
            setup();
            styleButton();
        }
    }

    private void setup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30172d4d05869d1cf97e1625d41b2727", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30172d4d05869d1cf97e1625d41b2727");
        } else {
            setOrientation(LinearLayout.VERTICAL);
            // Depth 1 stands for this layout's own children.
            collectEditTexts(this, 1);
            findButton(this);
            // Without a button there is nothing to enable, so the fields get no watchers.
            if (submitButton != null) {
                attachWatchers();
            }
        }
    }

    private void styleButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e77c47eba03ad69775b76c9d227fb1aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e77c47eba03ad69775b76c9d227fb1aa");
        } else {
            ViewUtils.applyThemeBackgroundResource(submitButton);
        }
    }

    // Collects EditTexts down to a nesting depth of 3
    private void collectEditTexts(ViewGroup group, int deep) {
        if (PatchProxy.isSupport(new Object[]{group, new Integer(deep)}, this, changeQuickRedirect, false, "faa157263adb414718d605ab342245be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{group, new Integer(deep)}, this, changeQuickRedirect, false, "faa157263adb414718d605ab342245be");
        } else {
            // Trace: this layout's children are checked at depth 1, a nested group's at 2 and the
            // next at 3. A group met at depth 3 is entered with 4 and scans nothing, so EditTexts
            // four or more levels down are never collected.
            if (deep <= 3) {
                for (int i = 0; i < group.getChildCount(); ++i) {
                    View view = group.getChildAt(i);
                    if (view instanceof EditText) {
                        editTexts.add((EditText) view);
                    }
                    if (view instanceof ViewGroup) {
                        collectEditTexts((ViewGroup) view, deep + 1);
                    }
                }
            }
        }
    }

    private void findButton(ViewGroup group) {
        if (PatchProxy.isSupport(new Object[]{group}, this, changeQuickRedirect, false, "6edb252292ec7bbff189fa39496a3af1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{group}, this, changeQuickRedirect, false, "6edb252292ec7bbff189fa39496a3af1");
        } else {
            // Only direct children are scanned, and a later Button overwrites an earlier one, so
            // the last Button child becomes the submit button.
            for (int i = 0; i < group.getChildCount(); ++i) {
                View child = group.getChildAt(i);
                if (child instanceof Button) {
                    submitButton = (Button) child;
                }
            }
        }
    }

    private void attachWatchers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc1c7b49882a87d0109f0575e8c2f88f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc1c7b49882a87d0109f0575e8c2f88f");
        } else {
            // The button starts disabled; from then on only a watcher callback can enable it.
            submitButton.setEnabled(false);
            if (!editTexts.isEmpty()) {
                for (EditText editText : editTexts) {
                    // Each field gets its own watcher, but all of them hold the same list, so an
                    // edit in any field re-evaluates every field.
                    editText.addTextChangedListener(new EditTextWatcher(editTexts));
                }
            }
        }
    }

    // Enables the button only when every visible field has text
    private class EditTextWatcher implements TextWatcher {

        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * The layout's own list rather than a copy, so every watcher sees the same fields.
         */
        private List<EditText> editTexts;

        public EditTextWatcher(List<EditText> editTexts) {
            if (PatchProxy.isSupport(new Object[]{TextFieldLayout.this, editTexts}, this, changeQuickRedirect, false, "28d0316fd9b8f559e7d1bb827c644186", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{TextFieldLayout.this, editTexts}, this, changeQuickRedirect, false, "28d0316fd9b8f559e7d1bb827c644186");
            } else {
                this.editTexts = editTexts;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "7a8f724e10c7e1e45602d283e99a2287", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "7a8f724e10c7e1e45602d283e99a2287");
            } else {
                // With no fields there is nothing to judge, and the button keeps its current
                // state.
                if (editTexts == null || editTexts.isEmpty()) {
                    return;
                }
                List<EditText> shownEditTexts = new ArrayList<>();
                int notEmpty = 0;
                for (EditText editText : editTexts) {
                    // isShown is false when this view or any ancestor is not visible, so fields
                    // inside a hidden container don't count.
                    if (editText.isShown()) {
                        shownEditTexts.add(editText);
                    }
                }
                for (EditText editText : shownEditTexts) {
                    notEmpty = TextUtils.isEmpty(editText.getText()) ? notEmpty : notEmpty + 1;
                }
                // Enables only when at least one field is shown and every shown field is
                // non-empty. Example: with three fields, one hidden and the two shown both filled,
                // notEmpty 2 equals size 2, so the button is enabled; clearing one gives 1 < 2,
                // which disables it.
                if (getButton(TextFieldLayout.this) != null && notEmpty != 0 && notEmpty == shownEditTexts.size()) {
                    TextFieldLayout.getButton(TextFieldLayout.this).setEnabled(true);
                }
                // With no shown fields, both counts are 0, so neither branch runs and the button
                // keeps its last state.
                if (getButton(TextFieldLayout.this) != null && notEmpty < shownEditTexts.size()) {
                    TextFieldLayout.getButton(TextFieldLayout.this).setEnabled(false);
                }
            }
        }
    }

    /**
     * Static accessor the inner watcher uses to reach the layout's button; it returns null when
     * setup found none.
     */
    public static Button getButton(TextFieldLayout layout) {
        return layout.submitButton;
    }
}
