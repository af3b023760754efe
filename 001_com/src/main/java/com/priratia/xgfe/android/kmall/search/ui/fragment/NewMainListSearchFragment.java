/*
 * Drives the search title bar at the top of the home list. The bar has an online-service button, a
 * location label shown to logged-in users, a search entry and a placeholder for users who are not
 * logged in. Its background is either a color chosen by setSelectedState (white when selected, the
 * primary color otherwise) or a remote image requested through Picasso, whose bitmap callback
 * installs it. hasBackgroundImage and selected are shared by setBackgroundImage, setSelectedState
 * and that callback: once an image is requested, selection calls change nothing until
 * setBackgroundImage(null) clears it. Views come from ButterKnife in onViewCreated, so the setters
 * and onResume need the view to exist first.
 */
package com.priratia.xgfe.android.kmall.search.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.architecture.XGRxFragment;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.config.ConfigManager;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportManager;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.w;

import java.util.HashMap;
import java.util.Map;

public class NewMainListSearchFragment extends XGRxFragment implements w {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The whole bar. Its background carries both the selection color and the loaded image.
     */
    @BindView(R.id.search_title_view_layout)
    public View root;
    @BindView(R.id.search_title_help)
    public TextView tvService;
    @BindView(R.id.search_title_location)
    public TextView tvLocation;

    @BindView(R.id.search_text_area)
    public View searchArea;
    @BindView(R.id.search_text)
    public TextView searchText;


    @BindView(R.id.unLoginPlaceHolder)
    public View unLoginPlaceHolder;
    // whether background set as image
    public boolean hasBackgroundImage;
    /**
     * Last applied selection state. It is only written while no image background is set, and it is
     * reset to false when the image is cleared.
     */
    public boolean selected;
    /**
     * Read by the online-service click handler and passed on to openOnlineService.
     */
    public ConfigManager config;

