/*
 * Hosts the order list screen, reachable through the router path in its annotation. onCreate sets
 * the layout, builds a page-scoped component and injects the activity, then fills the two intent
 * flags through ARouter before initUI creates or recovers the list fragment. onResume logs a page
 * view and asks that fragment to refresh. When the screen was opened from a payment result, the
 * back button first navigates to router destination 4.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.view.order.OrderListBaseFragment;
import com.priratia.xgfe.android.router.api.Router;

@Route(path = "/mall/page/innerOrderList", extras = 1)
public class OrderListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys; the autowire class reads these same names.
     */
    public static final String KEY_IS_FROM_PAY_RESULT = "fromPayResult";
    public static final String KEY_IS_OPEN_FROM_HOME = "openFromHome";
    @Autowired(name = KEY_IS_FROM_PAY_RESULT)
    public boolean fromPayResult;
    @Autowired(name = KEY_IS_OPEN_FROM_HOME)
    public boolean openFromHome;
    /**
     * Set once by initUI during onCreate and used by onResume, so it must exist before the first
     * resume.
     */
    private OrderListBaseFragment orderListFragment;
    /**
     * Built in onCreate; initUI depends on it to inject the fragment.
     */
    private PageComponent pageComponent;

    public OrderListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9e1f244fa1542b528133c94ed2bf83c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9e1f244fa1542b528133c94ed2bf83c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reuses or creates the single list fragment, identified by its simple class name used as the
     * tag.
     */
    private void initUI(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b45c51d5140361f69902d5aa17fd2a6d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b45c51d5140361f69902d5aa17fd2a6d", new Class[]{Bundle.class}, Void.TYPE);
        } else if (savedInstanceState != null) {
            // After recreation the FragmentManager has already restored the fragment under that
            // tag, so it is looked up and passed through the new page component instead of adding
            // a duplicate.
            this.orderListFragment = this.pageComponent.inject((OrderListBaseFragment) getSupportFragmentManager().findFragmentByTag(OrderListBaseFragment.class.getSimpleName()));
        } else {
            // A fresh start creates the fragment with argument true and adds it under the same tag
            // that the restore path searches for.
            this.orderListFragment = this.pageComponent.inject(OrderListBaseFragment.newInstance(true));
            // commitAllowingStateLoss lets the transaction proceed even if state has already been
            // saved, instead of throwing.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, this.orderListFragment, OrderListBaseFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78faa4dfcb622c4beccd27ad69b746e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78faa4dfcb622c4beccd27ad69b746e3", new Class[0], Void.TYPE);
            return;
        }
        // When the screen was opened from a payment result, router destination 4 is opened before
        // this screen finishes.
        if (this.fromPayResult) {
            Router.navigateTo(4, this);
        }
        super.onBackPressed();
        // Called after super.onBackPressed so the exit uses the left-to-right animations.
        overridePendingTransition(R.anim.l_r_in, R.anim.l_r_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "71f563156eb416a3688f4dcac900560d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "71f563156eb416a3688f4dcac900560d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(R.layout.activity_my_orders);
        ButterKnife.bind(this);
        this.pageComponent = App.getComponent(this).page().build();
        this.pageComponent.inject(this);
        // Fills fromPayResult and openFromHome from the intent; it runs before initUI and before
        // any back press can read them.
        ARouter.getInstance().inject(this);
        initUI(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ed6d5c01ce884eb80402e0e6e6be80d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ed6d5c01ce884eb80402e0e6e6be80d", new Class[0], Void.TYPE);
            return;
        }
        // The page view is reported before super.onResume, under the same page name that the row
        // exposure reports use.
        StatisticsReporter.reportPageView((Object) this, "page_order_list");
        super.onResume();
        // Relies on initUI having set the fragment during onCreate.
        this.orderListFragment.onResumeRefresh();
    }
}
