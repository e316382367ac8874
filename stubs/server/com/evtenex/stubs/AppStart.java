// The host's part for the README's start command: starts the stub API (or uses the one the
// setting evtenex.api.url names), points ApiClient at it and launches the app's launcher
// activity under Robolectric, then says which screen is showing.
package com.evtenex.stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("evtenex.api.url") == null) {
            StubServer server = StubServer.start(Integer.getInteger(StubServer.PORT_SETTING, 8080));
            System.setProperty("evtenex.api.url", server.url());
        }
        System.out.println("API: " + System.getProperty("evtenex.api.url"));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Launched " + launcher.getClass().getSimpleName()
                + (next != null ? ", which opened " + next.getComponent().getShortClassName() : ""));
    }
}
