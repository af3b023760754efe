/*
 * A clickable search label that shows one text and reports taps to a listener. The constructor
 * inflates the label layout, and initView looks up its views and registers this view as its own
 * click handler. setData supplies the listener and the label text. onClick then hands the listener
 * this view and whatever text the label currently displays.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SearchLabelItemView extends LinearLayout implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback for taps. It receives the tapped view, so one listener can serve many labels, along
     * with the label's displayed text.
     */
    public interface OnLabelClickListener{
        void onLabelClick(SearchLabelItemView labelItemView,String content);
    }

    public SearchLabelItemView(Context context) {
        // Chains down to the three-argument constructor, so the layout is inflated before this
        // patch check runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9923432a49686cbd79efbbb3280b5ec2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9923432a49686cbd79efbbb3280b5ec2");
        }
    }

    public SearchLabelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e45434bcd008cd7c131618de19e7bab3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "e45434bcd008cd7c131618de19e7bab3");
        }
    }

    public SearchLabelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "55e0fb36f9a24ba46c62b65fcdea7c9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "55e0fb36f9a24ba46c62b65fcdea7c9b");
            // Returning here skips inflation and initView, leaving labelText and the click handler
            // unset.
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.item_search_label,this);
        initView();
    }

    private ImageView deleteIcon;
    private TextView labelText;

    /**
     * Null until setData runs; taps before that are ignored by onClick.
     */
    private OnLabelClickListener listener;

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1904d9d31f4dd5aaef379c366c03177", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1904d9d31f4dd5aaef379c366c03177");
            return;
        }
        // The whole label, not only its text, takes touches, and it routes them to onClick below.
        setClickable(true);
        labelText = findViewById(R.id.tv_label);
        deleteIcon = findViewById(R.id.iv_delete);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cebbb5199780edb3a538a54fd7c6c7b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cebbb5199780edb3a538a54fd7c6c7b2");
        } else {
            if (this.listener != null) {
                // The text is read back from the TextView rather than stored, so the listener gets
                // exactly what is shown. For example, it gets the string passed to the last
                // setData.
                this.listener.onLabelClick(this, labelText.getText().toString());
            }
        }
    }

    public void setData(OnLabelClickListener listener, String labelContent){
        if (PatchProxy.isSupport(new Object[]{listener, labelContent}, this, changeQuickRedirect, false, "264137abf37a1b393b1f66fb77dd9840", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener, labelContent}, this, changeQuickRedirect, false, "264137abf37a1b393b1f66fb77dd9840");
            return;
        }
        // Replacing the listener on every call lets a reused label report to its current owner. A
        // null listener turns taps into no-ops.
        this.listener = listener;
        labelText.setText(labelContent);
    }

}
