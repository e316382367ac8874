/*
 * Drives the home screen. It inflates one layout, keeps references to its widgets, and fills them
 * from three GET requests through ApiClient: the user profile, the home feed and the
 * unread-notification count. Each request's callback writes straight into the stored views. The
 * requests start when the view is created and again on every resume. Buttons either switch tabs
 * through the host activity, start another activity, or open AlertDialogs built in code. The
 * notifications dialog sends further POSTs and then reloads the badge count.
 */
package com.evtenex.client.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtenex.client.R;
import com.evtenex.client.api.ApiClient;
import com.evtenex.client.auth.SessionManager;
import com.evtenex.client.booster.BoosterBottomSheetDialog;
import com.evtenex.client.detail.GameDetailActivity;
import com.evtenex.client.model.GameItem;
import com.evtenex.client.scanner.QrScannerActivity;
import com.evtenex.client.wallet.DepositDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Its widget fields are assigned once in onCreateView and then read by click handlers and network
 * callbacks. A field stays null if the inflated layout lacks that id, which is why most uses are
 * null-checked first.
 */
public class HomeFragment extends Fragment {

    /**
     * Header widgets. The username comes from the session, while the wallet and badge are set only
     * after a successful profile request, so until then they keep their layout text.
     */
    private TextView tvUsername, tvUserBadge, tvUserStatus, tvWallet, tvNotifBadge;
    private ImageView ivUserAvatar;
    private View btnWallet;
    private FrameLayout btnQrScan, btnSupport, btnNotifications, btnAvatar;

    /**
     * Sponsor banner views, filled by loadHomeFeed. bannerGoldSponsor receives its click listener
     * only once a target game arrives in a feed response.
     */
    private ImageView ivSponsorBg;
    private TextView tvSponsorTitle, tvSponsorDesc, tvSponsorOnline;
    private View bannerGoldSponsor;

    // Quick Actions
    private View btnQuickTournaments, btnQuickMarket, btnQuickRewards, btnQuickChat, btnSeeAllGames;

    // Home Advertisement
    private View cardHomeAd;
    /**
     * Contents of the advertisement card. cardHomeAd itself is shown or hidden by loadHomeFeed,
     * depending on whether the feed carries any advertisement.
     */
    private ImageView ivHomeAd;
    private TextView tvHomeAdTitle, tvHomeAdBadge;

    // Community Stats
    private TextView tvStatUsers, tvStatOnline, tvStatGames, tvStatDownloads;

    // Featured Games
    private LinearLayout containerFeaturedGames;

