/*
 * Builds a toolbar from an inflated layout that holds a left text, a title text, a right text and
 * a divider line, and styles those children from XML attributes. It also offers chained setters
 * that each return the bar. Every constructor hands off to initView, which inflates the layout
 * into this Toolbar, caches the four child views and then applies attributes. The rightVisible
 * flag read from XML is shared state, and the right-side setters do nothing unless it was true at
 * inflation. Every method first asks PatchProxy.isSupport whether a redirect exists for its string
 * key, and if so returns through accessDispatch instead of running its own body.
 */
package com.meituan.epassport.core.view.basis;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassportActionBar extends Toolbar {

    /**
     * Child views found in the inflated layout; they are assigned once in initView and used by
     * every setter afterwards.
     */
    private TextView leftText;
    private TextView rightText;
    private TextView titleText;
    private View dividerLine;
    /**
     * Read from bar_right_visible with a default of false. When the bar is built from code with no
     * attributes it stays false, so setRightColor, setRightText and setRightClickListener all
     * become no-ops. It gates only those setters and never changes the right text's visibility
     * itself.
     */
    protected boolean rightVisible;

    /**
     * One static holder shared by all instances, handed to PatchProxy.isSupport together with each
     * method's own string key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Code-only construction passes null attributes, so initAttributes styles nothing and the
     * children keep whatever the layout defines.
     */
    public PassportActionBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9f798d23713ab55d22add080903cca90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9f798d23713ab55d22add080903cca90");
        } else {
            initView(context, null);
        }
    }

    /**
     * Used for XML inflation; the attributes reach initAttributes only after the child views have
     * been looked up.
     */
    public PassportActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f4a3c98260d82dd36df1839a72b5c15e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f4a3c98260d82dd36df1839a72b5c15e");
        } else {
            initView(context, attrs);
        }
    }

    /**
     * defStyleAttr goes only to the Toolbar superclass; initAttributes reads attrs without it.
     */
    public PassportActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d3756e8b97588acebe91f19785d6c513", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d3756e8b97588acebe91f19785d6c513");
        } else {
            initView(context, attrs);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "594092b38e07419c9b2f19d5ba307eab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "594092b38e07419c9b2f19d5ba307eab");
        } else {
            // Passing this as the root attaches the layout's children to the bar itself, so the
            // returned view is this Toolbar and the lookups below search its new children.
            Toolbar rootView = (Toolbar) inflate(getContext(), R.layout.epassport_v2_toolbar, this);
            leftText = rootView.findViewById(R.id.toolbar_left);
            titleText = rootView.findViewById(R.id.toolbar_title);
            rightText = rootView.findViewById(R.id.toolbar_right);
            dividerLine = rootView.findViewById(R.id.toolbar_divider_line);
            // Must run after the lookups above, because it writes to all four child views.
            initAttributes(context, attrs);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0069a16f10b681acfc5b69cfb5c5da7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0069a16f10b681acfc5b69cfb5c5da7e");
        } else {
            // With no attributes nothing is styled, and rightVisible keeps its default of false.
            if (attrs != null) {
                TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PassportActionBar);
                String titleString = attributes.getString(R.styleable.PassportActionBar_bar_title_text);
                String rightString = attributes.getString(R.styleable.PassportActionBar_bar_right_text);
                // Sizes are read as plain floats with a default of 15. The title's
                // setTextSize(float) treats the value as sp, and the right text passes
                // COMPLEX_UNIT_SP explicitly, so 15 means 15sp for both.
                float titleSize = attributes.getFloat(R.styleable.PassportActionBar_bar_title_size, 15);
                float rightSize = attributes.getFloat(R.styleable.PassportActionBar_bar_right_size, 15);
                rightVisible = attributes.getBoolean(R.styleable.PassportActionBar_bar_right_visible, false);
                boolean dividerDisplay = attributes.getBoolean(R.styleable.PassportActionBar_bar_divider_line_visible, true);
                // The left, title and right texts all get the same normal color; setTitleColor and
                // setRightColor can replace it later.
                leftText.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
                titleText.setText(titleString);
                titleText.setTextSize(titleSize);
                titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
                rightText.setText(rightString);
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize);
                rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
                // The divider defaults to shown; GONE also removes the space it would take in the
                // layout.
                dividerLine.setVisibility(dividerDisplay ? View.VISIBLE : View.GONE);
                // Recycling hands the TypedArray back for reuse, so it happens only after every
                // value has been read.
                attributes.recycle();
            }
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through ContextCompat before
     * painting the bar's own background.
     */
    public Toolbar setBarBackgroundColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "40d3a3bf9f05ee42c533b8765ee84e81", 4611686018427387904L)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "40d3a3bf9f05ee42c533b8765ee84e81");
        }
        this.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        return this;
    }

    public Toolbar setLeftDrawable(int drawableId) {
        if (PatchProxy.isSupport(new Object[]{drawableId}, this, changeQuickRedirect, false, "62dc778297c7fae956ff3f939097b8df", 4611686018427387904L)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{drawableId}, this, changeQuickRedirect, false, "62dc778297c7fae956ff3f939097b8df");
        }
        // Puts the drawable in the left slot of the left text at its intrinsic size, and clears
        // the top, right and bottom slots.
        leftText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), drawableId), null, null, null);
        return this;
    }

    public Toolbar setRightColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "ef56d77815872deadf0efdb485a91316", 4611686018427387904L)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "ef56d77815872deadf0efdb485a91316");
        }
        // Ignored unless rightVisible came from XML as true; color is a resource id, not a color
        // value.
        if (rightVisible) {
            rightText.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    public Toolbar setRightText(int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, "d5b9077c175ef8648838d6db3c2220e2", 4611686018427387904L)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, false, "d5b9077c175ef8648838d6db3c2220e2");
        }
        if (rightVisible) {
            rightText.setText(resId);
        }
        return this;
    }

    public Toolbar setTitleColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "535af7dddcc26df3da90646d4d56f0d5", 4611686018427387904L)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "535af7dddcc26df3da90646d4d56f0d5");
        }
        // Resource id 0 is never valid on Android, and -1 is treated as "no color" too. Both leave
        // the current title color in place and still return the bar for chaining.
        if (color == -1 || color == 0) {
            return this;
        }
        titleText.setTextColor(getContext().getResources().getColor(color));
        return this;
    }

    public Toolbar setLeftClickListener(OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "a7168e0f9e2ba5f6af3dbff7d0e21bf2", 4611686018427387904L)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "a7168e0f9e2ba5f6af3dbff7d0e21bf2");
        }
        // Guards against a missing left view so the call degrades to a plain return.
        if (leftText != null) leftText.setOnClickListener(onClickListener);
        return this;
    }

    public Toolbar setRightClickListener(OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "dddea2d257997b260c9302adbd1babc4", 4611686018427387904L)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "dddea2d257997b260c9302adbd1babc4");
        }
        // The listener is attached only when rightVisible is true; otherwise the right text never
        // gets one.
        if (rightVisible && rightText != null) rightText.setOnClickListener(onClickListener);
        return this;
    }

}
