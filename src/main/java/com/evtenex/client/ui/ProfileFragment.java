/*
 * Builds the profile screen. It first fills the name, email and wallet balance from the cached
 * session, then sends background requests for the profile, stats and device-lock status, whose
 * replies overwrite those views. Each request needs a positive stored user id and is skipped
 * otherwise. Failed requests leave the cached values on screen. The avatar can be replaced from
 * the gallery or the camera: the image is shown at once, written to a file in the app cache, and
 * sent as a multipart upload whose reply may replace the image again. The other buttons open
 * dialogs, share text, open web pages, switch tabs or log out.
 */
package com.evtenex.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.auth.SessionManager;
import com.evtenex.client.wallet.DepositDialog;
import com.google.gson.JsonObject;

import java.io.File;

/**
 * Profile Screen.
 * Shows user info, avatar, wallet, EP and stats from the API
 * (/user/profile, /user/stats).
 */
public class ProfileFragment extends Fragment {

    /**
     * Views found in onCreateView; any can be null when the layout lacks the id, so the code below
     * checks each one before use.
     */
    private ImageView ivAvatar;
    private TextView tvUsername;
    private TextView tvEmail;
    private TextView tvBadge;
    private TextView tvWallet;
    private TextView tvEp;
    private TextView tvRankLabel;
    private TextView tvStatMatches;
    private TextView tvStatWinrate;
    private TextView tvStatRank;
    private TextView tvStatFriends;
    private TextView tvFriendBadge;
    private LinearLayout containerTransactions;

    /**
     * Supplies the user id, name, email and wallet balance; it is assigned in onCreateView before
     * any helper or click handler reads it.
     */
    private SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Views
        ivAvatar                = view.findViewById(R.id.iv_profile_avatar);
        tvUsername              = view.findViewById(R.id.tv_profile_username);
        tvEmail                 = view.findViewById(R.id.tv_profile_email);
        tvBadge                 = view.findViewById(R.id.tv_profile_badge);
        tvWallet                = view.findViewById(R.id.tv_profile_wallet);
        tvEp                    = view.findViewById(R.id.tv_profile_ep);
        tvRankLabel             = view.findViewById(R.id.tv_profile_rank_label);
        tvStatMatches           = view.findViewById(R.id.tv_stat_matches);
        tvStatWinrate           = view.findViewById(R.id.tv_stat_winrate);
        tvStatRank              = view.findViewById(R.id.tv_stat_rank);
        tvStatFriends           = view.findViewById(R.id.tv_stat_friends);
        tvFriendBadge           = view.findViewById(R.id.tv_friend_count_badge);
        containerTransactions   = view.findViewById(R.id.container_recent_transactions);

        // Must be set before the cache fill and the network helpers below, since all of them read
        // the session.
        session = SessionManager.getInstance(requireContext());

        // Populate name & email & wallet from cache (instant, no delay)
        if (tvUsername != null) tvUsername.setText(session.getUsername());
        // An empty cached email is replaced by a placeholder built from the lower-cased cached
        // username, so the field is never left blank.
        if (tvEmail    != null) tvEmail.setText(
                session.getEmail().isEmpty()
                ? session.getUsername().toLowerCase() + "@arena-portal.example"
                : session.getEmail());

        // Wallet from cache (session already stores it)
        if (tvWallet != null)
            tvWallet.setText(String.format("%.2f ₺", session.getWalletBalance()));

        // Sync from backend (async)
        syncProfileFromWeb();
        // The profile sync above and this stats load do not return a value; their success
        // callbacks overwrite the cached text only when a reply arrives.
        loadStats();

        // ── Donanım / HWID Kilidi Kurulumu ──
        setupHwidSecurity(view);

        // Avatar picker — click to choose photo
        if (ivAvatar != null) {
            // Tapping the avatar opens a chooser between the gallery and the camera; the result
            // comes back through the launcher fields.
            ivAvatar.setOnClickListener(v -> showPhotoPickerMenu());
        }

        // Quick deposit button
        View btnDeposit = view.findViewById(R.id.btn_profile_deposit);
        if (btnDeposit != null) {
            btnDeposit.setOnClickListener(v -> DepositDialog.show(getActivity()));
        }

        // My stats
        View btnStats = view.findViewById(R.id.btn_my_stats);
        if (btnStats != null) {
            // Like the rewards and notification buttons below, this only shows a short toast and
            // opens no screen.
            btnStats.setOnClickListener(v ->
                    android.widget.Toast.makeText(getContext(), "📊 İstatistik sayfası yakında!",
                            android.widget.Toast.LENGTH_SHORT).show());
        }

