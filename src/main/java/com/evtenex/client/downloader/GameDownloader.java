/*
 * Streams a file from a URL into the app's external downloads folder on a new thread for each
 * call. Progress, completion or an error is posted to the main looper through DownloadCallback.
 * downloadApk does the transfer and fails on a non-2xx status or a body shorter than its stated
 * length. downloadAndInstall runs it with the application context, passes the finished file to
 * XapkInstaller, and shows failures as a toast.
 */
package com.evtenex.client.downloader;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a game or app package over HTTP into the app's download folder (res/xml/file_paths),
 * reporting progress and speed on the main thread.
 */
public class GameDownloader {

    public interface DownloadCallback {
        void onProgress(int percent, long downloadedBytes, long totalBytes, double speedMBps);
        void onComplete(File file);
        void onError(String message);
    }

    /**
     * Every callback is posted through this handler, so all three run on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void downloadApk(Context context, String url, String fileName, DownloadCallback callback) {
        // Resolved on the caller's thread, before the worker starts.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                // A 404, for example, reports "HTTP 404" before any file is created.
                if (code < 200 || code >= 300) throw new IOException("HTTP " + code);
                // Returns -1 when the server sends no length. The percent then stays 0 and a
                // report goes out for every chunk.
                long total = conn.getContentLengthLong();
                dir.mkdirs();
                File out = new File(dir, fileName);
                long done = 0;
                int lastPercent = -1;
                long start = System.nanoTime();
                // FileOutputStream overwrites any earlier file of the same name.
                try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[65536];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                        done += n;
                        // With a known length, one report per percent; without it, one per chunk.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // With a total of 1,000,000 bytes, the first 65,536-byte chunk reports 6%
                        // and the second 13%; skipping several percents in one chunk still gives
                        // one report.
                        if (percent != lastPercent || total <= 0) {
                            lastPercent = percent;
                            // A 1 ms floor avoids dividing by zero when the first chunk arrives at
                            // once.
                            double seconds = Math.max((System.nanoTime() - start) / 1e9, 1e-3);
                            // Mebibytes per second: 10,485,760 bytes after 2 s give 5.0.
                            double speed = done / 1024.0 / 1024.0 / seconds;
                            // The lambda needs an effectively-final copy, since done keeps
                            // growing.
                            long downloaded = done;
                            mainHandler.post(() -> callback.onProgress(percent, downloaded, total, speed));
                        }
                    }
                }
                // With a known length, a stream that ends early fails instead of completing. With
                // an unknown length, any end counts as complete.
                if (total > 0 && done < total) throw new IOException("Bağlantı kesildi (" + done + " / " + total + " bayt)");
                mainHandler.post(() -> callback.onComplete(out));
            } catch (Exception e) {
                String reason = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
                mainHandler.post(() -> callback.onError(reason));
            } finally {
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    /** Downloads, then hands the file to the installer; a failure shows a Toast naming the title. */
    public static void downloadAndInstall(Context context, String title, String url, String fileName) {
        // The callbacks hold only the application context, which is also used for the toast and
        // the installer.
        Context app = context.getApplicationContext();
        downloadApk(app, url, fileName, new DownloadCallback() {
            @Override
            public void onProgress(int percent, long downloadedBytes, long totalBytes, double speedMBps) {}

            @Override
            public void onComplete(File file) {
                // Passes no default package and no install callback.
                XapkInstaller.install(app, file, null, null);
            }

            @Override
            public void onError(String message) {
                Toast.makeText(app, "❌ " + title + " indirilemedi: " + message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
