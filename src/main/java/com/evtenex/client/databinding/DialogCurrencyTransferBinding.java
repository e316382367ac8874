/*
 * Gives typed access to the two text fields of the dialog_currency_transfer layout. Either inflate
 * overload builds the view tree and hands its root to bind, which looks up both fields by ID and
 * only then calls the private constructor, so a returned instance always holds non-null
 * references. If a field is absent, bind throws instead of returning.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class DialogCurrencyTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCharacterName;

  @NonNull
  public final EditText etTransferAmount;

  private DialogCurrencyTransferBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCharacterName, @NonNull EditText etTransferAmount) {
    this.rootView = rootView;
    this.etCharacterName = etCharacterName;
    this.etTransferAmount = etTransferAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCurrencyTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCurrencyTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false here even when the caller asks to attach, so the parent only
    // supplies layout parameters and attaching is done by hand below; a true attachToParent with a
    // null parent fails on addView.
    View root = inflater.inflate(R.layout.dialog_currency_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCurrencyTransferBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the ID looked up last, so after a break it names the missing view;
    // et_character_name is checked first, so if both are absent only that one is reported.
    missingId: {
      id = R.id.et_character_name;
      EditText etCharacterName = ViewBindings.findChildViewById(rootView, id);
      if (etCharacterName == null) {
        break missingId;
      }

      id = R.id.et_transfer_amount;
      EditText etTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (etTransferAmount == null) {
        break missingId;
      }

      return new DialogCurrencyTransferBinding((LinearLayout) rootView, etCharacterName,
          etTransferAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
