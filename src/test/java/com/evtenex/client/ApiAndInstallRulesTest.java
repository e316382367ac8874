/*
 * Robolectric tests against the stub server. They check how ApiClient reports refusals and
 * failures, and how GameDownloader reports progress and HTTP errors. They also check how
 * XapkInstaller picks the OBB folder, installs split APKs and refuses a bad package name.
 * Callbacks store into one-element arrays, because anonymous classes can capture only
 * effectively-final locals. waitFor runs the main looper until the posted callback lands.
 */
package com.evtenex.client;

import android.os.Environment;

import com.evtenex.client.api.ApiClient;
import com.evtenex.client.downloader.GameDownloader;
import com.evtenex.client.downloader.XapkInstaller;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the jobs: ApiClient's errors, a download's progress and errors, the XAPK choices. */
public class ApiAndInstallRulesTest extends AppTestBase {

    /**
     * Runs one request and returns its error text, or "success" when it succeeded. A null body
     * means a GET.
     */
    private static String errorOf(String path, String body) {
        // A one-element array lets the anonymous callback set the outcome.
        String[] error = {null};
        ApiClient.ApiCallback<JsonObject> callback = new ApiClient.ApiCallback<JsonObject>() {
            @Override public void onSuccess(JsonObject result) { error[0] = "success"; }
            @Override public void onError(String errorMessage) { error[0] = errorMessage; }
        };
        if (body == null) ApiClient.get(path, JsonObject.class, callback);
        else ApiClient.post(path, body, JsonObject.class, callback);
        // Replies arrive as posts to the main looper, so the looper has to run before the outcome
        // is set.
        waitFor("a reply", () -> error[0] != null);
        return error[0];
    }

    @Test
    public void apiErrorsCarryTheRepliesMessageOrTheReason() {
        // The stub refuses this registration with a JSON message, and the error must be that text
        // rather than "HTTP" plus the status.
        assertEquals("Bu kullanıcı adı alınmış.", errorOf("/auth/register",
                "{\"full_name\":\"K\",\"username\":\"KAAN\",\"email\":\"k@x.test\",\"phone\":\"1\",\"birth_date\":\"2000-01-01\",\"address\":\"A\",\"password\":\"p\"}"));
        // A zero amount is refused, again with the reply's own message.
        assertEquals("Tutar sıfırdan büyük olmalı.", errorOf("/wallet/deposit-init", "{\"user_id\":1,\"amount\":0,\"method\":\"papara\"}"));
        // With the server stopped, the connection fails. The error is then the exception's message
        // or class name, never empty and never a success.
        server.stop();
        String reason = errorOf("/mobile/home", null);
        assertFalse(reason.isEmpty() || reason.equals("success"));
    }

    @Test
    public void downloadReportsProgressToTheFullLength_httpErrorFails() {
        // Each report keeps its percent and the bytes counted so far.
        List<int[]> percents = new ArrayList<>();
        long[] total = {0};
        File[] done = {null};
        String[] error = {null};
        GameDownloader.DownloadCallback callback = new GameDownloader.DownloadCallback() {
            @Override public void onProgress(int percent, long downloadedBytes, long totalBytes, double speedMBps) {
                percents.add(new int[]{percent, (int) downloadedBytes});
                total[0] = totalBytes;
            }
            @Override public void onComplete(File file) { done[0] = file; }
            @Override public void onError(String message) { error[0] = message; }
        };
        GameDownloader.downloadApk(app(), server.url() + "/downloads/games/rise-of-kingdoms.xapk", "rok.xapk", callback);
        waitFor("download", () -> done[0] != null);
        // The last report must show 100% with every byte counted. The int cast holds for files
        // under 2 GiB.
        int[] last = percents.get(percents.size() - 1);
        assertEquals(100, last[0]);
        assertEquals(total[0], last[1]);
        // The file on disk must match the stated length.
        assertEquals(total[0], done[0].length());

        // The stub has no file at this path, so it answers 404 and the callback's onError receives
        // "HTTP 404".
        GameDownloader.downloadApk(app(), server.url() + "/downloads/games/rise-of-kingdoms.apk", "rok.apk", callback);
        // done still holds the first file, so the wait checks the error alone.
        waitFor("error", () -> error[0] != null);
        assertEquals("HTTP 404", error[0]);
    }

    /**
     * Writes the entries in map order into a new zip in the cache folder; nanoTime keeps each name
     * distinct.
     */
    private static File xapk(Map<String, String> entries) throws Exception {
        File file = new File(app().getCacheDir(), "test-" + System.nanoTime() + ".xapk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, String> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue().getBytes());
                zip.closeEntry();
            }
        }
        return file;
    }

    /**
     * Runs one install and returns "ok" or "error: " with the message. Step reports are ignored.
     */
    private static String install(File file, String defaultPackage) {
        String[] outcome = {null};
        XapkInstaller.install(app(), file, defaultPackage, new XapkInstaller.InstallCallback() {
            @Override public void onStep(String step) {}
            @Override public void onError(String e) { outcome[0] = "error: " + e; }
            @Override public void onSuccess() { outcome[0] = "ok"; }
        });
        waitFor("install", () -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void xapkTakesManifestPackageForObbAndInstallsSplitsInOneSession() throws Exception {
        // Allows package installs and counts sessions that finish with success.
        int[] sessions = countInstalledSessions();
        Map<String, String> entries = new LinkedHashMap<>();
        // The manifest's package differs from the fallback, so where the OBB lands shows which
        // name was used.
        entries.put("manifest.json", "{\"package_name\":\"com.studio.arena\"}");
        // A split and a base APK must go through one session, so the count reaches exactly 1.
        entries.put("config.xxhdpi.apk", "split");
        entries.put("arena.apk", "base");
        entries.put("Android/obb/com.studio.arena/main.3.com.studio.arena.obb", "data");
        assertEquals("ok", install(xapk(entries), "com.fallback"));
        // The session finishes after onSuccess, so the count is awaited separately.
        waitFor("the session", () -> sessions[0] == 1);
        File obbRoot = new File(Environment.getExternalStorageDirectory(), "Android/obb");
        assertTrue(new File(obbRoot, "com.studio.arena/main.3.com.studio.arena.obb").exists());

        // Without manifest.json the fallback package names the OBB folder, and an .obb at the
        // zip's root goes there too.
        entries.remove("manifest.json");
        entries.put("extra.obb", "more");
        assertEquals("ok", install(xapk(entries), "com.fallback"));
        assertTrue(new File(obbRoot, "com.fallback/extra.obb").exists());
    }

    @Test
    public void xapkRefusesPackageThatClimbsOutOfObbFolder() throws Exception {
        Map<String, String> entries = new LinkedHashMap<>();
        // A package name with ".." would lead outside Android/obb, and the install must refuse it.
        entries.put("manifest.json", "{\"package_name\":\"../../evil\"}");
        entries.put("main.obb", "data");
        entries.put("base.apk", "base");
        String outcome = install(xapk(entries), "com.fallback");
        assertTrue(outcome, outcome.startsWith("error: XAPK Kurulum Hatası: Geçersiz paket adı"));
        // Refusal must come before any installer activity is started through the application
        // context.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
