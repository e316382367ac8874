package com.evtenex.client;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtenex.client.api.ApiClient;
import com.evtenex.client.auth.SessionManager;
import com.evtenex.stubs.StubServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each test gets a fresh stub API on a free local port, with ApiClient pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.url());
        // FileProvider caches its roots per authority across tests, but each test has new folders.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in as a seeded user of the stub data. */
    protected static void loginAs(int id, String username) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", username);
        user.addProperty("email", username + "@evtenex.test");
        user.addProperty("wallet_balance", 0);
        SessionManager.getInstance(app()).saveUser(user);
    }

    /** Runs the main looper until the condition holds, while requests finish on their threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        if (!runLooperUntil(condition, 10000)) fail("Timed out waiting for " + what);
    }

    /** Runs the main looper for the given time, so that replies already on their way land. */
    protected static void settle(long millis) {
        runLooperUntil(() -> false, millis);
    }

    private static boolean runLooperUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static void waitForToast(String part) {
        waitFor("a toast with " + part, () -> toast().contains(part));
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    protected static <T extends android.app.Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts MainActivity and closes the update dialog that its silent update check opens. */
    protected static MainActivity startMain() {
        MainActivity main = start(MainActivity.class);
        waitFor("the update dialog", () -> dialog() != null && dialog().isShowing());
        dialog().dismiss();
        idle();
        return main;
    }

    /** Starts MainActivity on the given bottom navigation tab. */
    protected static MainActivity startMainOn(int tabId) {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(tabId);
        idle();
        return main;
    }

    /** Lays the list out tall enough for every row and reads the given text view of each row. */
    protected static List<String> rowTexts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Waits for the next activity started through the application context, such as the installer. */
    protected static Intent waitForAppStart() {
        waitFor("an activity start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Lets this app install packages, as the user allows in settings, and counts the installer
     * sessions that then finish with success.
     */
    protected static int[] countInstalledSessions() {
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        int[] installed = {0};
        app().getPackageManager().getPackageInstaller().registerSessionCallback(new PackageInstaller.SessionCallback() {
            @Override public void onCreated(int sessionId) {}
            @Override public void onBadgingChanged(int sessionId) {}
            @Override public void onActiveChanged(int sessionId, boolean active) {}
            @Override public void onProgressChanged(int sessionId, float progress) {}
            @Override public void onFinished(int sessionId, boolean success) {
                if (success) installed[0]++;
            }
        }, new Handler(Looper.getMainLooper()));
        return installed;
    }

    protected static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }
}
