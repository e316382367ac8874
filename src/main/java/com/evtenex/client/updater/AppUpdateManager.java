/*
 * Asks the server whether a newer mobile client exists and, if one does, shows a themed dialog
 * that downloads and installs the new APK. checkForAppUpdate only forwards to checkForUpdates,
 * which sends CURRENT_VERSION as a query parameter and reads the JSON reply in an asynchronous
 * callback. Fields missing from the reply fall back to built-in defaults, and a reply with
 * has_update true leads to showUpdateDialog. The toast flag decides whether an up-to-date result
 * or an error is shown to the user; otherwise both outcomes pass silently.
 */
package com.evtenex.client.updater;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.downloader.GameDownloader;
import com.google.gson.JsonObject;

public class AppUpdateManager {
    // Current client version name
    public static final String CURRENT_VERSION = "v1.0.1";

    public static void checkForAppUpdate(Context context, boolean showToastIfUpToDate) {
        checkForUpdates(context, showToastIfUpToDate);
    }

    public static void checkForUpdates(final Context context, final boolean showToastIfUpToDate) {
        String url = "/client/update-check?client=mobile&version=" + CURRENT_VERSION;
        
        ApiClient.get(url, JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // A null reply, or one without has_update, is dropped with no toast even when
                // showToastIfUpToDate is true.
                if (result == null || !result.has("has_update")) return;

                boolean hasUpdate = result.get("has_update").getAsBoolean();
                if (hasUpdate) {
                    String latestVersion = result.has("latest_version") ? result.get("latest_version").getAsString() : CURRENT_VERSION;
                    String downloadUrl = result.has("download_url") ? result.get("download_url").getAsString() : "https://updates.example/uploads/clients/launcher.apk";
                    String fileSize = result.has("file_size") ? result.get("file_size").getAsString() : "29.4 MB";
                    String releaseNotes = result.has("release_notes") ? result.get("release_notes").getAsString() : "Performans iyileştirmeleri ve hata düzeltmeleri.";
                    // A missing is_mandatory counts as false, so the dialog stays cancelable and
                    // keeps its later button.
                    boolean isMandatory = result.has("is_mandatory") && result.get("is_mandatory").getAsBoolean();

                    showUpdateDialog(context, latestVersion, downloadUrl, fileSize, releaseNotes, isMandatory);
                } else if (showToastIfUpToDate && context != null) {
                    Toast.makeText(context, "✅ EvteNex Launcher güncel (Sürüm " + CURRENT_VERSION + ")", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (showToastIfUpToDate && context != null) {
                    Toast.makeText(context, "Güncelleme kontrolü: " + errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void showUpdateDialog(final Context context, String version, final String url, String size, String notes, boolean isMandatory) {
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.EvteNexDarkDialogTheme);
        builder.setTitle("🚀 Yeni EvteNex Güncellemesi (" + version + ")");
        builder.setMessage("Boyut: " + size + "\n\nDeğişiklikler:\n" + notes);
        // A mandatory update makes the dialog non-cancelable and, below, leaves out the negative
        // button, so the update button is the only way to close it.
        builder.setCancelable(!isMandatory);

        builder.setPositiveButton("⚡ ŞİMDİ GÜNCELLE & KUR", (dialog, which) -> {
            Toast.makeText(context, "📥 Yeni EvteNex sürümü indiriliyor, tamamlandığında otomatik kurulacak...", Toast.LENGTH_LONG).show();
            // The file name embeds the version, so version "v1.0.2" gives
            // "EvteNexLauncher_v1.0.2.apk".
            GameDownloader.downloadAndInstall(context, "EvteNex Launcher " + version, url, "EvteNexLauncher_" + version + ".apk");
        });

        if (!isMandatory) {
            builder.setNegativeButton("Daha Sonra", null);
        }

        builder.show();
    }
}
