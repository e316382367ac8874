/*
 * Holds typed references to the views of the fragment_profile layout, so callers can read and
 * update them without their own lookups. Every instance is built through bind. The inflate
 * overloads inflate the layout and hand its root to bind, which looks up each of the 28 child ids
 * in a fixed order and stops at the first one that is absent. The private constructor runs only
 * when every lookup succeeds, so every public field of an instance is non-null and fixed for its
 * lifetime. getRoot returns the ScrollView at the top of the layout.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The layout's top view, which is the same object that was passed to bind. It stays private and
   * is exposed through getRoot, so callers see it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is set once in the constructor. It is non-null because bind builds the
   * object only after all 28 lookups have found a view, and its type is the type the lookup result
   * was assigned to.
   */
  @NonNull
  public final LinearLayout btnAbout;

  @NonNull
  public final LinearLayout btnMyFriends;

  @NonNull
  public final LinearLayout btnMyRewards;

  @NonNull
  public final LinearLayout btnMyStats;

  @NonNull
  public final LinearLayout btnNotifications;

  /**
   * This is typed Button, while the other btn fields are LinearLayout. A layout change that turns
   * this view into a row, or a row into a Button, must change the type here and in bind together.
   */
  @NonNull
  public final Button btnProfileDeposit;

  @NonNull
  public final LinearLayout btnProfileHwidLock;

  @NonNull
  public final LinearLayout btnProfileLogout;

  @NonNull
  public final LinearLayout btnProfileSupport;

  @NonNull
  public final LinearLayout btnSettings;

  @NonNull
  public final LinearLayout btnShareProfile;

  @NonNull
  public final LinearLayout btnTournamentHistory;

  @NonNull
  public final LinearLayout containerRecentTransactions;

  @NonNull
  public final ImageView ivProfileAvatar;

  /**
   * SwitchCompat comes from androidx.appcompat, not the platform Switch, so the layout must use
   * the appcompat widget for the typed lookup in bind to succeed.
   */
  @NonNull
  public final SwitchCompat switchHwidLock;

  @NonNull
  public final TextView tvFriendCountBadge;

  @NonNull
  public final TextView tvHwidStatusDesc;

  @NonNull
  public final TextView tvProfileBadge;

  @NonNull
  public final TextView tvProfileEmail;

  @NonNull
  public final TextView tvProfileEp;

  @NonNull
  public final TextView tvProfileRankLabel;

  @NonNull
  public final TextView tvProfileUsername;

  @NonNull
  public final TextView tvProfileWallet;

  @NonNull
  public final TextView tvShieldEngineStatus;

  @NonNull
  public final TextView tvStatFriends;

  @NonNull
  public final TextView tvStatMatches;

  @NonNull
  public final TextView tvStatRank;

  @NonNull
  public final TextView tvStatWinrate;

  /**
   * Private, so bind is the only way to build an instance. It stores the already-found views
   * without checking them again, and its argument order must match the call at the end of bind.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnAbout,
      @NonNull LinearLayout btnMyFriends, @NonNull LinearLayout btnMyRewards,
      @NonNull LinearLayout btnMyStats, @NonNull LinearLayout btnNotifications,
      @NonNull Button btnProfileDeposit, @NonNull LinearLayout btnProfileHwidLock,
      @NonNull LinearLayout btnProfileLogout, @NonNull LinearLayout btnProfileSupport,
      @NonNull LinearLayout btnSettings, @NonNull LinearLayout btnShareProfile,
      @NonNull LinearLayout btnTournamentHistory,
      @NonNull LinearLayout containerRecentTransactions, @NonNull ImageView ivProfileAvatar,
      @NonNull SwitchCompat switchHwidLock, @NonNull TextView tvFriendCountBadge,
      @NonNull TextView tvHwidStatusDesc, @NonNull TextView tvProfileBadge,
      @NonNull TextView tvProfileEmail, @NonNull TextView tvProfileEp,
      @NonNull TextView tvProfileRankLabel, @NonNull TextView tvProfileUsername,
      @NonNull TextView tvProfileWallet, @NonNull TextView tvShieldEngineStatus,
      @NonNull TextView tvStatFriends, @NonNull TextView tvStatMatches, @NonNull TextView tvStatRank,
      @NonNull TextView tvStatWinrate) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnMyFriends = btnMyFriends;
    this.btnMyRewards = btnMyRewards;
    this.btnMyStats = btnMyStats;
    this.btnNotifications = btnNotifications;
    this.btnProfileDeposit = btnProfileDeposit;
    this.btnProfileHwidLock = btnProfileHwidLock;
    this.btnProfileLogout = btnProfileLogout;
    this.btnProfileSupport = btnProfileSupport;
    this.btnSettings = btnSettings;
    this.btnShareProfile = btnShareProfile;
    this.btnTournamentHistory = btnTournamentHistory;
    this.containerRecentTransactions = containerRecentTransactions;
    this.ivProfileAvatar = ivProfileAvatar;
    this.switchHwidLock = switchHwidLock;
    this.tvFriendCountBadge = tvFriendCountBadge;
    this.tvHwidStatusDesc = tvHwidStatusDesc;
    this.tvProfileBadge = tvProfileBadge;
    this.tvProfileEmail = tvProfileEmail;
    this.tvProfileEp = tvProfileEp;
    this.tvProfileRankLabel = tvProfileRankLabel;
    this.tvProfileUsername = tvProfileUsername;
    this.tvProfileWallet = tvProfileWallet;
    this.tvShieldEngineStatus = tvShieldEngineStatus;
    this.tvStatFriends = tvStatFriends;
    this.tvStatMatches = tvStatMatches;
    this.tvStatRank = tvStatRank;
    this.tvStatWinrate = tvStatWinrate;
  }

  /**
   * Returns the ScrollView that bind received, narrowed from the View type in the ViewBinding
   * interface; it is the same object on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching, so the inflated
   * root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. The returned binding's getRoot is the inflated
   * view whether or not it was attached.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done by hand after inflating. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Builds a binding whose fields point into rootView's tree without inflating anything. The
   * caller must supply a view already inflated from fragment_profile, and rootView itself must be
   * a ScrollView for the final cast.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still held in `id`.
    int id;
    // The labelled block lets each failed lookup jump past the return to the shared error path
    // with a single break, with no flag or nested ifs.
    missingId: {
      // Lookups run in constructor-parameter order, and only the first absent id is reported. For
      // example, if btn_about is found but btn_my_friends is not, id holds R.id.btn_my_friends and
      // the remaining 26 ids are never checked.
      id = R.id.btn_about;
      LinearLayout btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_my_friends;
      LinearLayout btnMyFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnMyFriends == null) {
        break missingId;
      }

      id = R.id.btn_my_rewards;
      LinearLayout btnMyRewards = ViewBindings.findChildViewById(rootView, id);
      if (btnMyRewards == null) {
        break missingId;
      }

      id = R.id.btn_my_stats;
      LinearLayout btnMyStats = ViewBindings.findChildViewById(rootView, id);
      if (btnMyStats == null) {
        break missingId;
      }

      id = R.id.btn_notifications;
      LinearLayout btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.btn_profile_deposit;
      // findChildViewById returns whatever type the local expects, so a view with this id that is
      // not a Button fails with ClassCastException here rather than returning null.
      Button btnProfileDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileDeposit == null) {
        break missingId;
      }

      id = R.id.btn_profile_hwid_lock;
      LinearLayout btnProfileHwidLock = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileHwidLock == null) {
        break missingId;
      }

      id = R.id.btn_profile_logout;
      LinearLayout btnProfileLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileLogout == null) {
        break missingId;
      }

      id = R.id.btn_profile_support;
      LinearLayout btnProfileSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileSupport == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      LinearLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_share_profile;
      LinearLayout btnShareProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnShareProfile == null) {
        break missingId;
      }

      id = R.id.btn_tournament_history;
      LinearLayout btnTournamentHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnTournamentHistory == null) {
        break missingId;
      }

      id = R.id.container_recent_transactions;
      LinearLayout containerRecentTransactions = ViewBindings.findChildViewById(rootView, id);
      if (containerRecentTransactions == null) {
        break missingId;
      }

      id = R.id.iv_profile_avatar;
      ImageView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.switch_hwid_lock;
      SwitchCompat switchHwidLock = ViewBindings.findChildViewById(rootView, id);
      if (switchHwidLock == null) {
        break missingId;
      }

      id = R.id.tv_friend_count_badge;
      TextView tvFriendCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendCountBadge == null) {
        break missingId;
      }

      id = R.id.tv_hwid_status_desc;
      TextView tvHwidStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHwidStatusDesc == null) {
        break missingId;
      }

      id = R.id.tv_profile_badge;
      TextView tvProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileBadge == null) {
        break missingId;
      }

      id = R.id.tv_profile_email;
      TextView tvProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmail == null) {
        break missingId;
      }

      id = R.id.tv_profile_ep;
      TextView tvProfileEp = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEp == null) {
        break missingId;
      }

      id = R.id.tv_profile_rank_label;
      TextView tvProfileRankLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRankLabel == null) {
        break missingId;
      }

      id = R.id.tv_profile_username;
      TextView tvProfileUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileUsername == null) {
        break missingId;
      }

      id = R.id.tv_profile_wallet;
      TextView tvProfileWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileWallet == null) {
        break missingId;
      }

      id = R.id.tv_shield_engine_status;
      TextView tvShieldEngineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvShieldEngineStatus == null) {
        break missingId;
      }

      id = R.id.tv_stat_friends;
      TextView tvStatFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvStatFriends == null) {
        break missingId;
      }

      id = R.id.tv_stat_matches;
      TextView tvStatMatches = ViewBindings.findChildViewById(rootView, id);
      if (tvStatMatches == null) {
        break missingId;
      }

      id = R.id.tv_stat_rank;
      TextView tvStatRank = ViewBindings.findChildViewById(rootView, id);
      if (tvStatRank == null) {
        break missingId;
      }

      id = R.id.tv_stat_winrate;
      TextView tvStatWinrate = ViewBindings.findChildViewById(rootView, id);
      if (tvStatWinrate == null) {
        break missingId;
      }

      // Reached only when all 28 views were found. The cast throws ClassCastException if bind was
      // handed a root that is not a ScrollView, and that error is not turned into the missing-view
      // message.
      return new FragmentProfileBinding((ScrollView) rootView, btnAbout, btnMyFriends, btnMyRewards,
          btnMyStats, btnNotifications, btnProfileDeposit, btnProfileHwidLock, btnProfileLogout,
          btnProfileSupport, btnSettings, btnShareProfile, btnTournamentHistory,
          containerRecentTransactions, ivProfileAvatar, switchHwidLock, tvFriendCountBadge,
          tvHwidStatusDesc, tvProfileBadge, tvProfileEmail, tvProfileEp, tvProfileRankLabel,
          tvProfileUsername, tvProfileWallet, tvShieldEngineStatus, tvStatFriends, tvStatMatches,
          tvStatRank, tvStatWinrate);
    }
    // Gives the full resource name, for example com.evtenex.client:id/btn_about, so the message
    // names the absent id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
