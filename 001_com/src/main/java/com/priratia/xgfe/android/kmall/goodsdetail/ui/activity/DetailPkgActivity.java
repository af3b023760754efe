/*
 * Screen that lists discount packages in a vertical RecyclerView and is opened through the route
 * path on the class. onCreate injects the package list from the intent and then hands it to the
 * adapter. The close button always finishes the page, while a login-state change finishes it only
 * when its flag is true.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.router.ActivityRouter;
import com.priratia.xgfe.android.kmall.goodsdetail.adapter.DiscountPackageAdapter;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mall/page/pkgDetail")
public class DetailPkgActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ParamInject(key = "pkgGoodsList")
    public List<KMResDiscountPackage> discountPackageList = new ArrayList<>();
    public DiscountPackageAdapter adapter = new DiscountPackageAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pkg);
        LogUtils2.logInfo("FlowCheckTag:DetailPkgActivity", new Object[0]);
        // Must run before adapter.setData below, otherwise the adapter receives the initial empty
        // list instead of the injected packages.
        ActivityRouter.getInstance().inject(this);
        RecyclerView detailPkgList = (RecyclerView) findViewById(R.id.detailPkgList);
        // Attaches reporting to the list under the cid page_suit_detail before the list is
        // populated.
        ReportBuilder.getInstance().with(detailPkgList).cid("page_suit_detail").start();
        detailPkgList.setLayoutManager(new LinearLayoutManager(this));
        detailPkgList.setAdapter(adapter);
        adapter.setData(discountPackageList);
        // bindToLifecycle ties the click subscription to the activity lifecycle; each click goes
        // through RxLogger.wrap to onCloseClicked.
        RxView.clicks((ImageButton) findViewById(R.id.pkgBtn)).compose(bindToLifecycle()).subscribe(RxLogger.wrap(this::onCloseClicked));
    }

    public final void onCloseClicked(Void unused) {
        if(PatchProxy.isSupport(new Object[]{unused}, this, changeQuickRedirect, false, "aa1e01b86f681cbd48b64660c709650f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{unused}, this, changeQuickRedirect, false, "aa1e01b86f681cbd48b64660c709650f");
        } else {
            finish();
        }
    }

    @Override
    public void onLoginStatesChange(boolean finish) {
        if(PatchProxy.isSupport(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "68e4b097d34343d73b714cf44dd68fdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "68e4b097d34343d73b714cf44dd68fdc");
        } else if (finish) {
            finish();
        }
    }
}
