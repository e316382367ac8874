/*
 * Persists the logged-in user's id, username, email and wallet balance in a private
 * SharedPreferences file and reads them back with defaults that mean nobody is logged in. Every
 * getInstance call wraps the same named preferences of the application context, so separate
 * instances see the same values. saveUser writes them from the API's user object; logout clears
 * them all and restarts the auth screen.
 */
package com.evtenex.client.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

/** The logged-in user, kept in SharedPreferences so that it survives a restart. */
public class SessionManager {
    private static final String PREFS = "evtenex_session";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_WALLET = "wallet_balance";

    private final SharedPreferences prefs;

    private SessionManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SessionManager getInstance(Context context) {
        // Makes a new wrapper on each call. All state lives in the preferences, so instances never
        // disagree.
        return new SessionManager(context.getApplicationContext());
    }

    /** Stores the user object that /auth/login and /auth/register return. */
    public void saveUser(JsonObject user) {
        // "id" is required. apply writes to disk in the background but updates the in-memory
        // values at once, so an immediate getUserId sees the new id.
        prefs.edit()
                .putInt(KEY_USER_ID, user.get("id").getAsInt())
                .putString(KEY_USERNAME, stringOf(user, KEY_USERNAME))
                .putString(KEY_EMAIL, stringOf(user, KEY_EMAIL))
                .putString(KEY_WALLET, user.has(KEY_WALLET) ? user.get(KEY_WALLET).getAsString() : "0")
                .apply();
    }

    /** 0 when nobody is logged in. */
    public int getUserId() {
        return prefs.getInt(KEY_USER_ID, 0);
    }

    public String getUsername() {
        return prefs.getString(KEY_USERNAME, "");
    }

    public String getEmail() {
        return prefs.getString(KEY_EMAIL, "");
    }

    public double getWalletBalance() {
        // Parsed on each read, e.g. "12.5" gives 12.5, and a cleared session gives 0.0.
        return Double.parseDouble(prefs.getString(KEY_WALLET, "0"));
    }

    /** Clears the session and opens the auth screen with the back stack cleared. */
    public void logout(Context context) {
        // Clearing every key makes getUserId return 0 again, which AuthActivity reads as logged
        // out.
        prefs.edit().clear().apply();
        Intent intent = new Intent(context, AuthActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK drops the
        // activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static String stringOf(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : "";
    }
}
