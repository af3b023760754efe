/*
 * Overlays a loading and message panel on whatever children the layout gives this frame. One
 * inflated panel is switched between a spinner, a message with an optional icon and action button,
 * an empty-state pair of lines, or hidden. onFinishInflate inflates the panel, caches its child
 * views and inserts it at the index taken from the hierarchy attribute or setHierarchy. Every
 * show, hide and styling method dereferences those cached views, so onFinishInflate must have run
 * outside edit mode first. A separate LoadingProgressDialog is created lazily and toggled through
 * setLoadingDialogShown; hide, showMessageWithIcon and showEmpty dismiss it, while showMessage
 * leaves it as it is.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class KMallLoadingView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(3421907261892495285L);
    }

    // 重载布局在子控件中的添加位置
    public int childIndex;
    /**
     * Null until setLoadingDialogShown(true) first runs; after that the same dialog is reused.
     */
    public LoadingProgressDialog loadingDialog;
    /**
     * The inflated panel; it stays a child of this frame and is only toggled between VISIBLE and
     * GONE.
     */
    public View reloadLayout;
    /**
     * The panel's inner view with id rootView; setBackground paints it together with the panel and
     * this frame.
     */
    public View rootView;
    public LinearLayout reloadContainer;
    public TextView messageView;
    public ImageView messageIcon;
    public TextView subMessageView;
    public Button actionButton;
    public ImageView loadingProgress;

    public KMallLoadingView(Context context) {
        // Passes null attributes, so childIndex reads as 0 and the panel will be appended last.
        this(context, null);
    }

    public KMallLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15811554)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15811554);
        }
    }

    public KMallLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7657112)) {
            // 支持子控件的添加层级
            final TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.hierarchy});
            // Defaults to 0 when the attribute is missing; 0 means append last, and any other
            // value is an insertion index that onFinishInflate clamps.
            childIndex = attributes.getInt(0, 0);
            attributes.recycle();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7657112);
        }
    }

    /**
     * The panel is hidden, not removed, so a later show call reuses it.
     */
    public void hide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3839758)) {
            // The dialog is dismissed only if one was ever created.
            this.reloadLayout.setVisibility(View.GONE);
            setLoadingDialogShown(false);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3839758);
        }
    }

    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10600322)) {
            // Shows the spinner state using the loading string; the loading dialog is not touched
            // here.
            showMessage(getContext().getString(R.string.loading));
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10600322);
        }
    }

    public void showMessage(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11631614)) {
            this.reloadLayout.setVisibility(VISIBLE);
            this.messageView.setText(message);
            this.messageIcon.setVisibility(GONE);
            this.messageView.setVisibility(GONE);
            this.subMessageView.setVisibility(GONE);
            this.actionButton.setVisibility(GONE);
            this.loadingProgress.setVisibility(VISIBLE);
            // Resets the panel to full opacity so it shows even if its alpha was lowered earlier.
            ViewCompat.setAlpha(this.reloadLayout, 1.0f);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11631614);
        }
    }

    public void showMessageWithIcon(@DrawableRes int resId, CharSequence message, String buttonName, OnClickListener onClickListener) {
        Object[] objArr = {Integer.valueOf(resId), message, buttonName, onClickListener};
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6310399)) {
            // Dismisses any loading dialog first so the dialog's window does not sit over the
            // message.
            setLoadingDialogShown(false);
            this.reloadLayout.setVisibility(VISIBLE);
            this.messageView.setText(message);
            this.messageView.setVisibility(VISIBLE);
            // A resId of 0, as showMessageWithAction passes, leaves the icon view without a
            // drawable while it is still set visible.
            this.messageIcon.setImageResource(resId);
            this.messageIcon.setVisibility(VISIBLE);
            this.subMessageView.setVisibility(GONE);
            this.actionButton.setText(buttonName);
            this.actionButton.setVisibility(VISIBLE);
            // Replaces any earlier listener, so the button always runs the action from the latest
            // call.
            this.actionButton.setOnClickListener(onClickListener);
            this.loadingProgress.setVisibility(GONE);
            ViewCompat.setAlpha(this.reloadLayout, 1.0f);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6310399);
        }
    }

    public void showMessageWithAction(CharSequence message, String buttonName, OnClickListener onClickListener) {
        Object[] objArr = {message, buttonName, onClickListener};
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5870245)) {
            // Identical to showMessageWithIcon with icon resource 0.
            showMessageWithIcon(0, message, buttonName, onClickListener);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5870245);
        }
    }

    public void setLoadingDialogShown(boolean shown) {
        Object[] objArr = {Byte.valueOf(shown ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7328811)) {
            // The dialog is built with this view's context on the first request to show it, and
            // later show calls reuse that one instance.
            if (shown && this.loadingDialog == null) {
                this.loadingDialog = new LoadingProgressDialog(getContext());
            }
            if (shown) {
                this.loadingDialog.show();
            } else if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7328811);
        }
    }

    /**
     * An int overload next to View.setBackground(Drawable); it applies the resource to this frame,
     * the panel and the panel's inner root so all three layers match.
     */
    public void setBackground(int resid) {
        Object[] objArr = {Integer.valueOf(resid)};
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7923128)) {
            setBackgroundResource(resid);
            this.reloadLayout.setBackgroundResource(resid);
            this.rootView.setBackgroundResource(resid);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7923128);
        }
    }

    // 支持子控件的添加层级
    public void setHierarchy(int index) {
        // Takes effect only if called before onFinishInflate, which reads childIndex once when it
        // inserts the panel.
        childIndex = index;
    }

    // 支持父控件布局重力
    public void setReloadViewGravity(int gravity) {
        Object[] objArr = {Integer.valueOf(gravity)};
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3383600)) {
            // Sets LinearLayout gravity on the panel's reloadView container.
            reloadContainer.setGravity(gravity);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3383600);
        }
    }

    // 支持 loading 背景设置
    public void setLoadingBackground(final int color) {
        Object[] objArr = {Integer.valueOf(color)};
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3946859)) {
            // Colours only the panel, unlike setBackground, which also sets this frame and the
            // inner root.
            reloadLayout.setBackgroundColor(color);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3946859);
        }
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9282761)) {
            super.onFinishInflate();
            // In the layout editor nothing is inflated, so the panel fields stay null there.
            if (!isInEditMode()) {
                this.reloadLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_reload, this, false);
                this.rootView = this.reloadLayout.findViewById(R.id.rootView);
                this.reloadContainer = (LinearLayout) this.reloadLayout.findViewById(R.id.reloadView);
                this.messageView = (TextView) this.reloadLayout.findViewById(R.id.tvMessage);
                this.messageIcon = (ImageView) this.reloadLayout.findViewById(R.id.ivMessage);
                this.subMessageView = (TextView) this.reloadLayout.findViewById(R.id.tvSubMessage);
                this.actionButton = (Button) this.reloadLayout.findViewById(R.id.btnAction);
                this.loadingProgress = (ImageView) this.reloadLayout.findViewById(R.id.pgLoading);
                // 支持子控件的添加层级
                if (childIndex == 0) {
                    // Index 0 appends the panel after every inflated child, so in this FrameLayout
                    // it draws on top of them.
                    addView(this.reloadLayout);
                } else {
                    // An index above the child count is clamped to that count, which also appends;
                    // for example, childIndex 5 with 3 children becomes 3, and the clamped value
                    // is written back.
                    if (childIndex > getChildCount()) {
                        childIndex = getChildCount();
                    }
                    // Inserting before the child at childIndex puts the panel above earlier
                    // children and under later ones: index 1 keeps child 0 below it and the rest
                    // above.
                    addView(this.reloadLayout, childIndex);
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9282761);
        }
    }

    // 支持顶部padding设置
    public void setReloadViewTopPadding(int topPadding) {
        Object[] objArr = {Integer.valueOf(topPadding)};
        ChangeQuickRedirect changeQuickRedirect = KMallLoadingView.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8568280)) {
            // Replaces all four paddings, so any left, right or bottom padding from the layout
            // becomes 0.
            reloadContainer.setPadding(0, topPadding, 0, 0);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8568280);
        }
    }


    /** An empty page: the message and a line under it, with no spinner and no action. */
    public void showEmpty(String message, String subMessage) {
        // Dismisses the loading dialog first; unlike showMessage and showMessageWithIcon, this
        // method does not reset the panel's alpha to 1.
        setLoadingDialogShown(false);
        this.reloadLayout.setVisibility(VISIBLE);
        this.messageView.setText(message);
        this.messageView.setVisibility(VISIBLE);
        this.subMessageView.setText(subMessage);
        this.subMessageView.setVisibility(VISIBLE);
        this.messageIcon.setVisibility(GONE);
        this.actionButton.setVisibility(GONE);
        this.loadingProgress.setVisibility(GONE);
    }
}
