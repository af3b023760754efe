/*
 * Shows a dialog with an optional title, message and two text buttons, all filled from a Builder.
 * Builder.build() creates the fragment and hands it the builder itself, and onViewCreated later
 * copies the builder's texts and listener onto the views, so setter calls made before the view
 * exists still take effect. Button clicks go to the ClickListener, which receives the fragment and
 * must dismiss it itself. show() adds the fragment with commitAllowingStateLoss and sets the
 * parent's shown flags by reflection, in place of the inherited show.
 */
package com.meituan.epassport.dialog;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * 带标题、内容和左右两个按钮的简单dialog
 */
@Deprecated
public class SimpleDialogFragment extends DialogFragment {
    /**
     * patch redirect.
     */
    public static ChangeQuickRedirect patchRedirect;

    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Set by build() or by a subclass before onViewCreated; when null, the layout's own texts stay
     * and clicks go nowhere. It is not kept in the saved instance state, so a fragment recreated
     * by the system starts without it.
     */
    private Builder builder;
    /**
     * Copied from the builder in onViewCreated; it stays null when there is no builder or the
     * builder has no listener, and then both buttons ignore clicks.
     */
    private ClickListener listener;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Null until onViewCreated has run; the same holds for getRightButton.
     */
    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a patch registered through patchRedirect, the call goes to
        // accessDispatch and the normal body below is skipped; the same guard opens the other
        // methods here.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "e142e53ec7083029d0272173ead2927c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "e142e53ec7083029d0272173ead2927c");
        } else {
            super.onCreate(savedInstanceState);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "82e25744e6c43a5883c72a3dbd26406c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "82e25744e6c43a5883c72a3dbd26406c");
        } else {
            // The no-title feature has to be requested before the dialog gets its content, which
            // DialogFragment sets later, in onActivityCreated.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            return inflater.inflate(R.layout.epassport_dialog_simple, container, false);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "6a726c2c46c3cde1c34cfa51c4f91f1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "6a726c2c46c3cde1c34cfa51c4f91f1c");
        } else {
            titleView = (TextView) view.findViewById(R.id.title);
            contentView = (TextView) view.findViewById(R.id.content);
            leftButton = (TextView) view.findViewById(R.id.left_btn);
            rightButton = (TextView) view.findViewById(R.id.right_btn);

            // Reads the theme's colorAccent: index 0 of the result matches the single attribute
            // asked for, and Color.BLACK is the fallback when the theme does not define it. The
            // TypedArray is recycled once the color has been read.
            int[] attrs = new int[]{android.support.v7.appcompat.R.attr.colorAccent};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
            int color = typedArray.getColor(0, Color.BLACK);
            leftButton.setTextColor(color);
            rightButton.setTextColor(color);
            typedArray.recycle();

            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "6c94e1b94f08e5379bcc1e2b550411f8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "6c94e1b94f08e5379bcc1e2b550411f8");
                    } else if (SimpleDialogFragment.this.listener != null) {
                        listener.onLeftClick(v, SimpleDialogFragment.this);
                    }
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "69900fbff152518f9689d350059aaf91", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "69900fbff152518f9689d350059aaf91");
                    } else if (SimpleDialogFragment.this.listener != null) {
                        listener.onRightClick(v, SimpleDialogFragment.this);
                    }
                }
            });

            // Without a builder, none of this runs and the views keep whatever the layout gives
            // them.
            if (builder != null) {
                titleView.setText(builder.title);
                contentView.setText(builder.content);
                leftButton.setText(builder.leftText);
                rightButton.setText(builder.rightText);
                this.listener = builder.listener;

                // A null or empty text hides its view with GONE, so it takes no space. For
                // example, a builder with a title and rightText but no content or leftText shows
                // only the title and the right button.
                titleView.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
                contentView.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
                leftButton.setVisibility(TextUtils.isEmpty(builder.leftText) ? View.GONE : View.VISIBLE);
                rightButton.setVisibility(TextUtils.isEmpty(builder.rightText) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 重写show方法，使用commitAllowingStateLoss提交，避免状态保存后抛出IllegalStateException
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, patchRedirect, false, "7ee86b281edda894f43f1390760af46b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, patchRedirect, false, "7ee86b281edda894f43f1390760af46b");
        } else {
            // Sets the flags the inherited show would set, because this override never calls
            // super.show.
            resetDismissedState();
            // The fragment is added with no container, so DialogFragment shows it as a dialog
            // window. commitAllowingStateLoss lets this run even after the host has saved its
            // state.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    /**
     * 通过反射设置DialogFragment内部的显示状态，与父类show方法保持一致
     */
    private void resetDismissedState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "53c5f7c27cbaa79affded73c1fe9becb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "53c5f7c27cbaa79affded73c1fe9becb");
        } else {
            try {
                // These are private fields of the parent class. If either is not found or cannot
                // be written, the stack trace is printed and the show goes on with the flags left
                // as they were.
                Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
                dismissed.setAccessible(true);
                dismissed.set(this, false);
                Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
                shownByMe.setAccessible(true);
                shownByMe.set(this, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Both callbacks get the clicked view and this fragment, so the handler can dismiss it; the
     * fragment does not dismiss itself on a click.
     */
    public interface ClickListener {
        void onLeftClick(View view, DialogFragment dialogFragment);

        void onRightClick(View view, DialogFragment dialogFragment);
    }


    /**
     * Holds the values that onViewCreated reads: the public text fields are read directly, and
     * listener is private but readable by the enclosing class. Each setter returns this, so calls
     * can be chained.
     */
    public static class Builder {
        /**
         * patch redirect.
         */
        public static ChangeQuickRedirect patchRedirect;

        public String title;
        public String content;
        public String leftText;
        public String rightText;
        private ClickListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setListener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public SimpleDialogFragment build() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "66e2d41172565d168db9606c9b34212d", 4611686018427387904L)) {
                return (SimpleDialogFragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "66e2d41172565d168db9606c9b34212d");
            } else {
                // The builder is stored by reference, not copied, so setter calls on it before the
                // view is created still reach the dialog.
                SimpleDialogFragment dialogFragment = new SimpleDialogFragment();
                dialogFragment.setBuilder(this);
                return dialogFragment;
            }
        }

    }
}
