/*
 * Tests the profile tab for user 1: account details and stats, sharing and support links, the HWID
 * lock switch, avatar upload from gallery and camera, the update check and install, and logout.
 * openProfile logs in and opens MainActivity on nav_profile before each test. Some fields come
 * from the session at once and others only after the server sync, so tests wait for the synced
 * values before asserting the rest. Started intents and activity results are captured and fed back
 * through Robolectric shadows.
 */
package com.evtenex.client;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.evtenex.client.auth.AuthActivity;
import com.evtenex.client.auth.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 18 to 21: updates, the profile, HWID lock, avatar upload and logout. */
public class ProfileTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void openProfile() {
        loginAs(1, "superadmin");
        main = startMainOn(R.id.nav_profile);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsSessionThenServerDataAndStats() {
        // Username and email come from the session and are shown without waiting. Wallet and
        // friend count need the server sync; its wallet text "5000.00 ₺" has no thousands
        // grouping, unlike the home screen.
        assertEquals("superadmin", text(R.id.tv_profile_username));
        assertEquals("superadmin@evtenex.test", text(R.id.tv_profile_email));
        waitFor("server sync", () -> text(R.id.tv_profile_wallet).equals("5000.00 ₺") && text(R.id.tv_stat_friends).equals("3"));
        assertEquals("💎 VIP", text(R.id.tv_profile_badge));
        assertEquals("👑 VIP Oyuncu", text(R.id.tv_profile_rank_label));
        assertEquals("1200 EP", text(R.id.tv_profile_ep));
        assertEquals("120", text(R.id.tv_stat_matches));
        assertEquals("%64", text(R.id.tv_stat_winrate));
        assertEquals("💎", text(R.id.tv_stat_rank));

        click(main.findViewById(R.id.btn_share_profile));
        Intent share = shadowOf(main).getNextStartedActivity();
        // The share intent is a chooser that wraps the real intent in EXTRA_INTENT, whose text
        // ends with the user's profile path.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/profil/superadmin"));
        click(main.findViewById(R.id.btn_profile_support));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        click(main.findViewById(R.id.btn_about));
        assertTrue(title(dialog()).contains("Platform"));
    }

    @Test
    public void hwidRowTogglesLockOnServer() {
        SwitchCompat lock = main.findViewById(R.id.switch_hwid_lock);
        waitFor("status", () -> text(R.id.tv_hwid_status_desc).equals("Hesabı yalnızca bu telefona kilitle"));
        assertFalse(lock.isChecked());
        // Tapping the row toggles the switch through the server, and the description and toast
        // change once it is locked.
        click(main.findViewById(R.id.btn_profile_hwid_lock));
        waitFor("locked", lock::isChecked);
        assertEquals("🛡️ Bu Telefona Kilitli (Maksimum Güvenlik)", text(R.id.tv_hwid_status_desc));
        assertEquals("🛡️ Hesabınız bu cihaza kilitlendi.", toast());
        click(main.findViewById(R.id.btn_profile_hwid_lock));
        waitFor("unlocked", () -> !lock.isChecked());

        // This click is followed at once by leaving the profile tab, so the lock response arrives
        // after the fragment is gone. There is no assertion; settling 500 ms must simply not
        // throw.
        main.findViewById(R.id.btn_profile_hwid_lock).performClick();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_home);
        settle(500);
    }

    @Test
    public void withoutSessionNoOtherAccountIsLoadedOrLocked() {
        loginAs(0, "");
        main = startMainOn(R.id.nav_profile);
        // Without a session the lock tap changes nothing: the wallet reads "0.00 ₺", friends shows
        // "-", and the switch stays off.
        click(main.findViewById(R.id.btn_profile_hwid_lock));
        settle(300);
        assertEquals("0.00 ₺", text(R.id.tv_profile_wallet));
        assertEquals("-", text(R.id.tv_stat_friends));
        assertFalse(((SwitchCompat) main.findViewById(R.id.switch_hwid_lock)).isChecked());
    }

    @Test
    public void galleryAndCameraAvatarsUpload() throws Exception {
        // An 8×8 JPEG is written to the cache directory and returned as the Uri of the picked
        // image.
        File picked = new File(app().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(main.findViewById(R.id.iv_profile_avatar));
        // Dialog item 0 is the gallery (ACTION_PICK) and item 1 is the camera
        // (ACTION_IMAGE_CAPTURE), whose result returns a bitmap in the "data" extra.
        shadowOf(dialog()).clickOnItem(0);
        idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast("✅ Avatar güncellendi!");

        click(main.findViewById(R.id.iv_profile_avatar));
        shadowOf(dialog()).clickOnItem(1);
        idle();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The toast record is reset so that the second wait cannot be satisfied by the toast left
        // over from the gallery upload.
        ShadowToast.reset();
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitForToast("✅ Avatar güncellendi!");
    }

    @Test
    public void settingsUpdateCheckDownloadsAndInstalls() {
        click(main.findViewById(R.id.btn_settings));
        // Settings item 0 is the update check. Its dialog names v1.2.0, and confirming downloads
        // the APK and starts an install intent with the package-archive MIME type.
        shadowOf(dialog()).clickOnItem(0);
        waitFor("update dialog", () -> title(dialog()).contains("(v1.2.0)"));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent install = waitForAppStart();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/EvteNexLauncher_v1.2.0.apk"));
    }

    @Test
    public void logoutClearsSessionAndOpensAuth() {
        click(main.findViewById(R.id.btn_profile_logout));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Logout sets the session user id to 0 and starts AuthActivity from the application
        // context with FLAG_ACTIVITY_CLEAR_TASK, so the user cannot go back into the old screens.
        assertEquals(0, SessionManager.getInstance(app()).getUserId());
        Intent auth = shadowOf(app()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue((auth.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
