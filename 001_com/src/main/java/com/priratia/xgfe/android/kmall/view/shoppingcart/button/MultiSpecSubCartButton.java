/*
 * A cart quantity control that shows exactly one of three views at a time: the default add view,
 * the sub/count/add group, or the tvErrorInfo message. The show* overrides switch between them.
 * init binds the child views and attaches debounced listeners: the add views call increase(),
 * ivSub calls decrease(), and tvCount opens a count dialog. The limit renderers enable or disable
 * the add button against a bound. Response beans are mapped onto the base binders, and a count
 * change hands realRoot to addCartCallback when one is set.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.button;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.DiscountNumInfoTextView;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.view.home.search.DialogDismissEventHandler;

/**
 * 多规格购物车按钮
 */
public class MultiSpecSubCartButton extends CartButtonBase {
  /**
   * Each method here consults this first; a redirect for a method's key runs through
   * accessDispatch and skips the body. Each anonymous listener in init declares its own field of
   * this name.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @BindView(R.id.ivSub)
  public ImageButton ivSub;

  @BindView(R.id.tvCount)
  public TextView tvCount;

  @BindView(R.id.ivAdd)
  public ImageButton ivAdd;

  /**
   * Visible only in the state set by showError.
   */
  @BindView(R.id.tvErrorInfo)
  public TextView tvErrorInfo;

  /**
   * Handed to AddCartCallback.onAddCart by handleAddCart.
   */
  @BindView(R.id.realRoot)
  public View realRoot;

  /**
   * Visible only after showPkgLimit or showStockLimit; showError and showEmptyState hide it.
   */
  @BindView(R.id.vgSubAddRoot)
  public ViewGroup vgSubAddRoot;

  /**
   * Visible only in the state set by showEmptyState.
   */
  @BindView(R.id.vDefaultAdd)
  public View vDefaultAdd;

  /**
   * Receives stock and stockSubCartCount in showStockLimit.
   */
  @BindView(R.id.dtvDiscountNum)
  public DiscountNumInfoTextView dtvDiscountNum;

