/*
 * Renders one gift-goods row inside a cart promotion block. The host sets an activity id and a
 * gift, and the view then fills in the title, unit and quantity and reports an exposure. On a tap
 * it logs, tracks and asks the hosting Context to open the goods detail page. Each method first
 * asks PatchProxy whether a hot patch replaces it, and the normal body runs only when none does.
 * Call setActivityId before setGiftGoods, because both the exposure sent during setGiftGoods and
 * the detail request sent on a tap read the stored activity id.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.CartTabListener;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartGiftGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.OpenGoodsDetailData;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtil;

public class CartActivityGiftView extends FrameLayout {

    /**
     * Hot-patch hook shared by the PatchProxy checks below. When PatchProxy reports a patch for a
     * method, accessDispatch runs that patch in place of the method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are filled by the binding class during ButterKnife.bind in the constructor and
     * set back to null by its unbind.
     */
    @BindView(R.id.tvGiftTitle)
    public TextView tvGiftTitle;
    @BindView(R.id.tvGiftUnit)
    public TextView tvGiftUnit;
    @BindView(R.id.tvGiftDeposit)
    public TextView tvGiftDeposit;
    @BindView(R.id.tvGiftQuantity)
    public TextView tvGiftQuantity;
    /**
     * Promotion id sent with the exposure report and passed to the detail page. It stays null if
     * setActivityId is never called.
     */
    private Long activityId;
    /**
     * Gift last shown. Passing null to setGiftGoods hides the view but leaves this field on its
     * previous value, which the click handler still reads.
     */
    private CartGiftGoodsData giftGoods;

    /**
     * Chains to the two-argument constructor, which does the inflating and binding. The patch
     * check that follows can only add patched work on top of that.
     */
    public CartActivityGiftView(Context context) {
        this(context, null);
        if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5635b3bee3daa3a8edf42b5de42022d3", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5635b3bee3daa3a8edf42b5de42022d3", new Class[]{Context.class}, Void.TYPE);
    }

    /**
     * Passes -1 as defStyleAttr down to the three-argument constructor, which does the inflation.
     */
    public CartActivityGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c9e06219608a8bf092e0e730324dea60", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c9e06219608a8bf092e0e730324dea60", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }

    /**
     * Inflates the gift row layout into this FrameLayout itself, then binds the annotated fields.
     * Binding must follow inflation, because the binding looks the child views up by id and throws
     * if any is absent.
     */
    public CartActivityGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "419453a3e186de262a7ef254b306d6e2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_shopping_cart_activity_gift, this);
            ButterKnife.bind(this);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "419453a3e186de262a7ef254b306d6e2", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Ignores the width offered by the parent and measures at exactly the screen width, keeping
     * the height spec as given. For example, on a 1080 px wide screen the row is measured 1080 px
     * wide even inside a narrower parent.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "da5e508deb261459fde2d333dea967a7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(getContext()), MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "da5e508deb261459fde2d333dea967a7", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Only stores the id and redraws nothing, so call it before setGiftGoods if the exposure
     * should carry the id.
     */
    public final void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    /**
     * Shows or hides the row for one gift. The field is assigned before the update calls because
     * updateQuantity and updateTitle read the field, not a parameter.
     */
    public final void setGiftGoods(CartGiftGoodsData giftGoods) {
        if (!PatchProxy.isSupport(new Object[]{giftGoods}, this, changeQuickRedirect, false, "34e4254a1cc723f3a2b788071277d7a6", 4611686018427387904L, new Class[]{CartGiftGoodsData.class}, Void.TYPE)) {
            // A null gift removes the row from layout instead of leaving a blank gap.
            if (giftGoods == null) {
                setVisibility(View.GONE);
                return;
            }
            setVisibility(View.VISIBLE);
            this.giftGoods = giftGoods;
            updateQuantity();
            updateTitle();
            reportExposure();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{giftGoods}, this, changeQuickRedirect, false, "34e4254a1cc723f3a2b788071277d7a6", new Class[]{CartGiftGoodsData.class}, Void.TYPE);
    }

    /**
     * Copies the gift's spuTitle into the title text. It relies on setGiftGoods having stored a
     * gift first.
     */
    private void updateTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ade8430472a86b94cbfe46385d88ad42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ade8430472a86b94cbfe46385d88ad42", new Class[0], Void.TYPE);
        } else {
            this.tvGiftTitle.setText(this.giftGoods.spuTitle);
        }
    }

    /**
     * Chooses the quantity text and color from the stock count. Above zero, it shows the unit
     * label and the formatted count in black. At zero or below, it hides the unit and shows the
     * no-stock text in the primary color.
     */
    private void updateQuantity() {
        int color;
        CharSequence quantityText;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c08b4a3fde35a086ea6fb4eea4fbeb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c08b4a3fde35a086ea6fb4eea4fbeb7", new Class[0], Void.TYPE);
        } else {
            // For quantity 3 the first branch formats cart_unit_quantity with 3; for quantity 0
            // the else branch runs instead.
            if (this.giftGoods.quantity.intValue() > 0) {
                this.tvGiftUnit.setVisibility(View.VISIBLE);
                this.tvGiftUnit.setText(this.giftGoods.skuUnitDesc);
                quantityText = getContext().getString(R.string.cart_unit_quantity, this.giftGoods.quantity);
                color = getContext().getResources().getColor(R.color.textBlack);
            } else {
                this.tvGiftUnit.setVisibility(View.GONE);
                color = getContext().getResources().getColor(R.color.primary);
                quantityText = getContext().getString(R.string.gift_no_stock);
            }
            // Color and text are applied once after the branch, so both stock cases share these
            // two calls.
            this.tvGiftQuantity.setTextColor(color);
            this.tvGiftQuantity.setText(quantityText);
        }
    }

    /**
     * The binding class attaches this handler to the row's root container through a debouncing
     * listener.
     */
    @OnClick
    public void onGiftCardClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d90cdd963e24730a0105b467834d58b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d90cdd963e24730a0105b467834d58b", new Class[0], Void.TYPE);
            return;
        }
        // Logs and tracks the tap before navigating, so both still happen when the Context cannot
        // open the detail page.
        LogUtil.log("click giftGoods [{0}]", this.giftGoods.spuTitle);
        UserActionTracker.getInstance().userAction.clickGoodsEvent(this.giftGoods.csuId, null, null);
        openGoodsDetail();
    }

    /**
     * Opens the detail page only when the view's Context implements CartTabListener; otherwise the
     * tap does nothing more.
     */
    private void openGoodsDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44f0531646d6fb9e86ec1ec2768f7cb6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44f0531646d6fb9e86ec1ec2768f7cb6", new Class[0], Void.TYPE);
        } else if (getContext() instanceof CartTabListener) {
            // The request carries the gift's csuId and the stored activity id, plus an open source
            // derived from the Context.
            OpenGoodsDetailData openData = new OpenGoodsDetailData(this.giftGoods.csuId, this.activityId);
            openData.setOpenSource(openData.generateOpenSource(getContext()));
            ((CartTabListener) getContext()).openGoodsDetail(openData);
        }
    }

    /**
     * Reports one exposure of this row, with the activity id as promotion_id. Since setGiftGoods
     * calls this, every non-null set sends another report.
     */
    private void reportExposure() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afed5ad65329d442a82193e3e85383de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            ReportHelper.reportExposure(this, "b_3pc86ng5", "page_shop", ReportHelper.buildParams("promotion_id", this.activityId));
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afed5ad65329d442a82193e3e85383de", new Class[0], Void.TYPE);
        }
    }
}
