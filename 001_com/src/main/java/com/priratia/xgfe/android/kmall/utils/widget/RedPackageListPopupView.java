/*
 * bindData ignores a null response or a null payload. Otherwise showData keeps the payload and
 * reports the show. It loads the title image, either remote or bundled. It sets up a vertical list
 * with a divider, fills the adapter when there are red packages, and wires both buttons. Each
 * button dismisses the popup first and then sends its own report.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.widget.DrawableDividerDecoration;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.adapter.RedPackageAdapter;
import com.priratia.xgfe.android.kmall.repo.http.KMResRedPackageList;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.component.BasePopView;
import com.squareup.picasso.Picasso;

/**
 * Popup listing red packages. Its show, bottom-button and close events are reported through
 * ReportHelper.
 */
public class RedPackageListPopupView extends BasePopView<KMResRedPackageList> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_title_img)
    public ImageView titleIV;

    @BindView(R.id.rv_red_package_list)
    public RecyclerView redPackageRV;

    @BindView(R.id.iv_bottom_button)
    public ImageView bottomButtonIV;

    @BindView(R.id.iv_close)
    public ImageView closeIV;

    /**
     * Payload last passed to showData; it stays null until a non-null payload is bound.
     */
    public KMResRedPackageList.Data redPackageData;

    public RedPackageListPopupView(Context context, KMResRedPackageList data) {
        super(context, data);
    }

    @Override
    public void bindData(@Nullable KMResRedPackageList data) {
        // The response and its inner payload must both be present, or nothing is shown or
        // reported.
        if (data == null || data.getData() == null) {
            return;
        }
        showData(data.getData());
    }

    private void showData(@NonNull KMResRedPackageList.Data data) {
        this.redPackageData = data;
        // The show is reported before any view is set up.
        ReportHelper.reportRedPackageListShow(this, redPackageData);
        LinearLayoutManager layoutManager;
        RedPackageAdapter mAdapter;
        // TextUtils.isEmpty is true for null or "", and then the bundled title drawable is used
        // directly; for a URL, that same drawable is the placeholder and the image used if loading
        // fails.
        if (!TextUtils.isEmpty(redPackageData.titleImg)) {
            Picasso.with(getContext()).load(redPackageData.titleImg).placeholder(R.drawable.red_package_list_title).error(R.drawable.red_package_list_title).into(titleIV);
        } else {
            titleIV.setImageResource(R.drawable.red_package_list_title);
        }
        // Items run top to bottom, and the layout is not reversed.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        redPackageRV.setLayoutManager(layoutManager);
        mAdapter = new RedPackageAdapter();
        redPackageRV.addItemDecoration(new DrawableDividerDecoration(getContext(), R.drawable.redpackage_list_divider));
        redPackageRV.setAdapter(mAdapter);
        // setData is called only when ListUtils.isNotEmpty accepts redPackageList;
        // receiveCouponList is passed along without a check of its own.
        if (ListUtils.isNotEmpty(data.redPackageList)) {
            mAdapter.setData(data.redPackageList, data.receiveCouponList);
        }
        bottomButtonIV.setOnClickListener(this::onBottomClick);
        closeIV.setOnClickListener(this::onCloseClick);
    }

    public final void onBottomClick(View view) {
        // The popup is dismissed before the report; onCloseClick follows the same order with the
        // close report.
        dismiss();
        ReportHelper.reportRedPackageListBottomClick(this);
    }

    public final void onCloseClick(View view) {
        dismiss();
        ReportHelper.reportRedPackageListClose(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_red_package_list_popup;
    }

    @Override
    public int getPriority() {
        return 350;
    }

    @Override
    public int getType() {
        return 6;
    }
}