    /**
     * Inflates the home layout without attaching it to container, because the fragment manager
     * attaches the returned view. It then binds every widget field, wires the clicks and starts
     * the three loads. Listeners are set before any data arrives, so the buttons work even if the
     * requests fail. The sponsor banner and the ad card are the exceptions: they gain listeners
     * only inside loadHomeFeed.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        // Bind views
        ivUserAvatar = v.findViewById(R.id.iv_home_user_avatar);
        tvUsername = v.findViewById(R.id.tv_home_username);
        tvUserBadge = v.findViewById(R.id.tv_home_user_badge);
        tvUserStatus = v.findViewById(R.id.tv_home_user_status);
        tvWallet = v.findViewById(R.id.tv_home_wallet);
        btnWallet = v.findViewById(R.id.btn_home_wallet);

        btnQrScan = v.findViewById(R.id.btn_home_qr_scan);
        btnSupport = v.findViewById(R.id.btn_home_support);
        btnNotifications = v.findViewById(R.id.btn_home_notifications);
        tvNotifBadge = v.findViewById(R.id.tv_home_notif_badge);
        btnAvatar = v.findViewById(R.id.btn_home_avatar);

        // Sponsor mini views
        ivSponsorBg = v.findViewById(R.id.iv_sponsor_bg);
        tvSponsorTitle = v.findViewById(R.id.tv_sponsor_title);
        tvSponsorDesc = v.findViewById(R.id.tv_sponsor_desc);
        tvSponsorOnline = v.findViewById(R.id.tv_sponsor_online);
        bannerGoldSponsor = v.findViewById(R.id.banner_gold_sponsor);

        // Quick Nav Buttons
        btnQuickTournaments = v.findViewById(R.id.btn_quick_tournaments);
        btnQuickMarket = v.findViewById(R.id.btn_quick_market);
        btnQuickRewards = v.findViewById(R.id.btn_quick_rewards);
        btnQuickChat = v.findViewById(R.id.btn_quick_chat);
        
        // Stats Grid view references
        tvStatUsers = v.findViewById(R.id.tv_stat_users);
        tvStatOnline = v.findViewById(R.id.tv_stat_online);
        tvStatGames = v.findViewById(R.id.tv_stat_games);
        tvStatDownloads = v.findViewById(R.id.tv_stat_downloads);

        // Featured Games Container
        containerFeaturedGames = v.findViewById(R.id.container_featured_games);
        btnSeeAllGames = v.findViewById(R.id.btn_see_all_games);

        // Home Advertisement Card
        cardHomeAd = v.findViewById(R.id.card_home_advertisement);
        ivHomeAd = v.findViewById(R.id.iv_home_ad_image);
        tvHomeAdTitle = v.findViewById(R.id.tv_home_ad_title);
        tvHomeAdBadge = v.findViewById(R.id.tv_home_ad_badge);

        setupClickListeners(v);
        // onResume runs right after this method on first display and starts the same three
        // requests again, so responses can arrive in either order and the last one written stays
        // on screen.
        syncUserProfile();
        loadHomeFeed();
        loadUnreadNotifications();

        return v;
    }

    /**
     * Re-runs the same three loads whenever the fragment returns to the foreground, for example
     * after coming back from GameDetailActivity or the QR scanner, so the wallet, feed and badge
     * pick up server changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        syncUserProfile();
        loadHomeFeed();
        loadUnreadNotifications();
    }

    /**
     * Attaches click handlers to the static buttons, each null-checked because findViewById
     * returns null for ids missing from the layout. The parameter v is needed only for the two
     * booster views, which are looked up here rather than kept in fields.
     */
    private void setupClickListeners(View v) {
        // Wallet Action
        if (btnWallet != null) {
            btnWallet.setOnClickListener(view -> DepositDialog.show(getActivity()));
        }

        // Avatar Profile Shortcut
        if (btnAvatar != null) {
            btnAvatar.setOnClickListener(view -> navigateToTab(R.id.nav_profile));
        }

        // Support Shortcut
        if (btnSupport != null) {
            btnSupport.setOnClickListener(view -> showSupportDialog());
        }

        // QR Scan Trigger
        if (btnQrScan != null) {
            // Opens the scanner with an explicit intent through plain startActivity, so no result
            // comes back to this fragment.
            btnQrScan.setOnClickListener(view -> {
                Intent qrIntent = new Intent(getContext(), QrScannerActivity.class);
                startActivity(qrIntent);
            });
        }

        // Notifications Center Overlay
        if (btnNotifications != null) {
            btnNotifications.setOnClickListener(view -> showNotificationsDialog());
        }

        // Special Navigation Bindings
        if (btnQuickTournaments != null) {
            btnQuickTournaments.setOnClickListener(view -> showTournamentsDialog());
        }
        if (btnQuickMarket != null) {
            btnQuickMarket.setOnClickListener(view -> navigateToTab(R.id.nav_market));
        }
        if (btnQuickRewards != null) {
            btnQuickRewards.setOnClickListener(view -> showDailyRewardsDialog());
        }
        if (btnQuickChat != null) {
            btnQuickChat.setOnClickListener(view -> navigateToTab(R.id.nav_chat));
        }

        // FPS Booster Quick Action Bindings
        View cardFpsBooster = v.findViewById(R.id.card_home_fps_booster);
        View btnBoostNow = v.findViewById(R.id.btn_home_boost_now);
        // One listener is shared by the card and its button, so both open the same bottom sheet. A
        // new BoosterBottomSheetDialog is created on each click and shown through the parent
        // fragment manager under the tag BoosterDialog.
        View.OnClickListener openBooster = view -> {
            BoosterBottomSheetDialog boosterDialog = new BoosterBottomSheetDialog();
            boosterDialog.show(getParentFragmentManager(), "BoosterDialog");
        };
        if (cardFpsBooster != null) {
            cardFpsBooster.setOnClickListener(openBooster);
        }
        if (btnBoostNow != null) {
            btnBoostNow.setOnClickListener(openBooster);
        }

        if (btnSeeAllGames != null) {
            btnSeeAllGames.setOnClickListener(view -> navigateToTab(R.id.nav_library));
        }
    }

