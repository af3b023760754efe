/*
 * Gives activities a shared frame: a layout holding a toolbar with left, title and right text
 * views, a divider and a content container, plus a translucent status bar tinted through a tint
 * manager. A subclass calls initContentView during its own setup. That call installs the frame,
 * builds optional UIParams from the overridable builder(), looks up the toolbar views when asked
 * to, applies the params, and inflates the subclass layout into the container. The public setters
 * restyle those views afterward, and each view setter does nothing when its view reference is
 * null. Most methods first offer the call to PatchProxy and run their own body only when
 * PatchProxy does not take it.
 */
package com.meituan.sankuai.cep.component.zygotekit;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Abstract though it declares no abstract method; subclasses customize it by overriding builder()
 * and by calling the setters after initContentView.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity {
    /**
     * Static hook shared by all instances and read by every PatchProxy check in this class; when
     * isSupport returns true, accessDispatch handles the call and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The three text views, the toolbar and the divider are looked up only when initContentView
     * gets showToolbar true. Until then, and for the text views after setToolbarView, they stay
     * null and the matching setters quietly do nothing.
     */
    private TextView mLeftView;
    private TextView mRightView;
    private TextView mTitleView;
    private Toolbar mToolbar;
    /**
     * Created in initContentView, and the status bar setters use it without a null check, so
     * initContentView must run before them.
     */
    private SystemBarTintManager mTintManager;
    /**
     * Stays null when builder() returns null, which is the default; initToolbarParams then changes
     * nothing and showBackButton falls back to the default image.
     */
    private UIParams mUIParams;
    private View mDivider;

    /**
     * Same dispatch pattern as every method below: a no-argument call passes an empty argument
     * array and Void.TYPE as the return type.
     */
    public BaseToolbarActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1f9a77926bb8c9f7019d3d79b5ce521", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1f9a77926bb8c9f7019d3d79b5ce521", new Class[0], Void.TYPE);
        }
    }

    /**
     * Pushes every UIParams value onto the views in one pass. It runs only from initContentView
     * after the view lookups, so the view fields are already assigned. With no params nothing
     * changes and the layout's own styling stands. One textColor is shared by the left, title and
     * right views.
     */
    private void initToolbarParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29303735e44e7a306f0111fb9afeaf2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29303735e44e7a306f0111fb9afeaf2c", new Class[0], Void.TYPE);
        } else if (mUIParams == null) {
        } else {
            setStatusBarTintResource(mUIParams.statusBarTintColor);
            setToolbarBackground(mUIParams.toolbarBackground);
            setLeftViewTextColor(mUIParams.textColor);
            setToolbarTitleColor(mUIParams.textColor);
            setRightViewTextColor(mUIParams.textColor);
            // titleSize is an int, widened to the float the setter takes and read as sp.
            setToolbarTitleSize(mUIParams.titleSize);
            // Setting the divider color also makes the divider visible, so applying params always
            // shows it.
            setToolbarDividerColor(mUIParams.dividerColor);
        }
    }

    /**
     * Called only after the SDK 19 check in initContentView.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean translucent) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(translucent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b9066b2dd967c54d1629dc82d8e9fd26", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(translucent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b9066b2dd967c54d1629dc82d8e9fd26", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Reads, edits and writes back the whole attributes object; editing the flags field alone
        // would not reach the window without setAttributes.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 0x4000000 is FLAG_TRANSLUCENT_STATUS
        if (translucent) {
            // ORing sets just that one bit and leaves every other flag as it was.
            attributes.flags = 67108864 | attributes.flags;
        } else {
            // -67108865 is the bitwise complement of 0x4000000, so ANDing clears only that bit;
            // for example, flags 0x4000100 become 0x100.
            attributes.flags = -67108865 & attributes.flags;
        }
        window.setAttributes(attributes);
    }

    /**
     * The default returns null, which leaves mUIParams null. A subclass overrides this to supply
     * styling, and initContentView calls it once, before the toolbar views are styled.
     */
    public UIParams.Builder builder() {
        return null;
    }

    /**
     * Null before initContentView has run, and also afterward unless builder() was overridden to
     * return a builder.
     */
    public UIParams getUIParams() {
        return this.mUIParams;
    }

    /**
     * GONE (8) removes the divider from layout rather than just hiding it; a later
     * setToolbarDividerColor makes it visible again.
     */
    public void hideToolbarDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8586de861188e262b7979305fe192049", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8586de861188e262b7979305fe192049", new Class[0], Void.TYPE);
        } else if (this.mDivider != null) {
            this.mDivider.setVisibility(8);
        }
    }

    /**
     * Delegates with showToolbar false, so the toolbar views are never looked up and every view
     * setter does nothing for this activity.
     */
    public void initContentView(int layoutResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(layoutResId)}, this, changeQuickRedirect, false, "70285f2897b6e0d5fcfec2e5bea809b7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(layoutResId)}, this, changeQuickRedirect, false, "70285f2897b6e0d5fcfec2e5bea809b7", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            initContentView(layoutResId, false);
        }
    }

    /**
     * Must run before the setters, since it creates the tint manager and assigns the view fields
     * they use.
     */
    public void initContentView(int layoutResId, boolean showToolbar) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(layoutResId), Byte.valueOf(showToolbar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0087a9d2e6ef1318112a5afca13b2eaa", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(layoutResId), Byte.valueOf(showToolbar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0087a9d2e6ef1318112a5afca13b2eaa", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Feature id 1 is Window.FEATURE_NO_TITLE, and the framework requires the request to come
        // before setContentView.
        supportRequestWindowFeature(1);
        setContentView(R.layout.zygotekit_activity_base_toolbar);
        // The translucency flag is set only on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        // The tint manager is handed true and then the default toolbar color resource before any
        // UIParams are read; initToolbarParams later passes its own color through the same
        // setStatusBarTintResource path.
        this.mTintManager = new SystemBarTintManager(this);
        this.mTintManager.a(true);
        this.mTintManager.a(R.color.zygotekit_toolbar_bg);
        // builder() is resolved before the view lookups so that initToolbarParams below has the
        // params it reads; a null builder means no params.
        UIParams.Builder builder = builder();
        this.mUIParams = builder != null ? builder.build() : null;
        // Without showToolbar none of these fields are set, and the toolbar keeps whatever
        // visibility the layout gives it.
        if (showToolbar) {
            this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
            this.mLeftView = (TextView) findViewById(R.id.toolbar_left);
            this.mTitleView = (TextView) findViewById(R.id.toolbar_title);
            this.mRightView = (TextView) findViewById(R.id.toolbar_right);
            this.mDivider = findViewById(R.id.divider);
            // 0 is View.VISIBLE; styling comes only after the lookups, so the view fields are set
            // before initToolbarParams runs.
            this.mToolbar.setVisibility(0);
            initToolbarParams();
        }
        // The subclass layout is always inflated, with or without a toolbar, and attached directly
        // to the container. The container is cast to LinearLayout, so the frame layout must
        // declare it as one.
        LayoutInflater.from(this).inflate(layoutResId, (LinearLayout) findViewById(R.id.content_container), true);
    }

    /**
     * Puts the drawable on the left of the left view and replaces any existing click listener with
     * one that finishes the activity; a later setLeftClickListener call replaces that in turn.
     */
    public void setBackButtonImage(int resId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "880db8b4cd383b551890696bb442e16f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "880db8b4cd383b551890696bb442e16f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mLeftView == null) {
        } else {
            this.mLeftView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, resId), null, null, null);
            this.mLeftView.setOnClickListener(new View.OnClickListener() {
                // Separate dispatch hook belonging to the anonymous listener class.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2de5e05abcc9feeec92350cf28d03d14", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2de5e05abcc9feeec92350cf28d03d14", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Calls finish() on the outer activity, not on the listener, to close the
                        // screen.
                        BaseToolbarActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * Replaces whatever listener is set, including the finishing one from setBackButtonImage;
     * passing null removes it.
     */
    public void setLeftClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "108abf93a2747fd733312c447b1e6f14", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "108abf93a2747fd733312c447b1e6f14", new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else if (this.mLeftView == null) {
        } else {
            this.mLeftView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Places the drawable the same way setBackButtonImage does, but leaves the click listener
     * untouched.
     */
    public void setLeftViewImage(int resId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "9c1a1efa8bf3074858104350ae2076a5", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "9c1a1efa8bf3074858104350ae2076a5", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mLeftView == null) {
        } else {
            // The drawable goes in the left slot, and the top, right and bottom slots are cleared.
            this.mLeftView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, resId), null, null, null);
        }
    }

    /**
     * Resolves the string resource; the text sits beside any left drawable.
     */
    public void setLeftViewText(int resId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "28ee764b25412b452739b8e60613124c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "28ee764b25412b452739b8e60613124c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mLeftView == null) {
        } else {
            this.mLeftView.setText(getString(resId));
        }
    }

    /**
     * The argument is a color resource id resolved through ContextCompat, not a packed ARGB value.
     */
    public void setLeftViewTextColor(int colorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "e48c25ee9a8382e97fd090d873bf50c1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "e48c25ee9a8382e97fd090d873bf50c1", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mLeftView == null) {
        } else {
            this.mLeftView.setTextColor(ContextCompat.getColor(this, colorResId));
        }
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so size is read in scaled pixels; 16 means 16sp.
     */
    public void setLeftViewTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, "c7eece688a686d416eff17fa470960b9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, "c7eece688a686d416eff17fa470960b9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mLeftView == null) {
        } else {
            this.mLeftView.setTextSize(2, (float) size);
        }
    }

    /**
     * Same as setLeftClickListener, but on the right view.
     */
    public void setRightClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "5f0096f93f00135d8428c96e94938939", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "5f0096f93f00135d8428c96e94938939", new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else if (this.mRightView == null) {
        } else {
            this.mRightView.setOnClickListener(onClickListener);
        }
    }

    /**
     * The drawable goes in the right slot, after the text; the left, top and bottom slots are
     * cleared.
     */
    public void setRightViewImage(int resId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "be97c92a257d705d9c088113a743de8b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "be97c92a257d705d9c088113a743de8b", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mRightView == null) {
        } else {
            this.mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, resId), null);
        }
    }

    /**
     * Right view counterpart of setLeftViewText, resolving the string resource first.
     */
    public void setRightViewText(int resId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "1469a5655648db3fec167adc371739ef", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "1469a5655648db3fec167adc371739ef", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mRightView == null) {
        } else {
            this.mRightView.setText(getString(resId));
        }
    }

    /**
     * Resolves the color resource id on each call; initToolbarParams also routes
     * UIParams.textColor through here.
     */
    public void setRightViewTextColor(int colorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "2bf80e7612e22a5565093c0541324ea2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "2bf80e7612e22a5565093c0541324ea2", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mRightView == null) {
        } else {
            this.mRightView.setTextColor(ContextCompat.getColor(this, colorResId));
        }
    }

    /**
     * Size in sp, as in setLeftViewTextSize.
     */
    public void setRightViewTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, "60de3f1fd961949579eb51e1d1834be3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, "60de3f1fd961949579eb51e1d1834be3", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mRightView == null) {
        } else {
            this.mRightView.setTextSize(2, (float) size);
        }
    }

    /**
     * Has no null check: mTintManager exists only after initContentView, so this must not run
     * earlier.
     */
    public void setStatusBarTintAlpha(float alpha) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(alpha)}, this, changeQuickRedirect, false, "28bb429793b70af13eedaf59df1b8aa5", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(alpha)}, this, changeQuickRedirect, false, "28bb429793b70af13eedaf59df1b8aa5", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            this.mTintManager.a(alpha);
        }
    }

    /**
     * Also reached from initToolbarParams with UIParams.statusBarTintColor; it carries the same
     * precondition on mTintManager.
     */
    public void setStatusBarTintResource(int resId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "ab93e049868db71f7919c7cf5cedc4da", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "ab93e049868db71f7919c7cf5cedc4da", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.mTintManager.a(resId);
        }
    }

    /**
     * Sets a resolved color as the toolbar background, in place of the background the layout gave
     * it.
     */
    public void setToolbarBackground(int colorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "dcb891d1f8be8eddf0e296ae0ae8ac2d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "dcb891d1f8be8eddf0e296ae0ae8ac2d", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mToolbar == null) {
        } else {
            this.mToolbar.setBackgroundColor(ContextCompat.getColor(this, colorResId));
        }
    }

    /**
     * The guard checks mToolbar, which initContentView assigns together with mDivider. Coloring
     * also forces the divider visible, which undoes hideToolbarDivider.
     */
    public void setToolbarDividerColor(int colorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "1141042d1abba52fc00d49aecebdfb7b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "1141042d1abba52fc00d49aecebdfb7b", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mToolbar == null) {
        } else {
            this.mDivider.setBackgroundColor(ContextCompat.getColor(this, colorResId));
            this.mDivider.setVisibility(0);
        }
    }

    /**
     * Converts dp to pixels with the display density and rounds to nearest. For example, 48dp at
     * density 2.75 gives 132 + 0.5 = 132.5, truncated to 132, and 45dp at density 1.5 gives 67.5 +
     * 0.5 = 68.
     */
    public void setToolbarHeight(int heightDp) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(heightDp)}, this, changeQuickRedirect, false, "3cdb9c8927939c3b1b2559a646186a79", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(heightDp)}, this, changeQuickRedirect, false, "3cdb9c8927939c3b1b2559a646186a79", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mToolbar == null) {
        } else {
            // dp to px, rounded
            int heightPx = (int) ((((float) heightDp) * getResources().getDisplayMetrics().density) + 0.5f);
            // Width -1 is MATCH_PARENT. The params are RelativeLayout's, matching the toolbar's
            // parent, and any margins or alignment rules set earlier are not carried over to the
            // new object.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, heightPx);
            this.mToolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Resolves the string resource and sets it; this does nothing once setToolbarView has dropped
     * the title view.
     */
    public void setToolbarTitle(int resId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "cb7d42c7e7a36d1344bbf20ae38ae29d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, "cb7d42c7e7a36d1344bbf20ae38ae29d", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mTitleView == null) {
        } else {
            this.mTitleView.setText(getString(resId));
        }
    }

    /**
     * Plain string variant; a null title is passed straight to setText.
     */
    public void setToolbarTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "35bdddcb0196be28dbc757f4143e345e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "35bdddcb0196be28dbc757f4143e345e", new Class[]{String.class}, Void.TYPE);
        } else if (this.mTitleView == null) {
        } else {
            this.mTitleView.setText(title);
        }
    }

    /**
     * Resolves the color resource id; initToolbarParams applies the shared textColor through here.
     */
    public void setToolbarTitleColor(int colorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "f24356a13dfa26bf9b06594610c566e3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "f24356a13dfa26bf9b06594610c566e3", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mTitleView == null) {
        } else {
            this.mTitleView.setTextColor(ContextCompat.getColor(this, colorResId));
        }
    }

    /**
     * Size in sp; initToolbarParams passes the int UIParams.titleSize here.
     */
    public void setToolbarTitleSize(float size) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(size)}, this, changeQuickRedirect, false, "820cd882d11607a70b8d57b26457de72", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(size)}, this, changeQuickRedirect, false, "820cd882d11607a70b8d57b26457de72", new Class[]{Float.TYPE}, Void.TYPE);
        } else if (this.mTitleView == null) {
        } else {
            this.mTitleView.setTextSize(2, size);
        }
    }

    /**
     * Replaces the toolbar's children with one custom view. It drops the left, title and right
     * references so their setters do nothing instead of updating detached views. The toolbar
     * reference and mDivider are kept, so background, height and divider setters still work.
     */
    public void setToolbarView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "abbaee4c858fa3da3c642272290b29f4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "abbaee4c858fa3da3c642272290b29f4", new Class[]{View.class}, Void.TYPE);
        } else if (this.mToolbar == null) {
        } else {
            this.mLeftView = null;
            this.mTitleView = null;
            this.mRightView = null;
            this.mToolbar.removeAllViews();
            this.mToolbar.addView(view);
        }
    }

    /**
     * Uses the params' back image when UIParams exist, otherwise the kit's default mipmap. It then
     * wires the finishing click listener through setBackButtonImage, which does nothing if the
     * left view is null.
     */
    public void showBackButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9760d1e57c38cf2ca01aeb6bf53b8be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9760d1e57c38cf2ca01aeb6bf53b8be", new Class[0], Void.TYPE);
            return;
        }
        UIParams uIParams = getUIParams();
        setBackButtonImage(uIParams != null ? uIParams.backButtonImage : R.mipmap.zygotekit_toolbar_back);
    }

    /**
     * Snapshot of styling values, each a resource id or a size, copied once from a Builder;
     * changing the builder after build() does not affect an existing UIParams.
     */
    public static class UIParams {
        public int statusBarTintColor;
        public int toolbarBackground;
        public int extraValue;
        public int backButtonImage;
        public int textColor;
        public int titleSize;
        public int dividerColor;

        /**
         * Copies each Builder field in turn; any field the builder never set arrives as Java's
         * default 0.
         */
        public UIParams(Builder builder) {
            this.statusBarTintColor = builder.statusBarTintColor;
            this.toolbarBackground = builder.toolbarBackground;
            this.extraValue = builder.extraValue;
            this.backButtonImage = builder.backButtonImage;
            this.textColor = builder.textColor;
            this.titleSize = builder.titleSize;
            this.dividerColor = builder.dividerColor;
        }

        /**
         * Has public mutable fields and no setters: callers assign the fields directly and then
         * call build(), and a subclass's builder() returns such an object.
         */
        public static class Builder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int statusBarTintColor;
            public int toolbarBackground;
            public int extraValue;
            public int backButtonImage;
            public int textColor;
            public int dividerColor;
            public int titleSize;

            /**
             * Each call makes a new UIParams from the current field values, so one builder can
             * yield several independent snapshots.
             */
            public UIParams build() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3bf31467289ec0881ef9248e88156d2", 4611686018427387904L, new Class[0], UIParams.class)) {
                    return (UIParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3bf31467289ec0881ef9248e88156d2", new Class[0], UIParams.class);
                }
                return new UIParams(this);
            }
        }
    }
}