        // Tournament history
        View btnTournament = view.findViewById(R.id.btn_tournament_history);
        if (btnTournament != null) {
            btnTournament.setOnClickListener(v ->
                    android.widget.Toast.makeText(getContext(), "🏆 Turnuva geçmişi yakında!",
                            android.widget.Toast.LENGTH_SHORT).show());
        }

        // Friends list
        View btnFriends = view.findViewById(R.id.btn_my_friends);
        if (btnFriends != null) {
            btnFriends.setOnClickListener(v -> {
                if (getActivity() != null) {
                    try {
                        // The cast throws ClassCastException when the host is some other activity;
                        // the catch turns that, or any error from navigateToTab, into a toast that
                        // points the user to the chat tab.
                        com.evtenex.client.MainActivity ma = (com.evtenex.client.MainActivity) getActivity();
                        ma.navigateToTab(R.id.nav_chat);
                    } catch (Exception e) {
                        android.widget.Toast.makeText(getContext(), "Arkadaşlar → Sohbet sekmesinde!",
                                android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Rewards
        View btnRewards = view.findViewById(R.id.btn_my_rewards);
        if (btnRewards != null) {
            btnRewards.setOnClickListener(v ->
                    android.widget.Toast.makeText(getContext(), "🎁 Çekiliş & Ödül sistemi yakında!",
                            android.widget.Toast.LENGTH_SHORT).show());
        }

        // Notifications
        View btnNotif = view.findViewById(R.id.btn_notifications);
        if (btnNotif != null) {
            btnNotif.setOnClickListener(v ->
                    android.widget.Toast.makeText(getContext(), "🔔 Bildirim ayarları yakında!",
                            android.widget.Toast.LENGTH_SHORT).show());
        }

        // Share profile
        View btnShare = view.findViewById(R.id.btn_share_profile);
        if (btnShare != null) {
            btnShare.setOnClickListener(v -> {
                // The profile link is built from the cached username. The text is handed to the
                // system chooser so the user picks the target app.
                String profileUrl = "https://arena-portal.example/profil/" + session.getUsername();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "🎮 ArenaPortal profilime bak! " + profileUrl);
                startActivity(Intent.createChooser(shareIntent, "Profili Paylaş"));
            });
        }

        // Settings (Ayarlar) — Güncelleme, Hakkında ve Web Sitesi menüsü
        View btnSettings = view.findViewById(R.id.btn_settings);
        if (btnSettings != null) {
            btnSettings.setOnClickListener(v -> {
                if (getActivity() == null) return;
                
                // The order of these items matters: the click handler below maps index 0 to the
                // update check, 1 to the about dialog and 2 to the web site.
                final CharSequence[] options = {
                    "🚀 Güncellemeleri Kontrol Et (Otomatik Güncelleme)",
                    "ℹ️ Platform Hakkında & Versiyon (v1.0.1)",
                    "🌐 Resmi Web Sitesini Ziyaret Et (arena-portal.example)"
                };
                
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity(), R.style.EvteNexDarkDialogTheme);
                builder.setTitle("⚙️ ArenaPortal Launcher Seçenekleri");
                builder.setItems(options, (dialog, which) -> {
                    // The update check receives true as its second argument for this user-started
                    // request.
                    if (which == 0) {
                        // Güncelleme kontrolü başlat (manuel)
                        com.evtenex.client.updater.AppUpdateManager.checkForAppUpdate(getContext(), true);
                    } else if (which == 1) {
                        showAboutDialog();
                    } else if (which == 2) {
                        // ACTION_VIEW with a web Uri lets the system open a browser; the support
                        // button below does the same for its page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://arena-portal.example")));
                    }
                });
                builder.show();
            });
        }

        // About
        View btnAbout = view.findViewById(R.id.btn_about);
        if (btnAbout != null) {
            btnAbout.setOnClickListener(v -> showAboutDialog());
        }

        // Destek — web'e yönlendir
        View btnSupport = view.findViewById(R.id.btn_profile_support);
        if (btnSupport != null) {
            btnSupport.setOnClickListener(v -> {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://arena-portal.example/destek"));
                startActivity(i);
            });
        }

        // Logout
        View btnLogout = view.findViewById(R.id.btn_profile_logout);
        if (btnLogout != null) {
            // Logout waits for the user to confirm in a dialog instead of running straight away.
            btnLogout.setOnClickListener(v -> confirmLogout());
        }

        return view;
    }

    // ── Web Profile Sync ──────────────────────────────────────────

    private void syncProfileFromWeb() {
        // A missing session (id zero or below) skips the request, so the screen keeps only the
        // cached values.
        int userId = session.getUserId();
        if (userId <= 0) return;
        ApiClient.get("/user/profile?user_id=" + userId, JsonObject.class,
            new ApiClient.ApiCallback<JsonObject>() {
                @Override public void onSuccess(JsonObject result) {
                    // A reply without a user object changes nothing. Inside it, each field is
                    // optional and applied on its own, so a partial reply updates only the views
                    // whose keys it carries.
                    if (!result.has("user")) return;
                    JsonObject user = result.getAsJsonObject("user");

                    // Avatar
                    if (user.has("avatar_url") && !user.get("avatar_url").isJsonNull()) {
                        String url = user.get("avatar_url").getAsString();
                        // A JSON null or an empty string keeps the current avatar. getContext() is
                        // checked because Glide.with(fragment) cannot start a load on a fragment
                        // that is not attached.
                        if (ivAvatar != null && getContext() != null && !url.isEmpty()) {
                            Glide.with(ProfileFragment.this)
                                    .load(url)
                                    .circleCrop()
                                    .into(ivAvatar);
                        }
                    }

                    // Wallet
                    if (user.has("wallet_balance") && tvWallet != null)
                        tvWallet.setText(String.format("%.2f ₺",
                                user.get("wallet_balance").getAsDouble()));

                    // Role / badge
                    if (user.has("role") && tvBadge != null && tvRankLabel != null) {
                        // The match ignores case, so "VIP", "vip" and "Admin" all get the VIP
                        // badge and label; any other role, including an empty one, gets the
                        // standard pair. Nothing is set unless both views exist.
                        String role = user.get("role").getAsString();
                        if ("vip".equalsIgnoreCase(role) || "admin".equalsIgnoreCase(role)) {
                            tvBadge.setText("💎 VIP");
                            tvRankLabel.setText("👑 VIP Oyuncu");
                        } else {
                            tvBadge.setText("🎮 Oyuncu");
                            tvRankLabel.setText("🎮 Standart");
                        }
                    }

                    // EP
                    if (user.has("ep_balance") && tvEp != null)
                        tvEp.setText(user.get("ep_balance").getAsInt() + " EP");
                }
                @Override public void onError(String e) { /* sessiz hata — cached UI göstermeye devam eder */ }
            });
    }

    // ── Stats ─────────────────────────────────────────────────────

    private void loadStats() {
        int userId = session.getUserId();
        if (userId <= 0) return;
        ApiClient.get("/user/stats?user_id=" + userId, JsonObject.class,
            new ApiClient.ApiCallback<JsonObject>() {
                @Override public void onSuccess(JsonObject result) {
                    // Each stat is applied only when its key is present. win_rate goes through
                    // getAsInt, so a numeric 57.8 is cut to 57 and shown as "%57".
                    if (tvStatMatches  != null && result.has("total_matches"))
                        tvStatMatches.setText(String.valueOf(result.get("total_matches").getAsInt()));
                    if (tvStatWinrate  != null && result.has("win_rate"))
                        tvStatWinrate.setText("%" + result.get("win_rate").getAsInt());
                    if (tvStatFriends  != null && result.has("friend_count")) {
                        // One read of friend_count feeds both the stats cell and the friend badge,
                        // so the two show the same number.
                        int fc = result.get("friend_count").getAsInt();
                        tvStatFriends.setText(String.valueOf(fc));
                        if (tvFriendBadge != null) tvFriendBadge.setText(String.valueOf(fc));
                    }
                    // The rank icon is shown exactly as the server sends it.
                    if (tvStatRank     != null && result.has("rank_icon"))
                        tvStatRank.setText(result.get("rank_icon").getAsString());
                }
                @Override public void onError(String e) { /* sessiz */ }
            });
    }

    // ── Photo Picker ──────────────────────────────────────────────

    // Activity result launchers for gallery and camera
    private final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            // Only RESULT_OK with result data and a non-null Uri goes on; cancelling the picker
            // leaves the avatar unchanged.
            if (result.getResultCode() == android.app.Activity.RESULT_OK && result.getData() != null) {
                Uri uri = result.getData().getData();
                if (uri != null) handleSelectedImage(uri);
            }
        }
    );

    /**
     * Both launchers are created in field initializers because registerForActivityResult must run
     * before the fragment is created; calling it later, for example from a click, throws
     * IllegalStateException.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            if (result.getResultCode() == android.app.Activity.RESULT_OK && result.getData() != null) {
                // Camera returns thumbnail bitmap in extras
                Bundle extras = result.getData().getExtras();
                if (extras != null) {
                    // Without an output Uri in the capture intent, the camera app returns only a
                    // small thumbnail Bitmap under the "data" extra, so the uploaded avatar has
                    // thumbnail resolution.
                    android.graphics.Bitmap bitmap = (android.graphics.Bitmap) extras.get("data");
                    if (bitmap != null) {
                        handleCameraPhoto(bitmap);
                    }
                }
            }
        }
    );

    private void showPhotoPickerMenu() {
        if (getActivity() == null) return;
        new android.app.AlertDialog.Builder(getActivity(), R.style.EvteNexDarkDialogTheme)
            .setTitle("📸 Profil Fotoğrafı")
            .setItems(new String[]{"🖼️  Galeriden Seç", "📷  Kamerayla Çek", "❌  İptal"},
                (dialog, which) -> {
                    // Index 0 opens the gallery and 1 the camera; the cancel item (index 2) and
                    // any other index only dismiss the dialog.
                    switch (which) {
                        case 0: openGallery(); break;
                        case 1: openCamera();  break;
                        default: dialog.dismiss();
                    }
                })
            .show();
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The picked image comes back through galleryLauncher's callback, which passes its Uri to
        // handleSelectedImage.
        galleryLauncher.launch(intent);
    }

    private void openCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture result comes back through cameraLauncher's callback, which reads the
        // thumbnail and passes it to handleCameraPhoto.
        cameraLauncher.launch(intent);
    }

    private void handleSelectedImage(Uri uri) {
        // Show immediately in UI
        if (ivAvatar != null && getContext() != null) {
            // The local image is shown before the upload so the user sees it at once; a successful
            // upload reply may later load the server copy over it.
            Glide.with(this)
                    .load(uri)
                    .circleCrop()
                    .into(ivAvatar);
        }

        // Upload to web API as multipart file
        try {
            // uriToFile returns null when the resolver gives no input stream, and then nothing is
            // uploaded. Exceptions from the query or the copy end in a toast that includes their
            // message.
            File tempFile = uriToFile(uri);
            if (tempFile != null) {
                uploadAvatarFile(tempFile);
            }
        } catch (Exception e) {
            android.widget.Toast.makeText(getContext(),
                "Dosya hazırlanamadı: " + e.getMessage(), android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCameraPhoto(android.graphics.Bitmap bitmap) {
        // Show immediately in UI
        if (ivAvatar != null) {
            Glide.with(this)
                    .load(bitmap)
                    .circleCrop()
                    .into(ivAvatar);
        }
        // Save bitmap as temp file and upload
        try {
            // The timestamp keeps repeated captures from overwriting each other, for example
            // "cam_" plus the current milliseconds plus ".jpg".
            File tmp = new File(requireContext().getCacheDir(), "cam_" + System.currentTimeMillis() + ".jpg");
            java.io.FileOutputStream out = new java.io.FileOutputStream(tmp);
            // The bitmap is encoded as JPEG at quality 90. The stream is flushed and closed before
            // the upload starts, so the file is complete when it is sent.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            uploadAvatarFile(tmp);
        } catch (Exception e) {
            android.widget.Toast.makeText(getContext(), "Fotoğraf işlenemedi", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    // ── Upload Helpers ────────────────────────────────────────────

    private File uriToFile(Uri uri) throws Exception {
        // The default name is used when the resolver gives no cursor, no row, or no usable display
        // name.
        String fileName = "avatar_" + System.currentTimeMillis() + ".jpg";
        android.database.Cursor c = requireContext().getContentResolver()
                .query(uri, null, null, null, null);
        if (c != null) {
            try {
                // Only the first row is read. getName() keeps the last path segment, so a display
                // name "IMG_01.png" gives "avatar_IMG_01.png" and "a/b.png" gives "avatar_b.png".
                // The extension from the display name is kept as it is. The finally block closes
                // the cursor even if reading throws.
                if (c.moveToFirst()) {
                    int idx = c.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME);
                    if (idx >= 0 && c.getString(idx) != null) {
                        String displayName = new File(c.getString(idx)).getName();
                        if (!displayName.isEmpty())
                            fileName = "avatar_" + displayName;
                    }
                }
            } finally { c.close(); }
        }
        File cacheDir = requireContext().getCacheDir();
        File out = new File(cacheDir, fileName);
        // The canonical paths are compared so the copy lands directly in the cache directory. If
        // the built name resolves to any other parent, the timestamped default name is used
        // instead.
        if (!cacheDir.getCanonicalPath().equals(out.getCanonicalFile().getParent())) {
            out = new File(cacheDir, "avatar_" + System.currentTimeMillis() + ".jpg");
        }
        // try-with-resources closes both streams, including on the early null return.
        try (java.io.InputStream in = requireContext().getContentResolver().openInputStream(uri);
             java.io.OutputStream outStream = new java.io.FileOutputStream(out)) {
            if (in == null) return null;
            // The copy runs in 8192-byte chunks and stops when read returns -1 at the end of the
            // stream.
            byte[] buf = new byte[8192]; int len;
            while ((len = in.read(buf)) > 0) outStream.write(buf, 0, len);
        }
        return out;
    }

    private void uploadAvatarFile(File file) {
        // Toasts need a Context, so a detached fragment does nothing here.
        if (getContext() == null) return;
        android.widget.Toast.makeText(getContext(), "⏳ Avatar yükleniyor...", android.widget.Toast.LENGTH_SHORT).show();

        // The progress toast appears before this check, so a user without a session sees it and
        // then the toast asking them to log in.
        int userId = session.getUserId();
        if (userId <= 0) {
            android.widget.Toast.makeText(getContext(), "❌ Avatar yüklemek için oturum açmalısınız.", android.widget.Toast.LENGTH_LONG).show();
            return;
        }
        // The file and user id go out as one multipart request. Both callbacks check getContext()
        // first because the fragment may be detached by the time the reply arrives.
        ApiClient.postMultipart(
            "/user/avatar/upload",
            file,
            userId,
            JsonObject.class,
            new ApiClient.ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    if (getContext() == null) return;
                    // The server's message is shown when present; otherwise a default success text
                    // is used.
                    String msg = result.has("message") ? result.get("message").getAsString() : "Avatar güncellendi!";
                    android.widget.Toast.makeText(getContext(), "✅ " + msg, android.widget.Toast.LENGTH_LONG).show();

                    // Webden dönen URL'ye göre avatarı güncelle
                    if (result.has("avatar_url") && ivAvatar != null) {
                        // A returned avatar_url replaces the local preview. The temp file is
                        // deleted after this success handling.
                        String url = result.get("avatar_url").getAsString();
                        Glide.with(ProfileFragment.this)
                                .load(url)
                                .circleCrop()
                                .into(ivAvatar);
                    }
                    // Geçici dosyayı temizle
                    file.delete();
                }

                @Override
                public void onError(String errorMessage) {
                    if (getContext() == null) return;
                    android.widget.Toast.makeText(getContext(), "❌ Yüklenemedi: " + errorMessage, android.widget.Toast.LENGTH_LONG).show();
                }
            }
        );
    }

    // ── Logout ────────────────────────────────────────────────────

    private void confirmLogout() {
        if (getActivity() == null) return;
        // Only the positive button acts. The negative button has a null listener, so it only
        // closes the dialog and keeps the session.
        new android.app.AlertDialog.Builder(getActivity(), R.style.EvteNexDarkDialogTheme)
            .setTitle("🚪 Çıkış Yap")
            .setMessage("ArenaPortal hesabından çıkış yapmak istediğinize emin misiniz?")
            .setPositiveButton("Evet, Çık", (dialog, which) -> session.logout(requireContext()))
            .setNegativeButton("Vazgeç", null)
            .show();
    }

    // ── Donanım / HWID Kilidi Yapılandırması ──
    private void setupHwidSecurity(View view) {
        // All three views are looked up from the inflated layout, so this must run after inflation
        // in onCreateView.
        androidx.appcompat.widget.SwitchCompat switchHwid = view.findViewById(R.id.switch_hwid_lock);
        TextView tvHwidDesc = view.findViewById(R.id.tv_hwid_status_desc);
        View btnHwidRow = view.findViewById(R.id.btn_profile_hwid_lock);

        // Without the switch, nothing is fetched and no click handler is set.
        if (switchHwid == null) return;

        int userId = session.getUserId();
        // Without a stored session the lock has no account to act on.
        if (userId <= 0) return;

        // İlk yüklemede donanım kilit durumu çek
        ApiClient.get("/security/hwid-status?user_id=" + userId, JsonObject.class,
            new ApiClient.ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject r) {
                    // The switch and description follow the server state. The toggle reply below
                    // applies the same texts and colors, one pair for locked and another for
                    // unlocked, so both paths show the same result.
                    if (r != null && r.has("is_hwid_locked")) {
                        boolean isLocked = r.get("is_hwid_locked").getAsBoolean();
                        switchHwid.setChecked(isLocked);
                        if (tvHwidDesc != null) {
                            tvHwidDesc.setText(isLocked ? "🛡️ Bu Telefona Kilitli (Maksimum Güvenlik)" : "Hesabı yalnızca bu telefona kilitle");
                            tvHwidDesc.setTextColor(isLocked ? 0xFF10b981 : 0xFF38BDF8);
                        }
                    }
                }
                @Override
                public void onError(String e) { }
            });

        // Toggle kilidi iste
        View.OnClickListener toggleClick = v -> {
            // ANDROID_ID from Settings.Secure identifies the device; a fixed fallback string is
            // sent when it is null.
            String androidId = android.provider.Settings.Secure.getString(
                requireContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            
            // The JSON body is built with String.format. For user 42 and device id abc it gives
            // {"user_id":42,"hwid":"abc"}.
            String payload = String.format("{\"user_id\":%d,\"hwid\":\"%s\"}", userId, androidId != null ? androidId : "DEV_ANDROID_HWID");
            ApiClient.post("/security/toggle-hwid-lock", payload, JsonObject.class,
                new ApiClient.ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject r) {
                        // The switch changes only from the reply's is_hwid_locked, so a failed
                        // request or a reply without that key leaves it as it was.
                        if (r != null && r.has("is_hwid_locked")) {
                            boolean isLocked = r.get("is_hwid_locked").getAsBoolean();
                            switchHwid.setChecked(isLocked);
                            if (tvHwidDesc != null) {
                                tvHwidDesc.setText(isLocked ? "🛡️ Bu Telefona Kilitli (Maksimum Güvenlik)" : "Hesabı yalnızca bu telefona kilitle");
                                tvHwidDesc.setTextColor(isLocked ? 0xFF10b981 : 0xFF38BDF8);
                            }
                            String msg = r.has("message") ? r.get("message").getAsString() : "Güvenlik durumu güncellendi.";
                            if (getContext() != null) android.widget.Toast.makeText(getContext(), msg, android.widget.Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(String e) {
                        if (getContext() != null) android.widget.Toast.makeText(getContext(), "Güvenlik güncellenemedi: " + e, android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
        };

        // The click handler is attached to the row, not to the switch; if the row is missing, the
        // lock status is still shown but cannot be toggled here.
        if (btnHwidRow != null) btnHwidRow.setOnClickListener(toggleClick);
    }

    // ── About Dialog ──

    private void showAboutDialog() {
        // Needs an activity for the dialog. The positive button only closes it, and the neutral
        // button opens the web site in a browser.
        if (getActivity() == null) return;
        new android.app.AlertDialog.Builder(getActivity(), R.style.EvteNexDarkDialogTheme)
            .setTitle("⚡ ArenaPortal Platform")
            .setMessage(
                "Versiyon: v1.0.1 (Resmi Yayın Sürümü)\n\n" +
                "🎮 Türkiye'nin En Büyük Mobil Espor Platformu\n\n" +
                "✅ 📢 Canlı Reklam ve Sponsorluk Afişleri\n" +
                "✅ 🔔 İnteraktif Bildirimler & Tümünü Okundu İşaretle\n" +
                "✅ ⚡ Espor FPS Booster & RAM Temizleyici\n" +
                "✅ 🛍️ Güvenli P2P Pazar (Escrow)\n" +
                "✅ 🎙️ Dahili Lonca Ses Odaları (Voice Lobbies)\n" +
                "✅ 🛡️ GG-Shield Pro & HWID Donanım Kilidi\n" +
                "✅ 💬 Canlı Sohbet & Çevrimiçi Arkadaşlık\n" +
                "✅ 7/24 Canlı Destek & Otomatik Güncelleme\n\n" +
                "🌐 arena-portal.example"
            )
            .setPositiveButton("Tamam", null)
            .setNeutralButton("Web Sitesi", (dialog, which) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://arena-portal.example"))))
            .show();
    }
}
