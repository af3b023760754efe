/*
 * Shows one hang-word chip: a name plus an optional reason line. The constructor inflates the chip
 * layout and caches both text views, and bindSubItem stores the item and fills them. For exposure
 * it implements Reportable by reading a flag on the bound item, and its reportExposure does
 * nothing.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

public class SuggestHangWordView extends LinearLayout implements Reportable {
    public static ChangeQuickRedirect patchRedirect;
    private TextView nameView;
    private TextView reasonView;

    /**
     * This is the item from the last bind and is null until bindSubItem runs. isReported reads it.
     */
    private KMResSearchSuggest.SubItem subItem;

    public SuggestHangWordView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "9ffc9961ffb3bb88bf7a2834d33be984", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "9ffc9961ffb3bb88bf7a2834d33be984");
            return;
        }
    }

    public SuggestHangWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "ea7f1a296cf9e73fedec6f6ab3fba64a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "ea7f1a296cf9e73fedec6f6ab3fba64a");
            return;
        }
    }

    public SuggestHangWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "c1d190f6708d6b861e70062e82f4adf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "c1d190f6708d6b861e70062e82f4adf0");
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.item_search_suggest_hang_word, this);
        // This must come after inflation, because before that findViewById finds neither text
        // view.
        bindViews();
    }


    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6778f7a5942a960d26a63e359eb6a8cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6778f7a5942a960d26a63e359eb6a8cd");
            return;
        }
        nameView = findViewById(R.id.tv_name);
        reasonView = findViewById(R.id.tv_reason);
    }

    /**
     * This class sends no report here and never sets subItem.hasReported.
     */
    @Override
    public void reportExposure() {
    }

    @Override
    public boolean isReported() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bbd1f85a5bdc8eb765b0f01c62271ab1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bbd1f85a5bdc8eb765b0f01c62271ab1");
        }
        // An unbound chip counts as already reported. For example, with subItem null this returns
        // true without touching the flag.
        return subItem == null || subItem.hasReported;
    }

    public void bindSubItem(KMResSearchSuggest.SubItem hangWord) {
        if (PatchProxy.isSupport(new Object[]{hangWord}, this, patchRedirect, false, "32b25e8544651e4e1bf0d8d602e9e0d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hangWord}, this, patchRedirect, false, "32b25e8544651e4e1bf0d8d602e9e0d4");
            return;
        }
        // hangWord must be non-null, since its fields are read directly.
        this.subItem = hangWord;
        nameView.setText(hangWord.wordName);
        // An empty reason hides the reason view, so a reused chip does not keep showing an earlier
        // reason.
        if (!TextUtils.isEmpty(hangWord.tagReason)){
            reasonView.setText(hangWord.tagReason);
            reasonView.setVisibility(VISIBLE);
        }else{
            reasonView.setVisibility(GONE);
        }
    }
}
