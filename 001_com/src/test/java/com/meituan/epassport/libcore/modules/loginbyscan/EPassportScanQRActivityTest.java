/*
 * Tests EPassportScanQRActivity and the confirm screen it opens, against a local
 * EPassportAccountServer. setUp signs buyer01 into the SDK, has the server show one login code,
 * and builds the scanner from the intent the SDK's startAppScanActivity started. Tests skip the
 * camera by passing decode results straight to handleDecodeResult. A code the server knows
 * finishes the scanner and opens EPassportScanConfirmLoginActivity, whose confirm or cancel button
 * decides whether the server records a login for that code.
 */
package com.meituan.epassport.libcore.modules.loginbyscan;

import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in phone signs a computer in by scanning the code its login page shows. */
@RunWith(RobolectricTestRunner.class)
public class EPassportScanQRActivityTest {
    private EPassportAccountServer server;
    private EPassportScanQRActivity scanner;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        // The account is signed into the SDK before the scanner is built, so a confirmation
        // records buyer01 as the login.
        HostSignIn.signInToSdk("buyer01", "s3cret!");
        // Only pc-login-1 is shown on the server; pc-login-2 is never registered, which makes it
        // the expired case.
        server.showQrCode("pc-login-1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EPassportSDK.getInstance().startAppScanActivity(host);
        scanner = Robolectric.buildActivity(EPassportScanQRActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void aScannedCodeConfirmedOnThePhoneSignsTheComputerIn() {
        EPassportScanConfirmLoginActivity confirm = scan("pc-login-1");
        confirm.findViewById(R.id.confirm_btn).performClick();
        await(confirm::isFinishing);

        assertTrue(confirm.isFinishing());
        // qrCodeLogin returns the account the server recorded for the code, so buyer01 here means
        // the confirmation went through.
        assertEquals("buyer01", server.qrCodeLogin("pc-login-1"));
    }

    @Test
    public void anExpiredCodeIsRefusedAndATurnedAwayOneSignsNobodyIn() {
        // pc-login-2 was never shown, so the server's expiry message comes back and the scanner
        // stays open for another scan.
        scanner.handleDecodeResult(code("pc-login-2"));
        assertEquals("the code has expired, refresh it", awaitToast());
        assertFalse(scanner.isFinishing());

        EPassportScanConfirmLoginActivity confirm = scan("pc-login-1");
        confirm.findViewById(R.id.cancel_btn).performClick();
        await(confirm::isFinishing);
        assertTrue(confirm.isFinishing());
        // Cancelling also finishes the confirm screen but leaves the code without a login, so
        // qrCodeLogin returns null.
        assertNull(server.qrCodeLogin("pc-login-1"));
    }

    @Test
    public void aWebLinkCodeLeavesTheScannerScanning() {
        // A plain URL carries no uniqueId payload, so the scanner neither finishes nor starts
        // another activity.
        scanner.handleDecodeResult(new Result("https://example.com/menu", null, null, BarcodeFormat.QR_CODE));
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).peekNextStartedActivity());
    }

    /** The camera reads the computer's code; the confirm screen that the scan opens. */
    private EPassportScanConfirmLoginActivity scan(String uniqueId) {
        scanner.handleDecodeResult(code(uniqueId));
        // The confirm screen may start asynchronously, so the test waits for the intent before
        // taking it.
        await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        // A recognised code closes the scanner as the confirm screen opens.
        assertTrue(scanner.isFinishing());
        return Robolectric.buildActivity(EPassportScanConfirmLoginActivity.class, next).setup().get();
    }

    private static Result code(String uniqueId) {
        // Builds the JSON payload a computer's login code carries, with the given uniqueId and a
        // fixed uuid; the raw bytes and result points are left null.
        return new Result("{\"uniqueId\":\"" + uniqueId + "\",\"uuid\":\"pc-uuid\"}", null, null, BarcodeFormat.QR_CODE);
    }
}
