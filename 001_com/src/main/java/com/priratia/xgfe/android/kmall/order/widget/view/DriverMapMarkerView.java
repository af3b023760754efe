/*
 * Renders a map marker for a delivery point from an OrderMapInfo.PoiInfo. It picks one of three
 * display states: nothing, a lone title, or a container with a title and a highlighted distance
 * line. The constructors lead into the three-argument one, which inflates the marker layout and
 * caches its four child views. bindPoiInfo then sets their visibility and text and returns this
 * for chaining. The checks run in order, so a PoiInfo flagged as title-only shows its title even
 * if it is otherwise empty or has no distance.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.resp.OrderMapInfo;

public class DriverMapMarkerView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Standalone title, shown only in the title-only state; title and subTitle sit inside
     * container.
     */
    private TextView titleText;
    private View container;
    private TextView title;
    private TextView subTitle;

    public DriverMapMarkerView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "22ecf2ed92775552f475a590431c60a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "22ecf2ed92775552f475a590431c60a7");
        }
    }

    public DriverMapMarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "a97bec3a754d8d9dc647749bf0c64571", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "a97bec3a754d8d9dc647749bf0c64571");
        }
    }

    public DriverMapMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "62ac5437ffadb8f6e7bcb81b77687a5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "62ac5437ffadb8f6e7bcb81b77687a5b");
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_driver_map_marker, this);

        titleText = (TextView) findViewById(R.id.tv_text_title);
        container = findViewById(R.id.rl_container);
        title = (TextView) findViewById(R.id.tv_title);
        subTitle = (TextView) findViewById(R.id.tv_sub_title);
    }

    public DriverMapMarkerView bindPoiInfo(OrderMapInfo.PoiInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "e60d48d7d4a1e4626f4af227439c5986", 4611686018427387904L)) {
            return (DriverMapMarkerView) PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "e60d48d7d4a1e4626f4af227439c5986");
        }
        // The hidden state covers a null info and one that is empty or lacks a distance. So a
        // marker with a title but no distance shows nothing unless it is title-only.
        if (info == null) {
            titleText.setVisibility(GONE);
            container.setVisibility(GONE);
        } else if (info.isOnlyTitle()) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(info.getTitle());
            container.setVisibility(GONE);
        } else if (info.isEmpty() || TextUtils.isEmpty(info.getDistance())) {
            titleText.setVisibility(GONE);
            container.setVisibility(GONE);
        } else {
            titleText.setVisibility(GONE);
            container.setVisibility(VISIBLE);
            String titleTxt = info.getTitle();
            if (TextUtils.isEmpty(titleTxt)) {
                // Fixed fallback title, used when the PoiInfo has a distance but no title of its
                // own.
                titleTxt = "货品配送中";
            }
            title.setText(titleTxt);
            // The distance is inserted into the distance_you string resource before the span is
            // applied, so span offsets count characters of the formatted result.
            String distance = String.format(getContext().getString(R.string.distance_you), info.getDistance());
            SpannableString spannableString = new SpannableString(distance);
            // Colors from index 2 to the end with color_ff3b0a and leaves the first two characters
            // in the default color. For an 8-character formatted string, characters 2 through 7
            // are colored.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ff3b0a)), 2, distance.length(), 33);
            subTitle.setText(spannableString);
        }
        return this;
    }
}
