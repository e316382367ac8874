/*
 * Binds the game-library screen layout, with a LinearLayout as its root and 11 required descendant
 * views, including a search field, category buttons, a RecyclerView and an empty-state layout.
 * Either inflate overload loads R.layout.fragment_library and passes the root to bind, which fills
 * every field or throws naming the first ID it cannot find.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

/**
 * Built only by bind, so every field is non-null and fixed for the life of the instance.
 */
public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClearSearch;

  @NonNull
  public final Button chipCatAll;

  @NonNull
  public final Button chipCatBr;

  @NonNull
  public final Button chipCatMmo;

  @NonNull
  public final Button chipCatMoba;

  @NonNull
  public final Button chipCatPvp;

  @NonNull
  public final EditText etSearchGames;

  @NonNull
  public final LinearLayout layoutEmptyGames;

  @NonNull
  public final RecyclerView rvLibraryGames;

  @NonNull
  public final TextView tvGameCountBadge;

  @NonNull
  public final TextView tvLibrarySubtitle;

  /**
   * Stores the views without checking them; bind has already checked that each one is non-null.
   */
  private FragmentLibraryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClearSearch,
      @NonNull Button chipCatAll, @NonNull Button chipCatBr, @NonNull Button chipCatMmo,
      @NonNull Button chipCatMoba, @NonNull Button chipCatPvp, @NonNull EditText etSearchGames,
      @NonNull LinearLayout layoutEmptyGames, @NonNull RecyclerView rvLibraryGames,
      @NonNull TextView tvGameCountBadge, @NonNull TextView tvLibrarySubtitle) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.chipCatAll = chipCatAll;
    this.chipCatBr = chipCatBr;
    this.chipCatMmo = chipCatMmo;
    this.chipCatMoba = chipCatMoba;
    this.chipCatPvp = chipCatPvp;
    this.etSearchGames = etSearchGames;
    this.layoutEmptyGames = layoutEmptyGames;
    this.rvLibraryGames = rvLibraryGames;
    this.tvGameCountBadge = tvGameCountBadge;
    this.tvLibrarySubtitle = tvLibrarySubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. Adding the view to the
    // parent is handled just below.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // Keeps the ID currently being looked up so that, once a lookup fails, the throw below can
    // report which ID was missing.
    int id;
    missingId: {
      id = R.id.btn_clear_search;
      TextView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      // Each lookup that finds nothing breaks straight out to the throw, and the remaining IDs are
      // not checked.
      id = R.id.chip_cat_all;
      Button chipCatAll = ViewBindings.findChildViewById(rootView, id);
      if (chipCatAll == null) {
        break missingId;
      }

      id = R.id.chip_cat_br;
      Button chipCatBr = ViewBindings.findChildViewById(rootView, id);
      if (chipCatBr == null) {
        break missingId;
      }

      id = R.id.chip_cat_mmo;
      Button chipCatMmo = ViewBindings.findChildViewById(rootView, id);
      if (chipCatMmo == null) {
        break missingId;
      }

      id = R.id.chip_cat_moba;
      Button chipCatMoba = ViewBindings.findChildViewById(rootView, id);
      if (chipCatMoba == null) {
        break missingId;
      }

      id = R.id.chip_cat_pvp;
      Button chipCatPvp = ViewBindings.findChildViewById(rootView, id);
      if (chipCatPvp == null) {
        break missingId;
      }

      id = R.id.et_search_games;
      EditText etSearchGames = ViewBindings.findChildViewById(rootView, id);
      if (etSearchGames == null) {
        break missingId;
      }

      id = R.id.layout_empty_games;
      LinearLayout layoutEmptyGames = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyGames == null) {
        break missingId;
      }

      id = R.id.rv_library_games;
      RecyclerView rvLibraryGames = ViewBindings.findChildViewById(rootView, id);
      if (rvLibraryGames == null) {
        break missingId;
      }

      id = R.id.tv_game_count_badge;
      TextView tvGameCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvGameCountBadge == null) {
        break missingId;
      }

      id = R.id.tv_library_subtitle;
      TextView tvLibrarySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLibrarySubtitle == null) {
        break missingId;
      }

      // Runs only once all 11 views are found. rootView must be a LinearLayout or this cast throws
      // ClassCastException.
      return new FragmentLibraryBinding((LinearLayout) rootView, btnClearSearch, chipCatAll,
          chipCatBr, chipCatMmo, chipCatMoba, chipCatPvp, etSearchGames, layoutEmptyGames,
          rvLibraryGames, tvGameCountBadge, tvLibrarySubtitle);
    }
    // getResourceName gives the full name for the failed ID, for example
    // com.evtenex.client:id/et_search_games if the search field is missing, and the thrown message
    // ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
