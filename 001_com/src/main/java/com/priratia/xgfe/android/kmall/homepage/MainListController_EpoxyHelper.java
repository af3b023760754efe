/*
 * Manages the six auto-created Epoxy models that MainListController keeps in fields. Each
 * resetAutoModels call first checks these fields against a snapshot from the previous call. It
 * fails if controller code reassigned a field or changed its id. It then installs fresh instances
 * with fixed ids -1 through -6 and takes a new snapshot. The snapshot and the controller's fields
 * are shared state, so validation must run before the replacement and saving must run after it.
 */
package com.priratia.xgfe.android.kmall.homepage;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.ActivityItemModel_;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.MainBannerItemModel_;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.MainKingKongItemModel_;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.MiddleBannerItemModel_;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.PrimaryBannerItemModel_;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.SecKillItemModel_;

public class MainListController_EpoxyHelper extends ControllerHelper<MainListController> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Snapshot of controller.mainBannerItem from the last reset, compared by reference on the next
     * one; the other five fields work the same way.
     */
    private EpoxyModel mainBannerItem;

    private EpoxyModel primaryBannerItem;

    private EpoxyModel mainKingKongItem;

    private EpoxyModel middleBannerItem;

    private EpoxyModel activityItem;

    private EpoxyModel secKillItem;

    /**
     * The controller whose six fields are read and overwritten; assigned only when the constructor
     * is not redirected.
     */
    private MainListController controller;

    public MainListController_EpoxyHelper(MainListController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, "3968baebb8fe9f8cf718d6462f0863b8", 4611686018427387904L, new Class[]{MainListController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, "3968baebb8fe9f8cf718d6462f0863b8", new Class[]{MainListController.class}, Void.TYPE);
        } else {
            this.controller = controller;
        }
    }

    /**
     * Copies references, not models, so the reference checks detect only reassignment of a field,
     * not edits to a model's contents.
     */
    private void saveModelsForNextValidation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9da1331d5468b87327d69a834eded2c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9da1331d5468b87327d69a834eded2c0", new Class[0], Void.TYPE);
        } else {
            this.mainBannerItem = controller.mainBannerItem;
            this.primaryBannerItem = controller.primaryBannerItem;
            this.mainKingKongItem = controller.mainKingKongItem;
            this.middleBannerItem = controller.middleBannerItem;
            this.activityItem = controller.activityItem;
            this.secKillItem = controller.secKillItem;
        }
    }

    private void validateModelsHaveNotChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44341518fb3d9686168f069c17876d2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44341518fb3d9686168f069c17876d2a", new Class[0], Void.TYPE);
        } else {
            // Each expected id is the one resetAutoModels gave that field; for example,
            // mainBannerItem gets -1L and is checked against -1.
            validateSameModel(mainBannerItem, controller.mainBannerItem, "mainBannerItem", -1);
            validateSameModel(primaryBannerItem, controller.primaryBannerItem, "primaryBannerItem", -2);
            validateSameModel(mainKingKongItem, controller.mainKingKongItem, "mainKingKongItem", -3);
            validateSameModel(middleBannerItem, controller.middleBannerItem, "middleBannerItem", -4);
            validateSameModel(activityItem, controller.activityItem, "activityItem", -5);
            validateSameModel(secKillItem, controller.secKillItem, "secKillItem", -6);
            // After the six per-field checks, runs the base ControllerHelper check on model hash
            // codes for the same controller.
            super.validateModelHashCodesHaveNotChanged(controller);
        }
    }

    private void validateSameModel(EpoxyModel firstModel, EpoxyModel secondModel, String fieldName, int expectedId) {
        if (PatchProxy.isSupport(new Object[]{firstModel, secondModel, fieldName, new Integer(expectedId)}, this, changeQuickRedirect, false, "348754c6ec1ff2e10b7affc66ba3356a", 4611686018427387904L, new Class[]{EpoxyModel.class, EpoxyModel.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{firstModel, secondModel, fieldName, new Integer(expectedId)}, this, changeQuickRedirect, false, "348754c6ec1ff2e10b7affc66ba3356a", new Class[]{EpoxyModel.class, EpoxyModel.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Compares by identity, so even an equal-looking new instance fails. On the first
            // reset the snapshot is null, so this passes only while the controller field is also
            // null.
            if (firstModel != secondModel) {
                throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. (" + controller.getClass().getSimpleName() + "#" + fieldName + ")");
            }
            // Null models skip the id check. The int expectedId widens to long, so id(-1L) matches
            // -1, while mainBannerItem.id(5L) would throw here.
            if (secondModel != null && secondModel.id() != expectedId) {
                throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. (" + controller.getClass().getSimpleName() + "#" + fieldName + ")");
            }
        }
    }

    @Override
    public void resetAutoModels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42df02c67f11c34fff33b91863654d97", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42df02c67f11c34fff33b91863654d97", new Class[0], Void.TYPE);
            return;
        }
        // Validation has to see the models from the previous call, so it runs before any field is
        // replaced.
        validateModelsHaveNotChanged();
        controller.mainBannerItem = new MainBannerItemModel_();
        // Fixed negative ids give each auto model the same id on every reset, and they are the
        // values that validateSameModel expects.
        controller.mainBannerItem.id(-1L);
        controller.primaryBannerItem = new PrimaryBannerItemModel_();
        controller.primaryBannerItem.id(-2L);
        controller.mainKingKongItem = new MainKingKongItemModel_();
        controller.mainKingKongItem.id(-3L);
        controller.middleBannerItem = new MiddleBannerItemModel_();
        controller.middleBannerItem.id(-4L);
        controller.activityItem = new ActivityItemModel_();
        controller.activityItem.id(-5L);
        controller.secKillItem = new SecKillItemModel_();
        controller.secKillItem.id(-6L);
        // Taken after replacement, so the next reset compares against these new instances.
        saveModelsForNextValidation();
    }
}
