/*
 * Manages the @AutoModel loading field of SimplePagingController for Epoxy. Before each model
 * build, resetAutoModels checks that the field was not reassigned and its id not changed since the
 * last build, then installs a fresh LoadingModel with the fixed id -1 and remembers it. The
 * remembered reference in loading is what the next validation compares against, so saving has to
 * be the last step.
 */
package com.priratia.xgfe.android.kmall.component.epoxy;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimplePagingController_EpoxyHelper extends ControllerHelper<SimplePagingController> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EpoxyModel loading;
    public SimplePagingController controller;

    public SimplePagingController_EpoxyHelper(SimplePagingController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, "93671455f968592120d5e67cb99b5857", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, "93671455f968592120d5e67cb99b5857");
            return;
        }
        this.controller = controller;
    }

    @Override
    public void resetAutoModels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "207fb7fc8bca9f2c2ceb076283a9c83e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "207fb7fc8bca9f2c2ceb076283a9c83e");
            return;
        }
        // Runs before the reassignment below because it compares the field as the app left it with
        // the model saved at the end of the previous run.
        validateModelsHaveNotChanged();
        controller.loading = new LoadingModel();
        // The fixed id -1 is what the validation expects on the next run; any other id on this
        // field makes it throw.
        controller.loading.id(-1L);
        saveModelsForNextValidation();
    }

    private void validateModelsHaveNotChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db84f46f5c597f5ce33e82f36620dc31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db84f46f5c597f5ce33e82f36620dc31");
            return;
        }
        validateSameModel(loading, controller.loading, "loading", -1);
        // Inherited Epoxy check that the models added in the previous build were not changed after
        // they were added.
        validateModelHashCodesHaveNotChanged(controller);
    }

    private void validateSameModel(EpoxyModel previous, EpoxyModel current, String fieldName, int id) {
        if (PatchProxy.isSupport(new Object[]{previous, current, fieldName, new Integer(id)}, this, changeQuickRedirect, false, "10282f86ba91fdf5de5af368a1af418f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{previous, current, fieldName, new Integer(id)}, this, changeQuickRedirect, false, "10282f86ba91fdf5de5af368a1af418f");
            return;
        }
        // On the first build both references are null, so this check passes and the id check below
        // is skipped.
        if (previous != current) {
            throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. (" + controller.getClass().getSimpleName() + "#" + fieldName + ")");
        }

        if (current != null && current.id() != id) {
            throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. (" + controller.getClass().getSimpleName() + "#" + fieldName + ")");
        }
    }

    private void saveModelsForNextValidation() {
        loading = controller.loading;
    }
}
