/*
 * Gives typed access to the views of the activity_game_detail layout, so callers reach them
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated tree straight to bind. bind
 * looks up the twenty-six child ids in a fixed order. If an id is absent it throws a
 * NullPointerException naming the first one it cannot find; otherwise it hands every view, plus
 * the root cast to RelativeLayout, to the private constructor. An instance holds no other state,
 * and getRoot returns the same root that bind received.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

/**
 * Every field is final and set once by the private constructor, so a binding always reflects the
 * one view tree it was built from; a new tree needs a new call to inflate or bind.
 */
public final class ActivityGameDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed only through getRoot; bind casts it to RelativeLayout, so
   * the layout's top element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * None of the child fields below is ever null after construction, because bind reaches the
   * constructor only after every lookup has returned a view.
   */
  @NonNull
  public final Button btnActionPlay;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnFavorite;

  @NonNull
  public final ImageView btnFavoriteTop;

  @NonNull
  public final ImageView btnShareGame;

  @NonNull
  public final LinearLayout containerAnnouncements;

  @NonNull
  public final ImageView ivDetailBanner;

  @NonNull
  public final ImageView ivDetailThumb;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final LinearLayout layoutDownloadProgress;

  @NonNull
  public final LinearLayout layoutRankingsCard;

  @NonNull
  public final LinearLayout panelRankClans;

  @NonNull
  public final LinearLayout panelRankPlayers;

  @NonNull
  public final ProgressBar pbDownloadBar;

  @NonNull
  public final TextView tabRankClans;

  @NonNull
  public final TextView tabRankPlayers;

  @NonNull
  public final TextView tvDetailBadge;

  @NonNull
  public final TextView tvDetailDeveloper;

  @NonNull
  public final TextView tvDetailOnline;

  @NonNull
  public final TextView tvDetailRating;

  @NonNull
  public final TextView tvDetailSummary;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvDownloadSpeed;

  @NonNull
  public final TextView tvDownloadStatusText;

  @NonNull
  public final TextView tvHeaderAnnouncements;

  @NonNull
  public final TextView tvHeaderRankings;

  /**
   * Private so that instances come only from bind, which finds every argument under the same root.
   * Many neighbouring parameters share a type (eleven TextViews, five ImageViews), so the argument
   * order in bind must match this list exactly; a swap would still compile and silently cross-wire
   * the fields.
   */
  private ActivityGameDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnActionPlay,
      @NonNull ImageView btnBack, @NonNull Button btnFavorite, @NonNull ImageView btnFavoriteTop,
      @NonNull ImageView btnShareGame, @NonNull LinearLayout containerAnnouncements,
      @NonNull ImageView ivDetailBanner, @NonNull ImageView ivDetailThumb,
      @NonNull LinearLayout layoutBottomBar, @NonNull LinearLayout layoutDownloadProgress,
      @NonNull LinearLayout layoutRankingsCard, @NonNull LinearLayout panelRankClans,
      @NonNull LinearLayout panelRankPlayers, @NonNull ProgressBar pbDownloadBar,
      @NonNull TextView tabRankClans, @NonNull TextView tabRankPlayers,
      @NonNull TextView tvDetailBadge, @NonNull TextView tvDetailDeveloper,
      @NonNull TextView tvDetailOnline, @NonNull TextView tvDetailRating,
      @NonNull TextView tvDetailSummary, @NonNull TextView tvDetailTitle,
      @NonNull TextView tvDownloadSpeed, @NonNull TextView tvDownloadStatusText,
      @NonNull TextView tvHeaderAnnouncements, @NonNull TextView tvHeaderRankings) {
    this.rootView = rootView;
    this.btnActionPlay = btnActionPlay;
    this.btnBack = btnBack;
    this.btnFavorite = btnFavorite;
    this.btnFavoriteTop = btnFavoriteTop;
    this.btnShareGame = btnShareGame;
    this.containerAnnouncements = containerAnnouncements;
    this.ivDetailBanner = ivDetailBanner;
    this.ivDetailThumb = ivDetailThumb;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutDownloadProgress = layoutDownloadProgress;
    this.layoutRankingsCard = layoutRankingsCard;
    this.panelRankClans = panelRankClans;
    this.panelRankPlayers = panelRankPlayers;
    this.pbDownloadBar = pbDownloadBar;
    this.tabRankClans = tabRankClans;
    this.tabRankPlayers = tabRankPlayers;
    this.tvDetailBadge = tvDetailBadge;
    this.tvDetailDeveloper = tvDetailDeveloper;
    this.tvDetailOnline = tvDetailOnline;
    this.tvDetailRating = tvDetailRating;
    this.tvDetailSummary = tvDetailSummary;
    this.tvDetailTitle = tvDetailTitle;
    this.tvDownloadSpeed = tvDownloadSpeed;
    this.tvDownloadStatusText = tvDownloadStatusText;
    this.tvHeaderAnnouncements = tvHeaderAnnouncements;
    this.tvHeaderRankings = tvHeaderRankings;
  }

  /**
   * Returns the root typed as RelativeLayout rather than plain View, so a caller can use it either
   * way without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams from, so the root's
   * layout attributes take effect only once the caller places it in a container.
   */
  @NonNull
  public static ActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater and attaching is done by hand below, so the returned
    // view is the layout's own top element in both cases; a non-null parent is still used by the
    // inflater to create LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_game_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown after
    // the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere and inflates nothing itself; the tree's top element must be
   * a RelativeLayout and must contain all twenty-six ids below.
   */
  @NonNull
  public static ActivityGameDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in 'id' for the error message.
    int id;
    // Labeled block used as the single exit for failed lookups: each failed check breaks out past
    // the return, so the code after the block runs only through a break.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first in the sequence
      // is reported. For example, if btn_back and tv_header_rankings are both missing, id still
      // holds R.id.btn_back at the break and the message names btn_back.
      id = R.id.btn_action_play;
      // findChildViewById searches the views under rootView and yields null when none has this id.
      // The result is cast to the declared local's type, so a view of another class with this id
      // fails with ClassCastException rather than the missing-view error.
      Button btnActionPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPlay == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      Button btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_favorite_top;
      ImageView btnFavoriteTop = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoriteTop == null) {
        break missingId;
      }

      id = R.id.btn_share_game;
      ImageView btnShareGame = ViewBindings.findChildViewById(rootView, id);
      if (btnShareGame == null) {
        break missingId;
      }

      id = R.id.container_announcements;
      LinearLayout containerAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (containerAnnouncements == null) {
        break missingId;
      }

      id = R.id.iv_detail_banner;
      ImageView ivDetailBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailBanner == null) {
        break missingId;
      }

      id = R.id.iv_detail_thumb;
      ImageView ivDetailThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailThumb == null) {
        break missingId;
      }

      id = R.id.layout_bottom_bar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layout_download_progress;
      LinearLayout layoutDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadProgress == null) {
        break missingId;
      }

      id = R.id.layout_rankings_card;
      LinearLayout layoutRankingsCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutRankingsCard == null) {
        break missingId;
      }

      id = R.id.panel_rank_clans;
      LinearLayout panelRankClans = ViewBindings.findChildViewById(rootView, id);
      if (panelRankClans == null) {
        break missingId;
      }

      id = R.id.panel_rank_players;
      LinearLayout panelRankPlayers = ViewBindings.findChildViewById(rootView, id);
      if (panelRankPlayers == null) {
        break missingId;
      }

      // A view found under this id that is not a ProgressBar fails at this assignment with
      // ClassCastException, just as the earlier lookups do.
      id = R.id.pb_download_bar;
      ProgressBar pbDownloadBar = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadBar == null) {
        break missingId;
      }

      id = R.id.tab_rank_clans;
      TextView tabRankClans = ViewBindings.findChildViewById(rootView, id);
      if (tabRankClans == null) {
        break missingId;
      }

      id = R.id.tab_rank_players;
      TextView tabRankPlayers = ViewBindings.findChildViewById(rootView, id);
      if (tabRankPlayers == null) {
        break missingId;
      }

      id = R.id.tv_detail_badge;
      TextView tvDetailBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailBadge == null) {
        break missingId;
      }

      id = R.id.tv_detail_developer;
      TextView tvDetailDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDeveloper == null) {
        break missingId;
      }

      id = R.id.tv_detail_online;
      TextView tvDetailOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailOnline == null) {
        break missingId;
      }

      id = R.id.tv_detail_rating;
      TextView tvDetailRating = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRating == null) {
        break missingId;
      }

      id = R.id.tv_detail_summary;
      TextView tvDetailSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSummary == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_download_speed;
      TextView tvDownloadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSpeed == null) {
        break missingId;
      }

      id = R.id.tv_download_status_text;
      TextView tvDownloadStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatusText == null) {
        break missingId;
      }

      id = R.id.tv_header_announcements;
      TextView tvHeaderAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderAnnouncements == null) {
        break missingId;
      }

      // Last lookup; passing this check means all twenty-six views were found.
      id = R.id.tv_header_rankings;
      TextView tvHeaderRankings = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderRankings == null) {
        break missingId;
      }

      // The root cast is the only step that can still fail: a top element that is not a
      // RelativeLayout raises ClassCastException even though every child was found.
      return new ActivityGameDetailBinding((RelativeLayout) rootView, btnActionPlay, btnBack,
          btnFavorite, btnFavoriteTop, btnShareGame, containerAnnouncements, ivDetailBanner,
          ivDetailThumb, layoutBottomBar, layoutDownloadProgress, layoutRankingsCard,
          panelRankClans, panelRankPlayers, pbDownloadBar, tabRankClans, tabRankPlayers,
          tvDetailBadge, tvDetailDeveloper, tvDetailOnline, tvDetailRating, tvDetailSummary,
          tvDetailTitle, tvDownloadSpeed, tvDownloadStatusText, tvHeaderAnnouncements,
          tvHeaderRankings);
    }
    // Reached only by a break, with id holding the value set just before the failed check;
    // getResourceName turns it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method either returns a complete binding or throws, so no partly filled instance ever
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