    public NewMainListSearchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8441da99d1caebbd680228e1f680674", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8441da99d1caebbd680228e1f680674", new Class[0], Void.TYPE);
            return;
        }
        config = ConfigManager.getInstance();
        // Starts with no image, so the first setSelectedState call can style the bar.
        hasBackgroundImage = false;
    }

    // picasso call back
    @Override
    public void a(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (PatchProxy.isSupport(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "55d55f75954791721a0f8fc48826cf09", 4611686018427387904L, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap, from}, this, changeQuickRedirect, false, "55d55f75954791721a0f8fc48826cf09", new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE);
            return;
        }
        // Clears the old background first, then wraps the bitmap using the fragment's resources.
        // getResources throws once the fragment is detached; the exception is then logged and root
        // is left with no background.
        try {
            root.setBackground(null);
            root.setBackground(new BitmapDrawable(getResources(), bitmap));

        } catch (Exception e) {
            LogHelper.logException(e, "context is null when loaded");
        }
    }

    // picasso call back
    @Override
    public void a(Drawable drawable) {
    }

    // picasso call back
    @Override
    public void b(Drawable drawable) {
    }

    // interface to set the background image
    // it shuold be loaded by picasso
    public void setBackgroundImage(String imageUrl) {
        if (PatchProxy.isSupport(new Object[]{imageUrl}, this, changeQuickRedirect, false, "19606c75fdf0a8d5521ad72f5914c469", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl}, this, changeQuickRedirect, false, "19606c75fdf0a8d5521ad72f5914c469", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // A detached fragment has no context. Returning here leaves both flags and the background
        // untouched.
        if (getContext() == null) {
            return;
        }
        // A null URL reverts to the primary color and the unselected state and clears the flag,
        // so setSelectedState can style the bar again.
        if (imageUrl == null) {
            hasBackgroundImage = false;
            selected = false;
            tvService.setSelected(false);
            tvLocation.setSelected(false);
            searchText.setSelected(false);
            try {
                root.setBackground(null);
                root.setBackgroundColor(getResources().getColor(R.color.primary));
            } catch (Exception e) {
                LogHelper.logException(e, "context is null when set");
            }
        } else {
            // Set before the load starts, so setSelectedState is blocked from this moment on
            // whether or not a bitmap ever arrives. Only a null URL clears it.
            hasBackgroundImage = true;
            Picasso.a(getContext()).a(imageUrl).a(this);
        }

    }

    /**
     * The guards run in order: no context, no change, then image present. Example with no image
     * and selected false: calling with true marks the three labels selected and turns root white.
     * A second call with true returns at the equality check and changes nothing.
     */
    public void setSelectedState(boolean isSelected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "48455e4e062a54258067f537d79172de", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "48455e4e062a54258067f537d79172de", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (this.selected == isSelected) {
            return;
        }
        // An image background takes precedence. Selection is neither styled nor recorded here.
        // Clearing the image resets the recorded state to unselected to match the primary color.
        if (hasBackgroundImage) {
            return;
        }
        // Recorded before styling, so the equality check above reflects the last applied state.
        this.selected = isSelected;

        tvService.setSelected(isSelected);
        tvLocation.setSelected(isSelected);
        searchText.setSelected(isSelected);
        // Drops any drawable first, the same way the null-URL path does before it applies a color.
        root.setBackground(null);

        if (isSelected) {
            root.setBackgroundColor(Color.WHITE);
        } else {
            // getContext() is non-null here because of the check at the top of the method.
            root.setBackgroundColor(getContext().getResources().getColor(R.color.primary));
        }
    }

    @Override
    public Integer getLayoutResId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f842ea5fc12ee1fbf37223e510cc0776", 4611686018427387904L, new Class[0], Integer.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f842ea5fc12ee1fbf37223e510cc0776", new Class[0], Integer.class);
        }
        // This layout must contain every id bound in onViewCreated, since each of those bindings
        // is required.
        return R.layout.ab_fragment_main_search_title;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "221ed3f11fa42067b0e0a37826169b76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "221ed3f11fa42067b0e0a37826169b76", new Class[0], Void.TYPE);
            return;
        }
        // Rechecked on every resume, so logging in or out elsewhere shows up on return. Logged in
        // hides the placeholder and shows the location label; logged out does the opposite.
        super.onResume();
        unLoginPlaceHolder.setVisibility(UserManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        tvLocation.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d4a2a9bd263aa2275f01462af1c522c9", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d4a2a9bd263aa2275f01462af1c522c9", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields. Every listener below and both setters rely on these fields,
        // so binding must come first.
        ButterKnife.bind(this, view);

        // Inside the handler, this is the listener, so fragment members such as config are reached
        // through the enclosing instance.
        tvService.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3d7d24d0660bc5192373e238ca19c850", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3d7d24d0660bc5192373e238ca19c850", new Class[]{View.class}, Void.TYPE);
                } else {
                    // getActivity() is passed through the stream helper to openService below.
                    com.annimon.stream.g.b(getActivity()).a(this::openService);
                }
            }

            public final void openService(FragmentActivity activity) {
                if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "b633f66c92c77c6746c99d7a0eb2d171", 4611686018427387904L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "b633f66c92c77c6746c99d7a0eb2d171", new Class[]{FragmentActivity.class}, Void.TYPE);
                } else {
                    // Opens the online service with the shared config, a null third argument and
                    // the source label home.
                    OnlineServiceDialogActivity.openOnlineService(config, activity, null, "home");
                }
            }

        });

        tvLocation.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "eab4b300670e183671d8d6b2aea794e6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "eab4b300670e183671d8d6b2aea794e6", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Only a logged-in user is routed, to the receiver list at index 0 with the
                    // stored receiver code. The click is reported in either case.
                    if (UserManager.getInstance().isLogin()) {
                        long receiverPoiCode = UserManager.getInstance().getReceiverPoiCode();
                        XGRouterHelps.getInstance().routeToReceiverListByIndexPage(0, receiverPoiCode, getActivity());
                    }
                    ReportManager.reportClick(this, "b_5da9jm5u", "page_csu_list", null);
                }
            }
        });

        searchArea.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4bcf468e96ba26e257d40c8da18e6075", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4bcf468e96ba26e257d40c8da18e6075", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Opens search, reports the click, then sets the statistics search tag for
                    // this entry point.
                    XGRouterHelps.getInstance().routeToSearch(v.getContext());
                    ReportManager.reportClick(this, "b_t9ljcuwd", "page_csu_list", null);
                    refreshSearchTag(NewMainListSearchFragment.this);
                }
            }
        });
    }

    /**
     * Static forwarder to the private updateSearchTag. It adds no patch check of its own.
     */
    public static void refreshSearchTag(NewMainListSearchFragment newMainListSearchFragment) {
        newMainListSearchFragment.updateSearchTag();
    }

    private void updateSearchTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "195c0531e6c3276272dfd18e875d33af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "195c0531e6c3276272dfd18e875d33af", new Class[0], Void.TYPE);
            return;
        }
        // A fresh map is built on each call, holding only source_from set to the home-page label,
        // and passed to updateTag under the key search.
        Map<String, Object> tags = new HashMap<>();
        tags.put("source_from", "首页");
        Statistics.getChannel().updateTag("search", tags);
    }

}
