/*
 * Turns the home-screen layout into one object holding typed references to its root ScrollView and
 * 32 descendant views, so callers never look views up by ID themselves. Control runs one way:
 * either inflate overload loads R.layout.fragment_home and hands the root to bind, which looks up
 * every required ID in a fixed order and calls the private constructor only when all 32 are found.
 * If any lookup fails, bind throws before anything is built, so a caller never receives a partly
 * filled binding. Nothing is static or shared between instances.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

/**
 * Instances come only from bind, through the private constructor, so every instance has all its
 * view fields set. Each field is final, so a binding keeps pointing at the same views for its
 * whole life.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Holds the layout's top-level view, typed as ScrollView because bind casts the root to that
   * type before building the binding.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The view fields are public and final and are meant to be read directly. Each one is a
   * descendant of rootView, found by the matching R.id value in bind, and its declared type is the
   * type bind expects for that ID.
   */
  @NonNull
  public final FrameLayout bannerGoldSponsor;

  @NonNull
  public final FrameLayout btnHomeAvatar;

  @NonNull
  public final Button btnHomeBoostNow;

  @NonNull
  public final FrameLayout btnHomeNotifications;

  @NonNull
  public final FrameLayout btnHomeQrScan;

  @NonNull
  public final FrameLayout btnHomeSupport;

  @NonNull
  public final LinearLayout btnHomeWallet;

  @NonNull
  public final LinearLayout btnQuickChat;

  @NonNull
  public final LinearLayout btnQuickMarket;

  @NonNull
  public final LinearLayout btnQuickRewards;

  @NonNull
  public final LinearLayout btnQuickTournaments;

  @NonNull
  public final TextView btnSeeAllGames;

  @NonNull
  public final FrameLayout cardHomeAdvertisement;

  @NonNull
  public final LinearLayout cardHomeFpsBooster;

  @NonNull
  public final LinearLayout containerFeaturedGames;

  @NonNull
  public final ImageView ivHomeAdImage;

  @NonNull
  public final ImageView ivHomeUserAvatar;

  @NonNull
  public final ImageView ivSponsorBg;

  @NonNull
  public final TextView tvHomeAdBadge;

  @NonNull
  public final TextView tvHomeAdTitle;

  @NonNull
  public final TextView tvHomeNotifBadge;

  @NonNull
  public final TextView tvHomeUserBadge;

  @NonNull
  public final TextView tvHomeUserStatus;

  @NonNull
  public final TextView tvHomeUsername;

  @NonNull
  public final TextView tvHomeWallet;

  @NonNull
  public final TextView tvSponsorDesc;

  @NonNull
  public final TextView tvSponsorOnline;

  @NonNull
  public final TextView tvSponsorTitle;

  @NonNull
  public final TextView tvStatDownloads;

  @NonNull
  public final TextView tvStatGames;

  @NonNull
  public final TextView tvStatOnline;

  @NonNull
  public final TextView tvStatUsers;

  private FragmentHomeBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout bannerGoldSponsor, @NonNull FrameLayout btnHomeAvatar,
      @NonNull Button btnHomeBoostNow, @NonNull FrameLayout btnHomeNotifications,
      @NonNull FrameLayout btnHomeQrScan, @NonNull FrameLayout btnHomeSupport,
      @NonNull LinearLayout btnHomeWallet, @NonNull LinearLayout btnQuickChat,
      @NonNull LinearLayout btnQuickMarket, @NonNull LinearLayout btnQuickRewards,
      @NonNull LinearLayout btnQuickTournaments, @NonNull TextView btnSeeAllGames,
      @NonNull FrameLayout cardHomeAdvertisement, @NonNull LinearLayout cardHomeFpsBooster,
      @NonNull LinearLayout containerFeaturedGames, @NonNull ImageView ivHomeAdImage,
      @NonNull ImageView ivHomeUserAvatar, @NonNull ImageView ivSponsorBg,
      @NonNull TextView tvHomeAdBadge, @NonNull TextView tvHomeAdTitle,
      @NonNull TextView tvHomeNotifBadge, @NonNull TextView tvHomeUserBadge,
      @NonNull TextView tvHomeUserStatus, @NonNull TextView tvHomeUsername,
      @NonNull TextView tvHomeWallet, @NonNull TextView tvSponsorDesc,
      @NonNull TextView tvSponsorOnline, @NonNull TextView tvSponsorTitle,
      @NonNull TextView tvStatDownloads, @NonNull TextView tvStatGames,
      @NonNull TextView tvStatOnline, @NonNull TextView tvStatUsers) {
    this.rootView = rootView;
    this.bannerGoldSponsor = bannerGoldSponsor;
    this.btnHomeAvatar = btnHomeAvatar;
    this.btnHomeBoostNow = btnHomeBoostNow;
    this.btnHomeNotifications = btnHomeNotifications;
    this.btnHomeQrScan = btnHomeQrScan;
    this.btnHomeSupport = btnHomeSupport;
    this.btnHomeWallet = btnHomeWallet;
    this.btnQuickChat = btnQuickChat;
    this.btnQuickMarket = btnQuickMarket;
    this.btnQuickRewards = btnQuickRewards;
    this.btnQuickTournaments = btnQuickTournaments;
    this.btnSeeAllGames = btnSeeAllGames;
    this.cardHomeAdvertisement = cardHomeAdvertisement;
    this.cardHomeFpsBooster = cardHomeFpsBooster;
    this.containerFeaturedGames = containerFeaturedGames;
    this.ivHomeAdImage = ivHomeAdImage;
    this.ivHomeUserAvatar = ivHomeUserAvatar;
    this.ivSponsorBg = ivSponsorBg;
    this.tvHomeAdBadge = tvHomeAdBadge;
    this.tvHomeAdTitle = tvHomeAdTitle;
    this.tvHomeNotifBadge = tvHomeNotifBadge;
    this.tvHomeUserBadge = tvHomeUserBadge;
    this.tvHomeUserStatus = tvHomeUserStatus;
    this.tvHomeUsername = tvHomeUsername;
    this.tvHomeWallet = tvHomeWallet;
    this.tvSponsorDesc = tvSponsorDesc;
    this.tvSponsorOnline = tvSponsorOnline;
    this.tvSponsorTitle = tvSponsorTitle;
    this.tvStatDownloads = tvStatDownloads;
    this.tvStatGames = tvStatGames;
    this.tvStatOnline = tvStatOnline;
    this.tvStatUsers = tvStatUsers;
  }

  /**
   * Returns the ScrollView rather than a plain View, which the ViewBinding interface allows
   * through a narrower return type, so callers can use ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * from any container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot set to false so LayoutInflater can build layout params that
    // suit that parent without adding the view to it yet. Attaching, if wanted, is done by the
    // next step.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The view is attached before bind runs, so a missing ID throws only after the root
    // is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on its own with a view that is already inflated, as long as it is a
   * ScrollView containing all 32 IDs somewhere below it.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that just failed. The error message is built from that ID.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, so no per-field
    // error branch is needed. A normal exit from the block happens only through the return inside
    // it.
    missingId: {
      id = R.id.banner_gold_sponsor;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none has this ID. The result is assigned to the declared type with no separate check, so a
      // view of the wrong type fails with a ClassCastException here, not with the missing-ID
      // error.
      FrameLayout bannerGoldSponsor = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first ID that is missing, so only that one is reported even if later
      // IDs are missing too.
      if (bannerGoldSponsor == null) {
        break missingId;
      }

      id = R.id.btn_home_avatar;
      FrameLayout btnHomeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeAvatar == null) {
        break missingId;
      }

      id = R.id.btn_home_boost_now;
      Button btnHomeBoostNow = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeBoostNow == null) {
        break missingId;
      }

      id = R.id.btn_home_notifications;
      FrameLayout btnHomeNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeNotifications == null) {
        break missingId;
      }

      id = R.id.btn_home_qr_scan;
      FrameLayout btnHomeQrScan = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeQrScan == null) {
        break missingId;
      }

      id = R.id.btn_home_support;
      FrameLayout btnHomeSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeSupport == null) {
        break missingId;
      }

      id = R.id.btn_home_wallet;
      LinearLayout btnHomeWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeWallet == null) {
        break missingId;
      }

      id = R.id.btn_quick_chat;
      LinearLayout btnQuickChat = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickChat == null) {
        break missingId;
      }

      id = R.id.btn_quick_market;
      LinearLayout btnQuickMarket = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickMarket == null) {
        break missingId;
      }

      id = R.id.btn_quick_rewards;
      LinearLayout btnQuickRewards = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickRewards == null) {
        break missingId;
      }

      id = R.id.btn_quick_tournaments;
      LinearLayout btnQuickTournaments = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickTournaments == null) {
        break missingId;
      }

      id = R.id.btn_see_all_games;
      TextView btnSeeAllGames = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAllGames == null) {
        break missingId;
      }

      id = R.id.card_home_advertisement;
      FrameLayout cardHomeAdvertisement = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeAdvertisement == null) {
        break missingId;
      }

      id = R.id.card_home_fps_booster;
      LinearLayout cardHomeFpsBooster = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeFpsBooster == null) {
        break missingId;
      }

      id = R.id.container_featured_games;
      LinearLayout containerFeaturedGames = ViewBindings.findChildViewById(rootView, id);
      if (containerFeaturedGames == null) {
        break missingId;
      }

      id = R.id.iv_home_ad_image;
      ImageView ivHomeAdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeAdImage == null) {
        break missingId;
      }

      id = R.id.iv_home_user_avatar;
      ImageView ivHomeUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sponsor_bg;
      ImageView ivSponsorBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSponsorBg == null) {
        break missingId;
      }

      id = R.id.tv_home_ad_badge;
      TextView tvHomeAdBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAdBadge == null) {
        break missingId;
      }

      id = R.id.tv_home_ad_title;
      TextView tvHomeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_notif_badge;
      TextView tvHomeNotifBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeNotifBadge == null) {
        break missingId;
      }

      id = R.id.tv_home_user_badge;
      TextView tvHomeUserBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeUserBadge == null) {
        break missingId;
      }

      id = R.id.tv_home_user_status;
      TextView tvHomeUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeUserStatus == null) {
        break missingId;
      }

      id = R.id.tv_home_username;
      TextView tvHomeUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeUsername == null) {
        break missingId;
      }

      id = R.id.tv_home_wallet;
      TextView tvHomeWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWallet == null) {
        break missingId;
      }

      id = R.id.tv_sponsor_desc;
      TextView tvSponsorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorDesc == null) {
        break missingId;
      }

      id = R.id.tv_sponsor_online;
      TextView tvSponsorOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorOnline == null) {
        break missingId;
      }

      id = R.id.tv_sponsor_title;
      TextView tvSponsorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorTitle == null) {
        break missingId;
      }

      id = R.id.tv_stat_downloads;
      TextView tvStatDownloads = ViewBindings.findChildViewById(rootView, id);
      if (tvStatDownloads == null) {
        break missingId;
      }

      id = R.id.tv_stat_games;
      TextView tvStatGames = ViewBindings.findChildViewById(rootView, id);
      if (tvStatGames == null) {
        break missingId;
      }

      id = R.id.tv_stat_online;
      TextView tvStatOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvStatOnline == null) {
        break missingId;
      }

      id = R.id.tv_stat_users;
      TextView tvStatUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvStatUsers == null) {
        break missingId;
      }

      // Reached only after all 32 lookups succeed. The cast of rootView to ScrollView comes last,
      // so a root of another type fails only after every child has been found.
      return new FragmentHomeBinding((ScrollView) rootView, bannerGoldSponsor, btnHomeAvatar,
          btnHomeBoostNow, btnHomeNotifications, btnHomeQrScan, btnHomeSupport, btnHomeWallet,
          btnQuickChat, btnQuickMarket, btnQuickRewards, btnQuickTournaments, btnSeeAllGames,
          cardHomeAdvertisement, cardHomeFpsBooster, containerFeaturedGames, ivHomeAdImage,
          ivHomeUserAvatar, ivSponsorBg, tvHomeAdBadge, tvHomeAdTitle, tvHomeNotifBadge,
          tvHomeUserBadge, tvHomeUserStatus, tvHomeUsername, tvHomeWallet, tvSponsorDesc,
          tvSponsorOnline, tvSponsorTitle, tvStatDownloads, tvStatGames, tvStatOnline, tvStatUsers);
    }
    // Turns the failed numeric ID back into its full resource name. For example, if
    // btn_home_avatar is absent, id still holds R.id.btn_home_avatar, getResourceName returns
    // something like com.evtenex.client:id/btn_home_avatar, and the message ends with that text.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a checked exception, so callers of bind and inflate do
    // not have to declare or catch anything for a layout that does not match.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
