/*
 * A TextView that opens a PopupWindow holding a DropDownListView, built once in init and reused
 * for every show. setData stores the entries and, when the list is non-empty, binds a fresh
 * DropDownAdapter. show and showDropDown open the popup below an anchor on a later message, and
 * dismiss closes it. A touch on the popup content (when cancelable) or the window's own dismissal
 * both clear the selected state; the dismissal also notifies DismissListener and blocks clicks on
 * this view for 200 ms. Showing and dismissing do nothing unless the stored context is a
 * FragmentActivity that is not finishing.
 */
package com.meituan.epassport.widgets.dropdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * T ties the list items to DropDownEntry; the same list reference is handed on to the adapter.
 */
@SuppressLint("AppCompatCustomView")
public class EPassportDropDown<T extends DropDownEntry> extends TextView {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created in init and never replaced, so its listeners and settings last for the whole life of
     * this view.
     */
    protected PopupWindow popupWindow;
    private DropDownListView listView;

    protected List<T> data;
    /**
     * Stored from the three-argument constructor; both show paths and dismiss check that it is a
     * FragmentActivity before touching the popup.
     */
    protected Context context;
    /**
     * Nothing in this class calls this listener; it is only stored and returned by the getter.
     */
    protected ItemClickListener itemClickListener;
    protected DismissListener dismissListener;
    /**
     * Read on each touch of the popup content, so a later setCancelable call takes effect without
     * rebuilding the popup.
     */
    protected boolean cancelable;

