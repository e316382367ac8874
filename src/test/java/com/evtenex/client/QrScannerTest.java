/*
 * Tests the QR scanner's desktop-login confirmation. Rather than use a camera, scan turns text
 * into a real QR image with ZXing and decodes it back. feed then hands the result straight to the
 * callback the scanner registered on its barcode view. Camera permission is granted before each
 * test so the scanner can start, and the outcome is read from the dialog, the toast and the test
 * server's record of confirmed tokens.
 */
package com.evtenex.client;

import android.Manifest;
import android.content.DialogInterface;

import com.evtenex.client.scanner.QrScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the scanner decodes a real QR code and confirms the desktop login. */
public class QrScannerTest extends AppTestBase {

    @Before
    public void grantCamera() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Encodes the text as a QR image and decodes it back, as the camera frame would be. */
    private static BarcodeResult scan(String text) throws Exception {
        // Each set module of the 200×200 matrix becomes opaque black and every other pixel white,
        // stored row by row at index y * 200 + x. QRCodeReader then decodes it, so the result
        // carries genuine text and format, and it is wrapped with no source image.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) pixels[y * 200 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        }
        Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels))));
        return new BarcodeResult(result, null);
    }

    private static void feed(QrScannerActivity scanner, String text) throws Exception {
        DecoratedBarcodeView view = scanner.findViewById(R.id.zxing_barcode_scanner);
        // The callback is taken from the BarcodeView's private field "callback" by reflection and
        // called directly. idle then lets the scanner's reaction run on the main looper.
        BarcodeCallback callback = ReflectionHelpers.getField(view.getBarcodeView(), "callback");
        callback.barcodeResult(scan(text));
        idle();
    }

    @Test
    public void scannedTokenIsConfirmedForTheSessionUser() throws Exception {
        // User 2 "kaan" scans a URL carrying token DESK-7781. The dialog names the user, and after
        // confirming, the server maps the token to user id 2, which shows the token was taken out
        // of the URL and sent with the session's id.
        loginAs(2, "kaan");
        QrScannerActivity scanner = start(QrScannerActivity.class);
        feed(scanner, "https://evtenex.example/qr-login?token=DESK-7781&v=2");
        assertTrue(String.valueOf(shadowOf(dialog()).getMessage()).contains("(kaan)"));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("🎉 Web / PC girişi başarıyla onaylandı!");
        assertTrue(scanner.isFinishing());
        assertEquals(Map.of("DESK-7781", 2), ReflectionHelpers.getField(server, "confirmedQrTokens"));
    }

    @Test
    public void scanWithoutSessionIsRefused() throws Exception {
        // No login happens here, so scanning a bare token is refused by a toast and the scanner
        // closes.
        QrScannerActivity scanner = start(QrScannerActivity.class);
        feed(scanner, "DESK-7781");
        assertTrue(toast().contains("oturum açmalısınız"));
        assertTrue(scanner.isFinishing());
    }
}
