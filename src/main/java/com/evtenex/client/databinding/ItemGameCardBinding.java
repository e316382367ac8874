/*
 * Holds typed references to the views of the item_game_card layout: a LinearLayout root with an
 * action button, a shaped thumbnail image and five text views. Both inflate overloads end in bind,
 * and a caller that already has an inflated root can call bind directly. bind looks up each child
 * once, so later code reads the public fields instead of searching the view tree again.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemGameCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCardAction;

  @NonNull
  public final ShapeableImageView ivCardThumb;

  @NonNull
  public final TextView tvCardCategory;

  @NonNull
  public final TextView tvCardOnline;

  @NonNull
  public final TextView tvCardRating;

  @NonNull
  public final TextView tvCardSummary;

  @NonNull
  public final TextView tvCardTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every view exists.
   */
  private ItemGameCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnCardAction,
      @NonNull ShapeableImageView ivCardThumb, @NonNull TextView tvCardCategory,
      @NonNull TextView tvCardOnline, @NonNull TextView tvCardRating,
      @NonNull TextView tvCardSummary, @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.btnCardAction = btnCardAction;
    this.ivCardThumb = ivCardThumb;
    this.tvCardCategory = tvCardCategory;
    this.tvCardOnline = tvCardOnline;
    this.tvCardRating = tvCardRating;
    this.tvCardSummary = tvCardSummary;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params are built for it, but attaching is always false here
    // so the call returns the layout's own root rather than the parent. A true attachToParent
    // needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_game_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so when a lookup returns null and breaks out of
    // this block, id still names the view that was missing; only the first missing view in this
    // order is reported.
    missingId: {
      id = R.id.btn_card_action;
      Button btnCardAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCardAction == null) {
        break missingId;
      }

      id = R.id.iv_card_thumb;
      ShapeableImageView ivCardThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivCardThumb == null) {
        break missingId;
      }

      id = R.id.tv_card_category;
      TextView tvCardCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCategory == null) {
        break missingId;
      }

      id = R.id.tv_card_online;
      TextView tvCardOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvCardOnline == null) {
        break missingId;
      }

      id = R.id.tv_card_rating;
      TextView tvCardRating = ViewBindings.findChildViewById(rootView, id);
      if (tvCardRating == null) {
        break missingId;
      }

      id = R.id.tv_card_summary;
      TextView tvCardSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCardSummary == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new ItemGameCardBinding((LinearLayout) rootView, btnCardAction, ivCardThumb,
          tvCardCategory, tvCardOnline, tvCardRating, tvCardSummary, tvCardTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
