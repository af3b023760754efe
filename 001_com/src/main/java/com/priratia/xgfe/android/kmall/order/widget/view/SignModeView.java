/*
 * Shows a sign-for-delivery mode row with a title, an optional tag, a tip for the selected mode
 * and a switch between mode 1 and mode 2. bindData2 stores the info object and fills each part
 * from it, with the switch checked when the selected mode is 2. Flipping the switch writes 2 or 1
 * back into that same stored object, rebuilds the tip, and passes the object to stateListener, so
 * the caller sees the change on the instance it bound.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.meituan.peacock.widget.switcher.PckSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.repo.http.order.KMSignModeInfo;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import rx.functions.Action1;

/**
 * 签收方式，包含标题、标签、提示文案及切换开关
 */
public final class SignModeView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tv_title)
    public FontScaleTextView tvTitle;
    @BindView(R.id.v_switch)
    public PckSwitch vSwitch;
    @BindView(R.id.tv_tag)
    public FontScaleTextView tvTag;
    @BindView(R.id.tv_tips)
    public FontScaleTextView tvTips;

    /**
     * The object given to bindData2, changed in place by onCheckedChanged; while it is null,
     * switch changes are ignored.
     */
    public KMSignModeInfo signModeInfo;
    public Action1<KMSignModeInfo> stateListener;


    public SignModeView(Context context) {
        this(context, null);
    }

    public SignModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        // Attaching to this view makes the layout's children this FrameLayout's children, which
        // ButterKnife.bind(this) then searches.
        LayoutInflater.from(context).inflate(R.layout.view_sign_mode, this, true);
        ButterKnife.bind(this);
    }


    public void setOnSwitchStateChangedListener(Action1<KMSignModeInfo> listener) {
        stateListener = listener;
    }


    public void bindData2(KMSignModeInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "146c675a74d2790587792ee4b8193012", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "146c675a74d2790587792ee4b8193012");
            return;
        }
        // A null info leaves the earlier binding and signModeInfo untouched.
        if (info == null) {
            LogUtils.error("SignModeView bindData() error, info is null");
            return;
        }
        LogUtils.debug("SignModeView bindData(), {0}", info);
        signModeInfo = info;
        bindTitle(signModeInfo);
        bindTag(signModeInfo);
        bindTips(signModeInfo);
        bindSwitch(signModeInfo);
    }


    private void bindTitle(@NonNull KMSignModeInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "8a2519c1594ea304564c1aa1ae37f9fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "8a2519c1594ea304564c1aa1ae37f9fe");
            return;
        }
        // 标题
        tvTitle.setText(info.getSignModeTitle());
    }

    private void bindTag(@NonNull KMSignModeInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "e57710e10830770c586a6d28a1b5f625", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "e57710e10830770c586a6d28a1b5f625");
            return;
        }
        // 标签(只有在签收方式可切换时才显示)
        String tag = info.getSignModeTag();
        boolean signModeChangeable = info.isSignModeChangeEnable();
        // The tag needs both non-empty text and a changeable mode; its text is rendered as HTML.
        if (TextUtils.isEmpty(tag) || !signModeChangeable) {
            tvTag.setVisibility(GONE);
        } else {
            tvTag.setVisibility(VISIBLE);
            UiUtils.setHtmlText(tvTag, tag);
        }
    }

    private void bindTips(@NonNull KMSignModeInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "e02ef8e118ed8a518dab9ddfc13e3658", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "e02ef8e118ed8a518dab9ddfc13e3658");
            return;
        }
        // 提示文案：取当前选中签收方式的描述
        String tips = Stream.of(info.getSignModeDescList())
                .filter(bean -> bean != null)
                .filter(bean -> isSelectedSignMode(info, bean))
                .map(KMSignModeInfo.SignModeDescBean::getSignModeTip)
                .filter(desc -> !TextUtils.isEmpty(desc))
                .findFirst().orElse("");
        // Of the descriptions whose mode equals the selected one, the first non-empty tip wins,
        // else "" hides the view. E.g. with selected mode 2 and descriptions [mode 1 "A", mode 2
        // "", mode 2 "B"] the tip is "B".
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(GONE);
        } else {
            tvTips.setVisibility(VISIBLE);
            UiUtils.setHtmlText(tvTips, tips);
        }
    }

    private static boolean isSelectedSignMode(KMSignModeInfo info, KMSignModeInfo.SignModeDescBean b) {
        if (PatchProxy.isSupport(new Object[]{info, b}, null, changeQuickRedirect, true, "c182557da27ff6e1404000cfa9336a72", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{info, b}, null, changeQuickRedirect, true, "c182557da27ff6e1404000cfa9336a72");
        }
        return b.getSignMode() == info.getSelectedSignMode();
    }


    private void bindSwitch(@NonNull KMSignModeInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "04c8ebe61eec74b9b4119575f9390e53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "04c8ebe61eec74b9b4119575f9390e53");
            return;
        }
        // 切换
        if (info.isSignModeChangeEnable()) {
            vSwitch.setVisibility(VISIBLE);
            // The listener is removed before setChecked so binding does not run onCheckedChanged,
            // which would rewrite the mode and call stateListener; it is added back after.
            vSwitch.setOnCheckedChangeListener(null);
            vSwitch.setChecked(info.getSelectedSignMode() == 2);
            // Always true inside this branch, since it is the same check as the if.
            vSwitch.setEnabled(info.isSignModeChangeEnable());
            vSwitch.setOnCheckedChangeListener(this);
        } else {
            // Without the switch, the mode cannot be changed from this view.
            vSwitch.setVisibility(GONE);
        }
    }

// ======================================== interface of OnCheckedChangeListener ========================================

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.info("SignModeView onCheckedChanged(), {0}", isChecked);
        // Switch on maps to mode 2 and off to mode 1, the reverse of bindSwitch's check; e.g.
        // turning it off sets mode 1 and the tip is rebuilt for mode 1.
        if (signModeInfo != null) {
            // 更新签收方式
            signModeInfo.setSelectedSignMode(isChecked ? 2 : 1);
            // 绑定提示文案
            bindTips(signModeInfo);
            // 回调
            if (stateListener != null) {
                // The listener receives the same stored object, not a copy.
                stateListener.call(signModeInfo);
            }
        }
    }
}
