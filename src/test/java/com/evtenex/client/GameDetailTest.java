/*
 * Tests GameDetailActivity and GameLauncher: the detail screen's live data and leaderboards, and
 * how the play button chooses between three paths. It launches an installed package, downloads an
 * APK and hands it to the installer, or downloads an XAPK whose APKs go into one install session
 * while its OBB is copied to shared storage. open builds the screen from a GameItem in which only
 * the slug and title vary. installGame registers a package with a launcher activity in the shadow
 * PackageManager so that the installed path is taken. waitForInstaller checks every APK installer
 * intent the same way, and failures are forced by stopping the server.
 */
package com.evtenex.client;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtenex.client.detail.GameDetailActivity;
import com.evtenex.client.launcher.GameLauncher;
import com.evtenex.client.model.GameItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11, 12 and 24: game detail, download and install, launch or install. */
public class GameDetailTest extends AppTestBase {

    /**
     * Replaced by each call to open.
     */
    private GameDetailActivity detail;

    private void open(String slug, String title) {
        // All fields except the title and slug are fixed, and setup() runs the activity fully
        // before tests read its views.
        GameItem game = new GameItem(1, title, slug, "", "", "", 0, 1000, 4.9, "Mobil", true, false);
        detail = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent(app(), GameDetailActivity.class).putExtra("GAME_ITEM", game)).setup().get();
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the activity starts something, then checks it is a VIEW intent of the APK type.
     * Its URI must come from the app's file provider and carry read permission, so the installer
     * can open a file the app owns.
     */
    private Intent waitForInstaller(android.app.Activity from) {
        waitFor("the installer", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent install = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.evtenex.client.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return install;
    }

    /**
     * Installs a PackageInfo for pkg and gives it an activity, pkg.MainActivity, that answers
     * MAIN/LAUNCHER. That is what a lookup of the package's launch intent needs in order to
     * succeed.
     */
    static void installGame(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void detailShowsLiveDataLeaderboardTabsShareAndFavourite() throws Exception {
        open("pubg-mobile", "PUBG Mobile");
        assertEquals("PUBG Mobile", text(R.id.tv_detail_title));
        // The title and badge are checked at once. The online count, announcements and player
        // ranking are checked only after the live detail has loaded.
        assertEquals("🏆 ESPOR TURNUVASI AKTİF", text(R.id.tv_detail_badge));
        waitFor("live detail", () -> text(R.id.tv_detail_online).equals("12,400 Online"));
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.container_announcements)).getChildCount());
        ViewGroup players = detail.findViewById(R.id.panel_rank_players);
        assertEquals(3, players.getChildCount());
        assertEquals("🥇 kaan (Lvl 72) - 9850 Puan", ((TextView) players.getChildAt(0)).getText().toString());

        // Switching to the clans tab hides the players panel and shows the clans panel with two
        // entries.
        click(detail.findViewById(R.id.tab_rank_clans));
        assertEquals(ViewGroup.GONE, players.getVisibility());
        ViewGroup clans = detail.findViewById(R.id.panel_rank_clans);
        assertEquals(ViewGroup.VISIBLE, clans.getVisibility());
        assertEquals(2, clans.getChildCount());
        assertEquals("🥇 Kuzey Kurtları - 18400 Puan", ((TextView) clans.getChildAt(0)).getText().toString());

