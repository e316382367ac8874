/*
 * Gives typed access to the views of one market listing row from the item_market_listing layout: a
 * buy button, an item image and four text views for title, subtitle, price and seller inside a
 * LinearLayout root. Callers inflate through either inflate overload, which hands the new root to
 * bind, or call bind on a root they inflated themselves. bind resolves every child by id up front
 * and fails at once if any is absent, so the public fields are never null.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class ItemMarketListingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMarketBuy;

  @NonNull
  public final ImageView ivMarketItemImg;

  @NonNull
  public final TextView tvMarketItemPrice;

  @NonNull
  public final TextView tvMarketItemSeller;

  @NonNull
  public final TextView tvMarketItemSub;

  @NonNull
  public final TextView tvMarketItemTitle;

  /**
   * Only bind calls this, after confirming each of the six child views was found.
   */
  private ItemMarketListingBinding(@NonNull LinearLayout rootView, @NonNull Button btnMarketBuy,
      @NonNull ImageView ivMarketItemImg, @NonNull TextView tvMarketItemPrice,
      @NonNull TextView tvMarketItemSeller, @NonNull TextView tvMarketItemSub,
      @NonNull TextView tvMarketItemTitle) {
    this.rootView = rootView;
    this.btnMarketBuy = btnMarketBuy;
    this.ivMarketItemImg = ivMarketItemImg;
    this.tvMarketItemPrice = tvMarketItemPrice;
    this.tvMarketItemSeller = tvMarketItemSeller;
    this.tvMarketItemSub = tvMarketItemSub;
    this.tvMarketItemTitle = tvMarketItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself, which bind needs; attaching is
    // then done by hand. When attachToParent is true the parent must be non-null, because addView
    // is called on it without a check.
    View root = inflater.inflate(R.layout.item_market_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketListingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and id is updated before each one; breaking out leaves id at
    // the first view not found, which the code after this block reports.
    missingId: {
      id = R.id.btn_market_buy;
      Button btnMarketBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnMarketBuy == null) {
        break missingId;
      }

      id = R.id.iv_market_item_img;
      ImageView ivMarketItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketItemImg == null) {
        break missingId;
      }

      id = R.id.tv_market_item_price;
      TextView tvMarketItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_market_item_seller;
      TextView tvMarketItemSeller = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketItemSeller == null) {
        break missingId;
      }

      id = R.id.tv_market_item_sub;
      TextView tvMarketItemSub = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketItemSub == null) {
        break missingId;
      }

      id = R.id.tv_market_item_title;
      TextView tvMarketItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketItemTitle == null) {
        break missingId;
      }

      // All six views exist at this point; casting the root fails with ClassCastException unless
      // it is a LinearLayout.
      return new ItemMarketListingBinding((LinearLayout) rootView, btnMarketBuy, ivMarketItemImg,
          tvMarketItemPrice, tvMarketItemSeller, tvMarketItemSub, tvMarketItemTitle);
    }
    // Converts the failing id to its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
