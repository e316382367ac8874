/*
 * Binds the market screen layout: a LinearLayout root with 7 required views, namely five Buttons,
 * a RecyclerView and a TextView. The inflate overloads load R.layout.fragment_market and hand the
 * root to bind, which checks each ID in order and either builds the binding or throws
 * NullPointerException naming the first ID it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

/**
 * Only bind can create an instance, so each field is guaranteed non-null and stays the same once
 * set.
 */
public final class FragmentMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMarketTransferBalance;

  @NonNull
  public final Button chipMarketAll;

  @NonNull
  public final Button chipMarketCode;

  @NonNull
  public final Button chipMarketCurrency;

  @NonNull
  public final Button chipMarketItem;

  @NonNull
  public final RecyclerView rvMarketListings;

  @NonNull
  public final TextView tvMarketWalletBalance;

  private FragmentMarketBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMarketTransferBalance, @NonNull Button chipMarketAll,
      @NonNull Button chipMarketCode, @NonNull Button chipMarketCurrency,
      @NonNull Button chipMarketItem, @NonNull RecyclerView rvMarketListings,
      @NonNull TextView tvMarketWalletBalance) {
    this.rootView = rootView;
    this.btnMarketTransferBalance = btnMarketTransferBalance;
    this.chipMarketAll = chipMarketAll;
    this.chipMarketCode = chipMarketCode;
    this.chipMarketCurrency = chipMarketCurrency;
    this.chipMarketItem = chipMarketItem;
    this.rvMarketListings = rvMarketListings;
    this.tvMarketWalletBalance = tvMarketWalletBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, and the view is not attached here.
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block, with id still set to the missing ID,
    // and control goes to the throw after it.
    missingId: {
      id = R.id.btn_market_transfer_balance;
      Button btnMarketTransferBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnMarketTransferBalance == null) {
        break missingId;
      }

      id = R.id.chip_market_all;
      Button chipMarketAll = ViewBindings.findChildViewById(rootView, id);
      if (chipMarketAll == null) {
        break missingId;
      }

      id = R.id.chip_market_code;
      Button chipMarketCode = ViewBindings.findChildViewById(rootView, id);
      if (chipMarketCode == null) {
        break missingId;
      }

      id = R.id.chip_market_currency;
      Button chipMarketCurrency = ViewBindings.findChildViewById(rootView, id);
      if (chipMarketCurrency == null) {
        break missingId;
      }

      id = R.id.chip_market_item;
      Button chipMarketItem = ViewBindings.findChildViewById(rootView, id);
      if (chipMarketItem == null) {
        break missingId;
      }

      id = R.id.rv_market_listings;
      RecyclerView rvMarketListings = ViewBindings.findChildViewById(rootView, id);
      if (rvMarketListings == null) {
        break missingId;
      }

      id = R.id.tv_market_wallet_balance;
      TextView tvMarketWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketWalletBalance == null) {
        break missingId;
      }

      // Reached only when all 7 lookups succeed. The root is cast to LinearLayout here, so a root
      // of another type fails with ClassCastException.
      return new FragmentMarketBinding((LinearLayout) rootView, btnMarketTransferBalance,
          chipMarketAll, chipMarketCode, chipMarketCurrency, chipMarketItem, rvMarketListings,
          tvMarketWalletBalance);
    }
    // getResourceName maps the failed ID back to a readable name, such as
    // com.evtenex.client:id/rv_market_listings, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
