/*
 * Drives the login screen through Robolectric. Each test starts AuthActivity, fills its fields
 * through type and presses its buttons. It then checks the activity that was launched, read
 * through nextStarted, or the toast and the stored session. A session stored by loginAs makes a
 * fresh AuthActivity forward to MainActivity and finish, while having no session leaves the login
 * form showing. Login and register replies arrive asynchronously, so those steps are awaited with
 * waitFor or waitForToast before anything is asserted.
 */
package com.evtenex.client;

import android.content.Intent;
import android.view.View;

import com.evtenex.client.auth.AuthActivity;
import com.evtenex.client.auth.SessionManager;
import com.evtenex.client.scanner.QrScannerActivity;
import com.evtenex.client.ui.HomeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: start the app, log in, register. */
public class AuthTest extends AppTestBase {

    /**
     * Replaced by each test's start call, so type and nextStarted always act on the latest
     * instance.
     */
    private AuthActivity auth;

    /**
     * The view is cast to EditText without a check, so id must name an input field in the current
     * layout.
     */
    private void type(int id, String text) {
        ((android.widget.EditText) auth.findViewById(id)).setText(text);
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next started activity or null. The waits use peekNextStartedActivity so that
        // the intent is still there for this call.
        return shadowOf(auth).getNextStartedActivity();
    }

    @Test
    public void startWithoutSessionShowsAuthScreen_withSessionOpensMainOnHome() {
        auth = start(AuthActivity.class);
        // Null here proves that without a session the screen stays put instead of forwarding.
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.layout_login_form).getVisibility());

        // Restarting after a session is stored exercises the other branch: the new instance must
        // launch MainActivity and finish itself.
        loginAs(1, "superadmin");
        auth = start(AuthActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(auth.isFinishing());
        MainActivity main = startMain();
        // MainActivity must open on the home tab with HomeFragment in the container.
        assertEquals(R.id.nav_home, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void loginByEmailStoresSessionAndOpensMain() {
        auth = start(AuthActivity.class);
        type(R.id.et_login_identifier, "kaan@evtenex.test");
        type(R.id.et_login_password, "kaan123");
        click(auth.findViewById(R.id.btn_submit_login));
        waitFor("main screen", () -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The session holds id 2 and username kaan even though the email was typed, so both are
        // taken from the login reply.
        assertEquals(2, SessionManager.getInstance(app()).getUserId());
        assertEquals("kaan", SessionManager.getInstance(app()).getUsername());
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() {
        auth = start(AuthActivity.class);
        type(R.id.et_login_identifier, "kaan");
        click(auth.findViewById(R.id.btn_submit_login));
        // The password is still empty here, so the refusal toast appears at once, without waiting
        // on any reply.
        assertTrue(toast().contains("şifre girin"));

        type(R.id.et_login_password, "wrong");
        click(auth.findViewById(R.id.btn_submit_login));
        // The wrong password is refused only after the server answers, so the toast is awaited.
        // Afterwards the session id stays 0 and nothing has been launched.
        waitForToast("şifre hatalı");
        assertEquals(0, SessionManager.getInstance(app()).getUserId());
        assertNull(nextStarted());
    }

    @Test
    public void registerCreatesAccount_confirmThatDiffersIsRefused() {
        auth = start(AuthActivity.class);
        click(auth.findViewById(R.id.tab_register));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.layout_register_form).getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.layout_login_form).getVisibility());
        type(R.id.et_reg_full_name, "Ada Yıldız");
        type(R.id.et_reg_username, "ada");
        type(R.id.et_reg_email, "ada@evtenex.test");
        type(R.id.et_reg_phone, "5550000000");
        type(R.id.et_reg_birth_date, "2001-04-05");
        type(R.id.et_reg_address, "İzmir");
        type(R.id.et_reg_password, "gizli123");
        // The confirmation differs from the password by its last character and must be refused
        // immediately with a toast.
        type(R.id.et_reg_password_confirm, "gizli124");
        click(auth.findViewById(R.id.btn_submit_register));
        assertTrue(toast().contains("eşleşmiyor"));

        type(R.id.et_reg_password_confirm, "gizli123");
        click(auth.findViewById(R.id.btn_submit_register));
        waitFor("main screen", () -> shadowOf(auth).peekNextStartedActivity() != null);
        // A successful register logs the new account in, storing id 6 and the typed username.
        assertEquals(6, SessionManager.getInstance(app()).getUserId());
        assertEquals("ada", SessionManager.getInstance(app()).getUsername());
    }

    @Test
    public void qrQuickLoginOpensScanner() {
        auth = start(AuthActivity.class);
        // Quick login goes straight to the scanner without needing a session.
        click(auth.findViewById(R.id.btn_qr_quick_login));
        assertEquals(QrScannerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
