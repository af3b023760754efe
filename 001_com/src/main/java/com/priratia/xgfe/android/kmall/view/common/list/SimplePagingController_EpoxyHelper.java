/*
 * Manages the controller's loading footer field for Epoxy between builds. resetAutoModels first
 * checks that the controller still holds the same loading model left by the last reset, with id
 * -1. It then puts a fresh LoadingItemModel with id -1 into the controller and records it for the
 * next check. The validation step also asks the base helper to check model hash codes on the
 * controller.
 */
package com.priratia.xgfe.android.kmall.view.common.list;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimplePagingController_EpoxyHelper extends ControllerHelper<SimplePagingController> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the footer model recorded by the last reset. It is null before the first reset, as
     * is the controller's loading field.
     */
    private EpoxyModel loading;
    private SimplePagingController controller;

    public SimplePagingController_EpoxyHelper(SimplePagingController simplePagingController) {
        if (PatchProxy.isSupport(new Object[]{simplePagingController}, this, changeQuickRedirect, false, "cd92f8daab8fc184248fccc35c3f76d9", 4611686018427387904L, new Class[]{SimplePagingController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{simplePagingController}, this, changeQuickRedirect, false, "cd92f8daab8fc184248fccc35c3f76d9", new Class[]{SimplePagingController.class}, Void.TYPE);
        } else {
            this.controller = simplePagingController;
        }
    }

    private void saveModelsForNextValidation() {
        this.loading = this.controller.loading;
    }

    private void validateModelsHaveNotChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e26ddf69a25559962f4f696b76a6020", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e26ddf69a25559962f4f696b76a6020", new Class[0], Void.TYPE);
            return;
        }
        // The expected value -1 matches the id that resetAutoModels assigns to the footer.
        validateSameModel(this.loading, this.controller.loading, "loading", -1);
        validateModelHashCodesHaveNotChanged(this.controller);
    }

    private void validateSameModel(EpoxyModel savedModel, EpoxyModel currentModel, String str, int i) {
        if (PatchProxy.isSupport(new Object[]{savedModel, currentModel, str, new Integer(i)}, this, changeQuickRedirect, false, "cc10b3846d0d1193ac2d8dece7ea779e", 4611686018427387904L, new Class[]{EpoxyModel.class, EpoxyModel.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedModel, currentModel, str, new Integer(i)}, this, changeQuickRedirect, false, "cc10b3846d0d1193ac2d8dece7ea779e", new Class[]{EpoxyModel.class, EpoxyModel.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (savedModel != currentModel) {
            throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. (" + this.controller.getClass().getSimpleName() + "#" + str + ")");
        } else if (currentModel != null && currentModel.c() != i) {
            throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. (" + this.controller.getClass().getSimpleName() + "#" + str + ")");
        }
    }

    @Override
    public void resetAutoModels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfe1d0ba6ee30db0026f93814237eaa6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfe1d0ba6ee30db0026f93814237eaa6", new Class[0], Void.TYPE);
            return;
        }
        // Validation runs before the replacement, so it compares the model from the previous build
        // with what the controller holds now.
        validateModelsHaveNotChanged();
        this.controller.loading = new LoadingItemModel();
        this.controller.loading.id(-1L);
        saveModelsForNextValidation();
    }
}
