/*
 * Keeps the three auto-model fields of a ConfirmOrderController (address, folder, comment) under
 * the helper's control. resetAutoModels first checks that the controller still holds the exact
 * model instances saved at the last reset, with their ids unchanged. It then puts a fresh model
 * with a fixed negative id into each field and saves those instances as the reference for the next
 * check. Between resets the helper's fields mirror the controller's. Reassigning a field or
 * changing its id from outside makes the next reset throw IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.AddressItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.CommentItemModel;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.FolderItemModel;

public class ConfirmOrderController_EpoxyHelper extends ControllerHelper<ConfirmOrderController> {

    /**
     * Every method passes this static hook to PatchProxy. When isSupport reports a redirect, the
     * arguments go to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConfirmOrderController controller;
    /**
     * These hold the instances saved at the last reset and stay null until the first one. The
     * first validation therefore passes only if the controller's fields are still null too.
     */
    public EpoxyModel<?> commentItem;
    public EpoxyModel<?> addressItem;
    public EpoxyModel<?> folderItem;

    public ConfirmOrderController_EpoxyHelper(ConfirmOrderController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, false, "15577a13fe2c3eb23e21fdd015797bcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, false, "15577a13fe2c3eb23e21fdd015797bcb");
        } else {
            this.controller = controller;
        }
    }

    @Override
    public void resetAutoModels() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "506511d6ea82fdf6824a12d74051d45c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "506511d6ea82fdf6824a12d74051d45c");
            return;
        }
        // Validation has to run before the fields are replaced. Replacing them first would compare
        // the new models against the old snapshots, and the check would always throw.
        validateModelsHaveNotChanged();
        this.controller.addressItem = new AddressItemModel();
        // The ids -1, -2 and -3 must match the position arguments in validateModelsHaveNotChanged.
        // Changing one side without the other makes the next reset throw.
        this.controller.addressItem.id(-1L);
        this.controller.folderItem = new FolderItemModel();
        this.controller.folderItem.id(-2L);
        this.controller.commentItem = new CommentItemModel();
        this.controller.commentItem.id(-3L);
        // Snapshots are taken after the new models exist, so the next reset checks against exactly
        // these instances.
        saveModelsForNextValidation();
    }

    private void validateModelsHaveNotChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e5e3d8e7a593dbf145b06848eae76de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e5e3d8e7a593dbf145b06848eae76de");
            return;
        }
        validateSameModel(this.addressItem, this.controller.addressItem, "addressItem", -1);
        validateSameModel(this.folderItem, this.controller.folderItem, "folderItem", -2);
        validateSameModel(this.commentItem, this.controller.commentItem, "commentItem", -3);
        validateModelHashCodesHaveNotChanged(this.controller);
    }

    /**
     * The position doubles as the expected id and is widened to long for the comparison. For
     * folderItem, -2 becomes -2L.
     */
    private void validateSameModel(EpoxyModel<?> savedModel, EpoxyModel<?> currentModel, String fieldName, int position) {
        if (PatchProxy.isSupport(new Object[]{savedModel, currentModel, fieldName, new Integer(position)}, this, changeQuickRedirect, false, "45ba3928e8f5c961825673f333481976", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedModel, currentModel, fieldName, new Integer(position)}, this, changeQuickRedirect, false, "45ba3928e8f5c961825673f333481976");
            return;
        }
        // This is an identity check, not equals. A replacement model with identical content still
        // fails.
        if (savedModel != currentModel) {
            StringBuilder sb = new StringBuilder();
            sb.append("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you. (");
            sb.append(this.controller.getClass().getSimpleName());
            sb.append("#");
            sb.append(fieldName);
            sb.append(")");
            throw new IllegalStateException(sb.toString());
        } else if (currentModel != null && currentModel.id() != ((long) position)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you. (");
            sb2.append(this.controller.getClass().getSimpleName());
            sb2.append("#");
            sb2.append(fieldName);
            sb2.append(")");
            throw new IllegalStateException(sb2.toString());
        }
    }

    private void saveModelsForNextValidation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c156a297c95d701da271623a8112896", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c156a297c95d701da271623a8112896");
            return;
        }
        this.addressItem = this.controller.addressItem;
        this.folderItem = this.controller.folderItem;
        this.commentItem = this.controller.commentItem;
    }
}
