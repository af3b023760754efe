/*
 * Drives the after-sale application page under Robolectric against the local back end, each test
 * signed in as a new buyer. A test builds the form's JSON with formData, then opens the page
 * either directly with an intent extra or through the router as a link would. It then works the
 * page's views: picture slots, the reason dialog, the description and submit. Picture picks arrive
 * as activity results on request code 100 plus the slot index. Uploads finish off the main thread,
 * so await pumps the main looper until a condition holds. The first test also follows the result
 * page and checks that the server then refuses a second unit, tying submit to server state.
 */
package com.priratia.xgfe.android.kmall.aftersale.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleReasonData;
import com.priratia.xgfe.android.kmall.aftersale.data.req.KMReqAfterSale;
import com.priratia.xgfe.android.kmall.aftersale.widget.AfterSaleReasonChooseDialog;
import com.priratia.xgfe.android.kmall.aftersale.widget.credentials.AfterSaleUploadView;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The after-sale form that an order's goods open: pictures, reason, description, submit, the way to its progress. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForAfterSalesActivityTest {

    /**
     * The rule points the app at the shared local server and, around each test, signs out and puts
     * stock back, so the order paidOrderNo creates does not sell goods out for later tests.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Holds the picture files the tests pick; JUnit deletes it after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private KMallApiRepo api;

    @Before
    public void signIn() {
        // A random token makes each test its own buyer, so carts, orders and after-sale requests
        // of earlier tests stay apart; the repo is fetched only after sign-in.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
    }

    /**
     * Polls up to 3000 rounds of one main-looper idle plus a 10 ms sleep, so about 30 seconds at
     * least before giving up. Idling runs the callbacks that upload and network threads post back
     * to the page. The final assert makes a timeout fail the test instead of letting it go on with
     * the condition unmet.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A paid order of two bottles of 1001. */
    private String paidOrderNo() {
        // Puts two units of csu 1001 in the cart, and the order is then created from that cart, so
        // the order holds two units of item 1001.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        KMResCreateOrder.NWOrder order = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;
        // The billing switch is on only around the pay call and is reset in finally, so even a
        // failing pay call leaves it off for the rest of the run.
        backend.server().setBillingPays(true);
        try {
            api.createPayBill(new KMReqPayBill(order.id, "")).toBlocking().first();
        } finally {
            backend.server().setBillingPays(false);
        }
        return order.orderNo;
    }

    /**
     * Builds the JSON the page reads from its extra: item 1001 of the given order, an apply
     * quantity of 1 within 1 to 2, one reason group "quality" holding reason 1 "damaged", and two
     * example picture slots with at least one picture required. With descriptionForced true,
     * submit also asks for a description, as submitSaysWhatIsMissingAndSendsNothing shows; with
     * false the first test submits without one.
     */
    private static String formData(String orderNo, boolean descriptionForced) {
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", orderNo);
        data.addProperty("orderItemId", "1001");
        data.addProperty("minApplyQuantity", 1);
        data.addProperty("maxApplyQuantity", 2);
        data.addProperty("currApplyQuantity", 1);
        data.addProperty("phoneNum", "13812345678");
        data.addProperty("descriptionForced", descriptionForced);
        JsonObject goods = new JsonObject();
        goods.addProperty("csuDisplayName", "bottled water");
        goods.addProperty("buyQuantity", 2);
        data.add("goodsInfo", goods);
        JsonObject reason = new JsonObject();
        reason.addProperty("reasonId", 1);
        reason.addProperty("reasonName", "damaged");
        JsonArray reasons = new JsonArray();
        reasons.add(reason);
        JsonObject group = new JsonObject();
        group.addProperty("firstReasonName", "quality");
        group.add("secondReasonList", reasons);
        JsonArray groups = new JsonArray();
        groups.add(group);
        data.add("newReasonList", groups);
        JsonObject example = new JsonObject();
        example.addProperty("uploadTitle", "outer box");
        example.addProperty("isUpload", true);
        JsonObject label = new JsonObject();
        label.addProperty("uploadTitle", "label");
        label.addProperty("isUpload", true);
        JsonArray examples = new JsonArray();
        examples.add(example);
        examples.add(label);
        JsonObject pictures = new JsonObject();
        pictures.addProperty("minPicSubmissions", 1);
        pictures.add("examplePics", examples);
        data.add("pictureInfo", pictures);
        return data.toString();
    }

    /**
     * setup runs the page through create, start, resume and visible, so its views are laid out and
     * its data parsed before the test touches it.
     */
    private static ApplyForAfterSalesActivity open(String json) {
        return Robolectric.buildActivity(ApplyForAfterSalesActivity.class,
                new Intent().putExtra(ApplyForAfterSalesActivity.KEY_AFTER_SALE_DATA, json)).setup().get();
    }

    /** As an opener does: the route with the form data as its parameter. */
    private static ApplyForAfterSalesActivity openThroughRouter(String json) {
        // The form data is URI-encoded into the route's query parameter; the intent OpenedRoutes
        // gives back for that path then builds the page, so parsing is tested on data as it
        // arrives through the router.
        XGRouter.getInstance().openUrl("/mall/page/applyForAftersale?afterSaleData=" + Uri.encode(json),
                RuntimeEnvironment.getApplication());
        Intent intent = OpenedRoutes.opened("/mall/page/applyForAftersale");
        return Robolectric.buildActivity(ApplyForAfterSalesActivity.class, intent).setup().get();
    }

    /**
     * Same id and name as the only reason formData offers, so selecting it directly matches what
     * the dialog would hand back.
     */
    private static AfterSaleReasonData reason() {
        AfterSaleReasonData reason = new AfterSaleReasonData();
        reason.reasonId = 1;
        reason.reasonName = "damaged";
        return reason;
    }

    /**
     * Feeds a picker result as if one file were chosen: slot 1 gives request code 101, and the
     * single Uri travels in the "results" list extra.
     */
    private static void pick(ApplyForAfterSalesActivity page, int slot, File picture) {
        ArrayList<Uri> results = new ArrayList<>(Collections.singletonList(Uri.fromFile(picture)));
        page.onActivityResult(100 + slot, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("results", results));
    }

    /**
     * Only the size matters to the tests, so the file is that many zero bytes; 5 is a small
     * picture and 1048577 is one byte over 1 MiB.
     */
    private File picture(String name, int size) throws Exception {
        File picture = folder.newFile(name);
        Files.write(picture.toPath(), new byte[size]);
        return picture;
    }

    private void pickPicture(ApplyForAfterSalesActivity page) throws Exception {
        pick(page, 0, picture("box.jpg", 5));
        // A slot's upload info stays null until its upload is answered, so waiting for it waits
        // for the upload itself.
        await(() -> page.vCredentialsLayout.getUploadPicInfo().get(0) != null);
    }

    @Test
    public void aPictureAReasonAndSubmitApplyForOneUnitOfTheOrder() throws Exception {
        String orderNo = paidOrderNo();
        ApplyForAfterSalesActivity page = openThroughRouter(formData(orderNo, false));
        assertEquals("申请售后", page.tvTitle.getText().toString());

        pickPicture(page);
        // The slot's info now carries the URL the server gave the uploaded file.
        assertTrue(page.vCredentialsLayout.getUploadPicInfo().get(0).url.contains("/files/"));
        page.vReasonLayout.onReasonSelected(reason());
        assertEquals("damaged", page.vReasonLayout.tvChooseReason.getText().toString());
        page.vSubmit.performClick();
        // The page finishes only after the server accepts the application.
        await(page::isFinishing);

        // On success the page opens its result route; that intent builds the result page checked
        // here.
        Intent result = OpenedRoutes.opened(ApplyForAfterSalesActivity.RESULT_PATH);
        ApplyForAfterSaleResultActivity resultPage = Robolectric.buildActivity(ApplyForAfterSaleResultActivity.class, result).setup().get();
        assertEquals("查看售后进度", resultPage.tvCheckProgress.getText().toString());
        resultPage.tvCheckProgress.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The progress link opens the web view route on the after-sale detail of this order and
        // item.
        assertEquals("https://shop.example/aftersale/detail?orderNo=" + orderNo + "&orderItemId=1001",
                OpenedRoutes.opened("/mall/page/knbWebView").getStringExtra("url"));

        // The order holds two units and one was just applied for, so asking for two is refused and
        // the error message carries the limit of one.
        KMReqAfterSale again = new KMReqAfterSale();
        again.orderNo = orderNo;
        again.orderItemId = "1001";
        again.reasonId = 1;
        again.applyQuantity = 2;
        try {
            api.createAfterSale(again).toBlocking().first();
            fail("the second unit was applied for already");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("最多可申请1件"));
        }
    }

    @Test
    public void theReasonDialogOpensAGroupGoesBackByItsBackAndTakesAReason() {
        ApplyForAfterSalesActivity page = openThroughRouter(formData("KL1", false));
        // Tapping the reason row opens the choose dialog, the latest dialog shown.
        Touches.tap(page.vReasonLayout);
        AfterSaleReasonChooseDialog dialog = (AfterSaleReasonChooseDialog) ShadowDialog.getLatestDialog();
        // Tapping a group row swaps the list for that group's reasons and puts the group's name in
        // the title.
        Touches.tap(dialog.vItemsContainer.getChildAt(0));
        assertEquals("quality", dialog.tvTitle.getText().toString());

        // Back returns to the group list: the title goes back to the prompt, the back icon is
        // hidden and the rows are groups again.
        Touches.tap(dialog.imgBack);
        assertEquals("请选择申请原因", dialog.tvTitle.getText().toString());
        assertEquals(View.INVISIBLE, dialog.imgBack.getVisibility());
        TextView group = dialog.vItemsContainer.getChildAt(0).findViewById(R.id.tvDesc);
        assertEquals("quality", group.getText().toString());

        // The first tap opens the group, the second takes its only reason, which closes the dialog
        // and writes the reason on the page.
        Touches.tap(dialog.vItemsContainer.getChildAt(0));
        Touches.tap(dialog.vItemsContainer.getChildAt(0));
        assertFalse(dialog.isShowing());
        assertEquals("damaged", page.vReasonLayout.tvChooseReason.getText().toString());
    }

    @Test
    public void theReasonDialogMarksTheOpenGroupAndOnlyTheChosenReason() {
        JsonObject data = JsonParser.parseString(formData("KL1", false)).getAsJsonObject();
        // Three groups, the first with an empty name; the taps below depend on how the dialog lays
        // these rows out.
        data.add("newReasonList", JsonParser.parseString("[{\"firstReasonName\":\"\",\"secondReasonList\":[{\"reasonId\":9,\"reasonName\":\"x\"}]},"
                + "{\"firstReasonName\":\"A\",\"secondReasonList\":[{\"reasonId\":1,\"reasonName\":\"a1\"},{\"reasonId\":2,\"reasonName\":\"a2\"}]},"
                + "{\"firstReasonName\":\"B\",\"secondReasonList\":[{\"reasonId\":3,\"reasonName\":\"b1\"},{\"reasonId\":4,\"reasonName\":\"b2\"}]}]"));
        ApplyForAfterSalesActivity page = open(data.toString());
        Touches.tap(page.vReasonLayout);
        AfterSaleReasonChooseDialog dialog = (AfterSaleReasonChooseDialog) ShadowDialog.getLatestDialog();
        Touches.tap(dialog.vItemsContainer.getChildAt(0));
        // Tapping row 0 and then row 2 picks a2 of group A.
        Touches.tap(dialog.vItemsContainer.getChildAt(2));
        assertEquals("a2", page.vReasonLayout.tvChooseReason.getText().toString());

        // Reopening the dialog and going back to the groups shows the open group's row marked.
        page.vReasonLayout.showChooseReasonDialog(false);
        dialog = (AfterSaleReasonChooseDialog) ShadowDialog.getLatestDialog();
        Touches.tap(dialog.imgBack);
        assertTrue(dialog.vItemsContainer.getChildAt(0).isSelected());
        Touches.tap(dialog.vItemsContainer.getChildAt(2));
        assertEquals("B", dialog.tvTitle.getText().toString());
        // B's row at the same index as a2 stays unmarked, since the chosen reason belongs to A.
        assertFalse(dialog.vItemsContainer.getChildAt(2).isSelected());
    }

    private static String latestToast() {
        // The toast's view is a TextView, so its text is the message last shown.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void submitSaysWhatIsMissingAndSendsNothing() {
        // With the description forced, submit checks reason, description and pictures in that
        // order, and each toast appears only once the checks before it pass.
        ApplyForAfterSalesActivity page = open(formData("KL1", true));

        page.submit();
        assertEquals("请选择申请原因", latestToast());

        page.vReasonLayout.onReasonSelected(reason());
        page.submit();
        assertEquals("请填写问题描述", latestToast());

        page.vTextInputLayout.edtTextInput.setText("box crushed");
        page.submit();
        assertEquals("请至少上传1张凭证图片", latestToast());
        // None of the three failed submits closes the page.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPicturePickedTwiceIsRefusedAndOneOverTheLimitIsCompressedAndUploaded() throws Exception {
        ApplyForAfterSalesActivity page = open(formData("KL1", false));
        pickPicture(page);

        // The same file as slot 0 holds is picked for slot 1: a refusal dialog shows and slot 1
        // stays empty.
        pick(page, 1, new File(folder.getRoot(), "box.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(page.vCredentialsLayout.getUploadPicInfo().get(1));

        // 1048577 bytes is one over 1 MiB; the file read back from its upload URL is at most
        // 1048576 bytes, so the page shrank it before uploading.
        pick(page, 1, picture("scan.jpg", 1048577));
        await(() -> page.vCredentialsLayout.getUploadPicInfo().get(1) != null);
        String url = page.vCredentialsLayout.getUploadPicInfo().get(1).url;
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length <= 1048576);
        }
    }

    @Test
    public void aSlotHoldsOnlyItsOwnPictureSoOnlyOneTakenElsewhereIsRefused() throws Exception {
        ApplyForAfterSalesActivity page = open(formData("KL1", false));
        pickPicture(page);
        File box = new File(folder.getRoot(), "box.jpg");
        // Picking slot 0's file for slot 1 is refused, and that dialog is kept to compare with the
        // next.
        pick(page, 1, box);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog refused = ShadowDialog.getLatestDialog();

        // clearing the slot that was refused leaves the picture with the slot that holds it
        ((AfterSaleUploadView) page.vCredentialsLayout.vUploadLayout.getChildAt(1)).onDeleteClicked(null);
        // Slot 0 still holds box.jpg, so a second pick for slot 1 is refused again, with a new
        // dialog of the same type.
        pick(page, 1, box);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PeacockDialog);
        assertNotSame(refused, ShadowDialog.getLatestDialog());

        // a slot that takes another picture lets its first one go
        pick(page, 0, picture("scan.jpg", 5));
        // Once slot 0 holds scan.jpg, box.jpg is free and slot 1 uploads it.
        pick(page, 1, box);
        await(() -> page.vCredentialsLayout.getUploadPicInfo().get(1) != null);
    }

    @Test
    public void withoutFormDataThePageShowsTheLoadFailureAndNoSubmit() {
        // An empty JSON object gives no form data, so the page hides the form and submit instead
        // of showing empty fields.
        ApplyForAfterSalesActivity page = open("{}");

        assertEquals(View.GONE, page.vSubmit.getVisibility());
        assertEquals(View.GONE, page.vScrollView.getVisibility());
    }
}
