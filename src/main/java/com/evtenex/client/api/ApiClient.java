/*
 * Sends JSON and multipart requests to the platform API on a shared thread pool and hands each
 * outcome back through ApiCallback on the main looper. get, post and postMultipart only choose the
 * method, the content type and a Body writer. send then resolves the base URL, writes the body and
 * reads the reply. A reply with a non-2xx status becomes onError, carrying the server's "message"
 * when messageOf finds one. Each request ends in one posted callback, whether it succeeds, is
 * refused or throws.
 */
package com.evtenex.client.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the platform's web API. Requests run on a background thread; every callback runs on
 * the main thread, because the callers touch views in it.
 */
public class ApiClient {

    /**
     * Both methods are called through MAIN, so on the main thread.
     */
    public interface ApiCallback<T> {
        void onSuccess(T result);
        void onError(String errorMessage);
    }

    /** The setting that names the API's base URL; without it, the API on this machine. */
    public static final String BASE_URL_SETTING = "evtenex.api.url";
    /**
     * Used whenever the BASE_URL_SETTING system property is unset.
     */
    private static final String DEFAULT_BASE_URL = "http://localhost:8080";

    private static final Gson GSON = new Gson();
    /**
     * A cached pool starts a thread for each concurrent request and reuses idle ones, with no cap
     * on how many run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Each callback is posted through this handler, which moves it from the worker thread onto the
     * main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Writes a request body on the worker thread, so the file reading in postMultipart also stays
     * off the main thread.
     */
    private interface Body {
        void writeTo(OutputStream out) throws IOException;
    }

    public static <T> void get(String path, Class<T> type, ApiCallback<T> callback) {
        send("GET", path, null, null, type, callback);
    }

    public static <T> void post(String path, String jsonBody, Class<T> type, ApiCallback<T> callback) {
        // The JSON is encoded on the caller's thread; the Body lambda only writes the finished
        // bytes.
        byte[] bytes = jsonBody.getBytes(StandardCharsets.UTF_8);
        send("POST", path, "application/json; charset=utf-8", out -> out.write(bytes), type, callback);
    }

    /** Sends the file and user_id as multipart form data. */
    public static <T> void postMultipart(String path, File file, int userId, Class<T> type, ApiCallback<T> callback) {
        // The boundary comes from the clock, so it differs between requests.
        String boundary = "----EvteNex" + System.nanoTime();
        // The type is guessed from the file's extension. When no type is known, the part is
        // labelled application/octet-stream.
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        // Two parts, user_id first and then the file. Each part's headers end with a blank line
        // (CRLF CRLF) before the content.
        String head = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"user_id\"\r\n\r\n" + userId + "\r\n"
                + "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: " + (mime != null ? mime : "application/octet-stream") + "\r\n\r\n";
        // The closing delimiter starts with the CRLF that ends the file content and ends with the
        // boundary followed by "--".
        String tail = "\r\n--" + boundary + "--\r\n";
        send("POST", path, "multipart/form-data; boundary=" + boundary, out -> {
            out.write(head.getBytes(StandardCharsets.UTF_8));
            // The file is streamed from disk into the request rather than loaded into memory.
            Files.copy(file.toPath(), out);
            out.write(tail.getBytes(StandardCharsets.UTF_8));
        }, type, callback);
    }

    private static <T> void send(String method, String path, String contentType, Body body,
                                 Class<T> type, ApiCallback<T> callback) {
        EXECUTOR.execute(() -> {
            HttpURLConnection conn = null;
            try {
                // Read on every request, so setting the property, as the tests do, redirects the
                // next call.
                String base = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
                conn = (HttpURLConnection) new URL(base + path).openConnection();
                // Allows 10 s to connect and 20 s between reads. A timeout ends in onError through
                // the catch below.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                conn.setRequestMethod(method);
                conn.setRequestProperty("Accept", "application/json");
                // get passes a null body, so a GET sends no output and no Content-Type.
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    // Closing the stream completes the body before the status is requested.
                    try (OutputStream out = conn.getOutputStream()) {
                        body.writeTo(out);
                    }
                }
                int code = conn.getResponseCode();
                // Statuses of 400 and above carry their body on the error stream, which can be
                // null; read turns null into "". Other statuses are read from the input stream.
                String text = read(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
                // For example, a 404 with {"message":"x"} reports "x", while a 404 with an HTML
                // page reports "HTTP 404".
                if (code < 200 || code >= 300) {
                    String message = messageOf(text, "HTTP " + code);
                    MAIN.post(() -> callback.onError(message));
                    return;
                }
                // Gson returns null for an empty body, so a 2xx with no content reaches onSuccess
                // with a null result.
                T result = GSON.fromJson(text, type);
                MAIN.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                // Some exceptions carry no message; the class's simple name keeps the error text
                // non-empty.
                String reason = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
                MAIN.post(() -> callback.onError(reason));
            } finally {
                // Runs on every path: success, refusal and exception.
                if (conn != null) conn.disconnect();
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        // Covers a null error stream.
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = stream.read(chunk)) != -1) buffer.write(chunk, 0, n);
            // Decodes only after all bytes are collected, so a multi-byte UTF-8 character split
            // across two chunks stays intact.
            return buffer.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** The reply's "message" when it is a JSON object that has one, else the fallback. */
    private static String messageOf(String text, String fallback) {
        try {
            // An empty or non-object reply falls through to the fallback. Text that is not JSON
            // throws a RuntimeException, which is caught below.
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                JsonObject obj = json.getAsJsonObject();
                // A JSON null message is skipped. A number is returned as its text. An array or
                // object value makes getAsString throw, which also leads to the fallback.
                if (obj.has("message") && !obj.get("message").isJsonNull()) return obj.get("message").getAsString();
            }
        } catch (RuntimeException ignored) {
            // not JSON: the status names the refusal
        }
        return fallback;
    }
}
