/*
 * Gives typed access to the dialog_deposit layout: one amount field, three radio buttons and the
 * RadioGroup that holds the payment choice. The inflate overloads create the tree and pass its
 * root to bind, which resolves all five children by ID before building an instance, so every
 * public field is non-null once an object exists. The class keeps no state beyond these final view
 * references; reading the entered amount or the checked button is done through them.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class DialogDepositBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDepositAmount;

  @NonNull
  public final RadioButton rbCard;

  @NonNull
  public final RadioButton rbCrypto;

  @NonNull
  public final RadioButton rbPapara;

  @NonNull
  public final RadioGroup rgDepositMethods;

  private DialogDepositBinding(@NonNull LinearLayout rootView, @NonNull EditText etDepositAmount,
      @NonNull RadioButton rbCard, @NonNull RadioButton rbCrypto, @NonNull RadioButton rbPapara,
      @NonNull RadioGroup rgDepositMethods) {
    this.rootView = rootView;
    this.etDepositAmount = etDepositAmount;
    this.rbCard = rbCard;
    this.rbCrypto = rbCrypto;
    this.rbPapara = rbPapara;
    this.rgDepositMethods = rgDepositMethods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached even when attachToParent is true; passing parent still lets it
    // receive layout parameters suited to that parent.
    View root = inflater.inflate(R.layout.dialog_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDepositBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order. If rb_crypto is missing, et_deposit_amount and rb_card are
    // found, id becomes R.id.rb_crypto, the break skips rb_papara and rg_deposit_methods, and the
    // exception names rb_crypto only.
    missingId: {
      id = R.id.et_deposit_amount;
      EditText etDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (etDepositAmount == null) {
        break missingId;
      }

      id = R.id.rb_card;
      RadioButton rbCard = ViewBindings.findChildViewById(rootView, id);
      if (rbCard == null) {
        break missingId;
      }

      id = R.id.rb_crypto;
      RadioButton rbCrypto = ViewBindings.findChildViewById(rootView, id);
      if (rbCrypto == null) {
        break missingId;
      }

      id = R.id.rb_papara;
      RadioButton rbPapara = ViewBindings.findChildViewById(rootView, id);
      if (rbPapara == null) {
        break missingId;
      }

      id = R.id.rg_deposit_methods;
      RadioGroup rgDepositMethods = ViewBindings.findChildViewById(rootView, id);
      if (rgDepositMethods == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, and only after every child has been found.
      return new DialogDepositBinding((LinearLayout) rootView, etDepositAmount, rbCard, rbCrypto,
          rbPapara, rgDepositMethods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
