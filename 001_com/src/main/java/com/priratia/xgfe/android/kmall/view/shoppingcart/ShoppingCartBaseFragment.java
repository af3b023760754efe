/*
 * Runs the shopping cart screen: onCreateView inflates the layout, binds its views and lets the
 * component inject the presenters, then onViewCreated subscribes to the presenters, the repository
 * and the button controller for the lifetime of the view. One overlay, vEmptyRoot, serves the
 * empty cart, the load error and the empty message, and the tag stored on its button decides
 * whether goShopping reloads the cart or opens home. Edit mode is shared through
 * cartStatePresenter: showing the overlay pushes false onto editModeRelay, and hiding it pushes
 * the presenter's current mode back. The calls must run in order: onAttach sets navigator,
 * onCreateView binds and injects, and onViewCreated uses both and creates listCoordinator.
 * onResume and onHiddenChanged then refresh the list.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.ShoppingCartComponent;
import com.priratia.xgfe.android.kmall.common.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.common.view.AddCartView;
import com.priratia.xgfe.android.kmall.common.view.BaseFragment;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.CartStatePresenter;
import com.priratia.xgfe.android.kmall.presenter.shoppingcart.ShoppingCartPresenter;
import com.priratia.xgfe.android.kmall.repo.http.OpenDetailData;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCart;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.CartButtonController;
import com.squareup.coordinators.Coordinator;
import com.squareup.coordinators.Coordinators;

import java.util.List;

public class ShoppingCartBaseFragment extends BaseFragment {
    /**
     * Hot-patch hook: when a patch is registered here, PatchProxy.isSupport returns true and each
     * method of the fragment forwards its arguments to PatchProxy.accessDispatch instead of
     * running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * These view fields are filled by ShoppingCartBaseFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView, and unbind sets them back to null.
     */
    public @BindView(R.id.rvShoppingCart)
    RecyclerView rvShoppingCart;
    public @BindView(R.id.shopping_cart_bottom)
    View cartBottom;
    public @BindView(R.id.btnBack)
    View btnBack;
    public @BindView(R.id.tvEditMode)
    TextView tvEditMode;
    public @BindView(R.id.vEmptyRoot)
    View vEmptyRoot;
    public @BindView(R.id.btnGoShopping)
    TextView btnGoShopping;
    public @BindView(R.id.tv_error_msg)
    TextView tvError;
    public @BindView(R.id.addCartView)
    AddCartView addCartView;

    /**
     * These collaborators are never assigned in this class; onViewCreated and the click handlers
     * use them only after onCreateView has run component.inject(this).
     */
    public CartStatePresenter cartStatePresenter;
    public ShoppingCartPresenter cartPresenter;
    public OpenDetailHandler cartRepository;
    public CartButtonController buttonController;
    public Logger logger;

    /**
     * Created in onViewCreated from the animation flag and navigator, so createListCoordinator and
     * refreshCart depend on onViewCreated having run.
     */
    public ShoppingCartListCoordinator listCoordinator;

    /**
     * Has to be set before onCreateView, which calls component.inject(this) on it.
     */
    public ShoppingCartComponent component;

    /**
     * Taken from the host activity in onAttach and cleared in onDetach; openDetail, goShopping and
     * onViewCreated call through it.
     */
    public ShoppingCartNavigator navigator;

    public ShoppingCartBaseFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9c04681c5f837dd3f12914b00f7fe633", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9c04681c5f837dd3f12914b00f7fe633", new Class[0], Void.TYPE);
        }
    }


    /**
     * Builds a new CartInfoCoordinator around this fragment and returns the Coordinator that
     * component.inject gives back.
     */
    public final Coordinator createCartInfoCoordinator(View view) {
        return (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "8d46cbacf5289fbe446b987e85de8a02", 4611686018427387904L, new Class[]{View.class}, Coordinator.class)) ? (Coordinator) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "8d46cbacf5289fbe446b987e85de8a02", new Class[]{View.class}, Coordinator.class) : this.component.inject(new CartInfoCoordinator(this));
    }

    public final void openDetail(OpenDetailData openDetailData) {
        if (PatchProxy.isSupport(new Object[]{openDetailData}, this, patchRedirect, false, "c965c6ae091a6ec69d18e22ad7cad970", 4611686018427387904L, new Class[]{OpenDetailData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{openDetailData}, this, patchRedirect, false, "c965c6ae091a6ec69d18e22ad7cad970", new Class[]{OpenDetailData.class}, Void.TYPE);
        } else {
            this.navigator.openDetail(openDetailData);
        }
    }

    public final void updateCart(KMShoppingCart cart) {
        if (PatchProxy.isSupport(new Object[]{cart}, this, patchRedirect, false, "5a825872b2c80b2514b35f4d3cc90751", 4611686018427387904L, new Class[]{KMShoppingCart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart}, this, patchRedirect, false, "5a825872b2c80b2514b35f4d3cc90751", new Class[]{KMShoppingCart.class}, Void.TYPE);
        } else {
            this.cartPresenter.updateCart(cart);
        }
    }

    /**
     * When true, the label reads edit_complete in the primary color. When false, it reads edit, in
     * black if isEditable() holds and in the disabled gray otherwise, matching the case where
     * editModel refuses to toggle. A null editMode throws on unboxing.
     */
    public final void updateEditMode(Boolean editMode) {
        if (PatchProxy.isSupport(new Object[]{editMode}, this, patchRedirect, false, "1659469d3e1023970539c0f6dbc80c8c", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editMode}, this, patchRedirect, false, "1659469d3e1023970539c0f6dbc80c8c", new Class[]{Boolean.class}, Void.TYPE);
        } else if (editMode.booleanValue()) {
            this.tvEditMode.setText(R.string.edit_complete);
            this.tvEditMode.setTextColor(getResources().getColor(R.color.primary));
        } else {
            this.tvEditMode.setText(R.string.edit);
            if (this.cartStatePresenter.isEditable()) {
                this.tvEditMode.setTextColor(getResources().getColor(R.color.textBlack));
            } else {
                this.tvEditMode.setTextColor(getResources().getColor(R.color.textGrayDisable));
            }
        }
    }

    /**
     * Uses the same overlay as showLoadError with the no-result icon and reload text; tag 1 makes
     * the button reload the cart.
     */
    public final void showEmptyMessage(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "024a3ba64b0b77d51bb8369f480d4c48", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "024a3ba64b0b77d51bb8369f480d4c48", new Class[]{String.class}, Void.TYPE);
        } else {
            showErrorPage(message, R.drawable.ph_no_result, R.string.do_reload, 1);
        }
    }

    // actionType is stored as the button's tag and read back in goShopping()
    private void showErrorPage(String message, int iconRes, int buttonTextRes, int actionType) {
        if (PatchProxy.isSupport(new Object[]{message, Integer.valueOf(iconRes), Integer.valueOf(buttonTextRes), Integer.valueOf(actionType)}, this, patchRedirect, false, "abdac6b0fd7b218cbf1988f9cd0fad1a", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, Integer.valueOf(iconRes), Integer.valueOf(buttonTextRes), Integer.valueOf(actionType)}, this, patchRedirect, false, "abdac6b0fd7b218cbf1988f9cd0fad1a", new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        logger.log(Logger.Level.I, "showErrorPage(), msg: " + message);
        // Turns edit mode off for the relay's subscribers while the overlay is up; hideErrorPage
        // later pushes cartStatePresenter.isEditMode() to restore the shown mode.
        this.cartStatePresenter.editModeRelay.accept(Boolean.valueOf(false));
        // 0 is View.VISIBLE.
        this.vEmptyRoot.setVisibility(0);
        this.tvError.setText(message);
        // Places the icon in the top slot above the message text; 0 in the other slots leaves them
        // without a drawable.
        this.tvError.setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconRes, 0, 0);
        this.btnGoShopping.setText(buttonTextRes);
        this.btnGoShopping.setTag(Integer.valueOf(actionType));
    }

    /**
     * Only writes a warning log ("failed to modify the shopping cart") with the throwable and
     * leaves the screen unchanged.
     */
    public final void logCartError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "e9dcca482417ecae205a7923e1599bde", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "e9dcca482417ecae205a7923e1599bde", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        this.logger.log(Logger.Level.W, throwable, "修改购物车失败");
    }

    /**
     * Runs the list through the stream chain with CartItemPredicate. When ListUtils.isNotEmpty is
     * false for the result, it shows the empty-cart page, whose button has tag 0 and so opens
     * home. Otherwise it hides the overlay.
     */
    public final void onItemsLoaded(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "3639c7137a90aaf8748aea3301d6f28f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "3639c7137a90aaf8748aea3301d6f28f", new Class[]{List.class}, Void.TYPE);
        } else if (!ListUtils.isNotEmpty((List) com.annimon.stream.i.a(list).a(CartItemPredicate.instance).a(com.annimon.stream.b.a()))) {
            showErrorPage(this.tvError.getContext().getString(R.string.shopping_cart_empty), R.drawable.ph_no_service, R.string.go_shopping, 0);
        } else {
            hideErrorPage();
        }
    }


    /**
     * Injects and returns the listCoordinator built in onViewCreated instead of creating a new
     * one, so the same instance is used by refreshCart.
     */
    public final Coordinator createListCoordinator(View view) {
        return PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "a2cf4e6bb38c843a508fb6326d9246fc", 4611686018427387904L, new Class[]{View.class}, Coordinator.class) ? (Coordinator) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "a2cf4e6bb38c843a508fb6326d9246fc", new Class[]{View.class}, Coordinator.class) : this.component.inject(this.listCoordinator);
    }

    /**
     * Gives true exactly while the fragment is not hidden.
     */
    public final boolean isVisibleTo(ShoppingCartListCoordinator shoppingCartListCoordinator) {
        return PatchProxy.isSupport(new Object[]{shoppingCartListCoordinator}, this, patchRedirect, false, "557e605d89a08ea6956a37842356f003", 4611686018427387904L, new Class[]{ShoppingCartListCoordinator.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{shoppingCartListCoordinator}, this, patchRedirect, false, "557e605d89a08ea6956a37842356f003", new Class[]{ShoppingCartListCoordinator.class}, Boolean.TYPE)).booleanValue() : !isHidden();
    }


    /**
     * ErrorMessages turns the throwable into the text shown; the reload text with tag 1 lets the
     * user retry loading.
     */
    public final void showLoadError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "a1ec580e14b36618547961edc04ccb46", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "a1ec580e14b36618547961edc04ccb46", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            showErrorPage(ErrorMessages.getMessage(throwable), R.drawable.ph_no_result, R.string.do_reload, 1);
        }
    }

    /**
     * All three conditions must hold. For example, a resumed fragment with a true user-visible
     * hint that is hidden through a fragment transaction returns false.
     */
    public final boolean isPageActive() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7fc104223dfb7ea5079f9387e02744e5", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7fc104223dfb7ea5079f9387e02744e5", new Class[0], Boolean.TYPE)).booleanValue() : isResumed() && getUserVisibleHint() && !isHidden();
    }

    /**
     * Does nothing when the overlay is already GONE (8), so repeated non-empty loads neither log
     * nor re-emit the edit mode.
     */
    private void hideErrorPage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "565a0d4e376e3a5bfa0550255784ac2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "565a0d4e376e3a5bfa0550255784ac2e", new Class[0], Void.TYPE);
        } else if (this.vEmptyRoot.getVisibility() != 8) {
            this.logger.log(Logger.Level.I, "hideErrorPage()");
            this.cartStatePresenter.editModeRelay.accept(Boolean.valueOf(this.cartStatePresenter.isEditMode()));
            this.vEmptyRoot.setVisibility(8);
        }
    }

    /**
     * Wired to tvEditMode by ShoppingCartBaseFragment_ViewBinding. When toggling is allowed, it
     * logs whether it is exiting or entering edit mode (exiting when currently on), flips the mode
     * and clears every selection.
     */
    @OnClick
    public void editModel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5c45587f2f9266bac2875ba10cb18446", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5c45587f2f9266bac2875ba10cb18446", new Class[0], Void.TYPE);
        } else if (this.cartStatePresenter.isEditable()) {
            boolean editMode = this.cartStatePresenter.isEditMode();
            Logger logger = this.logger;
            Logger.Level level = Logger.Level.ACT;
            String str = "{0} [编辑模式]";
            Object[] args = new Object[1];
            args[0] = editMode ? "退出" : "进入";
            logger.log(level, str, args);
            // XOR with true negates the flag: a current mode of true becomes false, and false
            // becomes true.
            this.cartStatePresenter.setEditMode(true ^ editMode);
            this.cartStatePresenter.setAllSelected(false);
        } else {
            // Only logs that switching edit mode is not allowed right now; updateEditMode shows
            // the label in gray in this state.
            this.logger.log(Logger.Level.ACT, "当前不允许切换[编辑模式]");
        }
    }

    @OnClick
    public void goShopping(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "24efb497275e04a90366d752d2c006bb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "24efb497275e04a90366d752d2c006bb", new Class[]{View.class}, Void.TYPE);
            return;
        }
        Object tag = view.getTag();
        // A missing or non-Integer tag counts as 0, which falls to the default branch and opens
        // home.
        int actionType = tag instanceof Integer ? ((Integer) tag).intValue() : 0;
        this.logger.log(Logger.Level.ACT, "点击[{0}]", this.btnGoShopping.getText());
        // Tag 1 reloads the cart; any other tag opens the home page
        switch (actionType) {
            case 1:
                // The reload is started with the presenter's loading flag set to false.
                this.cartPresenter.setShowLoading(false);
                this.cartPresenter.loadCart();
                return;
            default:
                this.navigator.openHome();
                return;
        }
    }

    /**
     * The host activity has to implement ShoppingCartNavigator, because onViewCreated calls
     * navigator.bindBack.
     */
    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "3210dedaac5e77325e30b51e28981488", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "3210dedaac5e77325e30b51e28981488", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        if ((activity instanceof ShoppingCartNavigator)) {
            this.navigator = (ShoppingCartNavigator) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "dcd4349d5e31c87ec826592eb6820db0", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            view = (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "dcd4349d5e31c87ec826592eb6820db0", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            view = layoutInflater.inflate(R.layout.fragment_nshopping_cart, viewGroup, false);
            ButterKnife.bind(this, view);
            this.component.inject(this);
        }
        return view;
    }

    /**
     * Dropping navigator releases the activity reference once the fragment is detached.
     */
    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f504e9f0ec68090a58a9ab4d0ab88f21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f504e9f0ec68090a58a9ab4d0ab88f21", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        this.navigator = null;
    }

    /**
     * Fires for both hiding and showing, and each change triggers refreshCart.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, patchRedirect, false, "549eada78b5868d82fd242a335428078", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, patchRedirect, false, "549eada78b5868d82fd242a335428078", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        refreshCart();
    }

    /**
     * Refreshes on every resume as well, so the cart is refreshed when the screen comes back to
     * the foreground.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a78b257084d8c2a333d97a82f397fffa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a78b257084d8c2a333d97a82f397fffa", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        refreshCart();
    }

    /**
     * Hands listCoordinator through the chain built from CartRefreshSubscriber, CartItemFilter and
     * CartItemMapper.
     */
    private void refreshCart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "169d2ffa16fdcc41344c3a3710a9d43b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "169d2ffa16fdcc41344c3a3710a9d43b", new Class[0], Void.TYPE);
        } else {
            com.annimon.stream.g.b(this.listCoordinator).a(new CartRefreshSubscriber(this)).a(CartItemFilter.instance).a(CartItemMapper.instance);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        boolean displayCartAnimation = true;
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, patchRedirect, false, "e5df5c45019a038bafa598d13d7b4939", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, patchRedirect, false, "e5df5c45019a038bafa598d13d7b4939", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Lets the host activity handle btnBack.
        this.navigator.bindBack(this.btnBack);
        // bindToLifecycle ends this and the other subscriptions below with the fragment's
        // lifecycle, so none outlives the view.
        this.cartStatePresenter.editModeRelay.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(new CartSubscriber(this)));
        Bundle arguments = getArguments();
        // The cart animation stays on unless the arguments explicitly turn it off
        if (!(arguments == null || !arguments.containsKey("displayCartAnimation") || arguments.getBoolean("displayCartAnimation"))) {
            // Reached only when the arguments hold the key with the value false; a null bundle, an
            // absent key or a true value keep the animation on.
            displayCartAnimation = false;
        }
        // Created before the Coordinators.bind calls so that listCoordinator already exists when
        // refreshCart or createListCoordinator read it.
        this.listCoordinator = new ShoppingCartListCoordinator(displayCartAnimation, this.navigator);
        // Coordinators.bind asks the given provider for a Coordinator for the view and attaches it
        // while that view is attached to a window.
        Coordinators.bind(this.rvShoppingCart, new CartRecyclerListener(this));
        Coordinators.bind(this.cartBottom, new CartBottomListener(this));
        this.cartPresenter.cartEdits.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(new CartEditSubscriber(this)));
        this.cartPresenter.cartCounts.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(new CartCountSubscriber(this)));
        this.cartPresenter.cartUpdates.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(new CartUpdateSubscriber(this)));
        // onBackpressureBuffer queues repository emissions that arrive faster than the subscriber
        // consumes them, instead of signalling a backpressure error.
        this.cartRepository.asObservable().onBackpressureBuffer().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(new CartBackpressureSubscriber(this)));
        // Button clicks get a separate success handler and error handler.
        this.buttonController.buttonClicks.asObservable().compose(bindToLifecycle()).subscribe(RxLogger.subscriber(new CartSuccessSubscriber(this), new CartErrorSubscriber(this)));
    }

    /**
     * Contract the host activity must fulfil: bindBack receives btnBack in onViewCreated,
     * openDetail is reached through the fragment's openDetail, and openHome is reached from
     * goShopping.
     */
    public interface ShoppingCartNavigator {
        void bindBack(View view);

        void openDetail(OpenDetailData data);

        void openHome();
    }
}