  /**
   * The constructors only call the matching CartButtonBase constructor and then the redirect
   * check; nothing else is set up here.
   */
  public MultiSpecSubCartButton(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "01741b5391e1a3e84b4fe5ef53a4f33c", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "01741b5391e1a3e84b4fe5ef53a4f33c", new Class[]{Context.class}, void.class);
    }
  }

  public MultiSpecSubCartButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1747c6ec53f6546bb1febbebfcc2e911", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "1747c6ec53f6546bb1febbebfcc2e911", new Class[]{Context.class, AttributeSet.class}, void.class);
    }
  }

  public MultiSpecSubCartButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, MultiSpecSubCartButton.changeQuickRedirect, false, "27e60c671a61aa8a28e18e69a465ce03", 4611686018427387904L, new Class[]{
        Context.class, AttributeSet.class, int.class
    }, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, MultiSpecSubCartButton.changeQuickRedirect, false, "27e60c671a61aa8a28e18e69a465ce03", new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
    }
  }

  public MultiSpecSubCartButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, MultiSpecSubCartButton.changeQuickRedirect, false, "bf470721e4f01507ee061c4880436829", 4611686018427387904L, new Class[]{
        Context.class, AttributeSet.class, int.class, int.class
    }, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, MultiSpecSubCartButton.changeQuickRedirect, false, "bf470721e4f01507ee061c4880436829", new Class[]{Context.class, AttributeSet.class, int.class, int.class}, void.class);
    }
  }

  @Override
  public void init() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09a698dcbe78c9aab4b074d68208f50f", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09a698dcbe78c9aab4b074d68208f50f", new Class[0], void.class);
    } else {
      super.init();
      // Fills the @BindView fields that the listener setup below dereferences, so it must stay
      // ahead of that setup.
      ButterKnife.bind(this);
      // ButterKnife's DebouncingOnClickListener forwards a click to doClick and drops further
      // clicks that arrive before it re-enables, so a fast double tap counts once.
      vDefaultAdd.setOnClickListener(new DebouncingOnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void doClick(final View view) {
          if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3d9fd01d03f5f00ad8028778af57df66", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3d9fd01d03f5f00ad8028778af57df66", new Class[]{View.class}, void.class);
          } else {
            // The default add view and ivAdd both raise the count through the base increase().
            increase();
          }
        }
      });
      ivAdd.setOnClickListener(new DebouncingOnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void doClick(final View view) {
          if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "df0b4072183dbdd1fe8258416d45b494", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "df0b4072183dbdd1fe8258416d45b494", new Class[]{View.class}, void.class);
          } else {
            increase();
          }
        }
      });
      ivSub.setOnClickListener(new DebouncingOnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void doClick(final View view) {
          if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "669dfc319562852660641d83464faca7", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "669dfc319562852660641d83464faca7", new Class[]{View.class}, void.class);
          } else {
            decrease();
          }
        }
      });
      tvCount.setOnClickListener(new DebouncingOnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void doClick(final View view) {
          if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e6b9c3c5021a9a77fb344c4087d5e904", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e6b9c3c5021a9a77fb344c4087d5e904", new Class[]{View.class}, void.class);
          } else {
            // MultiSpecSubCartButton.this names the outer button, since this refers to the
            // listener here. The static helper then reaches the private showCountDialog.
            showCountDialogFor(MultiSpecSubCartButton.this);
          }
        }
      });
    }
  }

  /**
   * Always passes true to onDismissed. onDialogDismiss reaches this method only through
   * Optional.ifPresent, so the handler is non-null on that path.
   */
  public static final void notifyDismiss(DialogDismissEventHandler dialogDismissEventHandler) {
    if (PatchProxy.isSupport(new Object[]{dialogDismissEventHandler}, null, changeQuickRedirect, true, "f33df516145b4db99917c4fe4f68e9ec", 4611686018427387904L, new Class[]{DialogDismissEventHandler.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{dialogDismissEventHandler}, null, changeQuickRedirect, true, "f33df516145b4db99917c4fe4f68e9ec", new Class[]{DialogDismissEventHandler.class}, void.class);
    } else {
      dialogDismissEventHandler.onDismissed(true);
    }
  }

  /**
   * Unlike the other methods it has no redirect check; it simply runs showCountDialog on the given
   * button.
   */
  public static void showCountDialogFor(MultiSpecSubCartButton __this__) {
    __this__.showCountDialog();
  }

  private void showCountDialog() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8679fe60fb5d7f05e27ef1dbd5be3b24", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8679fe60fb5d7f05e27ef1dbd5be3b24", new Class[0], void.class);
    } else {
      // Without a goods id no dialog opens, which also keeps the longValue() call below from
      // meeting null.
      if (getGoodsId() == null) {
        return;
      }

      // Count and stock are read once here, when the dialog is built. this::onCountConfirmed is
      // handed in as the callback, and the button itself is passed as the last argument.
      int count = getCartItemCount();
      int stock = getStock();
      Dialog dialog = createCountDialog(getContext(), getGoodsId().longValue(), 0, count, stock, this::onCountConfirmed, this);

      // The dismiss listener is set before DialogHelper.show, so it is in place for any dismissal.
      dialog.setOnDismissListener(this::onDialogDismiss);
      DialogHelper.show(dialog);
    }
  }

  @Override
  public void showPkgLimit(int limit, int stock) {
    if (PatchProxy.isSupport(new Object[]{limit, stock}, this, MultiSpecSubCartButton.changeQuickRedirect, false, "4732f7f0c4bed0338ac49aaeb78b6042", 4611686018427387904L, new Class[]{int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{limit, stock}, this, MultiSpecSubCartButton.changeQuickRedirect, false, "4732f7f0c4bed0338ac49aaeb78b6042", new Class[]{int.class, int.class}, void.class);
    } else {
      vDefaultAdd.setVisibility(View.GONE);
      tvErrorInfo.setVisibility(View.GONE);
      vgSubAddRoot.setVisibility(View.VISIBLE);
      // The text size comes from CartUtils.getCountTextSize for the shown value and is set before
      // the text.
      tvCount.setTextSize(CartUtils.getCountTextSize(limit));
      tvCount.setText(String.valueOf(limit));

      // A negative stock leaves add enabled. Otherwise add needs stock above limit: limit 3 with
      // stock 5 enables it, and limit 5 with stock 5 disables it.
      if (stock < 0) {
        ivAdd.setEnabled(true);
      } else {
        ivAdd.setEnabled(stock > limit);
      }

      // Sub stays enabled at every count in this state.
      ivSub.setEnabled(true);
    }
  }

  @Override
  public void showStockLimit(int count, Integer stock, Integer stockSubCartCount) {
    if (PatchProxy.isSupport(new Object[]{count, stock, stockSubCartCount}, this, MultiSpecSubCartButton.changeQuickRedirect, false, "448664536b2570636ecf037379d18b6a", 4611686018427387904L, new Class[]{
        int.class, Integer.class, Integer.class
    }, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{count, stock, stockSubCartCount}, this, MultiSpecSubCartButton.changeQuickRedirect, false, "448664536b2570636ecf037379d18b6a", new Class[]{int.class, Integer.class, Integer.class}, void.class);
    } else {
      vDefaultAdd.setVisibility(View.GONE);
      tvErrorInfo.setVisibility(View.GONE);
      vgSubAddRoot.setVisibility(View.VISIBLE);
      tvCount.setTextSize(CartUtils.getCountTextSize(count));
      tvCount.setText(String.valueOf(count));

      // The add check uses getCartData().maxCount, not the stock argument. A negative maxCount
      // leaves add enabled; otherwise, with maxCount 10, a count of 9 enables it and a count of 10
      // disables it. getCartData() must be non-null here.
      if (getCartData().maxCount < 0) {
        ivAdd.setEnabled(true);
      } else {
        ivAdd.setEnabled(count < getCartData().maxCount);
      }

      ivSub.setEnabled(true);

      // When the cart data has no unit, a constant fallback string is used. The same unit is
      // passed for both unit arguments below.
      String goodsUnit = (String) Optional.ofNullable(getCartData().unit).orElse("\u4ef6");
      // stock and stockSubCartCount are boxed and may be null; they are handed on unchanged.
      dtvDiscountNum.setData(stock, stockSubCartCount, goodsUnit, goodsUnit);
    }
  }

  public final void onDialogDismiss(DialogInterface dialog) {
    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "1be99913e8e00b28d768956f1136b6b6", 4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
      PatchProxy
          .accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "1be99913e8e00b28d768956f1136b6b6", new Class[]{DialogInterface.class}, void.class);
    } else {
      // dismissHandler comes from the base class. Nothing happens when it is null; otherwise it is
      // told onDismissed(true).
      Optional.ofNullable(dismissHandler).ifPresent(MultiSpecSubCartButton::notifyDismiss);
    }
  }

  public void bindDiscountPackage(KMResDiscountPackage bean) {
    if (PatchProxy.isSupport(new Object[]{bean}, this, changeQuickRedirect, false, "c627f65fa0a06174d2d04db653a45a87", 4611686018427387904L, new Class[]{KMResDiscountPackage.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{bean}, this, changeQuickRedirect, false, "c627f65fa0a06174d2d04db653a45a87", new Class[]{KMResDiscountPackage.class}, void.class);
    } else {
      // Passes the package id with -1 and null in the next two positions. The flag is true only
      // when salesTypeErrorInfo is non-null and non-empty, and the text itself follows.
      bindGoodsPkg(bean.id, -1, null, !TextUtils.isEmpty(bean.salesTypeErrorInfo), bean.salesTypeErrorInfo);
    }
  }

  public void bindGoodsListCsu(KMResGoodsListCsu csu) {
    if (PatchProxy.isSupport(new Object[]{csu}, this, changeQuickRedirect, false, "74458fcb367ab3cf470b34e600459209", 4611686018427387904L, new Class[]{KMResGoodsListCsu.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{csu}, this, changeQuickRedirect, false, "74458fcb367ab3cf470b34e600459209", new Class[]{KMResGoodsListCsu.class}, void.class);
    } else {
      // Same mapping as bindDiscountPackage, but through bindGoodsNormal with the csu's code,
      // stock and unit.
      bindGoodsNormal(csu.csuCode, csu.stock, csu.skuUnit, !TextUtils.isEmpty(csu.salesTypeErrorInfo), csu.salesTypeErrorInfo);
    }
  }

  public final void handleAddCart(AddCartCallback callback) {
    if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "4d31568548c1fdfb3edaf06533c27910", 4611686018427387904L, new Class[]{AddCartCallback.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "4d31568548c1fdfb3edaf06533c27910", new Class[]{AddCartCallback.class}, void.class);
    } else {
      // callback must be non-null; onCountChanged guarantees that by calling through Optional.
      callback.onAddCart(realRoot);
    }
  }

  @Override
  public void showError(String message) {
    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "21a4abcb23cf0399f9c409873ddc69d9", 4611686018427387904L, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "21a4abcb23cf0399f9c409873ddc69d9", new Class[]{String.class}, void.class);
    } else {
      // Error state: hides the control group and the default add view and shows the message.
      // ListCartButton hides the message again after this runs.
      vgSubAddRoot.setVisibility(View.GONE);
      vDefaultAdd.setVisibility(View.GONE);
      tvErrorInfo.setVisibility(View.VISIBLE);
      tvErrorInfo.setText(message);
    }
  }

  @Override
  public void showEmptyState() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1766e61d40278cc9e5b95658c28a2614", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1766e61d40278cc9e5b95658c28a2614", new Class[0], void.class);
    } else {
      // Empty state: only the default add view is shown, and its click calls increase().
      vgSubAddRoot.setVisibility(View.GONE);
      vDefaultAdd.setVisibility(View.VISIBLE);
      tvErrorInfo.setVisibility(View.GONE);
    }
  }

  @Override
  public int getLayout() {
    // Layout id handed to the base class; the @BindView ids above are looked up by
    // ButterKnife.bind(this) in init.
    return R.layout.view_list_cartbutton;
  }

  @Override
  public void onCountChanged() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "180c071459f497420b580b66f43089f8", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "180c071459f497420b580b66f43089f8", new Class[0], void.class);
    } else {
      // Does nothing when addCartCallback is null; otherwise handleAddCart passes realRoot to it.
      Optional.ofNullable(addCartCallback).ifPresent(this::handleAddCart);
    }
  }
}
