/*
 * Hosts the app's five tabs. Each bottom-navigation selection builds a new fragment for that tab
 * and puts it in fragment_container in place of the one shown, so a tab keeps no state once the
 * user leaves it. A fresh start opens the home tab, and every creation runs an app-update check.
 */
package com.evtenex.client;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evtenex.client.databinding.ActivityMainBinding;
import com.evtenex.client.ui.ChatFragment;
import com.evtenex.client.ui.HomeFragment;
import com.evtenex.client.ui.LibraryFragment;
import com.evtenex.client.ui.MarketFragment;
import com.evtenex.client.ui.ProfileFragment;
import com.evtenex.client.updater.AppUpdateManager;

/** The main screen: the bottom navigation swaps the five tabs into fragment_container. */
public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // Only on a fresh start. After recreation the fragment manager restores the fragment that
        // was showing, and adding home here would replace it.
        if (savedInstanceState == null) showTab(R.id.nav_home);

        // Runs on every onCreate, including a recreation after a configuration change.
        AppUpdateManager.checkForAppUpdate(this, false);
    }

    /** Selects the tab of the given menu item id, as a tap on it would. */
    public void navigateToTab(int itemId) {
        // Changing the selection fires the listener set in onCreate, so the tab is built by
        // showTab just as it is on a tap.
        binding.bottomNavigation.setSelectedItemId(itemId);
    }

    private void showTab(int itemId) {
        // R's fields are not constants, so no switch.
        Fragment fragment;
        if (itemId == R.id.nav_library) fragment = new LibraryFragment();
        else if (itemId == R.id.nav_market) fragment = new MarketFragment();
        else if (itemId == R.id.nav_chat) fragment = new ChatFragment();
        else if (itemId == R.id.nav_profile) fragment = new ProfileFragment();
        else fragment = new HomeFragment();
        // replace removes the previous tab's fragment, and a new instance is created on each
        // selection, even when the same tab is chosen again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
