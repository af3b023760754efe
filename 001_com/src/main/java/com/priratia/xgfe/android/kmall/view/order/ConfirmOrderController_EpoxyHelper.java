/*
 * Manages the three auto models of ConfirmOrderController for Epoxy. Each resetAutoModels call
 * first checks that the controller's addressItem, folderItem and commentItem are still the same
 * objects, with the same ids, that were saved on the previous call. It then gives the controller
 * fresh models with fixed ids -1, -2 and -3 and saves those references for the next check.
 * Assigning one of those fields directly, or changing a model's id, between calls therefore raises
 * IllegalStateException. The helper keeps the controller it was built with and reads and writes
 * those three fields on it.
 */
package com.priratia.xgfe.android.kmall.view.order;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.view.order.items.AddressItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.CommentItemModel;
import com.priratia.xgfe.android.kmall.view.order.items.FolderItemModel;

public class ConfirmOrderController_EpoxyHelper extends ControllerHelper<ConfirmOrderController> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in the constructor's else branch, and every other method reads it.
     */
    private ConfirmOrderController controller;
    /**
     * Snapshot of the controller's model from the last completed resetAutoModels; it is null until
     * the first call finishes.
     */
    private EpoxyModel addressItem;
    private EpoxyModel folderItem;
    private EpoxyModel commentItem;

    public ConfirmOrderController_EpoxyHelper(ConfirmOrderController controller) {
        if (PatchProxy
                .isSupport(new Object[]{controller}, this, changeQuickRedirect, false,
                        "8e55302d60f3bc19d369b584d8d80972", 4611686018427387904L,
                        new Class[]{ConfirmOrderController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false,
                    "8e55302d60f3bc19d369b584d8d80972", new Class[]{ConfirmOrderController.class},
                    Void.TYPE);
        } else {
            this.controller = controller;
        }
    }

    @Override
    public void resetAutoModels() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false,
                        "12f8f211e62a4d3f1f9fe1d6f339aead", 4611686018427387904L, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "12f8f211e62a4d3f1f9fe1d6f339aead", new Class[0], Void.TYPE);
        } else {
            // Runs before the new models are created, so it compares the previous snapshot with
            // whatever the controller holds now. On the first call the snapshots are null, which
            // passes only if the controller fields are also still null.
            validateModelsHaveNotChanged();
            controller.addressItem = new AddressItemModel();
            // Each field's id is fixed and must equal the expectedModelId passed in
            // validateModelsHaveNotChanged, or the next reset throws.
            controller.addressItem.id(-1L);
            controller.folderItem = new FolderItemModel();
            controller.folderItem.id(-2L);
            controller.commentItem = new CommentItemModel();
            controller.commentItem.id(-3L);
            // Must follow the assignments so the snapshot holds the new objects. Without it the
            // next reset would compare null with these models and throw.
            saveModelsForNextValidation();
        }
    }

    private void saveModelsForNextValidation() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false,
                        "1dacb955b9fe27ebff1327fe1704b679", 4611686018427387904L, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "1dacb955b9fe27ebff1327fe1704b679", new Class[0], Void.TYPE);
        } else {
            addressItem = controller.addressItem;
            folderItem = controller.folderItem;
            commentItem = controller.commentItem;
        }
    }

    private void validateModelsHaveNotChanged() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false,
                        "8752149df61036492cce99d9770a923d", 4611686018427387904L, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "8752149df61036492cce99d9770a923d", new Class[0], Void.TYPE);
        } else {
            validateSameModel(addressItem, controller.addressItem, "addressItem", -1);
            validateSameModel(folderItem, controller.folderItem, "folderItem", -2);
            validateSameModel(commentItem, controller.commentItem, "commentItem", -3);

            // Inherited from Epoxy's ControllerHelper, and it runs after the three identity and id
            // checks.
            validateModelHashCodesHaveNotChanged(controller);
        }
    }

    private void validateSameModel(EpoxyModel before, EpoxyModel after, String fieldName,
            int expectedModelId) {
        if (PatchProxy
                .isSupport(new Object[]{before, after, fieldName, new Integer(expectedModelId)},
                        this, changeQuickRedirect, false, "5bc193f7f2ba216fbcc2f33dc3bd7d0f",
                        4611686018427387904L,
                        new Class[]{EpoxyModel.class, EpoxyModel.class, String.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{before, after, fieldName, new Integer(expectedModelId)}, this,
                    changeQuickRedirect, false, "5bc193f7f2ba216fbcc2f33dc3bd7d0f",
                    new Class[]{EpoxyModel.class, EpoxyModel.class, String.class, int.class}, Void.TYPE);
        } else {
            // Compares references, not equals. For example, if controller code sets folderItem to
            // a new FolderItemModel between resets, before is the old object and after is the new
            // one, and the message ends in "ConfirmOrderController#folderItem".
            if (before != after) {
                throw new IllegalStateException(
                        "Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. ("
                                + controller.getClass().getSimpleName() + "#" + fieldName + ")");
            }
            // The int expected id widens to long here, so -2 matches an id of -2L. A null model
            // skips this check.
            if (after != null && after.id() != expectedModelId) {
                throw new IllegalStateException(
                        "Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. ("
                                + controller.getClass().getSimpleName() + "#" + fieldName + ")");
            }
        }
    }
}
