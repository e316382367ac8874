/*
 * Shows the entry screen. A stored session skips straight to the main screen; otherwise login and
 * register forms are shown. Each form checks its fields locally, builds a JSON body and hands it
 * to submit. submit posts it, saves the returned "user" through SessionManager and replaces this
 * screen with MainActivity. A refusal or failure appears as a long toast. A separate button opens
 * the QR scanner screen instead.
 */
package com.evtenex.client.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtenex.client.MainActivity;
import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.databinding.ActivityAuthBinding;
import com.evtenex.client.scanner.QrScannerActivity;
import com.google.gson.JsonObject;

/** The launcher: login and register forms; a stored session goes straight to MainActivity. */
public class AuthActivity extends AppCompatActivity {

    private ActivityAuthBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive id means a saved session. Returning before setContentView builds no form and
        // leaves binding null; nothing else in this activity runs afterwards.
        if (SessionManager.getInstance(this).getUserId() > 0) {
            openMain();
            return;
        }
        binding = ActivityAuthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Which form shows at first comes from the layout; showForm only switches between the two.
        binding.tabLogin.setOnClickListener(v -> showForm(true));
        binding.tabRegister.setOnClickListener(v -> showForm(false));
        binding.btnSubmitLogin.setOnClickListener(v -> login());
        binding.btnSubmitRegister.setOnClickListener(v -> register());
        binding.btnQrQuickLogin.setOnClickListener(v ->
                startActivity(new Intent(this, QrScannerActivity.class)));
    }

    private void showForm(boolean login) {
        binding.layoutLoginForm.setVisibility(login ? View.VISIBLE : View.GONE);
        binding.layoutRegisterForm.setVisibility(login ? View.GONE : View.VISIBLE);
        styleTab(binding.tabLogin, login);
        styleTab(binding.tabRegister, !login);
    }

    private void styleTab(Button tab, boolean active) {
        tab.setBackgroundResource(active ? R.drawable.btn_gradient_cyan : R.drawable.item_menu_bg);
        // Opaque white text marks the active tab; the inactive one gets the other fixed colour.
        tab.setTextColor(active ? 0xFFFFFFFF : 0xFF475569);
    }

    private void login() {
        String identifier = text(binding.etLoginIdentifier);
        String password = text(binding.etLoginPassword);
        // text trims input, so a field of only spaces counts as empty, and spaces around the
        // password are never sent.
        if (identifier.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Lütfen kullanıcı adı / e-posta ve şifre girin.", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("identifier", identifier);
        body.addProperty("password", password);
        submit("/auth/login", body);
    }

    private void register() {
        // All eight fields, including the confirmation, must be non-empty before anything else is
        // checked.
        EditText[] fields = {binding.etRegFullName, binding.etRegUsername, binding.etRegEmail, binding.etRegPhone,
                binding.etRegBirthDate, binding.etRegAddress, binding.etRegPassword, binding.etRegPasswordConfirm};
        for (EditText field : fields) {
            if (text(field).isEmpty()) {
                Toast.makeText(this, "Lütfen tüm alanları doldurun.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Compares the trimmed values, so " abc" and "abc" match.
        if (!text(binding.etRegPassword).equals(text(binding.etRegPasswordConfirm))) {
            Toast.makeText(this, "Şifreler eşleşmiyor.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirmation is only checked locally; seven fields are sent.
        JsonObject body = new JsonObject();
        body.addProperty("full_name", text(binding.etRegFullName));
        body.addProperty("username", text(binding.etRegUsername));
        body.addProperty("email", text(binding.etRegEmail));
        body.addProperty("phone", text(binding.etRegPhone));
        body.addProperty("birth_date", text(binding.etRegBirthDate));
        body.addProperty("address", text(binding.etRegAddress));
        body.addProperty("password", text(binding.etRegPassword));
        submit("/auth/register", body);
    }

    private void submit(String path, JsonObject body) {
        // ApiClient runs both callbacks on the main thread, so they can show toasts and start
        // activities directly.
        ApiClient.post(path, body.toString(), JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // The reply must carry a "user" object with an "id", because saveUser reads it.
                SessionManager.getInstance(AuthActivity.this).saveUser(result.getAsJsonObject("user"));
                openMain();
            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(AuthActivity.this, "❌ " + errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so Back from MainActivity does not return to the forms.
        finish();
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }
}
