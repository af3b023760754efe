/*
 * Detail-page cart control that shows one of three states in the same space: a default add view,
 * an add/subtract pair around an editable count, or an error text. Each of showEmptyState,
 * showError and showStockLimit makes exactly one of vDefaultAdd, vgSubAddRoot and tvErrorInfo
 * VISIBLE and the others INVISIBLE, so the layout keeps its size when the state switches. init
 * binds the views and routes clicks to the inherited increase and decrease, while typed counts
 * return through the CountTextWatcher held in textWatcher. setGoodsDetail feeds the product into
 * the inherited bindGoodsNormal, and each method can be replaced at runtime through PatchProxy.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.button;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.CartUtils;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsDetailBase;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;

/**
 * Description: 详情页购物车按钮
 */
public class NewDetailCartButton extends CartButtonBase {
    /**
     * Patch hook that the methods and constructors of this class check before running their own
     * bodies.
     */
    public static ChangeQuickRedirect patchRedirect2;

    @BindView(R.id.addCart)
    public View vDefaultAdd;

    @BindView(R.id.subAddRoot)
    public ViewGroup vgSubAddRoot;

    @BindView(R.id.add)
    public ImageButton ivAdd;

    @BindView(R.id.sub)
    public ImageButton ivSub;

    @BindView(R.id.count)
    public EditText tvCount;

    @BindView(R.id.tvErrorInfo)
    public TextView tvErrorInfo;

    /**
     * Last product passed to setGoodsDetail, kept through its IGoodsDetailBase type.
     */
    public IGoodsDetailBase goodsDetailBase;

    /**
     * Read by setGoodsDetail through CartUtils.cartRuleFor at the moment of that call, so it must
     * be set before setGoodsDetail for it to affect the binding.
     */
    public ConfigSession cartRule;

    /**
     * The one watcher instance that showStockLimit detaches and reattaches; it must stay the same
     * object, because removeTextChangedListener only removes the exact instance it is given.
     */
    private TextWatcher textWatcher;

