/*
 * Opens a camera barcode scanner, takes the first code it reads, and extracts a login token from
 * it. After the signed-in user confirms in a dialog, it posts the token and the user id to
 * /auth/qr-confirm to approve a web or desktop session. Control runs from decodeSingle's callback
 * to extractToken, then promptConfirmation, then authenticateDesktop. The signed-out check,
 * cancel, success and error paths each finish the activity. CaptureManager is tied to this
 * activity's lifecycle, so onResume, onPause and onDestroy forward to it.
 */
package com.evtenex.client.scanner;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.auth.SessionManager;
import com.google.gson.JsonObject;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QrScannerActivity extends AppCompatActivity {
    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

        // decodeSingle delivers a single result, so a second code in view does not open another
        // dialog.
        barcodeScannerView.decodeSingle(result -> {
            String raw = result.getText();
            String token = extractToken(raw);
            promptConfirmation(token);
        });
    }

    private String extractToken(String raw) {
        if (raw == null) return "";
        if (raw.contains("token=")) {
            try {
                Uri uri = Uri.parse(raw);
                String t = uri.getQueryParameter("token");
                if (t != null && !t.isEmpty()) return t;
            } catch (Exception ignored) {}
        }
        return raw.trim();
    }

    private void promptConfirmation(String token) {
        SessionManager session = SessionManager.getInstance(this);
        // A user id of zero or less counts as signed out. The user is told to sign in, and the
        // scanner closes without showing the dialog.
        if (session.getUserId() <= 0) {
            Toast.makeText(this, "Giriş onayı için oturum açmalısınız.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        String username = session.getUsername();

        // The dialog is not cancelable, so it closes only through one of its two buttons.
        new AlertDialog.Builder(this, R.style.EvteNexDarkDialogTheme)
            .setTitle("💻 EvteNex Web / PC Girişi")
            .setMessage("EvteNex Masaüstü / Web oturumunu (" + username + ") hesabınızla onaylamak istiyor musunuz?\n\nCihaz: Web / Desktop Tarayıcı\nGüvenlik: 256-bit Şifreli Oturum")
            .setCancelable(false)
            .setPositiveButton("⚡ GİRİŞİ ONAYLA", (dialog, which) -> authenticateDesktop(token))
            .setNegativeButton("İptal", (dialog, which) -> finish())
            .show();
    }

    private void authenticateDesktop(String token) {
        SessionManager session = SessionManager.getInstance(this);
        int userId = session.getUserId();
        // The session is checked again at confirm time because it may have ended while the dialog
        // was open.
        if (userId <= 0) {
            Toast.makeText(this, "Giriş onayı için oturum açmalısınız.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty("token", token);
        json.addProperty("user_id", userId);

        ApiClient.post("/auth/qr-confirm", json.toString(), 
            JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                Toast.makeText(QrScannerActivity.this, "🎉 Web / PC girişi başarıyla onaylandı!", Toast.LENGTH_LONG).show();
                finish();
            }
            @Override
            public void onError(String errorMessage) {
                Toast.makeText(QrScannerActivity.this, "Giriş Onay Hatası: " + errorMessage, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }
}