        // Share opens a chooser whose wrapped intent has text naming the game, and favourite
        // confirms with a toast.
        click(detail.findViewById(R.id.btn_share_game));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("PUBG Mobile"));
        click(detail.findViewById(R.id.btn_favorite));
        assertEquals("❤️ PUBG Mobile favorilerinize eklendi!", toast());
    }

    @Test
    public void apkDownloadShowsProgressThenOpensInstaller() {
        open("brawl-stars", "Brawl Stars");
        waitFor("live detail", () -> text(R.id.tv_detail_online).equals("6,700 Online"));
        Button play = detail.findViewById(R.id.btn_action_play);
        // With no package installed, the button offers the APK download.
        assertEquals("📥 OYUNU İNDİR (APK)", play.getText().toString());
        click(play);
        Intent install = waitForInstaller(detail);
        assertTrue(install.getData().getPath().endsWith("/brawl-stars.apk"));
        // By the time the installer starts, the bar is at 100, the speed label ends in MB/s, and
        // the file is still in the app's external downloads folder under the slug's name.
        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.pb_download_bar)).getProgress());
        assertTrue(text(R.id.tv_download_speed).endsWith("MB/s"));
        assertTrue(new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "brawl-stars.apk").exists());
    }

    @Test
    public void xapkInstallsItsApksInOneSessionWithItsObbCopied() {
        // Counting starts before the screen opens, so the session that the XAPK path commits is
        // seen.
        int[] sessions = countInstalledSessions();
        open("rise-of-kingdoms", "Rise of Kingdoms");
        Button play = detail.findViewById(R.id.btn_action_play);
        // The XAPK label appears only after the live detail loads, so it is awaited before
        // clicking.
        waitFor("XAPK link", () -> play.getText().toString().equals("📥 OYUNU İNDİR (XAPK)"));
        click(play);
        waitFor("the session", () -> sessions[0] == 1);
        // The OBB lands under Android/obb/<package>/ in external storage as main.1.<package>.obb.
        File obb = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.evtenex.rise_of_kingdoms/main.1.com.evtenex.rise_of_kingdoms.obb");
        assertTrue(obb.exists());
    }

    @Test
    public void installedGameShowsPlayAndLaunches() {
        installGame("com.evtenex.pubg_mobile");
        open("pubg-mobile", "PUBG Mobile");
        Button play = detail.findViewById(R.id.btn_action_play);
        // With the package registered, the button offers to launch, and clicking starts an
        // activity in that package instead of a download.
        assertEquals("🚀 OYUNU BAŞLAT (PLAY)", play.getText().toString());
        click(play);
        assertEquals("com.evtenex.pubg_mobile", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void failedDownloadOffersRetry() {
        open("pubg-mobile", "PUBG Mobile");
        waitFor("live detail", () -> text(R.id.tv_detail_online).equals("12,400 Online"));
        // The server is stopped after the live detail has loaded, so only the download fails. The
        // button comes back enabled with a retry label, and the status shows the error prefix.
        server.stop();
        click(detail.findViewById(R.id.btn_action_play));
        Button play = detail.findViewById(R.id.btn_action_play);
        waitFor("retry", () -> play.getText().toString().equals("📥 TEKRAR DENE (APK)"));
        assertTrue(play.isEnabled());
        assertTrue(text(R.id.tv_download_status_text).startsWith("❌ İndirme Hatası: "));
    }

    @Test
    public void launchOrInstallLaunchesAnInstalledGameElseInstalls() {
        installGame("com.evtenex.pubg_mobile");
        // An installed package is launched directly from the application context.
        GameLauncher.launchOrInstall(app(), "pubg-mobile", "com.evtenex.pubg_mobile", server.url() + "/downloads/games/pubg-mobile.apk");
        assertEquals("com.evtenex.pubg_mobile", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());

        // The two uninstalled cases differ only in the URL, .apk versus .xapk. They end in an
        // installer intent and in one install session with the OBB copied, respectively.
        GameLauncher.launchOrInstall(app(), "brawl-stars", "com.evtenex.brawl_stars", server.url() + "/downloads/games/brawl-stars.apk");
        Intent install = waitForAppStart();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/brawl-stars.apk"));

        int[] sessions = countInstalledSessions();
        GameLauncher.launchOrInstall(app(), "rise-of-kingdoms", "com.evtenex.rise_of_kingdoms", server.url() + "/downloads/games/rise-of-kingdoms.xapk");
        waitFor("the session", () -> sessions[0] == 1);
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.evtenex.rise_of_kingdoms/main.1.com.evtenex.rise_of_kingdoms.obb").exists());
    }
}