    public NewDetailCartButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect2, false, "797d60409760e0726824cc950ceefd02", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect2, false, "797d60409760e0726824cc950ceefd02", new Class[]{Context.class}, Void.TYPE);
        } else {
            // The watcher can only be built after super returns, because Java forbids passing this
            // before the superclass constructor completes; each of the four constructors does the
            // same.
            textWatcher = new CountTextWatcher(this);
        }
    }

    public NewDetailCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect2, false, "e5a0f1f466f1d7fe8e1305efcaaa155a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect2, false, "e5a0f1f466f1d7fe8e1305efcaaa155a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            textWatcher = new CountTextWatcher(this);
        }
    }

    public NewDetailCartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect2, false, "edc8e7d7d1b2d951c078d835836cddf0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect2, false, "edc8e7d7d1b2d951c078d835836cddf0", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            textWatcher = new CountTextWatcher(this);
        }
    }

    public NewDetailCartButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect2, false, "957fa1691a1bdef51377f27b709e5e5d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect2, false, "957fa1691a1bdef51377f27b709e5e5d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            textWatcher = new CountTextWatcher(this);
        }
    }

    @Override
    public void showError(String errorInfo) {
        if (PatchProxy.isSupport(new Object[]{errorInfo}, this, patchRedirect2, false, "e16876e167874a2beeae182106d8cb3b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorInfo}, this, patchRedirect2, false, "e16876e167874a2beeae182106d8cb3b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        vgSubAddRoot.setVisibility(INVISIBLE);
        vDefaultAdd.setVisibility(INVISIBLE);
        tvErrorInfo.setVisibility(VISIBLE);
        tvErrorInfo.setText(errorInfo);
    }

    @Override
    public int getLayout() {
        return R.layout.view_detail_cartbutton;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "5659aacd0eb168ec414a1555f660f6e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "5659aacd0eb168ec414a1555f660f6e4", new Class[0], Void.TYPE);
            return;
        }
        super.init();
        // Binding must precede the listener setup below, because the view fields stay null until
        // NewDetailCartButton_ViewBinding assigns them.
        ButterKnife.bind(this);
        // The default add view and the plus button both call increase, so the first tap from the
        // empty state acts like a plus; DebouncingOnClickListener drops further taps until
        // ButterKnife re-enables clicks shortly after.
        vDefaultAdd.setOnClickListener(new DebouncingOnClickListener() {
            // Each anonymous listener carries its own patch hook, checked in doClick.
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "09b40c90524d51725d8323b00e6908aa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "09b40c90524d51725d8323b00e6908aa", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                increase();
            }
        });

        ivAdd.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "d1ec48182cd015c9b2c556f13b3705e9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "d1ec48182cd015c9b2c556f13b3705e9", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                increase();
            }
        });

        // Minus is the only path here that calls decrease.
        ivSub.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "ac8f2bb08fcbb4b49250a6d36f7d497c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ac8f2bb08fcbb4b49250a6d36f7d497c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                decrease();
            }
        });

    }


    @Override
    public void showEmptyState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "d7e4fd5653be7ed04ceb7e91963fee65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "d7e4fd5653be7ed04ceb7e91963fee65", new Class[0], Void.TYPE);
            return;
        }
        vgSubAddRoot.setVisibility(INVISIBLE);
        vDefaultAdd.setVisibility(VISIBLE);
        tvErrorInfo.setVisibility(INVISIBLE);
    }

    @Override
    public void onCountChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "d4293d35748c713578788f3821d33bb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "d4293d35748c713578788f3821d33bb7", new Class[0], Void.TYPE);
            return;
        }
        // Builds a chain from the inherited addCartCallback with a CartRefreshConsumer that holds
        // this button.
        Optional.b(addCartCallback).a(new CartRefreshConsumer(this));
    }

    @Override
    public void showPkgLimit(int pkgLimit, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pkgLimit), new Integer(errorCode)}, this, patchRedirect2, false, "f12ebcff365143ef7f6de53516cf1e17", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pkgLimit), new Integer(errorCode)}, this, patchRedirect2, false, "f12ebcff365143ef7f6de53516cf1e17", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Reuses the stock display with pkgLimit as the shown number and no purchase limits,
            // so a package limit looks the same as a stock limit.
            showStockLimit(pkgLimit, null, null);
        }
    }

    @Override
    public void showStockLimit(int stockLeft, Integer porPurchaseNum, Integer purchaseStockLimit) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stockLeft), porPurchaseNum, purchaseStockLimit}, this, patchRedirect2, false, "28d999cad86008851e28d5d73d31ef87", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.class, Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stockLeft), porPurchaseNum, purchaseStockLimit}, this, patchRedirect2, false, "28d999cad86008851e28d5d73d31ef87", new Class[]{Integer.TYPE, Integer.class, Integer.class}, Void.TYPE);
            return;
        }
        vDefaultAdd.setVisibility(INVISIBLE);
        tvErrorInfo.setVisibility(INVISIBLE);
        vgSubAddRoot.setVisibility(VISIBLE);
        // The watcher is detached around the programmatic setText so writing stockLeft does not
        // trigger CountTextWatcher's afterTextChanged; it is reattached only after the text and
        // cursor are set.
        tvCount.removeTextChangedListener(textWatcher);
        // Font size follows the number being shown, computed by CartUtils.textSizeFor from
        // stockLeft.
        tvCount.setTextSize(CartUtils.textSizeFor(stockLeft));
        tvCount.setText(String.valueOf(stockLeft));
        subscribeStockChanges();
        tvCount.addTextChangedListener(textWatcher);
        // A negative cart count leaves plus enabled; otherwise plus is enabled only when the count
        // exceeds stockLeft, e.g. count 5 with stockLeft 3 enables it, while count 3 with
        // stockLeft 3 disables it.
        if (getCartData().count < 0) {
            ivAdd.setEnabled(true);
        } else {
            ivAdd.setEnabled(getCartData().count > stockLeft);
        }
        // Minus is enabled in every count state, whatever number is shown.
        ivSub.setEnabled(true);
    }

    // Moves the cursor to the end of the count text
    private void subscribeStockChanges() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "0aa91c8ef88208e46f39e6dfee7ab625", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "0aa91c8ef88208e46f39e6dfee7ab625", new Class[0], Void.TYPE);
        } else {
            // Length comes from TextLengthMapper; the fallback of 0 puts the cursor at the start
            // when the chain yields no length.
            int selection = ((Integer) Optional.b(tvCount.getText())
                    .a(TextLengthMapper.INSTANCE).orElse(Integer.valueOf(0))).intValue();
            tvCount.setSelection(selection);
        }
    }

    public void setGoodsDetail(KMGoodsDetail goodsDetail) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail}, this, patchRedirect2, false, "ed9437f375dabd57d51dfbc152e37241", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, patchRedirect2, false, "ed9437f375dabd57d51dfbc152e37241", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        goodsDetailBase = goodsDetail;
        // Availability passed on is the negation of CartUtils.isSoldOut, and the cart rule
        // combines this product with the cartRule field; goodsDetail must be non-null because its
        // getters are called directly.
        bindGoodsNormal(goodsDetail.getCsuId(), goodsDetail.getStock(),
                goodsDetail.getSkuUnit(), !CartUtils.isSoldOut(goodsDetail), CartUtils.cartRuleFor(goodsDetail, cartRule));

    }

    public final void applyToAddButton(CartButtonBase.AddCartCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect2, false, "3a19ee203e1d6333b021d952cfd88371", 4611686018427387904L, new Class[]{CartButtonBase.AddCartCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect2, false, "3a19ee203e1d6333b021d952cfd88371", new Class[]{CartButtonBase.AddCartCallback.class}, Void.TYPE);
            return;
        }
        // Hands the plus button to the callback, so it is only meaningful after init has bound
        // ivAdd; a null callback throws NullPointerException.
        callback.onAddCart(ivAdd);
    }

}
