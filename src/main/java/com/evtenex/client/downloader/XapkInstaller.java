/*
 * Installs either a single APK or a zip bundle of APKs and OBB data from a file on the device.
 * install routes by file name and zip signature: plain APKs go to ApkInstaller on the main thread,
 * and bundles are processed on a new background thread. processXapk reads an optional manifest for
 * the package name, copies OBB entries into an OBB folder and APKs into a fresh cache folder. It
 * then installs one APK directly or all of them through a single PackageInstaller session.
 * Progress, errors and success reach the callback through the shared main-thread Handler.
 */
package com.evtenex.client.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * All members are static, and the only shared state is mainHandler.
 */
public class XapkInstaller {
    private static final String TAG = "XapkInstaller";

    /**
     * Each callback in this class is posted through mainHandler, except the missing-file error in
     * install. onSuccess means the installer was launched or a session committed, not that the
     * install finished.
     */
    public interface InstallCallback {
        void onStep(String step);
        void onError(String error);
        void onSuccess();
    }

    /**
     * Bound to the main looper when the class loads, so posted callbacks and ApkInstaller calls
     * run on the UI thread whatever thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns at once and never blocks on extraction. A null callback is allowed. A missing or
     * null file reports its error synchronously on the caller's thread.
     */
    public static void install(Context context, File sourceFile, String packageName, InstallCallback callback) {
        if (sourceFile == null || !sourceFile.exists()) {
            if (callback != null) callback.onError("Dosya bulunamadı.");
            return;
        }

        // An .apk (itself a zip) and any other file without a zip signature go straight to the
        // installer. A file named .xapk takes the XAPK path even if it is not a zip.
        String name = sourceFile.getName().toLowerCase();
        // Examples: "game.xapk" always takes the bundle path; "pack.zip" with a zip signature
        // takes it too; "data.bin" without a signature goes to installApk.
        if (name.endsWith(".apk") || (!name.endsWith(".xapk") && !isZipFile(sourceFile))) {
            // It's just a regular APK
            mainHandler.post(() -> {
                ApkInstaller.installApk(context, sourceFile);
                if (callback != null) callback.onSuccess();
            });
            return;
        }

        // It's an XAPK
        new Thread(() -> {
            processXapk(context, sourceFile, packageName, callback);
        }).start();
    }

