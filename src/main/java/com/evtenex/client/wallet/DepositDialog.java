/*
 * Collects a deposit amount and payment method in a themed dialog, then posts a deposit-init
 * request for the logged-in user and reports the server's message and order id in a toast. The
 * user id is read from SessionManager before the dialog appears. The request is sent only when the
 * positive button is tapped.
 */
package com.evtenex.client.wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.auth.SessionManager;
import com.google.gson.JsonObject;

public class DepositDialog {

    public static void show(final Context context) {
        if (context == null) return;

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_deposit, null);
        final EditText etAmount = dialogView.findViewById(R.id.et_deposit_amount);
        final RadioGroup rgMethods = dialogView.findViewById(R.id.rg_deposit_methods);

        // A non-positive id is taken to mean no session, so the view inflated above is discarded
        // and no dialog is shown.
        final int currentUserId = SessionManager.getInstance(context).getUserId();
        if (currentUserId <= 0) {
            Toast.makeText(context, "Bakiye yüklemek için oturum açmalısınız.", Toast.LENGTH_LONG).show();
            return;
        }

        new AlertDialog.Builder(context, R.style.EvteNexDarkDialogTheme)
                .setTitle("💳 Bakiye Yükle (3D Secure / Papara / Kripto)")
                .setView(dialogView)
                .setPositiveButton("Ödemeye Geç", (dialog, which) -> {
                    String amountStr = etAmount.getText().toString().trim();
                    // Only input that is empty after trimming is rejected here, and the dialog
                    // still closes because a plain AlertDialog button dismisses it.
                    if (amountStr.isEmpty()) {
                        Toast.makeText(context, "Lütfen tutar giriniz.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    double amount = Double.parseDouble(amountStr);
                    int methodId = rgMethods.getCheckedRadioButtonId();
                    // Any checked id other than the Papara or crypto buttons, including -1 when
                    // nothing is selected, stays credit_card.
                    String method = "credit_card";

                    if (methodId == R.id.rb_papara) method = "papara";
                    else if (methodId == R.id.rb_crypto) method = "crypto";

                    // POST /wallet/deposit-init REST çağrısı
                    String jsonPayload = String.format("{\"user_id\":%d, \"amount\":%s, \"method\":\"%s\"}", currentUserId, amount, method);
                    
                    // The payload is built by hand, and amount passes through %s as a double, so
                    // an input of "50" for user 7 with Papara sends {"user_id":7, "amount":50.0,
                    // "method":"papara"}.
                    ApiClient.post("/wallet/deposit-init", jsonPayload, JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            String msg = result.has("message") ? result.get("message").getAsString() : "Ödeme talebi oluşturuldu.";
                            String orderId = result.has("order_id") ? result.get("order_id").getAsString() : "";
                            // An empty order id drops the suffix; with message "OK" and order "A1"
                            // the toast reads "✅ OK (Sipariş: A1)".
                            Toast.makeText(context, "✅ " + msg + (!orderId.isEmpty() ? " (Sipariş: " + orderId + ")" : ""), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Toast.makeText(context, "Hata: " + errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                })
                .setNegativeButton("İptal", null)
                .show();
    }
}
