/*
 * Exercises the market tab: listings, category chips, buying and balance transfer, each for a
 * given user. openMarket logs in, opens MainActivity on nav_market and waits for both the four
 * listings and a non-empty wallet text. Buy and transfer each pass through a confirmation dialog,
 * and their results are read from the following dialog's title and message, from toasts, and from
 * the wallet text, which is refreshed after each change.
 */
package com.evtenex.client;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14 and the market's category filter and balance rule. */
public class MarketTest extends AppTestBase {

    private MainActivity main;
    private RecyclerView listings;

    private void openMarket(int userId, String username) {
        loginAs(userId, username);
        main = startMainOn(R.id.nav_market);
        listings = main.findViewById(R.id.rv_market_listings);
        // Both conditions are waited for, so that neither the list nor the balance can still be
        // empty when assertions begin.
        waitFor("listings and wallet", () -> listings.getAdapter().getItemCount() == 4 && !wallet().isEmpty());
    }

    private String wallet() {
        return ((TextView) main.findViewById(R.id.tv_market_wallet_balance)).getText().toString();
    }

    @Test
    public void buyShowsDeliveredCodeAndRefreshes_transferTakesFromWallet() {
        openMarket(1, "superadmin");
        assertEquals("5,000.00 ₺", wallet());
        rowTexts(listings, R.id.tv_market_item_title);
        View first = listings.getChildAt(0);
        // The listing price uses comma decimals ("150,00 ₺"), while the wallet uses grouped dot
        // decimals ("5,000.00 ₺").
        assertEquals("150,00 ₺", ((TextView) first.findViewById(R.id.tv_market_item_price)).getText().toString());
        assertEquals("Satici: kaan (Escrow)", ((TextView) first.findViewById(R.id.tv_market_item_seller)).getText().toString());
        click(first.findViewById(R.id.btn_market_buy));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // After confirming, the delivery dialog shows the purchased code. The refresh then
        // reflects 5,000.00 − 150.00 = 4,850.00, and the list drops from four listings to three
        // because the bought one is gone.
        waitFor("delivery", () -> title(dialog()).equals("Satin Alim Tamamlandi!"));
        assertTrue(String.valueOf(shadowOf(dialog()).getMessage()).endsWith("PUBG-UC-7F3K-92QD"));
        waitFor("refresh", () -> wallet().equals("4,850.00 ₺") && listings.getAdapter().getItemCount() == 3);

        click(main.findViewById(R.id.btn_market_transfer_balance));
        // The transfer dialog's whole view is the amount EditText. A transfer of 100 takes the
        // wallet from 4,850.00 to 4,750.00, and the result message names PUBG Mobile.
        EditText amount = (EditText) shadowOf(dialog()).getView();
        amount.setText("100");
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor("transfer", () -> title(dialog()).equals("Aktarim Basarili") && wallet().equals("4,750.00 ₺"));
        assertTrue(String.valueOf(shadowOf(dialog()).getMessage()).contains("PUBG Mobile"));
    }

    /**
     * Without a session, buy and transfer are both refused by toasts. After settling, the listings
     * are still four and the wallet text stays empty, so nothing was changed for any account.
     */
    @Test
    public void withoutSessionBuyAndTransferAreRefused() {
        loginAs(0, "");
        main = startMainOn(R.id.nav_market);
        listings = main.findViewById(R.id.rv_market_listings);
        waitFor("listings", () -> listings.getAdapter().getItemCount() == 4);
        rowTexts(listings, R.id.tv_market_item_title);
        click(listings.getChildAt(0).findViewById(R.id.btn_market_buy));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Satin almak icin oturum acmalisiniz.", toast());

        click(main.findViewById(R.id.btn_market_transfer_balance));
        ((EditText) shadowOf(dialog()).getView()).setText("100");
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Bakiye aktarmak icin oturum acmalisiniz.", toast());
        settle(300);
        assertEquals(4, listings.getAdapter().getItemCount());
        assertEquals("", wallet());
    }

    @Test
    public void chipsFilterByCategory_buyWithTooLittleBalanceIsRefused() {
        // User 3 "elif" has 40.00 ₺. The code chip shows two listings and each of the other two
        // chips shows one.
        openMarket(3, "elif");
        click(main.findViewById(R.id.chip_market_code));
        assertEquals(List.of("PUBG Mobile 660 UC", "Google Play 100 ₺ Kodu"), rowTexts(listings, R.id.tv_market_item_title));
        click(main.findViewById(R.id.chip_market_currency));
        assertEquals(List.of("MLBB 250 Elmas"), rowTexts(listings, R.id.tv_market_item_title));
        click(main.findViewById(R.id.chip_market_item));
        assertEquals(List.of("Efsanevi M416 Skini"), rowTexts(listings, R.id.tv_market_item_title));
        click(main.findViewById(R.id.chip_market_all));
        assertEquals(4, rowTexts(listings, R.id.tv_market_item_title).size());

        // Under the all chip, row 1 costs more than 40 ₺, so the server refuses the purchase for
        // insufficient balance and the wallet stays at 40.00 ₺.
        click(listings.getChildAt(1).findViewById(R.id.btn_market_buy));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Satin alim hatasi: Yetersiz bakiye.");
        assertEquals("40.00 ₺", wallet());
    }
}