    /**
     * readInt reads the first four bytes big-endian and compares them with three zip signatures. A
     * file shorter than four bytes or an unreadable one yields false.
     */
    private static boolean isZipFile(File file) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long signature = raf.readInt();
            return signature == 0x504b0304 || signature == 0x504b0506 || signature == 0x504b0708;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs on the worker thread started by install. Any exception ends in notifyError, including a
     * non-zip file, a malformed manifest or a bundle without APKs.
     */
    private static void processXapk(Context context, File xapkFile, String defaultPackageName, InstallCallback callback) {
        try {
            notifyStep(callback, "📦 XAPK paketi taranıyor ve ayıklanıyor...");

            // The timestamp suffix gives each run its own folder. Nothing here deletes it
            // afterwards.
            File extractDir = new File(context.getCacheDir(), "xapk_extracted_" + System.currentTimeMillis());
            if (!extractDir.exists()) extractDir.mkdirs();

            List<File> extractedApks = new ArrayList<>();
            // The manifest's package_name, when present, replaces the caller's name both for the
            // OBB folder and for matching the base APK.
            String extractedPackageName = defaultPackageName;

            try (ZipFile zipFile = new ZipFile(xapkFile)) {
                // Read manifest if available
                ZipEntry manifestEntry = zipFile.getEntry("manifest.json");
                // The manifest is read before the entry loop so OBB files already land under the
                // manifest's package name. If the key is absent, the default is kept.
                if (manifestEntry != null) {
                    try (InputStream is = zipFile.getInputStream(manifestEntry);
                         InputStreamReader reader = new InputStreamReader(is, "UTF-8")) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        if (json.has("package_name")) {
                            extractedPackageName = json.get("package_name").getAsString();
                        }
                    }
                }

                // Extract APKs and OBBs
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                // The buffer and len are shared by both copy branches, which is fine because the
                // loop is single-threaded.
                byte[] buffer = new byte[32768];
                int len;

                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (entry.isDirectory()) continue;

                    String entryName = entry.getName();

                    // OBB file check
                    if (entryName.endsWith(".obb") || entryName.toLowerCase().contains("android/obb/")) {
                        notifyStep(callback, "📂 OBB verileri aktarılıyor: " + new File(entryName).getName());
                        // Called for every OBB entry. It can throw IllegalArgumentException, which
                        // aborts the whole run.
                        File obbDir = getObbDirectory(context, extractedPackageName);
                        if (!obbDir.exists()) obbDir.mkdirs();
                        
                        // Only the last path component is kept, so entries with the same file name
                        // in different folders overwrite each other.
                        File outFile = new File(obbDir, new File(entryName).getName());
                        try (InputStream is = zipFile.getInputStream(entry);
                             FileOutputStream fos = new FileOutputStream(outFile)) {
                            while ((len = is.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        }
                    } 
                    // APK file check
                    else if (entryName.endsWith(".apk")) {
                        File outFile = new File(extractDir, new File(entryName).getName());
                        try (InputStream is = zipFile.getInputStream(entry);
                             FileOutputStream fos = new FileOutputStream(outFile)) {
                            while ((len = is.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        }
                        // The list keeps zip entry order, which the base selection below depends
                        // on.
                        extractedApks.add(outFile);
                    }
                }
            }

            // Pick the base APK to install
            File baseApk = null;
            // Example: for [config.arm64_v8a.apk, game.apk, base.apk], game.apk is taken first,
            // then base.apk replaces it and breaks the loop.
            for (File apk : extractedApks) {
                String name = apk.getName().toLowerCase();
                // A name with "base" or the package's own name wins wherever it stands. Otherwise
                // the first APK whose name does not start with "config." is taken, so base stays
                // null only when every extracted name does.
                if (name.contains("base") || name.equals(extractedPackageName + ".apk")) {
                    baseApk = apk;
                    break;
                }
                if (baseApk == null && !name.startsWith("config.")) baseApk = apk;
            }
            // Reached when every name starts with "config.". With no APKs at all, get(0) throws
            // IndexOutOfBoundsException, which the catch turns into an error callback.
            if (baseApk == null) {
                baseApk = extractedApks.get(0);
            }

            // An effectively final copy is needed because the lambda below cannot capture the
            // reassigned baseApk.
            File finalApkToInstall = baseApk;

            notifyStep(callback, "✅ Paket hazırlandı! Yükleme penceresi açılıyor...");

            // With splits, every APK goes into one installer session, the base first. A lone APK
            // goes to the installer as it is.
            if (extractedApks.size() > 1) {
                // The base is removed by reference and reinserted at index 0, so the list size
                // stays the same.
                extractedApks.remove(baseApk);
                extractedApks.add(0, baseApk);
                installSplitApks(context, extractedApks, callback);
                return;
            }
            mainHandler.post(() -> {
                ApkInstaller.installApk(context, finalApkToInstall);
                if (callback != null) callback.onSuccess();
            });

        } catch (Exception e) {
            Log.e(TAG, "Error installing XAPK", e);
            notifyError(callback, "XAPK Kurulum Hatası: " + e.getMessage());
        }
    }

    /**
     * Builds the path under the public external Android/obb folder. A package name that resolves
     * outside that root, for example one containing "..", is rejected. An empty name is rejected
     * too, since the canonical root lacks the trailing separator. If the public folder is not
     * writable, the app's own first OBB directory is used instead. Otherwise the unwritable public
     * path is returned, and the later write fails with an IOException.
     */
    private static File getObbDirectory(Context context, String packageName) {
        File externalDir = Environment.getExternalStorageDirectory();
        File obbRoot = new File(externalDir, "Android/obb");
        File publicObbDir = new File(externalDir, "Android/obb/" + packageName);
        if (!isInsideDirectory(obbRoot, publicObbDir)) {
            throw new IllegalArgumentException("Geçersiz paket adı: " + packageName);
        }
        
        if (!publicObbDir.exists()) {
            publicObbDir.mkdirs();
        }
        
        if (publicObbDir.canWrite()) {
            return publicObbDir;
        }
        
        File[] privateObbDirs = context.getObbDirs();
        if (privateObbDirs != null && privateObbDirs.length > 0 && privateObbDirs[0] != null) {
            return privateObbDirs[0];
        }
        
        return publicObbDir;
    }

    /**
     * The appended separator stops sibling prefixes from matching, so "/x/obb2/a" is not inside
     * "/x/obb". Canonical paths resolve ".." and links before the comparison.
     */
    private static boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs on the worker thread. On Android 8.0+ without install permission, it opens the settings
     * screen and returns without calling any callback. Each APK becomes a session entry named
     * after its file.
     */
    private static void installSplitApks(Context context, List<File> apkFiles, InstallCallback callback) {
        PackageInstaller.Session session = null;
        try {
            // Android 8.0+ requires the user to allow installs from this app
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PackageManager pm = context.getPackageManager();
                if (!pm.canRequestPackageInstalls()) {
                    mainHandler.post(() -> {
                        Toast.makeText(context, "⚙️ Lütfen EvteNex için bilinmeyen kaynaklardan yüklemeye izin verin.", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    });
                    return;
                }
            }

            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL
            );

            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);

            byte[] buffer = new byte[65536];
            int bytesRead;
            for (File apkFile : apkFiles) {
                try (InputStream is = new FileInputStream(apkFile);
                     OutputStream os = session.openWrite(apkFile.getName(), 0, apkFile.length())) {
                    while ((bytesRead = is.read(buffer)) != -1) {
                        os.write(buffer, 0, bytesRead);
                    }
                    // fsync flushes the written bytes to disk before the stream closes and the
                    // session is committed.
                    session.fsync(os);
                }
            }

            Intent intent = new Intent(Intent.ACTION_MAIN);
            // sessionId as requestCode keeps PendingIntents of different sessions apart. From
            // Android 12 (S) a mutability flag is required.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, sessionId, intent, 
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0)
            );