    public EPassportDropDown(Context context) {
        // The one- and two-argument constructors chain down to the three-argument one, so init
        // runs exactly once and their own patch checks run afterwards.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "82dca1f49f931d5cf66cf84e34599664", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "82dca1f49f931d5cf66cf84e34599664");
        }
    }

    public EPassportDropDown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "fbd3daee88ddcb2e07d14de26e50369e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "fbd3daee88ddcb2e07d14de26e50369e");
        }
    }

    public EPassportDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "48ee8e76c3a7c084b517ebfefa925940", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "48ee8e76c3a7c084b517ebfefa925940");
        } else {
            // Defaults to true, so a touch on the popup content closes it until
            // setCancelable(false) is called.
            cancelable = true;
            this.context = context;
            init();
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "301a493a62a1ed174df7daf749a63dc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "301a493a62a1ed174df7daf749a63dc1");
        } else {
            // Inflated with a null root, so the popup's own MATCH_PARENT size below sets the
            // window size, not the layout's root parameters.
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.epassport_pop_up_window, null);

            contentView.setPadding(0, 0, 0, 0);

            listView = contentView.findViewById(R.id.drop_down_list_view);


            // Both dimensions start at MATCH_PARENT; on API 24 and up showDropDown shrinks the
            // height to the space below the anchor.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);

            // The transparent drawable leaves the area around the list see-through while still
            // giving the window a background.
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.epassport_color_transparent)));

            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setFocusable(true);
            contentView.setOnTouchListener(new View.OnTouchListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, "c2ba661091231ad3beab4b7b606f7077", 4611686018427387904L)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, "c2ba661091231ad3beab4b7b606f7077");
                    } else {
                        // The content view only gets events its children did not consume, such as
                        // taps on the area around the list; returning false leaves the event
                        // unconsumed.
                        if (cancelable) {
                            dismiss();
                        }
                        return false;
                    }
                }
            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "36e64e10bef135ac759bdab167fd1688", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "36e64e10bef135ac759bdab167fd1688");
                    } else {
                        // The window is already closing, so dismiss() here clears the selected
                        // state, and its isShowing check keeps it from calling
                        // popupWindow.dismiss() again.
                        dismiss();
                        setClickable(false);
                        if (dismissListener != null) {
                            dismissListener.onDismiss2();
                        }
                        // Clicks on this view stay off for 200 ms, so a tap that closed the popup
                        // over this view is not also taken as a click that opens it again.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "08a778e0c6c3e784459a4399073df90e", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "08a778e0c6c3e784459a4399073df90e");
                                } else {
                                    setClickable(true);
                                }
                            }
                        }, 200L);

                    }
                }
            });
        }

    }

    public void setCancelable(boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "13dfcae63d1bc8d6eda555529e504387", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "13dfcae63d1bc8d6eda555529e504387");
        } else {
            this.cancelable = cancelable;
            // Outside touches and clicks on this view both follow the flag, so a non-cancelable
            // drop-down can only be closed through dismiss().
            popupWindow.setOutsideTouchable(cancelable);
            setClickable(cancelable);
        }
    }

    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "71f1867390b8f788630c6256baa8bae2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "71f1867390b8f788630c6256baa8bae2");
        } else if (context instanceof FragmentActivity) {
            // The selected state is cleared even when the popup is not showing.
            setSelected(false);
            if (popupWindow != null && popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
                popupWindow.dismiss();
            }

        }
    }

    public void showDropDown(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "932f16efc3a4f6b08d55c4f19b2df132", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "932f16efc3a4f6b08d55c4f19b2df132");
        } else if (context instanceof FragmentActivity && v != null) {
            setSelected(true);
            if (popupWindow != null && !popupWindow.isShowing() && !((FragmentActivity) context).isFinishing()) {
                // Posting defers the show to a later message on this view's queue, so the anchor's
                // position and size are taken after the current pass.
                post(new Runnable() {

                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f6c7acc6d10d0ff7b9811fde2edde30f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f6c7acc6d10d0ff7b9811fde2edde30f");
                        } else {
                            // The anchor may have been detached while the message waited; without
                            // a window token there is nothing to attach the popup to.
                            if (v == null || v.getWindowToken() == null) {
                                return;
                            }

                            // Below API 24 the popup is placed by showAsDropDown, one pixel below
                            // the anchor, and keeps its MATCH_PARENT height.
                            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                popupWindow.showAsDropDown(v, 0, 1);
                            } else {
                                // Fill the space below the anchor view
                                Rect rect = new Rect();
                                v.getGlobalVisibleRect(rect);
                                // Example: with heightPixels 1920 and the anchor's visible bottom
                                // at 400, the popup gets 1520 pixels, the space left under the
                                // anchor.
                                int height = getResources().getDisplayMetrics().heightPixels - rect.bottom;
                                popupWindow.setHeight(height);
                                int[] location = new int[2];
                                v.getLocationOnScreen(location);
                                // x is 0, so the popup starts at the left screen edge; y is the
                                // anchor's top on screen plus its height plus 1, e.g. 300 + 100 +
                                // 1 = 401.
                                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getHeight() + 1);
                            }
                        }
                    }
                });
            }
        }
    }

    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1c1a0f9f8f726c6ccc086313005d70fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1c1a0f9f8f726c6ccc086313005d70fe");
        } else {
            // Anchors the popup to this view itself.
            showDropDown(EPassportDropDown.this);
        }
    }


    public void setData(List<T> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "d265f4e094c1ca4df8d6dbcfcafc1c81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "d265f4e094c1ca4df8d6dbcfcafc1c81");
        } else {
            // The field is updated even for a null or empty list, but the list view then keeps
            // whatever adapter was bound before.
            this.data = data;
            if (this.data == null || !hasData()) {
                return;
            }
            bindAdapter();
        }
    }

    public boolean hasData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "37dfc65c17494b8f5c47bc41b1aeef9c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "37dfc65c17494b8f5c47bc41b1aeef9c");
        } else {
            // True only for a non-null, non-empty list.
            return data instanceof List && data != null && !data.isEmpty();
        }
    }

    public void bindAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b84881848ac2ebf4c3770c2bc72d013b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b84881848ac2ebf4c3770c2bc72d013b");
        } else {
            // Each call builds a new adapter; it receives this view along with the context, then
            // gets the current list after being attached.
            DropDownAdapter adapter = new DropDownAdapter(context, this);
            listView.setAdapter(adapter);
            adapter.setData(data);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * Declares its own T, separate from the class's T; the field and the getter use it as a raw
     * type.
     */
    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface DismissListener {
        /**
         * Called from the popup's dismiss listener after the selected state is cleared and clicks
         * are turned off.
         */
        void onDismiss2();
    }
}
