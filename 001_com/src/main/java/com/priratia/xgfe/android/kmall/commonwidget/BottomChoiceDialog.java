/*
 * Shows a bottom sheet of text choices, each with an optional left icon and a selected or normal
 * marker, and reports the position of a tapped unselected choice to a listener after the sheet is
 * dismissed. Choices queued through addChoice are kept in a list. onCreateView inflates the sheet,
 * binds the title, subtitle and close button, and replays that list into the container. Choices
 * added after the view exists are drawn at once. Each row's tag holds its position, which
 * onChoiceClick passes to OnChoiceSelectedListener. show and dismiss catch IllegalStateException
 * and log it.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.Triple;
import com.priratia.xgfe.android.kmall.utils.LogHelper;

import java.util.ArrayList;

public class BottomChoiceDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Read by each PatchProxy.isSupport check in this class; when a check succeeds, accessDispatch
     * runs in place of the method body that follows it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Choices in the order they were added, as text, optional icon and whether the choice is the
     * current one; kept so onCreateView can rebuild the rows each time the view is created.
     */
    private ArrayList<Triple<String, Drawable, Boolean>> choices;
    private OnChoiceSelectedListener listener;
    /**
     * Null until onCreateView runs; addChoice uses this to decide whether to draw a row now or
     * leave it for onCreateView.
     */
    private LinearLayout container;
    private View closeView;
    private String title;
    private String subTitle;

    public BottomChoiceDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "921dfbc4e9217b99b140c532c116e665", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "921dfbc4e9217b99b140c532c116e665", new Class[0], Void.TYPE);
        } else {
            // The list must exist before any addChoice call, since choices can be added before the
            // fragment has a view.
            this.choices = new ArrayList<>();
        }
    }

    /**
     * Inflates one row against container without attaching it, then appends it. Nothing is drawn
     * when the fragment has no context. selected must be non-null because it is unboxed. A
     * selected row only closes the sheet on tap and never reaches the listener, while an
     * unselected row goes through onChoiceClick.
     */
    private void addChoiceView(String choice, Drawable image, Boolean selected) {
        if (PatchProxy.isSupport(new Object[]{choice, image, selected}, this, changeQuickRedirect, false, "0aa3d24e3538b4fc4920aec6c37afedd", 4611686018427387904L, new Class[]{String.class, Drawable.class, Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{choice, image, selected}, this, changeQuickRedirect, false, "0aa3d24e3538b4fc4920aec6c37afedd", new Class[]{String.class, Drawable.class, Boolean.class}, Void.TYPE);
        } else if (getContext() != null) {
            View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_choice_bottom_item, container, false);
            ((TextView) itemView.findViewById(R.id.content)).setText(choice);
            if (image != null) {
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first; without this the icon can have empty bounds.
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                ((TextView) itemView.findViewById(R.id.content)).setCompoundDrawablePadding(10);
                ((TextView) itemView.findViewById(R.id.content)).setCompoundDrawables(image, null, null, null);
            }
            if (selected) {
                ((ImageView) itemView.findViewById(R.id.iv_selected)).setImageResource(R.drawable.icon_cancel_reason_selected);
                itemView.setOnClickListener(this::onCloseClick);
            } else {
                ((ImageView) itemView.findViewById(R.id.iv_selected)).setImageResource(R.drawable.icon_cancel_reason_normal);
                itemView.setOnClickListener(v -> onChoiceClick(itemView, v));
            }
            // The tag is the child count taken before the row is added, which is the row's
            // zero-based position: with two rows present, the third row gets tag 2, and a tap on
            // it reports index 2.
            itemView.setTag(Integer.valueOf(container.getChildCount()));
            container.addView(itemView, container.getChildCount());
        }
    }

    /**
     * Records the choice and returns this for chaining, as in addChoice(a, null,
     * false).addChoice(b, null, true). If the view already exists the row is drawn now; otherwise
     * onCreateView draws it later from choices.
     */
    public BottomChoiceDialog addChoice(String choice, Drawable image, Boolean selected) {
        if (PatchProxy.isSupport(new Object[]{choice, image, selected}, this, changeQuickRedirect, false, "e9765b2fdc59a85fb9bdf4b39586e43d", 4611686018427387904L, new Class[]{String.class, Drawable.class, Boolean.class}, BottomChoiceDialog.class)) {
            return (BottomChoiceDialog) PatchProxy.accessDispatch(new Object[]{choice, image, selected}, this, changeQuickRedirect, false, "e9765b2fdc59a85fb9bdf4b39586e43d", new Class[]{String.class, Drawable.class, Boolean.class}, BottomChoiceDialog.class);
        } else {
            choices.add(Triple.of(choice, image, selected));
            if (container != null) {
                addChoiceView(choice, image, selected);
            }
            return this;
        }
    }

    public final void onCloseClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "de6a4052a2784a2a04e6505e20d2d7a7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "de6a4052a2784a2a04e6505e20d2d7a7", new Class[]{View.class}, Void.TYPE);
        } else {
            dismiss();
        }
    }

    /**
     * Dismisses first and then hands the row's tag to the listener. itemView is the row captured
     * when it was built, and its tag must be the Integer set in addChoiceView or the cast fails.
     */
    public final void onChoiceClick(View itemView, View v) {
        if (PatchProxy.isSupport(new Object[]{itemView, v}, this, changeQuickRedirect, false, "5bb3d2678c0748b5df4d4fc9a0cb07df", 4611686018427387904L, new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, v}, this, changeQuickRedirect, false, "5bb3d2678c0748b5df4d4fc9a0cb07df", new Class[]{View.class, View.class}, Void.TYPE);
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onSelected((Integer) itemView.getTag());
        }
    }

    public void setOnChoiceSelectedListener(OnChoiceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Title and subtitle are only read in onCreateView, so values set after the view exists are
     * not shown until the view is created again.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    private TextView titleView;

    private TextView subTitleView;

    /**
     * Wraps the base dismiss so that an IllegalStateException is logged under
     * BottomChoiceDialog-dismiss instead of reaching the caller; onCloseClick, onChoiceClick and
     * onClick all close the sheet through this method.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "724ce9abf774f874826ff15a58e0ccd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "724ce9abf774f874826ff15a58e0ccd7", new Class[0], Void.TYPE);
        } else {
            try {
                super.dismiss();
            } catch (IllegalStateException e) {
                LogHelper.getInstance().logWithThrowable(Logger.Level.E, e, "BottomChoiceDialog-dismiss");
            }
        }
    }

    /**
     * Only closeView registers this fragment as its click listener, because rows use their own
     * lambdas; a click from any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4cf871ffbee3b515f996f6e2cd965c2f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4cf871ffbee3b515f996f6e2cd965c2f", new Class[]{View.class}, Void.TYPE);
        } else if (ObjectUtils.isEqual(v, closeView)) {
            dismiss();
        }
    }

    /**
     * Views are bound before the choices are replayed because addChoiceView needs the container
     * field set; three queued choices come out in list order with tags 0, 1 and 2.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "34f9be9cd49ca46f76f5d828f22c6402", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "34f9be9cd49ca46f76f5d828f22c6402", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(R.layout.dialog_choice_bottom, container, false);
        // The parameter named container shadows the field, hence this.container; the field holds
        // the choice list layout, not the parent passed in.
        this.container = (LinearLayout) view.findViewById(R.id.container);
        titleView = (TextView) view.findViewById(R.id.title);
        subTitleView = (TextView) view.findViewById(R.id.subTitle);
        closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        for (Triple<String, Drawable, Boolean> choice : choices) {
            addChoiceView(choice.first, choice.second, choice.third);
        }
        titleView.setText(title);
        subTitleView.setText(subTitle);
        return view;
    }

    /**
     * Same guard as dismiss: an IllegalStateException from the base show is logged under
     * BottomChoiceDialog-show rather than thrown to the caller.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "fee953d4f1575d3a3ffad642d7c05408", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "fee953d4f1575d3a3ffad642d7c05408", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
        } else {
            try {
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                LogHelper.getInstance().logWithThrowable(Logger.Level.E, e, "BottomChoiceDialog-show");
            }
        }
    }

    /**
     * Receives the zero-based position of the tapped unselected choice, taken from that row's tag.
     */
    public interface OnChoiceSelectedListener {

        void onSelected(int index);
    }

}
