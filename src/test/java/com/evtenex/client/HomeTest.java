/*
 * Drives the home screen of MainActivity under Robolectric and checks it against the test server's
 * fixed data. Before every test, openHome logs in as user 1 "superadmin" and starts the activity
 * into the shared main field. The helpers read views from main, let pending fragment work run
 * before the container is inspected, and hold assertions back until the feed has loaded. Each test
 * clicks tabs, home buttons or dialog buttons, then checks the resulting fragment, selected tab,
 * started intent, toast or dialog.
 */
package com.evtenex.client;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtenex.client.booster.BoosterBottomSheetDialog;
import com.evtenex.client.detail.GameDetailActivity;
import com.evtenex.client.model.GameItem;
import com.evtenex.client.scanner.QrScannerActivity;
import com.evtenex.client.ui.ChatFragment;
import com.evtenex.client.ui.LibraryFragment;
import com.evtenex.client.ui.MarketFragment;
import com.evtenex.client.ui.ProfileFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 8: tabs, the home feed and the home screen's buttons. */
public class HomeTest extends AppTestBase {

    /**
     * Activity under test; the no-session test replaces it with one started after logging in as
     * user 0.
     */
    private MainActivity main;

    /**
     * Runs before each test, so every test begins logged in as user 1 with the home tab showing.
     */
    @Before
    public void openHome() {
        loginAs(1, "superadmin");
        main = startMain();
    }

    private TextView text(int id) {
        return main.findViewById(id);
    }

    /**
     * idle runs first so that a fragment transaction queued by a tab change or click is applied
     * before the container is read; without it the previous fragment could still be found.
     */
    private Fragment tab() {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Reads the highlighted bottom navigation item, so a test can check that a home button moves
     * the tab bar as well as swapping the fragment.
     */
    private int selected() {
        return ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId();
    }

    /**
     * The feed fills in asynchronously, so the wait needs three signals together: four featured
     * cards, a visible notification badge and a wallet text containing "5,000.00". Waiting on only
     * one of them could let later assertions see a half-filled screen.
     */
    private void waitForFeed() {
        waitFor("home feed", () -> ((ViewGroup) main.findViewById(R.id.container_featured_games)).getChildCount() == 4
                && text(R.id.tv_home_notif_badge).getVisibility() == View.VISIBLE
                && text(R.id.tv_home_wallet).getText().toString().contains("5,000.00"));
    }

    /**
     * Before each home button is clicked, the test selects nav_home and idles, because those
     * buttons belong to the home fragment and are only on screen while it is attached.
     */
    @Test
    public void tabsSwapFragmentsAndHomeButtonsNavigate() {
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.nav_library);
        assertTrue(tab() instanceof LibraryFragment);
        nav.setSelectedItemId(R.id.nav_home);
        idle();
        click(main.findViewById(R.id.btn_quick_market));
        assertTrue(tab() instanceof MarketFragment);
        assertEquals(R.id.nav_market, selected());
        nav.setSelectedItemId(R.id.nav_home);
        idle();
        click(main.findViewById(R.id.btn_home_avatar));
        assertTrue(tab() instanceof ProfileFragment);
        // This button sits on the profile tab that the avatar opened, and it must switch both the
        // fragment and the selected tab to chat.
        click(main.findViewById(R.id.btn_my_friends));
        assertTrue(tab() instanceof ChatFragment);
        assertEquals(R.id.nav_chat, selected());
        nav.setSelectedItemId(R.id.nav_home);
        idle();
        click(main.findViewById(R.id.btn_see_all_games));
        assertEquals(R.id.nav_library, selected());
    }

    @Test
    public void homeFeedShowsProfileStatsSponsorAdAndGames() {
        waitForFeed();
        assertEquals("superadmin", text(R.id.tv_home_username).getText().toString());
        assertEquals(" 💎 VIP", text(R.id.tv_home_user_badge).getText().toString());
        assertEquals("👥 5", text(R.id.tv_stat_users).getText().toString());
        assertEquals("📊 32,500", text(R.id.tv_stat_online).getText().toString());
        assertEquals("🎮 4", text(R.id.tv_stat_games).getText().toString());
        assertEquals("📥 1,250,000", text(R.id.tv_stat_downloads).getText().toString());
        assertEquals("Brawl Stars", text(R.id.tv_sponsor_title).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_home_advertisement).getVisibility());
        assertTrue(text(R.id.tv_home_ad_title).getText().toString().startsWith("Kış Kupası"));
        assertEquals("2", text(R.id.tv_home_notif_badge).getText().toString());

        // Index 1 is the second featured card. Clicking it starts GameDetailActivity with the
        // GameItem passed as the serializable extra "GAME_ITEM", which is checked here by its
        // slug.
        View card = ((ViewGroup) main.findViewById(R.id.container_featured_games)).getChildAt(1);
        assertEquals("Mobile Legends: Bang Bang", ((TextView) card.findViewById(R.id.tv_card_title)).getText().toString());
        click(card);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("mobile-legends", ((GameItem) detail.getSerializableExtra("GAME_ITEM")).getSlug());

