/*
 * Username field that suggests stored account names from AccountStorage and, when auto-fill is on,
 * copies the matching saved password into a linked TextView. initAttributes reads the linked
 * view's id and the auto-fill flag from XML. It also registers a one-shot global-layout listener
 * that finds that view by searching up the parent chain and fills it for the text already present.
 * Picking a suggestion runs accountSelectListener, which looks the account up again and refills
 * the password. The suggestion list is reloaded from AccountStorage on editor setup and on each
 * focus gain, and the selection listener is dropped when the view leaves its window.
 */
package com.meituan.epassport.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.core.view.basis.PopWindowInputText;
import com.meituan.epassport.modules.login.model.AccountSavingInfo;
import com.meituan.epassport.utils.AccountStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 用户名控件.
 * <p>
 * 文件名称 : UserNameInputText.java
 * 包路径   : com.meituan.epassport.core.view
 */

public class UserNameInputText extends PopWindowInputText {
    /**
     * Checked at the start of every method: when PatchProxy.isSupport reports a replacement, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Resource id taken from the passwordTextView attribute; set to -1 when attributes are given
     * without it, and the layout listener then skips the search.
     */
    private int passwordTextViewId;
    /**
     * Resolved on the first layout pass; stays null if no matching TextView is found, and both
     * fill paths then do nothing.
     */
    private TextView passwordTextView;
    private Context context;
    /**
     * Starts false and is turned on only by the autoFillPwd attribute or setAutoFillPwd; while
     * false, neither a layout pass nor a selection touches the password view.
     */
    private boolean autoFillPwd;
    /**
     * 联想到已存储的账号后，检查是否有已存储的密码
     * <p>
     * 如果有，自动填充到密码框中
     */
    private OnTextSelectedListener accountSelectListener = new OnTextSelectedListener() {
        @Override
        public void onTextSelected(String match) {
            if (PatchProxy.isSupport(new Object[]{match}, this, patchRedirect, false, "b4d1b6427cacc9447ca226c933ccbcb2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{match}, this, patchRedirect, false, "b4d1b6427cacc9447ca226c933ccbcb2");
                return;
            }
            // A null result means no saved entry for the chosen name, and the password field is
            // left unchanged.
            AccountSavingInfo account = AccountStorage.getAccountInfo(context, match);
            if (autoFillPwd && account != null && passwordTextView != null) {
                passwordTextView.setText(account.getPassword());
            }
        }
    };

    public UserNameInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "d81dd6f26cc8dd98710419b3653ae1b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "d81dd6f26cc8dd98710419b3653ae1b0");
        } else {
            initAttributes(context, null);
        }
    }

    public UserNameInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "4418a21d07bed274b426021d7824e08a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "4418a21d07bed274b426021d7824e08a");
        } else {
            initAttributes(context, attrs);
        }
    }

    public UserNameInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "296f499ff57e7d83c30e527613408ae1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "296f499ff57e7d83c30e527613408ae1");
        } else {
            initAttributes(context, attrs);
        }
    }

    /**
     * Keeps the context for later AccountStorage lookups, reads the XML attributes, defers the
     * password-view lookup to the first layout, and wires the suggestion selection callback.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "549bc6f8fdb6ad8dd3b0c2f46e06adc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "549bc6f8fdb6ad8dd3b0c2f46e06adc3");
            return;
        }
        // Stored because accountSelectListener and the layout callback run later and need it for
        // AccountStorage.
        this.context = context;
        autoFillPwd = false;
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.UserNameInputText);
            passwordTextViewId = t.getResourceId(R.styleable.UserNameInputText_passwordTextView, -1);
            autoFillPwd = t.getBoolean(R.styleable.UserNameInputText_autoFillPwd, false);
            // The values are already copied into fields, so the TypedArray can be handed back to
            // the framework here.
            t.recycle();
        }

        // The password view lives elsewhere in the hierarchy, which is not attached while this
        // constructor runs, so finding it has to wait for a layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b488673b27d71751d36347042e808e6f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b488673b27d71751d36347042e808e6f");
                    return;
                }
                if (passwordTextViewId != -1) {
                    passwordTextView = findTextView(getParent(), passwordTextViewId);
                }

                if (autoFillPwd) {
                    // Covers text already in the field at layout time, which no suggestion
                    // selection has filled.
                    AccountSavingInfo account = AccountStorage.getAccountInfo(context, getText().toString());
                    if (account != null && passwordTextView != null) {
                        passwordTextView.setText(account.getPassword());
                    }
                }
                // Removing itself makes the lookup and fill run once; otherwise each later layout
                // would repeat them and overwrite the password field.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Registers the selection callback with the base class; onDetachedFromWindow removes the
        // same instance.
        setOnTextChangeListener(accountSelectListener);
    }

    /**
     * Walks up from the given parent, calling findViewById on each ViewGroup ancestor until one
     * contains the id, so the nearest enclosing group wins. Returns null when the walk reaches a
     * parent that is not a ViewGroup, or when the matched view is not a TextView; such a match
     * ends the walk rather than looking further up.
     */
    private TextView findTextView(ViewParent parent, int passwordTextViewId) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(passwordTextViewId)}, this, patchRedirect, false, "e9cbc663a70984ce336f9760dd3f2cbf", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{parent, new Integer(passwordTextViewId)}, this, patchRedirect, false, "e9cbc663a70984ce336f9760dd3f2cbf");
        }
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            View textViewParent = viewGroup.findViewById(passwordTextViewId);
            if (textViewParent != null) {
                return textViewParent instanceof TextView ? (TextView) textViewParent : null;
            } else {
                return findTextView(parent.getParent(), passwordTextViewId);
            }
        }
        return null;
    }

    @Override
    public void initEditorActionListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2d9a47c2111af48e0f2404bdec57b51e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2d9a47c2111af48e0f2404bdec57b51e");
            return;
        }
        super.initEditorActionListener();
        // The stored names drive both the dropdown icon and the list: a null or empty list hides
        // the right drawable and sets no items.
        List<String> items = AccountStorage.getAccountNames(getContext());
        boolean showDrawable = items != null && !items.isEmpty();
        setRightCompoundDrawableVisibility(showDrawable);
        super.initEditorActionListener();
        if (showDrawable) {
            setItems(items);
        }
        // Unless the field is set to clear its content the first time, the first stored name is
        // pre-filled; e.g. stored names [a, b] put a in the field.
        if (!clearContentFirstTime && items != null && items.size() > 0) {
            setText(items.get(0));
        }
    }

    @Override
    public void onFocusGained() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "975ff3d15deae0ed36b8d140908ea4a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "975ff3d15deae0ed36b8d140908ea4a5");
        } else {
            // Reloads the names on every focus gain, so accounts saved since creation show up in
            // the suggestions.
            setItems(AccountStorage.getAccountNames(getContext()));
        }
    }

    /**
     * 设置是否自动填充已存储的密码
     */
    public void setAutoFillPwd(boolean autoFillPwd) {
        this.autoFillPwd = autoFillPwd;
    }


    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "52d454fcf4754cc2d629bf42e0ed84ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "52d454fcf4754cc2d629bf42e0ed84ee");
            return;
        }
        super.onDetachedFromWindow();
        // Stops password fills after detach; a later reattach does not restore the callback, since
        // only initAttributes adds it.
        removeListener(accountSelectListener);
    }
}
