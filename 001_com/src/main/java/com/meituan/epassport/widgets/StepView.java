/*
 * Draws a horizontal row of steps, one per item of a StepAdapter, and marks each one as done,
 * current or pending against stepPosition. setAdapter moves the observer from the old adapter to
 * the new one and then calls buildSteps. buildSteps clears the row, inflates one view per item
 * through createView, wraps each view in a StepViewHolder stored in stepTags, and adds it with
 * equal weight. updateStepStates then walks stepTags to set the selected and activated flags, the
 * circle label and the title. It runs after every rebuild and after every setStepPosition call.
 * When the adapter calls notifyDataSetChanged, its DataSetObservable reaches the inner
 * DataObserver, which rebuilds the whole row.
 */
package com.meituan.epassport.widgets;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ColorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class StepView extends LinearLayout {
    /**
     * Hook read by every PatchProxy.isSupport check below; when a check reports support,
     * accessDispatch handles the call and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Created on the first non-null adapter and reused for later adapters, so setAdapter
     * unregisters it from the old adapter before replacing the field.
     */
    private DataObserver dataObserver;
    private StepAdapter adapter;
    /**
     * Holders in the same order as the child views; null until setAdapter runs, which
     * updateStepStates checks for.
     */
    private ArrayList<StepViewHolder> stepTags;

    /**
     * Zero-based index of the current step, not clamped: a value past the last index marks every
     * step done, and -1 marks every step pending.
     */
    private int stepPosition;
    /**
     * Set once in initView and used by buildSteps to inflate each step view.
     */
    private LayoutInflater inflater;



    /**
     * Chains to the three-argument constructor, which runs initView, so the inflater exists before
     * any adapter is set.
     */
    public StepView(Context context) {
        this(context,null);
        if (PatchProxy.isSupport(new Object[]{context}, this,
                patchRedirect, false, "15d34363d8e2b89986f8e1597ee70ab9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this,
                    patchRedirect, false, "15d34363d8e2b89986f8e1597ee70ab9");
            return;
        }
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this,
                patchRedirect, false, "ee44c9ef46562ab19dbdaf04fb825a12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this,
                    patchRedirect, false, "ee44c9ef46562ab19dbdaf04fb825a12");
            return;
        }
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this,
                patchRedirect, false, "634b5697296e47152e0782b8e61b2488", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this,
                    patchRedirect, false, "634b5697296e47152e0782b8e61b2488");
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this,
                patchRedirect, false, "6a0ffef91be6134d00ebb11e02170c4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this,
                    patchRedirect, false, "6a0ffef91be6134d00ebb11e02170c4f");
            return;
        }
        inflater = LayoutInflater.from(context);
        // The theme color resource is read once, here at construction.
        setBackgroundColor(ContextCompat.getColor(getContext(), ThemeConfig.INSTANCE.getThemeColor()));
    }

    public void setStepPosition(int stepPosition) {
        if (PatchProxy.isSupport(new Object[]{stepPosition}, this,
                patchRedirect, false, "c5f4570a0aed1887cf730d5fc53cad63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{stepPosition}, this,
                    patchRedirect, false, "c5f4570a0aed1887cf730d5fc53cad63");
            return;
        }
        // Only the state of the existing holders is refreshed and no views are rebuilt; before an
        // adapter is set, the value is stored and applied at the next build.
        this.stepPosition = stepPosition;
        updateStepStates();
    }

    public void setAdapter(StepAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this,
                patchRedirect, false, "56d20d856c6b75e2232b5603661a0969", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this,
                    patchRedirect, false, "56d20d856c6b75e2232b5603661a0969");
            return;
        }
        // Detaching from the previous adapter stops its later notifyDataSetChanged calls from
        // rebuilding this view.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // A fresh list must exist before buildSteps, because clearSteps calls clear on it; passing
        // a null adapter still creates the list and leaves the row empty.
        this.stepTags = new ArrayList<>();
        if (adapter != null) {
            if (dataObserver == null) {
                dataObserver = new DataObserver();
            }
            adapter.registerDataSetObserver(dataObserver);
        }
        buildSteps();
    }

    public List<StepViewHolder> getStepTags() {
        return stepTags;
    }

    private void buildSteps() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, "9bcc39635fc9eb434e7bfe3d921c2bbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "9bcc39635fc9eb434e7bfe3d921c2bbe");
            return;
        }
        // Old children and holders are dropped first so a rebuild never duplicates steps.
        clearSteps();
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // createView is called once per step; the default inflates without attaching to
                // the parent, so addView below does the attaching.
                View view = adapter.createView(inflater, this);
                StepViewHolder holder = new StepViewHolder(view);
                stepTags.add(holder);

                // Width 0 with weight 1 shares the row equally, for example each of three steps
                // gets a third of the width.
                LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
                lp.gravity = Gravity.CENTER_VERTICAL;
                addView(view, lp);
            }
            updateStepStates();
        }
    }

    private void clearSteps() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, "f672c286504af3aea1ffb2a085313bba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "f672c286504af3aea1ffb2a085313bba");
            return;
        }
        // Holders and child views are cleared together, which keeps stepTags index i matched to
        // child i.
        stepTags.clear();
        removeAllViews();
    }

    private void updateStepStates() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect, false, "d7fe9747cc6ffc5327fc1ea16d783901", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect, false, "d7fe9747cc6ffc5327fc1ea16d783901");
            return;
        }
        // Nothing to style when no adapter is set or the adapter reported zero steps.
        if (stepTags == null || stepTags.size() <= 0 || adapter == null) {
            return;
        }

        final int size = stepTags.size();
        for (int i = 0; i < size; i++) {
            StepViewHolder holder = stepTags.get(i);
            // With stepPosition 1 and three steps: step 0 is selected and activated with an empty
            // circle, step 1 is selected but not activated and shows 2, and step 2 is neither and
            // shows 3.
            if (i < stepPosition) {
                holder.rootView.setSelected(true);
                holder.rootView.setActivated(true);
                holder.circleText.setText("");
            } else if (i > stepPosition) {
                holder.rootView.setSelected(false);
                holder.rootView.setActivated(false);
                holder.circleText.setText(String.valueOf(i + 1));
            } else {
                holder.rootView.setSelected(true);
                holder.rootView.setActivated(false);
                holder.circleText.setText(String.valueOf(i + 1));
            }

            // Titles are read again on every refresh, so a changed title shows after the next
            // setStepPosition even without a rebuild.
            holder.titleText.setText(adapter.getTitle(i));

            // The outer connector lines are hidden on the first and last step; with a single step
            // both of its lines are hidden.
            if (i == 0) {
                holder.leftLine.setVisibility(INVISIBLE);
            }

            if (i == size - 1) {
                holder.rightLine.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Registered with the adapter's DataSetObservable; every change notice rebuilds all steps from
     * scratch instead of updating them in place.
     */
    private class DataObserver extends DataSetObserver {
        public static ChangeQuickRedirect patchRedirect;

        private DataObserver() {
            if (PatchProxy.isSupport(new Object[]{StepView.this}, this,
                    patchRedirect, false, "43dd569708fe36508c32d32c5e007563", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{StepView.this}, this,
                        patchRedirect, false, "43dd569708fe36508c32d32c5e007563");
            }
        }

        @Override
        public void onChanged() {
            if (PatchProxy.isSupport(new Object[0], this,
                    patchRedirect, false, "113c76e7052226960917e2c97288f050", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this,
                        patchRedirect, false, "113c76e7052226960917e2c97288f050");
                return;
            }
            buildSteps();
        }
    }


    /**
     * Supplies the step count and titles; a subclass calls notifyDataSetChanged after changing
     * them so an attached StepView rebuilds.
     */
    public abstract static class StepAdapter {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Created in the constructor; holds the observers that notifyDataSetChanged informs.
         */
        private DataSetObservable observable;

        public StepAdapter() {
            if (PatchProxy.isSupport(new Object[0], this,
                    patchRedirect, false, "d3018842ef625a815db88bf108721022", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this,
                        patchRedirect, false, "d3018842ef625a815db88bf108721022");
                return;
            }
            observable = new DataSetObservable();
        }

        public abstract int getCount();

        public abstract String getTitle(int position);

        /**
         * An override must return a view that contains the children StepViewHolder looks up by id;
         * circle_text and title_text must be TextViews, since the holder casts them and calls
         * methods on them.
         */
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{inflater, parent}, this,
                    patchRedirect, false, "3274ea4f625c4b8b540485c4c30515ec", 4611686018427387904L)) {
                return (View) PatchProxy.accessDispatch(new Object[]{inflater, parent}, this,
                        patchRedirect, false, "3274ea4f625c4b8b540485c4c30515ec");
            }
            return inflater.inflate(R.layout.epassport_step_tag_item, parent, false);
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            if (PatchProxy.isSupport(new Object[]{observer}, this,
                    patchRedirect, false, "d29659633593c58b3178072b832ca6cc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{observer}, this,
                        patchRedirect, false, "d29659633593c58b3178072b832ca6cc");
                return;
            }
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (PatchProxy.isSupport(new Object[]{observer}, this,
                    patchRedirect, false, "e9f97e57eba774681ab66d4ae63aaf5c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{observer}, this,
                        patchRedirect, false, "e9f97e57eba774681ab66d4ae63aaf5c");
                return;
            }
            observable.unregisterObserver(observer);
        }

        /**
         * Calls onChanged on each registered observer, which makes an attached StepView rebuild
         * its row.
         */
        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }
    }

    /**
     * Caches the child views of one step so that updateStepStates does not look them up by id on
     * every refresh.
     */
    public static class StepViewHolder {

        public View rootView;

        public LinearLayout centerPart;
        public TextView titleText;

        public View leftLine;
        public TextView circleText;
        public View rightLine;

        public StepViewHolder(View rootView) {
            this.rootView = rootView;

            centerPart = (LinearLayout) rootView.findViewById(R.id.center_part);

            titleText = (TextView) rootView.findViewById(R.id.title_text);


            leftLine = rootView.findViewById(R.id.left_line);
            circleText = (TextView) rootView.findViewById(R.id.circle_text);
            rightLine = rootView.findViewById(R.id.right_line);

            // The circle text color is a state list built from two fixed step colors and the theme
            // color; which view state gets which color is decided inside
            // ColorUtils.createColorStateList.
            circleText.setTextColor(ColorUtils.createColorStateList(ContextCompat.getColor(rootView.getContext(), R.color.epassport_normal_step_bg),
                    ContextCompat.getColor(rootView.getContext(), R.color.epassport_normal_step_bg),
                    ContextCompat.getColor(rootView.getContext(), ThemeConfig.INSTANCE.getThemeColor())));
        }
    }

}
