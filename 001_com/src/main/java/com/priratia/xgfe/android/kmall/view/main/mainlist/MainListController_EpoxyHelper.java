/*
 * Keeps the six auto models of MainListController under a fixed scheme. resetAutoModels first
 * checks the controller's current fields against the snapshot taken at the previous reset. It then
 * installs fresh instances, calling b with a fixed negative value from -1 for mainBannerItem to -6
 * for secKillItem, and snapshots them. If a field is reassigned from outside, or a model's c() no
 * longer matches its expected number, the next reset throws IllegalStateException. The only shared
 * state is the controller passed in at construction and the six snapshot fields.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.view.main.mainlist.activity.ActivityItem_;
import com.priratia.xgfe.android.kmall.view.main.mainlist.banner.MainBannerItem_;
import com.priratia.xgfe.android.kmall.view.main.mainlist.banner.MiddleBannerItem_;
import com.priratia.xgfe.android.kmall.view.main.mainlist.banner.PrimaryBannerItem_;
import com.priratia.xgfe.android.kmall.view.main.mainlist.kingkong.MainKingKongItem_;
import com.priratia.xgfe.android.kmall.view.main.mainlist.seckill.SecKillItem_;

public class MainListController_EpoxyHelper extends ControllerHelper<MainListController> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The controller whose fields are read, checked and replaced. It is set once, in the
     * constructor.
     */
    private MainListController controller;

    /**
     * Snapshot of the instances installed by the last reset. All six stay null until
     * resetAutoModels first completes.
     */
    private EpoxyModel mainBannerItem;
    private EpoxyModel primaryBannerItem;
    private EpoxyModel mainKingKongItem;
    private EpoxyModel middleBannerItem;
    private EpoxyModel activityItem;
    private EpoxyModel secKillItem;

    public MainListController_EpoxyHelper(MainListController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, "81a20c7cbac57c23fe12fd401b73a52a", 4611686018427387904L, new Class[]{MainListController.class}, Void.TYPE)) {
            // On a PatchProxy redirect the constructor returns early, and controller is left unset
            // here.
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, "81a20c7cbac57c23fe12fd401b73a52a", new Class[]{MainListController.class}, Void.TYPE);
            return;
        }
        this.controller = controller;
    }

    private void saveModelsForNextValidation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e19b63d1c4ef4d7e4209cfb250139059", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e19b63d1c4ef4d7e4209cfb250139059", new Class[0], Void.TYPE);
            return;
        }
        // Must run after the new models are created, so that the snapshot holds exactly the
        // instances the next validation expects to find.
        mainBannerItem = controller.mainBannerItem;
        primaryBannerItem = controller.primaryBannerItem;
        mainKingKongItem = controller.mainKingKongItem;
        middleBannerItem = controller.middleBannerItem;
        activityItem = controller.activityItem;
        secKillItem = controller.secKillItem;
    }

    private void validateModelsHaveNotChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76c8f9ffb9d017255da2763c01596ef9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76c8f9ffb9d017255da2763c01596ef9", new Class[0], Void.TYPE);
            return;
        }
        // Each expected id mirrors the value passed to b for that field in resetAutoModels. Both
        // lists must change together when a model is added or reordered.
        validateSameModel(this.mainBannerItem, controller.mainBannerItem, "mainBannerItem", -1);
        validateSameModel(this.primaryBannerItem, controller.primaryBannerItem, "primaryBannerItem", -2);
        validateSameModel(this.mainKingKongItem, controller.mainKingKongItem, "mainKingKongItem", -3);
        validateSameModel(this.middleBannerItem, controller.middleBannerItem, "middleBannerItem", -4);
        validateSameModel(this.activityItem, controller.activityItem, "activityItem", -5);
        validateSameModel(this.secKillItem, controller.secKillItem, "secKillItem", -6);
        // After the per-field checks, the whole controller is passed to the inherited hash-code
        // check.
        validateModelHashCodesHaveNotChanged(controller);
    }

    private void validateSameModel(EpoxyModel previousModel, EpoxyModel currentModel,
                                   String fieldName, int expectedId) {
        if (PatchProxy.isSupport(new Object[]{previousModel, currentModel, fieldName, new Integer(expectedId)}, this, changeQuickRedirect, false, "81b5dac6225b44c05c0d0d0140c6c5ef", 4611686018427387904L, new Class[]{EpoxyModel.class, EpoxyModel.class, String.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{previousModel, currentModel, fieldName, new Integer(expectedId)}, this, changeQuickRedirect, false, "81b5dac6225b44c05c0d0d0140c6c5ef", new Class[]{EpoxyModel.class, EpoxyModel.class, String.class, int.class}, Void.TYPE);
            return;
        }
        // This is an identity comparison, not equals, so swapping in an equal but distinct model
        // still throws. On the first reset previousModel is null, so the controller field must
        // also still be null to pass.
        if (previousModel != currentModel) {
            throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. (" + this.controller.getClass().getSimpleName() + "#" + fieldName + ")");
        }
        // A null current model skips this check. Example: for primaryBannerItem, c() must return
        // -2, or the second message is thrown.
        if (currentModel != null && currentModel.c() != expectedId) {
            throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. (" + this.controller.getClass().getSimpleName() + "#" + fieldName + ")");
        }
    }

    // Recreates every auto model with its fixed negative id.
    @Override
    public void resetAutoModels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bcd0009d003bfc30de57ba45c3e72b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bcd0009d003bfc30de57ba45c3e72b1", new Class[0], Void.TYPE);
            return;
        }
        // Validation runs before replacement because afterwards the controller fields would match
        // the fresh models, and no outside change could be caught.
        validateModelsHaveNotChanged();
        this.controller.mainBannerItem = new MainBannerItem_();
        // Each model gets b called with its fixed negative value right after creation, matching
        // the expectedId checked for that field.
        this.controller.mainBannerItem.b(-1L);
        this.controller.primaryBannerItem = new PrimaryBannerItem_();
        this.controller.primaryBannerItem.b(-2L);
        this.controller.mainKingKongItem = new MainKingKongItem_();
        this.controller.mainKingKongItem.b(-3L);
        this.controller.middleBannerItem = new MiddleBannerItem_();
        this.controller.middleBannerItem.b(-4L);
        this.controller.activityItem = new ActivityItem_();
        this.controller.activityItem.b(-5L);
        this.controller.secKillItem = new SecKillItem_();
        this.controller.secKillItem.b(-6L);
        // Snapshots the six new instances, which become the baseline the next reset validates
        // against.
        saveModelsForNextValidation();
    }
}
