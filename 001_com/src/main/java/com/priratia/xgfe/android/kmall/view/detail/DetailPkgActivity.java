/*
 * Screen for the discount packages of a product, opened through the ARouter path
 * /mall/page/pkgDetail. The caller passes the packages as a serialized extra under
 * KEY_PACKAGE_LIST. onCreate injects them into discountPackageList and hands that list to a
 * vertical RecyclerView adapter. The page closes when the back image button is clicked, or when
 * the user logs in.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.BaseActivity;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsBuilder;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mall/page/pkgDetail")
public class DetailPkgActivity extends BaseActivity {
    public static final String KEY_PACKAGE_LIST = "pkgGoodsList";
    public static ChangeQuickRedirect changeQuickRedirect;
    @Autowired(name = KEY_PACKAGE_LIST)
    public List<KMResDiscountPackage> discountPackageList;

    public DetailPkgAdapter detailPkgAdapter;

    public DetailPkgActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe05d8ac2ffa7cf5e07ec1da1f9445aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe05d8ac2ffa7cf5e07ec1da1f9445aa", new Class[0], Void.TYPE);
            return;
        }
        // Starting with an empty list means the adapter gets an empty list, not null, if injection
        // has no SerializationService.
        discountPackageList = new ArrayList<>();
        detailPkgAdapter = new DetailPkgAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "552e163a2e6ba6c4977462a2939745f0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "552e163a2e6ba6c4977462a2939745f0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pkg);
        // Injection runs after super.onCreate so getIntent is available, and before setData so the
        // adapter receives the parsed list.
        ARouter.getInstance().inject(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.detailPkgList);
        // The list is tagged with the page name "page_suit_detail" for statistics.
        StatisticsBuilder.getInstance().with(recyclerView).pageName("page_suit_detail").commit();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(detailPkgAdapter);
        // The adapter gets the list once, here. A later reassignment of discountPackageList does
        // not reach it.
        detailPkgAdapter.setData(discountPackageList);
        ImageButton pkgBtn = (ImageButton) findViewById(R.id.pkgBtn);
        // Each click of the back button arrives as a Void event and closes the page.
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        RxView.b(pkgBtn).compose(bindToLifecycle()).subscribe(RxLogger.wrap(aVoid -> onPkgBtnClick(aVoid)));
    }

    private void onPkgBtnClick(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "f045f202fbbd2e36c868b6254a904df5", 4611686018427387904L, new Class[]{Void.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "f045f202fbbd2e36c868b6254a904df5", new Class[]{Void.class}, Void.TYPE);
        } else {
            finish();
        }

    }
    @Override
    public void onLoginStatesChange(boolean isLogin) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bec3264c33a66048d2e63b90018fcce9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bec3264c33a66048d2e63b90018fcce9", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isLogin) {
            finish();
        }
    }
}