    /**
     * Delegates tab switching to the host activity. When the fragment sits in any other activity,
     * or is detached so getActivity() returns null, the instanceof test fails and the click does
     * nothing.
     */
    private void navigateToTab(int itemId) {
        if (getActivity() instanceof com.evtenex.client.MainActivity) {
            ((com.evtenex.client.MainActivity) getActivity()).navigateToTab(itemId);
        }
    }

    /**
     * Shows the username stored in the session at once, then fetches the profile to update the
     * wallet, role badge and avatar. A userId of zero or below returns before any request, which
     * leaves the wallet and badge untouched.
     */
    private void syncUserProfile() {
        if (getContext() == null) return;
        SessionManager session = SessionManager.getInstance(requireContext());
        String uName = session.getUsername();
        // An empty stored username is replaced by a fixed default name. The isEmpty call relies on
        // getUsername returning a non-null string.
        if (uName.isEmpty()) uName = "Misafir";
        
        if (tvUsername != null) {
            tvUsername.setText(uName);
        }

        int userId = session.getUserId();
        if (userId <= 0) return;
        ApiClient.get("/user/profile?user_id=" + userId, JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // isAdded() skips responses that arrive after the fragment was detached, when
                // writing to its views or using its context is no longer valid. A response without
                // a user object is ignored entirely.
                if (result != null && result.has("user") && isAdded()) {
                    JsonObject userObj = result.getAsJsonObject("user");
                    // Unlike the role and avatar fields below, wallet_balance is read without a
                    // presence or null check.
                    double bal = userObj.get("wallet_balance").getAsDouble();
                    if (tvWallet != null) {
                        // Formats with the default locale, grouping and two decimals: a balance of
                        // 1234.5 becomes 1,234.50 ₺ under an English locale.
                        tvWallet.setText(String.format("%,.2f ₺", bal));
                    }

                    // VIP sync
                    if (userObj.has("role") && tvUserBadge != null) {
                        String role = userObj.get("role").getAsString();
                        // Both vip and admin, in any letter case, get the VIP badge; every other
                        // role string gets the player badge. Without a role key the badge keeps
                        // its previous text.
                        if ("vip".equalsIgnoreCase(role) || "admin".equalsIgnoreCase(role)) {
                            tvUserBadge.setText(" 💎 VIP");
                        } else {
                            tvUserBadge.setText(" 🎮 Oyuncu");
                        }
                    }

                    // 📸 Load Avatar Profile Image dynamically if avatar_url/avatar is provided
                    String avatarUrl = "";
                    // avatar_url takes priority over avatar, and a key holding JSON null counts as
                    // absent. When neither key yields a URL, the current avatar image is left as
                    // it is.
                    if (userObj.has("avatar_url") && !userObj.get("avatar_url").isJsonNull()) {
                        avatarUrl = userObj.get("avatar_url").getAsString();
                    } else if (userObj.has("avatar") && !userObj.get("avatar").isJsonNull()) {
                        avatarUrl = userObj.get("avatar").getAsString();
                    }

                    if (!avatarUrl.isEmpty() && getContext() != null && ivUserAvatar != null) {
                        // Glide.with(fragment) ties the request to the fragment lifecycle, so it
                        // is paused and cleared along with it. circleCrop renders the avatar as a
                        // circle.
                        Glide.with(HomeFragment.this)
                                .load(avatarUrl)
                                .circleCrop()
                                .into(ivUserAvatar);
                    }
                }
            }

            // Failures are dropped silently, and the header keeps whatever it showed before.
            @Override
            public void onError(String error) {}
        });
    }

    /**
     * Fetches the home feed and fills four areas in order: the stats grid, the sponsor banner, the
     * advertisement card and the featured games list. Unlike the profile and notification loads,
     * it has no userId guard, so a guest's zero or negative id is sent in the query.
     */
    private void loadHomeFeed() {
        if (getContext() == null) return;
        int userId = SessionManager.getInstance(requireContext()).getUserId();
        ApiClient.get("/mobile/home?user_id=" + userId, JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // Stops on an empty body or a detached fragment before touching any view.
                if (result == null || !isAdded()) return;

                // 📊 Populate Stats Grid
                if (result.has("stats")) {
                    JsonObject stats = result.getAsJsonObject("stats");
                    // total_players and total_games are shown exactly as the server sends them.
                    // active_onlines and total_downloads are parsed as ints and grouped, so 12345
                    // becomes 12,345 under an English locale. None of the four keys is checked for
                    // presence once stats exists.
                    if (tvStatUsers != null) tvStatUsers.setText("👥 " + stats.get("total_players").getAsString());
                    if (tvStatOnline != null) tvStatOnline.setText("📊 " + String.format("%,d", stats.get("active_onlines").getAsInt()));
                    if (tvStatGames != null) tvStatGames.setText("🎮 " + stats.get("total_games").getAsString());
                    if (tvStatDownloads != null) tvStatDownloads.setText("📥 " + String.format("%,d", stats.get("total_downloads").getAsInt()));
                }

                // 🏆 Sponsored banner: first gold-sponsored game, otherwise the first featured game
                JsonArray goldList = result.has("gold_sponsored") ? result.getAsJsonArray("gold_sponsored") : null;
                // featured is kept in a local because it serves both as the banner fallback above
                // and as the source of the card list further down.
                JsonArray featured = result.has("featured_games") ? result.getAsJsonArray("featured_games") : null;
                JsonObject targetGame = null;

                if (goldList != null && goldList.size() > 0) {
                    targetGame = goldList.get(0).getAsJsonObject();
                } else if (featured != null && featured.size() > 0) {
                    targetGame = featured.get(0).getAsJsonObject();
                }

                if (targetGame != null) {
                    // A missing title, id or slug gets a fixed fallback. active_online_count and
                    // banner_image also treat JSON null as missing, which gives 0 players online
                    // and no image load.
                    String title = targetGame.has("title") ? targetGame.get("title").getAsString() : "Rise of Kingdoms";
                    int liveUsers = targetGame.has("active_online_count") && !targetGame.get("active_online_count").isJsonNull() ? targetGame.get("active_online_count").getAsInt() : 0;
                    String img = targetGame.has("banner_image") && !targetGame.get("banner_image").isJsonNull() ? targetGame.get("banner_image").getAsString() : "";
                    int gameId = targetGame.has("id") ? targetGame.get("id").getAsInt() : 1;
                    String gameSlug = targetGame.has("slug") ? targetGame.get("slug").getAsString() : "rise-of-kingdoms";

                    if (tvSponsorTitle != null) tvSponsorTitle.setText(title);
                    // With liveUsers 2500 the label shows the green marker, then 2,500, then a
                    // fixed suffix.
                    if (tvSponsorOnline != null) tvSponsorOnline.setText("🟢 " + String.format("%,d", liveUsers) + " Canlı Oyuncu");
                    
                    if (!img.isEmpty() && getContext() != null && ivSponsorBg != null) {
                        // DiskCacheStrategy.ALL keeps both the downloaded source and the
                        // transformed result on disk, so the reload on every resume can be served
                        // from cache.
                        Glide.with(HomeFragment.this)
                                .load(img)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into(ivSponsorBg);
                    }
                    if (bannerGoldSponsor != null) {
                        // The lambda captures this response's id, slug and title. Each later load
                        // that finds a target game replaces the listener, so a tap opens the most
                        // recently received game.
                        bannerGoldSponsor.setOnClickListener(v -> {
                            Intent detailIntent = new Intent(getContext(), GameDetailActivity.class);
                            detailIntent.putExtra("game_id", gameId);
                            detailIntent.putExtra("game_slug", gameSlug);
                            detailIntent.putExtra("game_title", title);
                            startActivity(detailIntent);
                        });
                    }
                }

                // Process Home Advertisements
                if (cardHomeAd != null) {
                    // Only the first advertisement is used. The card becomes visible in this
                    // branch and is hidden when the list is missing or empty.
                    JsonArray adList = result.has("advertisements") ? result.getAsJsonArray("advertisements") : null;
                    if (adList != null && adList.size() > 0) {
                        JsonObject ad = adList.get(0).getAsJsonObject();
                        String adTitle = ad.has("title") ? ad.get("title").getAsString() : "Öne Çıkan Reklam & Sponsorluk";
                        String adImg = ad.has("image_url") && !ad.get("image_url").isJsonNull() ? ad.get("image_url").getAsString() : "";
                        String adUrl = ad.has("target_url") && !ad.get("target_url").isJsonNull() ? ad.get("target_url").getAsString() : "";
                        
                        if (tvHomeAdTitle != null) tvHomeAdTitle.setText(adTitle);
                        if (!adImg.isEmpty() && getContext() != null && ivHomeAd != null) {
                            Glide.with(HomeFragment.this)
                                    .load(adImg)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(ivHomeAd);
                        }
                        cardHomeAd.setVisibility(View.VISIBLE);
                        // A non-empty target_url is opened with ACTION_VIEW. If no installed app
                        // can handle it, startActivity throws and the catch shows the ad title as
                        // a toast, the same feedback an ad without a URL gives.
                        cardHomeAd.setOnClickListener(v -> {
                            if (!adUrl.isEmpty()) {
                                try {
                                    Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                                    startActivity(adIntent);
                                } catch (Exception e) {
                                    Toast.makeText(getContext(), "📢 " + adTitle, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), "📢 " + adTitle, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        cardHomeAd.setVisibility(View.GONE);
                    }
                }

                // 🕹️ Generate Featured Games Dynamically
                if (featured != null && containerFeaturedGames != null) {
                    // Clearing first stops repeated loads, such as the one on each resume, from
                    // stacking duplicate cards.
                    containerFeaturedGames.removeAllViews();
                    LayoutInflater cardInflater = LayoutInflater.from(getContext());
                    for (int i = 0; i < featured.size(); i++) {
                        JsonObject g = featured.get(i).getAsJsonObject();
                        // Passing the container as parent gives the card the right layout params
                        // without attaching it. addView at the end of the loop does the attaching,
                        // after all fields and listeners are set.
                        View card = cardInflater.inflate(R.layout.item_game_card, containerFeaturedGames, false);

                        ImageView ivThumb = card.findViewById(R.id.iv_card_thumb);
                        TextView tvTitle = card.findViewById(R.id.tv_card_title);
                        TextView tvCat = card.findViewById(R.id.tv_card_category);
                        TextView tvSum = card.findViewById(R.id.tv_card_summary);
                        TextView tvOnline = card.findViewById(R.id.tv_card_online);
                        TextView tvRating = card.findViewById(R.id.tv_card_rating);
                        android.widget.Button btnAction = card.findViewById(R.id.btn_card_action);

                        // id, slug and title are read without presence checks, unlike the optional
                        // fields that follow them.
                        final int gId = g.get("id").getAsInt();
                        final String gSlug = g.get("slug").getAsString();
                        final String gTitle = g.get("title").getAsString();

                        tvTitle.setText(gTitle);
                        
                        String category = g.has("category_name") && !g.get("category_name").isJsonNull() 
                                ? g.get("category_name").getAsString() : "📱 Mobil Espor";
                        tvCat.setText(category);

                        String summary = g.has("summary_tr") && !g.get("summary_tr").isJsonNull()
                                ? g.get("summary_tr").getAsString() : "EvteNex espor onaylı mobil oyun.";
                        tvSum.setText(summary);
                        
                        int online = g.has("active_online_count") && !g.get("active_online_count").isJsonNull() ? g.get("active_online_count").getAsInt() : 0;
                        tvOnline.setText(String.format("%,d Online", online));
                        if (tvRating != null) {
                            tvRating.setText("★ 4.9");
                        }

                        String cover = g.has("cover_image") && !g.get("cover_image").isJsonNull() ? g.get("cover_image").getAsString() : "";
                        // banner_image falls back to the cover URL, so a game with only
                        // cover_image passes the same URL for both. The thumbnail itself loads
                        // only the cover.
                        String banner = g.has("banner_image") && !g.get("banner_image").isJsonNull() ? g.get("banner_image").getAsString() : cover;

                        // 🖼️ Load Cover Image into the card thumbnail using Glide
                        if (!cover.isEmpty() && getContext() != null && ivThumb != null) {
                            Glide.with(HomeFragment.this)
                                    .load(cover)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .into(ivThumb);
                        }

                        // Routing Listener
                        View.OnClickListener openDetails = view -> {
                            Intent intent = new Intent(getContext(), GameDetailActivity.class);
                            // Pass game data inside a GameItem wrapper
                            GameItem coreGame = new GameItem(gId, gTitle, gSlug, summary, cover, banner, online, 1000, 4.9, category, false, false);
                            intent.putExtra("GAME_ITEM", coreGame);
                            // The id, slug and title are also put as separate extras under the
                            // same keys the sponsor banner uses, so GameDetailActivity receives
                            // these three keys from both entry points.
                            intent.putExtra("game_id", gId);
                            intent.putExtra("game_slug", gSlug);
                            intent.putExtra("game_title", gTitle);
                            startActivity(intent);
                        };
                        card.setOnClickListener(openDetails);
                        if (btnAction != null) {
                            btnAction.setOnClickListener(openDetails);
                        }
                        containerFeaturedGames.addView(card);
                    }
                }
            }

            // A failed feed request leaves every area as it was, including cards built by an
            // earlier load.
            @Override
            public void onError(String error) {}
        });
    }

    /**
     * Refreshes only the header badge and skips guests. It is also called after a single
     * notification is marked read, so the number updates without reopening the screen.
     */
    private void loadUnreadNotifications() {
        if (getContext() == null) return;
        int userId = SessionManager.getInstance(requireContext()).getUserId();
        if (userId <= 0) return;
        ApiClient.get("/notifications/unread?user_id=" + userId, JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                if (result != null && result.has("count") && isAdded()) {
                    int count = result.get("count").getAsInt();
                    if (tvNotifBadge != null) {
                        // A count of 3 shows the badge with the text 3; zero or a negative count
                        // hides it. A response without a count key leaves the badge unchanged.
                        if (count > 0) {
                            tvNotifBadge.setVisibility(View.VISIBLE);
                            tvNotifBadge.setText(String.valueOf(count));
                        } else {
                            tvNotifBadge.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {}
        });
    }

    /**
     * Offers three exits. The positive button opens a web support page through ACTION_VIEW, the
     * neutral one switches to the chat tab, and the negative one only closes the dialog, since
     * AlertDialog buttons dismiss even with a null listener.
     */
    private void showSupportDialog() {
        if (getContext() == null) return;
        new AlertDialog.Builder(requireContext(), R.style.EvteNexDarkDialogTheme)
                .setTitle("🎧 7/24 EvteNex Canlı Destek")
                .setMessage("Size nasıl yardımcı olabiliriz?\n\n• Web Destek Talebi\n• WhatsApp & Telegram Espor Hattı\n• Ortalama yanıt süresi: < 2 Dakika")
                .setPositiveButton("🌐 Web Destek Talebi Aç", (d, w) -> {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help-portal.example/destek"));
                    startActivity(i);
                })
                .setNeutralButton("💬 Canlı Sohbete Git", (d, w) -> navigateToTab(R.id.nav_chat))
                .setNegativeButton("Kapat", null)
                .show();
    }

    /**
     * Shows a toast for guests and stops there. Otherwise it refetches the unread list instead of
     * reusing the badge response. The modal opens on both success and failure; on failure it gets
     * null, which renders as the empty state.
     */
    private void showNotificationsDialog() {
        if (getContext() == null) return;
        int userId = SessionManager.getInstance(requireContext()).getUserId();
        if (userId <= 0) {
            Toast.makeText(getContext(), "Bildirimler için oturum açmalısınız.", Toast.LENGTH_LONG).show();
            return;
        }

        ApiClient.get("/notifications/unread?user_id=" + userId, JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // getContext() is checked again because the response may arrive after the fragment
                // was detached.
                if (getContext() == null) return;
                displayNotificationsModal(result, userId);
            }

            @Override
            public void onError(String error) {
                if (getContext() == null) return;
                displayNotificationsModal(null, userId);
            }
        });
    }

    /**
     * Builds the dialog content in code: a ScrollView holding a vertical LinearLayout with the
     * mark-all button first, then either an empty-state text or one card per notification.
     * Padding, margins and the button height are raw pixel values, so they do not scale with
     * screen density.
     */
    private void displayNotificationsModal(JsonObject result, int userId) {
        if (getContext() == null) return;

        // Scroll container
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        scrollView.setPadding(36, 24, 36, 24);

        LinearLayout layoutMain = new LinearLayout(requireContext());
        layoutMain.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layoutMain);

        // Mark All Read button
        android.widget.Button btnMarkAll = new android.widget.Button(requireContext());
        btnMarkAll.setText("✓ TÜMÜNÜ OKUNDU İŞARETLE");
        btnMarkAll.setTextSize(12f);
        btnMarkAll.setTextColor(0xFF070B14);
        btnMarkAll.setTypeface(null, android.graphics.Typeface.BOLD);
        btnMarkAll.setBackgroundResource(R.drawable.btn_gradient_cyan);
        LinearLayout.LayoutParams markAllParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 100);
        markAllParams.setMargins(0, 0, 0, 24);
        btnMarkAll.setLayoutParams(markAllParams);
        layoutMain.addView(btnMarkAll);

        // A null result or a missing notifications key yields an empty array, so the empty-state
        // branch also covers a failed request.
        JsonArray arr = (result != null && result.has("notifications")) 
                ? result.getAsJsonArray("notifications") : new JsonArray();

        if (arr.size() == 0) {
            TextView tvEmpty = new TextView(requireContext());
            tvEmpty.setText("🎉 Yeni bildiriminiz bulunmuyor.\nTüm duyuru ve güncellemelerden haberdarsınız.");
            tvEmpty.setTextColor(0xFF94A3B8);
            tvEmpty.setTextSize(14f);
            tvEmpty.setGravity(android.view.Gravity.CENTER);
            tvEmpty.setPadding(0, 40, 0, 40);
            layoutMain.addView(tvEmpty);
        } else {
            for (int i = 0; i < arr.size(); i++) {
                JsonObject n = arr.get(i).getAsJsonObject();
                // Missing fields fall back to id 0, a default title, and an empty message or date.
                // Id 0 turns off mark-as-read for that card in the click handler below.
                int notifId = n.has("id") ? n.get("id").getAsInt() : 0;
                String nTitle = n.has("title") ? n.get("title").getAsString() : "Duyuru";
                String nMsg = n.has("message") ? n.get("message").getAsString() : "";
                String nDate = n.has("created_at") ? n.get("created_at").getAsString() : "";
                // Only the integer 1 counts as read, and a missing is_read means unread.
                boolean isRead = n.has("is_read") && n.get("is_read").getAsInt() == 1;

                // Premium Card Block
                LinearLayout card = new LinearLayout(requireContext());
                card.setOrientation(LinearLayout.VERTICAL);
                card.setBackgroundResource(R.drawable.card_glass_bg);
                card.setPadding(28, 24, 28, 24);
                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cardParams.setMargins(0, 0, 0, 16);
                card.setLayoutParams(cardParams);

                // Title row with Status dot
                LinearLayout rowTitle = new LinearLayout(requireContext());
                rowTitle.setOrientation(LinearLayout.HORIZONTAL);
                rowTitle.setGravity(android.view.Gravity.CENTER_VERTICAL);

                TextView tvDot = new TextView(requireContext());
                // Read and unread cards differ only in the dot and the title colour. After the
                // server confirms, the click handler switches both to the read look.
                tvDot.setText(isRead ? "⚪ " : "🟡 ");
                tvDot.setTextSize(12f);
                rowTitle.addView(tvDot);

                TextView tvTitle = new TextView(requireContext());
                tvTitle.setText(nTitle);
                tvTitle.setTextColor(isRead ? 0xFF94A3B8 : 0xFFF8FAFC);
                tvTitle.setTextSize(14f);
                tvTitle.setTypeface(null, android.graphics.Typeface.BOLD);
                LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                tvTitle.setLayoutParams(lpTitle);
                rowTitle.addView(tvTitle);

                card.addView(rowTitle);

                // Content
                TextView tvMsg = new TextView(requireContext());
                tvMsg.setText(nMsg);
                tvMsg.setTextColor(0xFFCBD5E1);
                tvMsg.setTextSize(12f);
                tvMsg.setPadding(0, 8, 0, 8);
                card.addView(tvMsg);

                // Date
                if (!nDate.isEmpty()) {
                    TextView tvTime = new TextView(requireContext());
                    tvTime.setText("🕒 " + nDate);
                    tvTime.setTextColor(0xFF64748B);
                    tvTime.setTextSize(10f);
                    card.addView(tvTime);
                }

                // Configure Click action (Mark as Read on demand)
                card.setOnClickListener(vClick -> {
                    // Only an unread card with a positive id posts to mark-read; other taps do
                    // nothing. On success the card is restyled in place rather than rebuilding the
                    // list, and the header badge is reloaded.
                    if (!isRead && notifId > 0) {
                        JsonObject payload = new JsonObject();
                        payload.addProperty("id", notifId);
                        ApiClient.post("/notifications/mark-read", payload.toString(), JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject r) {
                                tvDot.setText("⚪ ");
                                tvTitle.setTextColor(0xFF94A3B8);
                                // Refresh badge count
                                loadUnreadNotifications();
                            }
                            @Override public void onError(String err) {}
                        });
                    }
                });
                layoutMain.addView(card);
            }
        }

        // The dialog is created before the mark-all listener is set, so the listener can capture
        // it and dismiss it when the request finishes.
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.EvteNexDarkDialogTheme)
                .setTitle("🔔 Bildirimler & Duyurular")
                .setView(scrollView)
                .setPositiveButton("Kapat", null)
                .create();

        // Marks all of this user's notifications read with one POST. On success the badge is
        // hidden directly instead of reloading the count. Both outcomes show a toast and close the
        // dialog, and the error toast includes the message from the callback.
        btnMarkAll.setOnClickListener(vMark -> {
            JsonObject p = new JsonObject();
            p.addProperty("user_id", userId);
            ApiClient.post("/notifications/mark-all-read", p.toString(), JsonObject.class, new ApiClient.ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject r) {
                    if (tvNotifBadge != null) tvNotifBadge.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "✓ Tüm bildirimler okundu olarak işaretlendi.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                @Override public void onError(String e) {
                    Toast.makeText(getContext(), "❌ Bildirimler işaretlenemedi: " + e, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });
        });

        dialog.show();
    }

    /**
     * Static information dialog. Its positive button switches to the library tab, where game
     * detail pages are reached.
     */
    private void showTournamentsDialog() {
        if (getContext() == null) return;
        new AlertDialog.Builder(requireContext(), R.style.EvteNexDarkDialogTheme)
                .setTitle("🏆 EvteNex Espor Turnuvaları")
                .setMessage("Haftalık ve aylık toplam 50.000 ₺ nakit ödüllü resmi turnuvalar devam ediyor!\n\nTurnuva detayları ve kayıt olmak için oyun detay sayfalarını inceleyebilirsiniz.")
                .setPositiveButton("Oyunları İncele", (d, w) -> navigateToTab(R.id.nav_library))
                .setNegativeButton("Kapat", null)
                .show();
    }

    /**
     * The collect button only shows a toast; no request is made in this method.
     */
    private void showDailyRewardsDialog() {
        if (getContext() == null) return;
        new AlertDialog.Builder(requireContext(), R.style.EvteNexDarkDialogTheme)
                .setTitle("🎁 Günlük Ödüller & Çark")
                .setMessage("Bugünkü günlük giriş ödülünüz hazır! Her gün giriş yaparak EP Puanı ve Cüzdan Bonusu kazanabilirsiniz.")
                .setPositiveButton("Ödülü Topla", (d, w) -> Toast.makeText(getContext(), "✨ Tebrikler! +50 EP Hesabınıza eklendi!", Toast.LENGTH_SHORT).show())
                .setNegativeButton("Kapat", null)
                .show();
    }
}