            // commit hands the staged APKs to the system, which asks the user to confirm. The
            // outcome is sent to the IntentSender and not read here, so the onSuccess below only
            // means the session was handed off.
            session.commit(pendingIntent.getIntentSender());
            session.close();

            mainHandler.post(() -> {
                if (callback != null) callback.onSuccess();
            });

        } catch (Exception e) {
            // Any failure falls back to installing only the first file. From processXapk this list
            // holds at least two files with the base first, so the else branch only runs for other
            // callers passing an empty list.
            Log.e(TAG, "Split APK install failed, falling back to base APK", e);
            // The half-written session is dropped with its staged data.
            if (session != null) session.abandon();
            if (!apkFiles.isEmpty()) {
                mainHandler.post(() -> {
                    ApkInstaller.installApk(context, apkFiles.get(0));
                    if (callback != null) callback.onSuccess();
                });
            } else {
                notifyError(callback, "Split APK kurulamadı: " + e.getMessage());
            }
        }
    }

    /**
     * Posting lets the worker thread report progress while the callback still runs on the main
     * thread.
     */
    private static void notifyStep(InstallCallback callback, String step) {
        if (callback != null) mainHandler.post(() -> callback.onStep(step));
    }

    private static void notifyError(InstallCallback callback, String error) {
        if (callback != null) mainHandler.post(() -> callback.onError(error));
    }
}
