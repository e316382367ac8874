/*
 * Holds typed references to the views of the item_banner_slide layout: an image and four text
 * views under a LinearLayout root. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up the five ids in order and builds the binding only if every one is found;
 * otherwise it throws, naming the first absent id.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class ItemBannerSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBannerImage;

  @NonNull
  public final TextView tvBannerBadge;

  @NonNull
  public final TextView tvBannerOnline;

  @NonNull
  public final TextView tvBannerSub;

  @NonNull
  public final TextView tvBannerTitle;

  /**
   * Private, so bind is its only caller, and it runs only after each view has been found.
   */
  private ItemBannerSlideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBannerImage,
      @NonNull TextView tvBannerBadge, @NonNull TextView tvBannerOnline,
      @NonNull TextView tvBannerSub, @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.ivBannerImage = ivBannerImage;
    this.tvBannerBadge = tvBannerBadge;
    this.tvBannerOnline = tvBannerOnline;
    this.tvBannerSub = tvBannerSub;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so the layout's own root comes back, then attaches by
   * hand. Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ItemBannerSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerSlideBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still held in `id`.
    int id;
    missingId: {
      // The lookup order decides which id is named on failure. If both tv_banner_sub and
      // tv_banner_title are absent, only tv_banner_sub is reported.
      id = R.id.iv_banner_image;
      ImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      id = R.id.tv_banner_badge;
      TextView tvBannerBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerBadge == null) {
        break missingId;
      }

      id = R.id.tv_banner_online;
      TextView tvBannerOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerOnline == null) {
        break missingId;
      }

      id = R.id.tv_banner_sub;
      TextView tvBannerSub = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerSub == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. rootView must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemBannerSlideBinding((LinearLayout) rootView, ivBannerImage, tvBannerBadge,
          tvBannerOnline, tvBannerSub, tvBannerTitle);
    }
    // id still holds the lookup that failed, so the exception names that view and no other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