        click(main.findViewById(R.id.banner_gold_sponsor));
        // A started intent is only recorded, not launched, so the test builds the detail activity
        // from it and checks that it opens on the sponsor's game.
        GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Brawl Stars", ((TextView) page.findViewById(R.id.tv_detail_title)).getText().toString());
        // The online count arrives after the title is set, so it is waited for; the server's value
        // shows as "6,700 Online".
        waitFor("the sponsor's live detail", () -> ((TextView) page.findViewById(R.id.tv_detail_online)).getText().toString().equals("6,700 Online"));
    }

    @Test
    public void notificationsMarkOneThenAllRead() {
        waitForFeed();
        click(main.findViewById(R.id.btn_home_notifications));
        waitFor("notifications dialog", () -> dialog() != null && title(dialog()).contains("Bildirimler"));
        // The dialog's custom view is a ScrollView whose first child is a LinearLayout holding one
        // row per notification, four in all.
        LinearLayout list = (LinearLayout) ((ScrollView) shadowOf(dialog()).getView()).getChildAt(0);
        assertEquals(4, list.getChildCount());
        // Marking the second row read lowers the badge from "2" to "1".
        click(list.getChildAt(1));
        waitFor("badge at 1", () -> "1".equals(text(R.id.tv_home_notif_badge).getText().toString()));

        // Clicking the first row marks everything read: the toast confirms it, the badge is hidden
        // and the dialog is closed.
        click(list.getChildAt(0));
        waitForToast("okundu olarak işaretlendi");
        assertEquals(View.GONE, text(R.id.tv_home_notif_badge).getVisibility());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void withoutSessionNoOtherAccountIsShownOrChanged() {
        // User id 0 with an empty name means no session.
        loginAs(0, "");
        main = startMain();
        // Only the cards are waited for, because without a session the badge and wallet never
        // fill. settle(300) then gives any late response time to arrive before the test checks
        // that they stayed empty.
        waitFor("home feed", () -> ((ViewGroup) main.findViewById(R.id.container_featured_games)).getChildCount() == 4);
        settle(300);
        assertEquals("0,00 ₺", text(R.id.tv_home_wallet).getText().toString());
        assertEquals(View.GONE, text(R.id.tv_home_notif_badge).getVisibility());
        click(main.findViewById(R.id.btn_home_notifications));
        assertEquals("Bildirimler için oturum açmalısınız.", toast());
        click(main.findViewById(R.id.btn_home_wallet));
        assertEquals("Bakiye yüklemek için oturum açmalısınız.", toast());
    }

    @Test
    public void supportTournamentsAndRewardsDialogsNavigateOrLink() {
        // On the support dialog, the positive button opens an ACTION_VIEW intent and the neutral
        // button switches to the chat tab.
        click(main.findViewById(R.id.btn_home_support));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        click(main.findViewById(R.id.btn_home_support));
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(tab() instanceof ChatFragment);

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_home);
        idle();
        // The tournaments dialog's positive button moves to the library tab, and the rewards
        // dialog's positive button reports "+50 EP" in a toast.
        click(main.findViewById(R.id.btn_quick_tournaments));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(R.id.nav_library, selected());

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_home);
        idle();
        click(main.findViewById(R.id.btn_quick_rewards));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(toast().contains("+50 EP"));
    }

    @Test
    public void depositPostsAmountAndMethod_emptyAmountIsRefused() {
        // The first confirm is pressed with the amount left empty and is refused by a toast. A
        // second dialog with 250 and Papara selected is accepted, and the toast carries order
        // DEP-1001 and the amount formatted as "250.00 ₺".
        click(main.findViewById(R.id.btn_home_wallet));
        AlertDialog deposit = dialog();
        click(deposit, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Lütfen tutar giriniz.", toast());

        click(main.findViewById(R.id.btn_home_wallet));
        deposit = dialog();
        ((EditText) deposit.findViewById(R.id.et_deposit_amount)).setText("250");
        deposit.findViewById(R.id.rb_papara).performClick();
        click(deposit, DialogInterface.BUTTON_POSITIVE);
        waitForToast("Sipariş: DEP-1001");
        assertTrue(toast().contains("250.00 ₺ ödeme talebi"));
    }

    @Test
    public void boosterShowsStatsAndOptimizeFreesMemory() {
        click(main.findViewById(R.id.card_home_fps_booster));
        // The booster sheet is a DialogFragment found by its tag "BoosterDialog", and its views
        // are read through requireView.
        BoosterBottomSheetDialog booster = (BoosterBottomSheetDialog) main.getSupportFragmentManager().findFragmentByTag("BoosterDialog");
        assertNotNull(booster);
        View sheet = booster.requireView();
        assertTrue(((TextView) sheet.findViewById(R.id.tv_booster_ram_percent)).getText().toString().startsWith("%"));
        assertTrue(((TextView) sheet.findViewById(R.id.tv_booster_ping)).getText().toString().endsWith("ms (Espor)"));
        // Optimize disables its own button while it works. Advancing the main looper 1300 ms of
        // virtual time lets the work finish: a toast reports the megabytes freed and the button is
        // enabled again.
        sheet.findViewById(R.id.btn_booster_optimize).performClick();
        assertFalse(sheet.findViewById(R.id.btn_booster_optimize).isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(toast().matches("🚀 \\d+ MB RAM Başarıyla Temizlendi!.*"));
        assertTrue(sheet.findViewById(R.id.btn_booster_optimize).isEnabled());
    }

    @Test
    public void qrButtonOpensScanner() {
        // The QR button only has to start QrScannerActivity; the scan itself is covered in
        // QrScannerTest.
        click(main.findViewById(R.id.btn_home_qr_scan));
        assertEquals(QrScannerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
