/*
 * Builds a base activity that places a subclass layout inside a shared frame with a tinted status
 * bar and an optional top toolbar. A subclass calls initContentView, which sets the frame layout,
 * makes the status bar translucent on KitKat and later, and creates the SystemBarTintManager. It
 * then asks the overridable builder() for styling and, when a toolbar is requested, looks up the
 * toolbar's child views and applies that styling before inflating the subclass layout. The public
 * toolbar setters then change those views and return early when the view field they check is null.
 * Most methods first ask PatchProxy for a redirect and, if one exists, hand the call to it instead
 * of running their own body.
 */
package com.meituan.epassport.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class BaseToolbarActivity extends AppCompatActivity {
    /**
     * Passed to PatchProxy.isSupport at the top of each patched method; the normal body runs only
     * when that check is false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by initContentView only when showToolbar is true; setToolbarView later clears the three
     * text view fields but keeps mToolbar and mDivider.
     */
    private Toolbar mToolbar;
    private TextView mLeftView;
    private TextView mTitleView;
    private TextView mRightView;
    private View mDivider;

    /**
     * Stays null when builder() returns null; showBackButton then falls back to the default back
     * icon and initToolbarParams applies nothing.
     */
    private UIParams mUIParams;
    /**
     * Created by initContentView; setStatusBarTintResource and setStatusBarTintAlpha use it
     * without a null check, so they must only run after initContentView.
     */
    private SystemBarTintManager mTintManager;

    /**
     * Holds styling values copied from a Builder: every field is a resource id except textSize,
     * which setToolbarTitleSize reads as sp.
     */
    public static class UIParams {

        public int statusBarColor;

        public int toolbarBackground;

        public int leftTextColor;

        public int backButtonImage;

        public int textColor;

        public int textSize;

        public int dividerColor;

        /**
         * Copies each Builder field by value, so later changes to the Builder do not reach an
         * instance that is already built.
         */
        public UIParams(Builder builder) {
            this.statusBarColor = builder.statusBarColor;
            this.toolbarBackground = builder.toolbarBackground;
            this.leftTextColor = builder.leftTextColor;
            this.backButtonImage = builder.backButtonImage;
            this.textColor = builder.textColor;
            this.textSize = builder.textSize;
            this.dividerColor = builder.dividerColor;
        }

        /**
         * Starts from the library's default resources, so a subclass only overrides what differs;
         * only text size and text colour have chained setters, and the other fields are public.
         */
        public static class Builder {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int statusBarColor;

            public int toolbarBackground;

            public int leftTextColor;

            public int backButtonImage;

            public int textColor;

            public int textSize;

            public int dividerColor;

            public Builder() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "629c9f0bcef8eabdf8b1d27a9ba7d68b", RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "629c9f0bcef8eabdf8b1d27a9ba7d68b");
                    return;
                }
                this.statusBarColor = R.color.epassport_status_bar_color;
                this.toolbarBackground = R.color.epassport_color_white;
                this.leftTextColor = R.color.epassport_color_white;
                this.backButtonImage = R.mipmap.epassport_zygotekit_toolbar_back;
                this.textColor = R.color.epassport_color_black;
                this.dividerColor = R.color.epassport_toolbar_divider_color;
                // Read as sp by initToolbarParams through setToolbarTitleSize, so the title is 15
                // sp unless setTextSize changes it.
                this.textSize = 15;
            }

            /**
             * Returns a new UIParams on each call, so two builds from one Builder are independent
             * objects.
             */
            public UIParams build() {
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea9142a146a8e3238aadc5c16c689b16", RobustBitConfig.DEFAULT_VALUE) ? (UIParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea9142a146a8e3238aadc5c16c689b16") : new UIParams(this);
            }

            public Builder setTextSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public Builder setTextColor(@ColorRes int textColor) {
                this.textColor = textColor;
                return this;
            }
        }
    }

    /**
     * Must run before any toolbar or status bar setter, because it creates every field those
     * setters use; showToolbar decides whether the toolbar views are bound at all.
     */
    public void initContentView(int layoutId, boolean showToolbar) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(layoutId), Byte.valueOf(showToolbar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4ad3dfb7aa2818a13c0f895aff91ccb6", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(layoutId), Byte.valueOf(showToolbar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4ad3dfb7aa2818a13c0f895aff91ccb6");
            return;
        }
        // The window feature is requested before setContentView, because the platform rejects
        // feature requests once content has been added.
        supportRequestWindowFeature(1);
        setContentView(R.layout.epassport_zygotekit_activity_base_toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // Tint starts with the toolbar background colour; initToolbarParams replaces it with
        // statusBarColor only when a toolbar is shown and builder() returned a Builder.
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.epassport_zygotekit_toolbar_bg);

        // The inset listener receives the same tint manager, so the inset handling and the status
        // bar tint share one instance.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_container), new ViewUtils.WindowInsetsListener(mTintManager));

        // The default builder() returns null, giving null params; a subclass overrides builder()
        // to supply styling.
        UIParams.Builder builder = builder();
        mUIParams = builder != null ? builder.build() : null;
        // The toolbar views are looked up only when showToolbar is true. Otherwise those fields stay null
        // and every toolbar setter returns without effect.
        if (showToolbar) {
            mToolbar = findViewById(R.id.toolbar);
            mLeftView = findViewById(R.id.toolbar_left);
            mTitleView = findViewById(R.id.toolbar_title);
            mRightView = findViewById(R.id.toolbar_right);
            mDivider = findViewById(R.id.divider);
            // Only this branch makes the toolbar visible, after its child views are bound and
            // before the styling is applied.
            mToolbar.setVisibility(View.VISIBLE);

            // Runs after the view lookups, because every setter it calls needs those fields to be
            // non-null.
            initToolbarParams();
        }
        // Content is inflated last and attached to content_container, so the layoutId layout receives that
        // LinearLayout's layout params.
        LinearLayout contentContainer = findViewById(R.id.content_container);
        LayoutInflater.from(this).inflate(layoutId, contentContainer, true);
    }

    /**
     * Shorthand for a screen without a toolbar: the toolbar fields stay null, so only the status
     * bar setters have any effect.
     */
    public void initContentView(int layoutId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(layoutId)}, this, changeQuickRedirect, false, "59093a01cc70612670027c93301d2b1b", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(layoutId)}, this, changeQuickRedirect, false, "59093a01cc70612670027c93301d2b1b");
        } else {
            initContentView(layoutId, false);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1a8bea74fa46e8d759e082f480e56568", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1a8bea74fa46e8d759e082f480e56568");
            return;
        }
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // true sets the flag and false clears it; the bit operations leave all other window
            // flags untouched.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed attributes take effect only once they are written back to the window here.
        win.setAttributes(winParams);
    }

    public UIParams getUIParams() {
        return mUIParams;
    }

    /**
     * Override point read once by initContentView; returning null means no UIParams and no custom
     * toolbar styling.
     */
    public UIParams.Builder builder() {
        return null;
    }

    /**
     * Applies the params in order: status bar tint, toolbar background, the same textColor for
     * left, title and right views, title size, then divider colour, which also makes the divider
     * visible.
     */
    private void initToolbarParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7919806611f3c88716024e1c0c91d80f", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7919806611f3c88716024e1c0c91d80f");
            return;
        }
        if (null == mUIParams) {
            return;
        }
        setStatusBarTintResource(mUIParams.statusBarColor);
        setToolbarBackground(mUIParams.toolbarBackground);

        setLeftViewTextColor(mUIParams.textColor);

        setToolbarTitleColor(mUIParams.textColor);
        setRightViewTextColor(mUIParams.textColor);
        setToolbarTitleSize(mUIParams.textSize);
        setToolbarDividerColor(mUIParams.dividerColor);
    }

    /**
     * With no UIParams, for example when builder() is not overridden, the default back drawable is
     * used instead of uiParams.backButtonImage.
     */
    public void showBackButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95aeb754f7f0a4028c3be2aa79d6d648", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95aeb754f7f0a4028c3be2aa79d6d648");
            return;
        }
        UIParams uiParams = getUIParams();
        // Has effect only when the left view is bound, since setBackButtonImage returns early on a
        // null mLeftView.
        setBackButtonImage(uiParams != null ? uiParams.backButtonImage : R.mipmap.epassport_zygotekit_toolbar_back);
    }

    /**
     * Replaces the whole toolbar content with a custom view; does nothing when no toolbar was
     * requested.
     */
    public void setToolbarView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c13617df973171fc340888171dcfc12b", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c13617df973171fc340888171dcfc12b");
            return;
        }
        if (null == mToolbar) {
            return;
        }

        // The built-in text views are dropped first, so later title, left and right setters become
        // no-ops instead of changing detached views.
        mLeftView = null;
        mTitleView = null;
        mRightView = null;

        // Removes every existing child, including the default left, title and right views, before
        // adding the custom view.
        mToolbar.removeAllViews();
        mToolbar.addView(view);
    }

    public void setToolbarBackground(int colorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "04c0f4c8db3fed157b112adfb6d2314f", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "04c0f4c8db3fed157b112adfb6d2314f");
            return;
        }
        if (null == mToolbar) {
            return;
        }

        mToolbar.setBackgroundColor(ContextCompat.getColor(this, colorResId));
    }

    /**
     * Takes the height in dp; for example 48 at a density of 2.75 gives 48 * 2.75 + 0.5 = 132.5,
     * cast to 132 px, and the 0.5 makes the cast round to nearest.
     */
    public void setToolbarHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(height)}, this, changeQuickRedirect, false, "6a255eef164912fe3831259a17bb4c7c", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(height)}, this, changeQuickRedirect, false, "6a255eef164912fe3831259a17bb4c7c");
            return;
        }
        if (null == mToolbar) {
            return;
        }

        // Convert the dps to pixels, based on density scale
        height = (int) (height * getResources().getDisplayMetrics().density + 0.5f);
        // A new params object replaces the toolbar's existing layout params, so any margins or
        // rules set on the old ones are lost.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mToolbar.setLayoutParams(layoutParams);
    }

    /**
     * Resolves the string resource through the activity; a no-op when there is no toolbar or
     * setToolbarView has run.
     */
    public void setToolbarTitle(@StringRes int strResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(strResId)}, this, changeQuickRedirect, false, "35a689ba2468e68f21fef8e180012337", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(strResId)}, this, changeQuickRedirect, false, "35a689ba2468e68f21fef8e180012337");
            return;
        }
        if (null == mTitleView) {
            return;
        }
        mTitleView.setText(getString(strResId));
    }

    public void setToolbarTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "44a0b67d4fc76d7813f5d0ddd5d8d90b", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "44a0b67d4fc76d7813f5d0ddd5d8d90b");
            return;
        }
        if (null == mTitleView) {
            return;
        }
        mTitleView.setText(title);
    }

    public void setToolbarTitleColor(@ColorRes int textColorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textColorResId)}, this, changeQuickRedirect, false, "239c6ba538c892e1633aebe7021f9d98", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textColorResId)}, this, changeQuickRedirect, false, "239c6ba538c892e1633aebe7021f9d98");
            return;
        }
        if (null == mTitleView) {
            return;
        }
        mTitleView.setTextColor(ContextCompat.getColor(this, textColorResId));
    }

    /**
     * Size is read as sp, so it scales with the user's font size setting.
     */
    public void setToolbarTitleSize(float textSize) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(textSize)}, this, changeQuickRedirect, false, "eb8161faa74b43cee904219054173d14", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(textSize)}, this, changeQuickRedirect, false, "eb8161faa74b43cee904219054173d14");
            return;
        }
        if (null == mTitleView) {
            return;
        }
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * A later setBackButtonImage or showBackButton replaces this listener with one that finishes
     * the activity, so call this afterwards when a custom action is wanted.
     */
    public void setLeftClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "f21397a450f5cc6eb5ef74761dd26fd0", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "f21397a450f5cc6eb5ef74761dd26fd0");
            return;
        }
        if (null == mLeftView) {
            return;
        }
        mLeftView.setOnClickListener(onClickListener);
    }

    public void setLeftViewText(@StringRes int strResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(strResId)}, this, changeQuickRedirect, false, "0b4eee47a6d38af572e3aeeadb702bc8", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(strResId)}, this, changeQuickRedirect, false, "0b4eee47a6d38af572e3aeeadb702bc8");
            return;
        }
        if (null == mLeftView) {
            return;
        }

        mLeftView.setText(getString(strResId));
    }

    public void setLeftViewTextColor(@ColorRes int textColorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textColorResId)}, this, changeQuickRedirect, false, "ed0f28b47f2bbf2ad5ba1699c45dba7d", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textColorResId)}, this, changeQuickRedirect, false, "ed0f28b47f2bbf2ad5ba1699c45dba7d");
            return;
        }
        if (null == mLeftView) {
            return;
        }
        mLeftView.setTextColor(ContextCompat.getColor(this, textColorResId));
    }

    public void setLeftViewTextSize(int textSize) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textSize)}, this, changeQuickRedirect, false, "4f53278288d5323885203aba2ec55e73", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textSize)}, this, changeQuickRedirect, false, "4f53278288d5323885203aba2ec55e73");
            return;
        }
        if (null == mLeftView) {
            return;
        }
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setLeftViewImage(@DrawableRes int drawableResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(drawableResId)}, this, changeQuickRedirect, false, "e74f97ebe976a6a6fd095536485f31be", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(drawableResId)}, this, changeQuickRedirect, false, "e74f97ebe976a6a6fd095536485f31be");
            return;
        }
        if (null == mLeftView) {
            return;
        }
        // The drawable is placed at the left edge of the text at its intrinsic size; unlike
        // setBackButtonImage, the click listener is left unchanged.
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, drawableResId), null, null, null);
    }

    /**
     * Sets the left icon and also replaces any click listener on the left view.
     */
    public void setBackButtonImage(@DrawableRes int drawableResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(drawableResId)}, this, changeQuickRedirect, false, "9676a411b9d2946ee18ab18c4b3619b0", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(drawableResId)}, this, changeQuickRedirect, false, "9676a411b9d2946ee18ab18c4b3619b0");
            return;
        }
        if (null == mLeftView) {
            return;
        }
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, drawableResId), null, null, null);
        // Overwrites whatever listener setLeftClickListener installed earlier.
        mLeftView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d991d0dcf32923f41ac7f0f886b448e0", RobustBitConfig.DEFAULT_VALUE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d991d0dcf32923f41ac7f0f886b448e0");
                    return;
                }
                // Closing the activity is the only back action; no result is set before finishing.
                finish();
            }
        });
    }

    /**
     * Returns without effect when the right view was never bound or setToolbarView has cleared it.
     */
    public void setRightClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "5bf8f2e5fef827c8de284f9ee6520999", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "5bf8f2e5fef827c8de284f9ee6520999");
            return;
        }
        if (null == mRightView) {
            return;
        }
        mRightView.setOnClickListener(onClickListener);
    }

    public void setRightViewText(@StringRes int strResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(strResId)}, this, changeQuickRedirect, false, "d29a9b446bad366093c2da93eb8e3f27", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(strResId)}, this, changeQuickRedirect, false, "d29a9b446bad366093c2da93eb8e3f27");
            return;
        }
        if (null == mRightView) {
            return;
        }
        mRightView.setText(getString(strResId));
    }

    public void setRightViewTextColor(@ColorRes int textColorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textColorResId)}, this, changeQuickRedirect, false, "c431b613f8f79912d409606bb6bcf295", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textColorResId)}, this, changeQuickRedirect, false, "c431b613f8f79912d409606bb6bcf295");
            return;
        }
        if (null == mRightView) {
            return;
        }
        mRightView.setTextColor(ContextCompat.getColor(this, textColorResId));
    }

    public void setRightViewTextSize(int textSize) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(textSize)}, this, changeQuickRedirect, false, "818946019513090018aa468ed7bf92c0", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(textSize)}, this, changeQuickRedirect, false, "818946019513090018aa468ed7bf92c0");
            return;
        }
        if (null == mRightView) {
            return;
        }
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setRightViewImage(@DrawableRes int drawableResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(drawableResId)}, this, changeQuickRedirect, false, "b52a85d7c911d08ae9195fc1eb0b2fe6", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(drawableResId)}, this, changeQuickRedirect, false, "b52a85d7c911d08ae9195fc1eb0b2fe6");
            return;
        }
        if (null == mRightView) {
            return;
        }
        // The drawable goes in the right slot, after the text, while the left view's icons go
        // before it.
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, drawableResId), null);
    }

    /**
     * Replaces the initial tint chosen in initContentView; throws if called before initContentView
     * because mTintManager is still null.
     */
    public void setStatusBarTintResource(@ColorRes int colorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "6b43111489283c97f216e63f8f5cac76", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "6b43111489283c97f216e63f8f5cac76");
            return;
        }
        mTintManager.setStatusBarTintResource(colorResId);
    }

    /**
     * The alpha goes straight to the tint manager, which has the same precondition as
     * setStatusBarTintResource.
     */
    public void setStatusBarTintAlpha(float alpha) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(alpha)}, this, changeQuickRedirect, false, "0ff5433283a4a0d77e8316599cf46a4b", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(alpha)}, this, changeQuickRedirect, false, "0ff5433283a4a0d77e8316599cf46a4b");
            return;
        }
        mTintManager.setStatusBarAlpha(alpha);
    }

    /**
     * The guard checks mToolbar rather than mDivider, which is safe only because both are bound
     * together in initContentView.
     */
    public void setToolbarDividerColor(@ColorRes int colorResId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "d0bcf5fe051cd0e77e37d2ccbf134309", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(colorResId)}, this, changeQuickRedirect, false, "d0bcf5fe051cd0e77e37d2ccbf134309");
            return;
        }
        if (null == mToolbar) {
            return;
        }
        mDivider.setBackgroundColor(ContextCompat.getColor(this, colorResId));
        // Making the divider visible here undoes an earlier hideToolbarDivider.
        mDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the divider and frees its space; a later setToolbarDividerColor shows it again.
     */
    public void hideToolbarDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0df8e524113e074558f0f26a203cfa7b", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0df8e524113e074558f0f26a203cfa7b");
            return;
        }
        if (null == mDivider) {
            return;
        }
        mDivider.setVisibility(View.GONE);
    }
}
